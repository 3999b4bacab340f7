/*
 * Holds a device division fixed at "2" by the constructor.
 */
package jp.bravevel.shopchannel.params;

public class NoticeUnreadParams
{

    public NoticeUnreadParams()
    {
        appliDeviceDiv = "2";
    }

    private final String appliDeviceDiv;
}
