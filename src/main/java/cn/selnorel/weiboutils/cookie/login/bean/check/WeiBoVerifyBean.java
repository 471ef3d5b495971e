/*
 * Gson model of the QR status reply; callers read retcode and msg, and data.alt once login is
 * confirmed.
 */
package cn.selnorel.weiboutils.cookie.login.bean.check;

/** sso/qrcode/check 接口的返回内容，确认登录后data中带有alt */
public class WeiBoVerifyBean {
    private long retcode;
    private String msg;
    /**
     * Null when the reply carries no data object.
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
        private String alt; //登录用的alt标识

        public String getAlt() {
            return alt;
        }
    }
}
