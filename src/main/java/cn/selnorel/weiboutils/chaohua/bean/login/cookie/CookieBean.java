/*
 * Holds the weibo.cn login pieces that VerifyWeiBoCnToken fills from a checked cookie and that
 * User.guanZhu sends back as a cookie header plus an st form value.
 */
package cn.selnorel.weiboutils.chaohua.bean.login.cookie;

/** 保存weibo.cn的登录cookie */
public class CookieBean {
    private String uid;//保存UID
    private String SUB;    //保存SUB
    private String TMW;    //保存TMW

    private String ST;     //保存ST

    private String XTOKEN; //保存XTOKEN

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSUB() {
        return SUB;
    }

    public void setSUB(String SUB) {
        this.SUB = SUB;
    }

    public String getTMW() {
        return TMW;
    }

    public void setTMW(String TMW) {
        this.TMW = TMW;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public String getXTOKEN() {
        return XTOKEN;
    }

    public void setXTOKEN(String XTOKEN) {
        this.XTOKEN = XTOKEN;
    }

    /**
     * Only SUB, TMW and XTOKEN are joined, and uid and ST are left out. For example, "a=1",
     * "_T_WM=x" and "XSRF-TOKEN=y" give "a=1; _T_WM=x; XSRF-TOKEN=y". A field that was never set
     * prints as null.
     */
    @Override
    public String toString() {
        /*
        拼成请求头中使用的cookie字符串
         */
        return SUB + "; " + TMW + "; " + XTOKEN;
    }
}
