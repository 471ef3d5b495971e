/*
 * Opens a redirect URL with the given cookie and pulls the cross-domain link out of the page
 * script.
 */
package cn.selnorel.weiboutils.cookie.update.sina;

import cn.selnorel.weiboutils.WeiBoAPI;
import cn.selnorel.weiboutils.utils.LocationUtil;

import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OpenSina {
    /**
     * 带上新浪的cookie打开跳转链接，从页面的location.replace中取出跨域链接
     *
     * @param url        weibo.cn返回的跳转链接
     * @param sinaCookie 新浪的cookie（ALC）
     * @return 跨域链接，请求失败返回null
     */
    public String load(String url, String sinaCookie) {
        try {
            // Redirects are off so the page itself is read, not its target; a missing body throws
            // NullPointerException instead of returning null.
            String body = Objects.requireNonNull(new OkHttpClient().newBuilder()
                    .followRedirects(false)
                    .build()
                    .newCall(new Request.Builder()
                            .url(url)
                            .header("cookie", sinaCookie)
                            .header("user-agent", WeiBoAPI.getUA())
                            .build())
                    .execute().body()).string();
            // Takes the text between location.replace(" and "), the link the page would navigate
            // to.
            return new LocationUtil().split(body, "location.replace(\"", "\")");
        } catch (IOException e) {
            // Only I/O failures give null.
            return null;
        }
    }
}
