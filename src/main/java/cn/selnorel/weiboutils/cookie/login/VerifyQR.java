/*
 * Polls the QR login status for a qrid: one GET to WeiBoAPI.getQrVerify, whose body goes through
 * ToJson.WeiboToJson and is parsed into WeiBoVerifyBean.
 */
package cn.selnorel.weiboutils.cookie.login;

import cn.selnorel.weiboutils.WeiBoAPI;
import cn.selnorel.weiboutils.cookie.login.bean.check.WeiBoVerifyBean;
import cn.selnorel.weiboutils.utils.ToJson;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class VerifyQR {
    /**
     * 查询二维码的扫码状态
     *
     * @param qrid 二维码id
     * @return 扫码状态，确认登录后data中带有alt，请求失败返回null
     */
    public static WeiBoVerifyBean getVerifyInfo(String qrid) {
        try {
            // Redirects are off so the reply to this URL itself is read; a null body throws
            // NullPointerException, which is not caught here.
            String body = Objects.requireNonNull(new OkHttpClient().newBuilder()
                    .followRedirects(false)
                    .build()
                    .newCall(new Request.Builder()
                            .url(WeiBoAPI.getQrVerify(qrid))
                            .header("referer", "https://weibo.com")
                            .header("user-agent", WeiBoAPI.getUA())
                            .build())
                    .execute().body()).string();
            // The body is reshaped by ToJson.WeiboToJson before Gson parses it.
            return new Gson().fromJson(ToJson.WeiboToJson(body), WeiBoVerifyBean.class);
        } catch (IOException e) {
            return null;
        }
    }
}
