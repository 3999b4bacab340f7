package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/**
 * One server that the app can be pointed at (an entry of "access_list"): its name and host.
 */
public class APIAccessInfo implements Serializable {
    private String name;
    private String host;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
