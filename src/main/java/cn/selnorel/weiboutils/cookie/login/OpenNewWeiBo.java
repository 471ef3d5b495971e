/*
 * Visits the cross-domain login URLs that OpenNewSina returns, so each passport host can set its
 * cookies. Every URL is printed, but only those that start with the passport.weibo.c prefix are
 * requested. Cookies from the weibo.cn host are stored through CookieUtils.saveH5, while for the
 * weibo.com host only the cookie names are printed.
 */
package cn.selnorel.weiboutils.cookie.login;

import cn.selnorel.weiboutils.utils.CookieUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OpenNewWeiBo {
    public static void load(List<String> list) {
        //依次打开passport.weibo跨域链接，保存返回的cookie
        for (String crossDomainUrl : list) {
            System.out.println(crossDomainUrl);
            // This shared prefix matches both the .cn and the .com passport hosts, and any other
            // URL is skipped after being printed.
            if (crossDomainUrl.startsWith("https://passport.weibo.c")) {
                try (Response response = new OkHttpClient().newCall(new Request.Builder()
                                    .url(crossDomainUrl)
                                    .header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Safari/537.36")
                                    .build())
                            .execute()) {
                    List<String> cookies = response.headers().values("Set-Cookie");
                    //保存weibo.cn的cookie
                    if (crossDomainUrl.startsWith("https://passport.weibo.cn")) {
                        CookieUtils.saveH5(cookies);
                    } else if (crossDomainUrl.startsWith("https://passport.weibo.com")) {
                        //只输出cookie名，不输出cookie值
                        for (String cookie : cookies) {
                            System.out.println(cookie.split("=")[0]);
                        }
                    }
                } catch (IOException e) {
                    // A failed request is reported on standard error, and the loop goes on to the
                    // next URL.
                    System.err.println(e.getMessage());
                }
            }
        }
    }
}
