package app.adapter;

/**
 * One card of the staff start styling grid, as ItemMapper (kinds 17, 18) fills it from a styling
 * list or recommend-set entry.
 */
public final class StylingListItem {
    public String imgM;
    public String profileImgM;
    public String profileName;
    public String profileHeight;
    public String hasVideoFlg;
}
