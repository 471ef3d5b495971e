/*
 * Refreshes weibo.cn cookies through a chain of requests. The stored H5 cookies open weibo.cn to
 * get a redirect link, and the stored Sina cookies open that link to get a cross-domain URL. The
 * passport link derived from that URL is then opened by OpenPassportWeiBo.
 */
package cn.selnorel.weiboutils.cookie.update.weibocn;

import cn.selnorel.weiboutils.cookie.update.sina.OpenSina;
import cn.selnorel.weiboutils.cookie.update.sina.OpenSinaCrossdomain2;
import cn.selnorel.weiboutils.utils.CookieUtils;
import cn.selnorel.weiboutils.utils.URLParser;

import java.net.URLDecoder;

public class UpdateWeiBoCn {

    /**
     * 对weibo.cn的cookie进行更新
     */
    public static void load() {
        //打开weibo.cn，得到跳转链接
        String weiBoCn = new OpenWeiBoCn().load(CookieUtils.getH5());
        //带上sina的cookie打开跳转链接，得到跨域链接

        String crossdomain = new OpenSina().load(weiBoCn, CookieUtils.getSina());
        System.out.println(crossdomain);
        String crossdomain2;
        // A passport.sina.cn crossdomain URL already holds the passport link, URL-encoded, in its
        // cdurl parameter. Any other URL is fetched, and its trailing encoded url parameter for
        // the mobile site root is cut off.
        if (crossdomain.startsWith("https://passport.sina.cn/sso/crossdomain")) {
            crossdomain2 = URLDecoder.decode(URLParser.getParameterValue("cdurl", crossdomain));
            System.out.println(crossdomain2);
        } else {
            crossdomain2 = new OpenSinaCrossdomain2().load(crossdomain)
                    .replace("&url=https%3A%2F%2Fm.weibo.cn%2F", "");
        }
        //打开passport.weibo的链接
        new OpenPassportWeiBo().load(crossdomain2);
    }
}
