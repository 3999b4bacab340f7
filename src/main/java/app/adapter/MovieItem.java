package app.adapter;

/**
 * One card of the staff start movie grid, as ItemMapper (kinds 15, 16) fills it from a movie list
 * or recommend-set entry.
 */
public final class MovieItem {
    public String movieImg;
    public String movieTitle;
    public String profileImgM;
    public String profileName;
    public String profileHeight;
}
