/*
 * Wraps mobile-site calls about another user: following them, checking whether the logged-in
 * account follows them, and fetching their raw profile info. guanZhu authenticates with a
 * CookieBean, sending its cookie string and its ST value. isFollowing and getUserInfo take the
 * cookie and the XSRF token separately and send the token as the x-xsrf-token header. Each call
 * builds a new OkHttpClient and returns a plain value instead of throwing on an I/O failure.
 */
package cn.selnorel.weiboutils.fans;

import cn.selnorel.weiboutils.chaohua.bean.login.cookie.CookieBean;
import cn.selnorel.weiboutils.fans.userinfo.UserInfoBean;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 一些有关用户的操作 */
public class User {
    /**
     * 使用cookie对目标用户进行关注
     * @param cookieBean 登录cookie
     * @param uid 目标用户UID
     * @return 关注接口的返回内容，请求失败返回"关注失败"
     */
    public static String guanZhu(CookieBean cookieBean,String uid){
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            // The st form field carries the six characters that VerifyWeiBoCnToken cuts from the
            // XSRF token.
            FormBody formBody = new FormBody.Builder()
                    .add("uid", uid)
                    .add("st", cookieBean.getST())
                    .build();
            Response response = okHttpClient
                    .newCall(new Request.Builder().header("cookie", cookieBean.toString())
                            .url("https://m.weibo.cn/api/friendships/create")
                            .post(formBody)
                            .build())
                    .execute();
            // The raw body is returned whatever the HTTP status, so callers must inspect it to
            // know whether the follow worked. Only an I/O failure produces the fixed failure text.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "关注失败";
    }


    public static boolean isFollowing(String cookie, String XTOKEN,String uid) {
        try {
            Request request = new Request.Builder().url("https://m.weibo.cn/profile/info?uid=" + uid)
                    .header("referer", "https://m.weibo.cn/profile/" + uid)
                    .header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/112.0.0.0 Safari/537.36")
                    .header("x-requested-with", "XMLHttpRequest")
                    .header("x-xsrf-token", XTOKEN)
                    .header("cookie", cookie)
                    .build();
            Response response = new OkHttpClient().newCall(request).execute();
            String userinfo = response.body().string();
            System.out.println("用户关注信息：" + userinfo);
            // False covers a non-200 status, an ok field other than 1, and an I/O failure, so it
            // does not prove that the account isn't following.
            if (response.code() == 200) {
                UserInfoBean userInfoBean = new Gson().fromJson(userinfo, UserInfoBean.class);
                if (userInfoBean.getOk() != 1)
                    return false;
                return userInfoBean.getData().getUser().isFollowing();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    //不传入uid，使用默认UID
    public static boolean isFollowing(String cookie, String XTOKEN){
        // Runs the same check against a fixed UID.
        return isFollowing(cookie,XTOKEN,"1850606085");
    }

    /**
     * 使用cookie和XTOKEN根据uid获取用户的信息（微博昵称、自己是否关注了他等）
     *
     * @param cookie  登录cookie
     * @param XTOKEN  x-xsrf-token
     * @param uid     查询的用户UID
     * @return 返回用户的基本信息，如果请求失败，返回null
     */
    public static String getUserInfo(String cookie, String XTOKEN,String uid) {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url("https://m.weibo.cn/profile/info?uid=" + uid)
                            .header("referer", "https://m.weibo.cn/profile/" + uid)
                            .header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/112.0.0.0 Safari/537.36")
                            .header("x-requested-with", "XMLHttpRequest")
                            .header("x-xsrf-token", XTOKEN)
                            .header("cookie", cookie).build())
                    .execute();
            // Unlike isFollowing, this does not check the status code: any response body is
            // returned, and null only means the request itself failed.
            return response.body().string();
        } catch (IOException e) {
            return null;
        }
    }

}
