/*
 * Plain holder of eleven strings and two BannerItem lists. Each is written and read through its
 * own accessor with no checks, defaults or conversion. The lists are stored and returned as given,
 * not copied, so an edit through a getter's result changes this object. Every field stays null
 * until its setter is called, so readers must handle null for any of them.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class NetLive {
    private String alternative;
    /**
     * Stored and returned as the same list object; it stays null until setAppealBannerList is
     * called, so callers must check for null before iterating.
     */
    private ArrayList<BannerItem> appealBannerList;
    private String archiveInPreparation;
    private String landing1;
    private String landing2;
    private String notice;
    private String player;
    private String teaser;
    private String underCrown;
    /**
     * Held separately from underCrown; nothing here chooses between the two values, so the code
     * that reads them decides which one applies.
     */
    private String underCrown_NoProduct;
    private String underPlayer;
    /**
     * Held separately from underPlayer; as with the crown pair, both values are kept side by side
     * and neither one overrides the other here.
     */
    private String underPlayer_NoProduct;
    /**
     * Same rules as the appeal list: not copied, and null until set.
     */
    private ArrayList<BannerItem> underProductBannerList;

    public String getAlternative() {
        return this.alternative;
    }

    public ArrayList<BannerItem> getAppealBannerList() {
        return this.appealBannerList;
    }

    public String getArchiveInPreparation() {
        return this.archiveInPreparation;
    }

    public String getLanding1() {
        return this.landing1;
    }

    public String getLanding2() {
        return this.landing2;
    }

    public String getNotice() {
        return this.notice;
    }

    public String getPlayer() {
        return this.player;
    }

    public String getTeaser() {
        return this.teaser;
    }

    public String getUnderCrown() {
        return this.underCrown;
    }

    public String getUnderCrown_NoProduct() {
        return this.underCrown_NoProduct;
    }

    public String getUnderPlayer() {
        return this.underPlayer;
    }

    public String getUnderPlayer_NoProduct() {
        return this.underPlayer_NoProduct;
    }

    public ArrayList<BannerItem> getUnderProductBannerList() {
        return this.underProductBannerList;
    }

    public void setAlternative(String alternative) {
        this.alternative = alternative;
    }

    public void setAppealBannerList(ArrayList<BannerItem> appealBannerList) {
        this.appealBannerList = appealBannerList;
    }

    public void setArchiveInPreparation(String archiveInPreparation) {
        this.archiveInPreparation = archiveInPreparation;
    }

    public void setLanding1(String landing1) {
        this.landing1 = landing1;
    }

    public void setLanding2(String landing2) {
        this.landing2 = landing2;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public void setUnderCrown(String underCrown) {
        this.underCrown = underCrown;
    }

    public void setUnderCrown_NoProduct(String underCrown_NoProduct) {
        this.underCrown_NoProduct = underCrown_NoProduct;
    }

    public void setUnderPlayer(String underPlayer) {
        this.underPlayer = underPlayer;
    }

    public void setUnderPlayer_NoProduct(String underPlayer_NoProduct) {
        this.underPlayer_NoProduct = underPlayer_NoProduct;
    }

    public void setUnderProductBannerList(ArrayList<BannerItem> underProductBannerList) {
        this.underProductBannerList = underProductBannerList;
    }
}
