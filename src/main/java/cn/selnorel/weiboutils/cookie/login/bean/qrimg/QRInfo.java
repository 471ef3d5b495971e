/*
 * Mutable holder pairing a QR code's id with its image URL; unlike the reply beans it has setters,
 * so callers fill it in.
 */
package cn.selnorel.weiboutils.cookie.login.bean.qrimg;

/** 登录二维码信息 */
public class QRInfo {
    private String qrCode; //二维码id（qrid）
    private String qrURL;  //二维码图片地址

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrURL() {
        return qrURL;
    }

    public void setQrURL(String qrURL) {
        this.qrURL = qrURL;
    }
}
