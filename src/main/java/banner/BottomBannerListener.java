package banner;

/**
 * The view that BannerLargeLayout reports its size to (BottomBannerView, which resizes its banner pager).
 */
public interface BottomBannerListener {
}
