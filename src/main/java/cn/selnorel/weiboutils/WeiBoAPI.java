/*
 * Builds fixed request URLs and a desktop Chrome user-agent string. The QR image, QR check and
 * login URLs target Sina SSO, and the rest target m.weibo.cn container and profile endpoints. Only
 * URL strings are produced; no request is sent here.
 */
package cn.selnorel.weiboutils;

import java.util.Date;

public class WeiBoAPI {

    public static String getUA() {
        return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Safari/537.36";
    }

    public static String getQrcodeInfo() {
        // The digit is concatenated, not added, so a time of 1700 gives "STK_17001", not 1701; the
        // three login URLs end in 1, 2 and 3 respectively.
        return "https://login.sina.com.cn/sso/qrcode/image?entry=sinawap&size=180&callback=STK_" + new Date().getTime() + 1;
    }

    public static String getQrVerify(String qrid) {
        // qrid is inserted as given, with no URL encoding.
        return "https://login.sina.com.cn/sso/qrcode/check?entry=sinawap&qrid=" + qrid + "&callback=STK_" + new Date().getTime() + 2;
    }

    public static String getLoginAPI(String alt) {
        return "https://login.sina.com.cn/sso/login.php?entry=sinawap&returntype=TEXT&crossdomain=1&cdult=3&domain=weibo.cn" +
                "&alt=" + alt + "&savestate=30&callback=STK_" + new Date().getTime() + 3;
    }

    public static String getChaoHuaList() {
        return "https://m.weibo.cn/api/container/getIndex?containerid=100803_-_followsuper&luicode=10000011&lfid=231093_-_chaohua";
    }

    /**
     * page is appended as a plain decimal number.
     */
    public static String GetChaoHuaInfoList(int page) {
        return "https://m.weibo.cn/api/container/getIndex?containerid=100803_-_myfollow&luicode=10000011&lfid=100803_-_mine&page=" + page;
    }
    public static String getUserInfo(String uid) {
        return "https://m.weibo.cn/profile/info?uid=" + uid;
    }
}
