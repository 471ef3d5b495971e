/*
 * Gson model of the QR image reply: retcode and msg report the outcome, and data carries the qrid
 * and image address.
 */
package cn.selnorel.weiboutils.cookie.login.bean.qrimg;

/** sso/qrcode/image 接口的返回内容 */
public class WeiBoQRImgBean {
    private long retcode;
    private String msg;
    /**
     * Null when the reply has no data object, so check it before reading qrid.
     */
    private Data data;

    public long getRetcode() {
        return retcode;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String qrid;  //二维码id
        private String image; //二维码图片地址

        public String getQrid() {
            return qrid;
        }

        public String getImage() {
            return image;
        }
    }
}
