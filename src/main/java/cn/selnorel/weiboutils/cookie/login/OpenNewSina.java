/*
 * Exchanges the alt value from a finished QR scan for Sina session cookies and a list of
 * cross-domain login URLs. One GET goes to the SSO login endpoint with redirects turned off, so
 * the Set-Cookie headers read are those of the login response itself. It stores those cookies
 * through CookieUtils.saveSina and then parses the body into a LoginBean. The returned list has
 * the form that OpenNewWeiBo.load iterates over.
 */
package cn.selnorel.weiboutils.cookie.login;

import cn.selnorel.weiboutils.cookie.login.bean.login.LoginBean;
import cn.selnorel.weiboutils.utils.CookieUtils;
import cn.selnorel.weiboutils.utils.ToJson;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OpenNewSina {
    /**
     * 使用alt打开新浪登录链接，保存新浪返回的cookie
     *
     * @param alt 扫码登录后得到的alt
     * @return 跨域链接列表，请求失败返回null
     */
    public static List<String> load(String alt) {
        // The query asks for a text reply scoped to weibo.cn with crossdomain turned on. The
        // callback name ends in the current millisecond time followed by 3.
        String url = "https://login.sina.com.cn/sso/login.php?" +
                "entry=sinawap&" +
                "returntype=TEXT&" +
                "crossdomain=1&" +
                "cdult=3&" +
                "domain=weibo.cn&" +
                "alt=" + alt + "&" +
                "savestate=30&" +
                "callback=STK_" + new Date().getTime() + "3";
        try {
            Response response = new OkHttpClient().newBuilder()
                    .followRedirects(false)
                    .build().newCall(new Request.Builder()
                            .url(url)
                            .header("referer", "https://weibo.com")
                            .header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Safari/537.36")
                            .build()).execute();
            CookieUtils.saveSina(response.headers().values("Set-Cookie"));
            String sina = ToJson.WeiboToJson(Objects.requireNonNull(response.body()).string());
            return new Gson().fromJson(sina, LoginBean.class).getCrossDomainUrlList();
        } catch (IOException e) {
            return null;
        }
    }

}
