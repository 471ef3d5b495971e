/*
 * Checks a weibo.cn cookie against the mobile config API. While the login is valid, it builds a
 * CookieBean from the Set-Cookie replies; otherwise it calls UpdateWeiBoCn.load to refresh the
 * stored cookies. Callers get null both for an offline account and for a failed request, so null
 * alone does not tell which one happened.
 */
package cn.selnorel.weiboutils.cookie.verify;

import cn.selnorel.weiboutils.chaohua.bean.login.cookie.CookieBean;
import cn.selnorel.weiboutils.cookie.update.weibocn.UpdateWeiBoCn;
import cn.selnorel.weiboutils.cookie.verify.config.ConfigBean;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 用于验证weibo.cn的登录cookie */
public class VerifyWeiBoCnToken {
    /**
     * 查询cookie是否在线，如果cookie在线，保存新的cookie
     *
     * @param cookie 已知cookie
     * @return 新的Cookie，如果cookie已离线，更新weibo.cn的cookie并返回null
     */
    public CookieBean load(String cookie) {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder()
                            .header("cookie", cookie)
                            .header("Referer", "https://weibo.cn/")
                            .header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/112.0.0.0 Safari/537.36")
                            .url("https://m.weibo.cn/api/config")
                            .build()).execute();
            ConfigBean configBean = new Gson().fromJson(response.body().string(), ConfigBean.class);
            if (configBean.getData().isLogin()) {
                System.out.println("账号在线");
                //将新的cookie存储到CookieBean中
                CookieBean cookieBean = new CookieBean();
                // SUB receives the whole cookie string that was passed in, so CookieBean.toString
                // later puts this full string first.
                cookieBean.setSUB(cookie);
                cookieBean.setUid(configBean.getData().getUid());
                // TMW and XTOKEN keep only the name=value part before the first semicolon. Other
                // cookies are ignored, and a field whose cookie is absent stays null.
                for (String set_cookie : response.headers().values("Set-Cookie")) {
                    if (set_cookie.startsWith("_T_WM=")) {
                        cookieBean.setTMW(set_cookie.split(";")[0]);
                    } else if (set_cookie.startsWith("XSRF-TOKEN=")) {
                        String[] xtoken = set_cookie.split(";");
                        cookieBean.setXTOKEN(xtoken[0]);
                        // Skipping the 11 characters of the XSRF-TOKEN= prefix leaves the first
                        // six characters of the token value, so XSRF-TOKEN=abcdef12 gives abcdef.
                        // A value shorter than six characters throws.
                        cookieBean.setST(xtoken[0].substring(11, 17));
                    }
                }
                return cookieBean;
            } else {
                System.out.println("账号离线");
                UpdateWeiBoCn.load();
                return null;
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

}
