package jp.bravevel.shopchannel.params;

/**
 * The zip-code lookup of the registration form (/sn/AddressInfoGetAPIZipSearch.jsn): the 7-digit zip.
 */
public class AddressInfoParams {

    private String zip;

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
