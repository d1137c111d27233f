/*
 * Holds the fields of one face-registration request as a mutable bean: a card code and type, the
 * holder's name, ID number and phone, two images carried as strings, a stop-card consent flag and
 * a bound card number. Each field is read and written only through its plain accessor pair, with
 * no validation, trimming or derived values, so any text field never set stays null.
 */
package com.valteren.whpe.qrcode.bean.request;

public class InfoRegisterFaceBody {

    private String qrcardCode;    //二维码暗码信息

    private String cardTypeCode;//卡类型编码

    private String name;        //姓名

    private String idNo;        //身份证号

    private String phone;        //手机号

    /**
     * Kept as a plain string, with no size or format check here.
     */
    private String idImage;        //证件正面照片

    private String otherPhoto;    //人脸正面照

    /**
     * As a primitive this defaults to false when never set, so a missing value reads the same as
     * an explicit refusal.
     */
    private boolean agreeStopCard;//同意停用卡

    private String bindCardNo;    //绑定的原实体卡号

    public boolean getAgreeStopCard() {
        return agreeStopCard;
    }

    public String getBindCardNo() {
        return bindCardNo;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public String getIdImage() {

        return idImage;
    }

    public String getIdNo() {

        return idNo;
    }

    public String getName() {

        return name;
    }

    public String getOtherPhoto() {

        return otherPhoto;
    }

    public String getPhone() {
        return phone;
    }

    public String getQrcardCode() {
        return qrcardCode;
    }

    /**
     * Stores the flag as given, with no third state for "not answered".
     */
    public void setAgreeStopCard(boolean agreeStopCard) {
        this.agreeStopCard = agreeStopCard;
    }

    public void setBindCardNo(String bindCardNo) {
        this.bindCardNo = bindCardNo;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherPhoto(String otherPhoto) {
        this.otherPhoto = otherPhoto;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQrcardCode(String qrcardCode) {
        this.qrcardCode = qrcardCode;
    }
}
