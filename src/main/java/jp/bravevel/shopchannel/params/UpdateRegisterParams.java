/*
 * Extends ApplicationParams with a password and an update mode, and overrides the pushRaw
 * accessors to read and write a field of its own. pushRaw starts at 2 and updateMode at 1, while
 * password stays null until set.
 */
package jp.bravevel.shopchannel.params;

public class UpdateRegisterParams extends ApplicationParams {
    private String password;
    private int pushRaw = 2;
    private int updateMode = 1;

    public String getPassword() {
        return this.password;
    }

    @Override
    public int getPushRaw() {
        return this.pushRaw;
    }

    public int getUpdateMode() {
        return this.updateMode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setPushRaw(int pushRaw) {
        this.pushRaw = pushRaw;
    }

    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
    }
}
