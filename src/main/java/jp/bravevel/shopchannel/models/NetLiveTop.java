/*
 * Holds four strings for the net live top area (archive, landing, on-air and teaser), each read
 * and written through a plain getter and setter pair. Nothing is checked or derived, so a value
 * never passed to its setter reads back as null.
 */
package jp.bravevel.shopchannel.models;

public class NetLiveTop {
    private String netLiveArchive;
    private String netLiveLanding;
    private String netLiveOnAir;
    private String netLiveTeaser;

    public String getNetLiveArchive () {
        return netLiveArchive;
    }

    public String getNetLiveLanding () {
        return netLiveLanding;
    }

    public String getNetLiveOnAir () {
        return netLiveOnAir;
    }

    public String getNetLiveTeaser () {
        return netLiveTeaser;
    }

    public void setNetLiveArchive(String netLiveArchive) {
        this.netLiveArchive = netLiveArchive;
    }

    public void setNetLiveLanding(String netLiveLanding) {
        this.netLiveLanding = netLiveLanding;
    }

    public void setNetLiveOnAir(String netLiveOnAir) {
        this.netLiveOnAir = netLiveOnAir;
    }

    public void setNetLiveTeaser(String netLiveTeaser) {
        this.netLiveTeaser = netLiveTeaser;
    }
}
