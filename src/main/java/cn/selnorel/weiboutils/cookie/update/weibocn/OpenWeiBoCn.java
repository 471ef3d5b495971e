/*
 * Requests the weibo.cn home page with the given cookie string, redirects off, and returns the
 * reply's Location header.
 */
package cn.selnorel.weiboutils.cookie.update.weibocn;

import cn.selnorel.weiboutils.WeiBoAPI;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OpenWeiBoCn {
    /**
     * 带上H5的cookie打开weibo.cn，得到新浪的跳转链接
     *
     * @param h5Cookie H5的cookie（SUBP、ALF）
     * @return Location中的跳转链接，请求失败返回null
     */
    public String load(String h5Cookie) {
        // followRedirects(false) keeps the redirect reply; a followed redirect would lose its
        // Location header.
        try (Response response = new OkHttpClient().newBuilder()
                .followRedirects(false)
                .build()
                .newCall(new Request.Builder()
                        .url("https://weibo.cn/")
                        .header("cookie", h5Cookie)
                        .header("user-agent", WeiBoAPI.getUA())
                        .build())
                .execute()) {
            // Null both when the header is absent and when the request fails below.
            return response.header("Location");
        } catch (IOException e) {
            return null;
        }
    }
}
