/*
 * Mutable brand record of code, name and logo URL; the no-argument constructor leaves all three as
 * empty strings.
 */
package app.brandlist;

public final class BrandInfo {
    
    public String brandCode = "";
    public String brandName = "";
    public String imageUrl = "";

    public BrandInfo() {
    }

    public BrandInfo(String brandCode, String brandName, String imageUrl) {
        this.brandCode = brandCode;
        this.brandName = brandName;
        this.imageUrl = imageUrl;
    }
}
