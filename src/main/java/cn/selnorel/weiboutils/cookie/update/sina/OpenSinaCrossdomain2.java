/*
 * Requests a URL without following redirects and returns the reply's Location header.
 */
package cn.selnorel.weiboutils.cookie.update.sina;

import cn.selnorel.weiboutils.WeiBoAPI;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OpenSinaCrossdomain2 {
    /**
     * 打开新浪的跨域链接，得到passport.weibo.cn的跨域链接
     *
     * @param url 新浪的跨域链接
     * @return Location中的跳转链接，请求失败返回null
     */
    public String load(String url) {
        // try-with-resources closes the response; followRedirects(false) keeps the redirect reply
        // so its Location header can be read.
        try (Response response = new OkHttpClient().newBuilder()
                .followRedirects(false)
                .build()
                .newCall(new Request.Builder()
                        .url(url)
                        .header("user-agent", WeiBoAPI.getUA())
                        .build())
                .execute()) {
            // Null when the reply has no Location header, the same result as a failed request.
            return response.header("Location");
        } catch (IOException e) {
            return null;
        }
    }
}
