/*
 * Plain holder for a banner's link string and a product number; both stay null until their setters
 * run.
 */
package jp.bravevel.shopchannel.models;

public class BannerItem {
    private String url;
    private String prodNo;

    public String getProdNo() {
        return this.prodNo;
    }

    public String getUrl() {
        return this.url;
    }

    public void setProdNo(String prodNo) {
        this.prodNo = prodNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
