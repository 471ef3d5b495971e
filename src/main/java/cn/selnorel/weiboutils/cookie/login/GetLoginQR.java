/*
 * Requests a new login QR code from the Sina SSO service and reduces the reply to a QRInfo.
 * getLoginInfo makes the HTTP call without following redirects and passes the body through
 * ToJson.WeiboToJson. getQRInfo parses that text with Gson and copies out the QR id and the image
 * address. Any failure reaches the caller as null.
 */
package cn.selnorel.weiboutils.cookie.login;

import cn.selnorel.weiboutils.cookie.login.bean.qrimg.QRInfo;
import cn.selnorel.weiboutils.cookie.login.bean.qrimg.WeiBoQRImgBean;
import cn.selnorel.weiboutils.utils.ToJson;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetLoginQR {
    /**
     * 加载登录微博的二维码信息
     * 包含图片地址
     *
     * @return 二维码信息的JSON，请求失败返回空字符串
     */
    private static String getLoginInfo() {
        // The callback name is the current time in milliseconds followed by a trailing 1, so a
        // time of 123 would give STK_1231.
        String url = "https://login.sina.com.cn/sso/qrcode/image?entry=sinawap&size=180&callback=STK_" + new Date().getTime() + "1";
        try {
            return ToJson.WeiboToJson(Objects.requireNonNull(new OkHttpClient()
                            .newBuilder()
                            .followRedirects(false)
                            .build()
                            .newCall(new Request.Builder()
                                    .url(url)
                                    .header("referer", "https://weibo.com")
                                    .header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Safari/537.36")
                                    .build())
                            .execute().body())
                    .string());
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 获取登录微博的二维码信息
     *
     * @return 登录微博的二维码信息（包含二维码地址和二维码id），失败返回null
     */
    public static QRInfo getQRInfo() {
        // When the request fails, the empty string makes Gson return null, and the check below
        // turns that into a null result. Only retcode 20000000 counts as success.
        WeiBoQRImgBean weiBoQRImgBean = new Gson().fromJson(getLoginInfo(), WeiBoQRImgBean.class);
        if (weiBoQRImgBean == null || weiBoQRImgBean.getRetcode() != 20000000L)
            return null;

        QRInfo qrInfo = new QRInfo();
        qrInfo.setQrCode(weiBoQRImgBean.getData().getQrid());
        qrInfo.setQrURL(weiBoQRImgBean.getData().getImage());
        return qrInfo;
    }
}
