/*
 * Holds one pixel measurement for coordinate recommendations as strings: source and destination
 * product and category IDs, page type, recommendation position and price. The event name is not
 * read straight from the event field. getEvent picks it from sendPixelType, so setSendPixelType
 * must be called before getEvent.
 */
package jp.bravevel.shopchannel.params;

/**
 * 
 * コーデクエリのピクセル計測のパラメータ
 * 
 */
public class CoordinateRecommendPixelParams {
    /**
     * These fixed event names are returned for the page view and carousel click types, whatever
     * setEvent stored.
     */
    private static final String URLPageView = "pageView";
    private static final String URLCarouselClick = "carouselClick";

    private String event;
    private String sourceProdID;
    private String sourceCatgID;
    private String destProdID;
    private String destCategID;
    private String pageType;
    private String posOfReco;
    private String prodPrice;

    private SendPixelType sendPixelType;

    public String getDestCategID() {
        return destCategID;
    }

    public String getDestProdID() {
        return destProdID;
    }

    public String getEvent() {
        // sendPixelType must be set first, since switching on null throws NullPointerException.
        // For CART_INFO, or any later constant, the string given to setEvent is returned, so a
        // cart pixel also needs setEvent. For example, CAROUSEL_CLICK with event "x" gives
        // "carouselClick".
        switch (this.sendPixelType) {
            case PAGE_VIEW:
                return URLPageView;
            case CAROUSEL_CLICK:
                return URLCarouselClick;
            case CART_INFO:
                return event;
            default:
                return event;
        }
    }

    public String getPageType() {
        return pageType;
    }

    public String getPosOfReco() {
        return posOfReco;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public SendPixelType getSendPixelType() {
        return sendPixelType;
    }

    public String getSourceCatgID() {
        return sourceCatgID;
    }

    public String getSourceProdID() {
        return sourceProdID;
    }

    public void setDestCategID(String destCategID) {
        this.destCategID = destCategID;
    }

    public void setDestProdID(String destProdID) {
        this.destProdID = destProdID;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPosOfReco(String posOfReco) {
        this.posOfReco = posOfReco;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    public void setSendPixelType(SendPixelType sendPixelType) {
        this.sendPixelType = sendPixelType;
    }

    public void setSourceCatgID(String sourceCatgID) {
        this.sourceCatgID = sourceCatgID;
    }

    public void setSourceProdID(String sourceProdID) {
        this.sourceProdID = sourceProdID;
    }

    // ピクセル計測の種類
    public enum SendPixelType {
        // ページ表示
        PAGE_VIEW,
        // カルーセルのクリック時
        CAROUSEL_CLICK,
        // カート情報
        CART_INFO,
    }
}
