/*
 * Gson model of the config reply, read as whether the session is logged in and which uid it
 * belongs to.
 */
package cn.selnorel.weiboutils.cookie.verify.config;

/** m.weibo.cn/api/config 的返回内容 */
public class ConfigBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Reads as false when the field is missing.
         */
        private boolean login; //是否在线
        private String uid;

        public boolean isLogin() {
            return login;
        }

        public String getUid() {
            return uid;
        }
    }
}
