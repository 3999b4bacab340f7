package app.brandlist;

public final class BrandInfo {
    
    public String brandCode = "";
    public String brandName = "";
}
