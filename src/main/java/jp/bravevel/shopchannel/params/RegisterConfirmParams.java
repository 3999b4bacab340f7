/*
 * Serializable bean carrying registration form input as strings, plus an int update mode that
 * defaults to 1. Setters store values without checks, and getters return null for any string field
 * never set. copy() builds a new instance carrying all seventeen fields, so a caller can keep one
 * set of values unchanged while editing another.
 */
package jp.bravevel.shopchannel.params;

import java.io.Serializable;

public class RegisterConfirmParams implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 変更区分 */
    private int updateMode = 1;

    /** e-mail */
    private String regAddress;

    /** 確認用 e-mail */
    private String regAddressCfm;

    /** Password */
    private String password;

    /** 生年月日 */
    private String birthday;

    /** 漢字 姓（性） */
    private String kanjiSei;

    /** 漢字 名 */
    private String kanjiNm;

    /** カナ姓（性） */
    private String kanaSei;

    /** カナ名 */
    private String kanaNm;

    /** 性別 */
    private String gender;

    /** 郵便番号 */
    private String zip;

    /** 住所CD */
    private String addressCd;

    /** 漢字住所（番地） */
    private String kanjiHouse;

    /** 漢字住所（マンション以降） */
    private String kanjiMansion;

    /** 電話番号 */
    private String telephone;

    /** メルマガ配信 */
    private String regMailMag;

    /**
     * Unlike the other fields it has no Javadoc; within this class it is only stored, returned and
     * carried over by copy().
     */
    private String version;

    /**
     * Field-by-field copy: every field is a String or an int, and Strings are immutable, so
     * sharing the references is enough, and a setter called on the copy never changes the original
     * or the reverse. A field added to the class must also be assigned here, or the copy keeps
     * null (or 1 for updateMode).
     */
    public RegisterConfirmParams copy() {

        RegisterConfirmParams params = new RegisterConfirmParams();

        // Assigned even though the new instance already starts at 1, so a source with, for
        // example, updateMode 2 yields a copy with 2.
        params.updateMode = this.updateMode;
        params.regAddress = this.regAddress;
        params.regAddressCfm = this.regAddressCfm;
        params.password = this.password;
        params.kanjiSei = this.kanjiSei;
        params.kanjiNm = this.kanjiNm;
        params.kanaSei = this.kanaSei;
        params.kanaNm = this.kanaNm;
        params.zip = this.zip;
        params.addressCd = this.addressCd;
        params.kanjiHouse = this.kanjiHouse;
        params.kanjiMansion = this.kanjiMansion;
        params.telephone = this.telephone;
        // birthday and gender are assigned out of declaration order; this has no effect because
        // each assignment is independent of the others.
        params.birthday = this.birthday;
        params.gender = this.gender;
        params.regMailMag = this.regMailMag;
        params.version = this.version;

        return params;
    }

    public String getAddressCd() {
        return addressCd;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getKanaNm() {
        return kanaNm;
    }

    public String getKanaSei() {
        return kanaSei;
    }

    public String getKanjiHouse() {
        return kanjiHouse;
    }

    public String getKanjiMansion() {
        return kanjiMansion;
    }

    public String getKanjiNm() {
        return kanjiNm;
    }

    public String getKanjiSei() {
        return kanjiSei;
    }

    public String getPassword() {
        return password;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public String getRegAddressCfm() {
        return regAddressCfm;
    }

    public String getRegMailMag() {
        return regMailMag;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Returns 1 unless setUpdateMode has been called, because of the field initializer.
     */
    public int getUpdateMode() {
        return updateMode;
    }

    public String getVersion() {
        return version;
    }

    public String getZip() {
        return zip;
    }

    public void setAddressCd(String addressCd) {
        this.addressCd = addressCd;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setKanaNm(String kanaNm) {
        this.kanaNm = kanaNm;
    }

    public void setKanaSei(String kanaSei) {
        this.kanaSei = kanaSei;
    }

    public void setKanjiHouse(String kanjiHouse) {
        this.kanjiHouse = kanjiHouse;
    }

    public void setKanjiMansion(String kanjiMansion) {
        this.kanjiMansion = kanjiMansion;
    }

    public void setKanjiNm(String kanjiNm) {
        this.kanjiNm = kanjiNm;
    }

    public void setKanjiSei(String kanjiSei) {
        this.kanjiSei = kanjiSei;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public void setRegAddressCfm(String regAddressCfm) {
        this.regAddressCfm = regAddressCfm;
    }

    public void setRegMailMag(String regMailMag) {
        this.regMailMag = regMailMag;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Any int is accepted; no range is checked here.
     */
    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
    }

    /**
     * Stored as given, null included, like every other setter in this class.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

}
