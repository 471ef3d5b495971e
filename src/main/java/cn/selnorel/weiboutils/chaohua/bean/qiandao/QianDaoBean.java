/*
 * Gson model of a sign-in reply, with its ok code and message.
 */
package cn.selnorel.weiboutils.chaohua.bean.qiandao;

/** 超话签到接口的返回内容 */
public class QianDaoBean {
    private int ok;
    private String msg;

    public int getOk() {
        return ok;
    }

    public String getMsg() {
        return msg;
    }
}
