/*
 * Gson model of a profile reply: ok, then data.user with name, avatar address and whether the
 * current account follows that user.
 */
package cn.selnorel.weiboutils.fans.userinfo;

/** m.weibo.cn/profile/info 的返回内容 */
public class UserInfoBean {
    /**
     * Stays 0 when the key is absent.
     */
    private int ok;
    private Data data;

    public int getOk() {
        return ok;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply has no user object, so check it before reading fields.
         */
        private User user;

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String screen_name;       //昵称
        private String profile_image_url; //头像地址
        private boolean following;        //自己是否关注了他

        public String getScreen_name() {
            return screen_name;
        }

        public String getProfile_image_url() {
            return profile_image_url;
        }

        public boolean isFollowing() {
            return following;
        }
    }
}
