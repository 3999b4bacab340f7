/*
 * Holds a banner's link and image strings and compares two banners by both values, so two banners
 * built separately with the same link and image count as equal.
 */
package jp.bravevel.shopchannel.models;

public class B0201BodyItemBanners {
    private String mUrl;
    private String mImage;

    public B0201BodyItemBanners(String url, String image) {
        this.mUrl = url;
        this.mImage = image;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o == null) {
            return isEqual;
        }
        if (!(o instanceof B0201BodyItemBanners)) {
            return isEqual;
        }
        B0201BodyItemBanners obj = (B0201BodyItemBanners) o;
        // Each field is compared null-safely: two nulls match, but null against a non-null value
        // does not, so both fields must match for true.
        if ((mUrl == null ? obj.getUrl() == null : mUrl.equals(obj.getUrl())) && (mImage == null ? obj.getImage() == null : mImage.equals(obj.getImage()))) {
            isEqual = true;
        }
        return isEqual;
    }

    public String getImage() {
        return mImage;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
