/*
 * Requests the given URL and saves every Set-Cookie header of the reply through
 * CookieUtils.saveH5.
 */
package cn.selnorel.weiboutils.cookie.update.weibocn;

import cn.selnorel.weiboutils.WeiBoAPI;
import cn.selnorel.weiboutils.utils.CookieUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OpenPassportWeiBo {
    /**
     * 打开passport.weibo.cn的跨域链接，保存返回的H5 cookie
     *
     * @param url 跨域链接
     */
    public void load(String url) {
        // Redirects are off so the cookies come from this reply, not from a later hop.
        try (Response response = new OkHttpClient().newBuilder()
                .followRedirects(false)
                .build()
                .newCall(new Request.Builder()
                        .url(url)
                        .header("user-agent", WeiBoAPI.getUA())
                        .build())
                .execute()) {
            // values returns all Set-Cookie headers in order, or an empty list when there are
            // none.
            CookieUtils.saveH5(response.headers().values("Set-Cookie"));
        } catch (IOException e) {
            // Failures are only printed; the caller gets no sign that nothing was saved.
            System.err.println(e.getMessage());
        }
    }
}
