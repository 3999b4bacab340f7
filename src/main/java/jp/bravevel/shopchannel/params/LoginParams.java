/*
 * Login credentials with an auto-login flag, built on ApplicationParams so the object also holds
 * the device, version and push values defined there.
 */
package jp.bravevel.shopchannel.params;

public class LoginParams extends ApplicationParams {

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getNextAutoLogin() {
        return nextAutoLogin;
    }

    public String getPassword() {
        return password;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setNextAutoLogin(String nextAutoLogin) {
        this.nextAutoLogin = nextAutoLogin;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Sets the three own fields directly and the UUID through the inherited setter, since uuid
     * lives in the base class. The other inherited fields keep their defaults.
     */
    public LoginParams(String emailAddress, String password,
                       String nextAutoLogin, String uuid) {

        this.emailAddress = emailAddress;
        this.password = password;
        this.nextAutoLogin = nextAutoLogin;
        this.setUuid(uuid);
    }

    private String emailAddress;
    private String password;
    private String nextAutoLogin;
}
