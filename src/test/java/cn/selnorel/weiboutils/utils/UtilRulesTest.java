/*
 * Pins the exact behaviour of the small string, URL and hash helpers, including which malformed
 * inputs return null and which throw.
 */
package cn.selnorel.weiboutils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.selnorel.wbapplication.utils.MD5Util;
import cn.selnorel.wbapplication.utils.time.TimeUtil;
import cn.selnorel.weiboutils.WeiBoAPI;

import org.junit.Test;

public class UtilRulesTest {

    @Test
    public void urlParserTakesTheFirstExactPairOnly() {
        // The first exact "a" pair wins, so the value is 1 and the later a=3 is ignored; "b" does
        // not match.
        assertEquals("1", URLParser.getParameterValue("a", "https://x.cn/p?b=2&a=1&a=3"));
        // The first "a" pair has an empty value, which gives null; the later pair is not
        // consulted.
        assertNull(URLParser.getParameterValue("a", "https://x.cn/p?a=&a=b=c"));
        // A URL without a query string throws NullPointerException instead of returning null.
        assertThrows(NullPointerException.class, () -> URLParser.getParameterValue("a", "https://x.cn/p"));
    }

    @Test
    public void jsonpAndMarkersAreCutOut() {
        // The JSONP wrapper "STK_123(...);" is stripped, leaving the bare JSON.
        assertEquals("{\"retcode\":1}", ToJson.WeiboToJson("STK_123({\"retcode\":1});"));
        // The result is the text between the first "[" and the first "]" after it; a missing end
        // marker throws.
        assertEquals("b", new LocationUtil().split("a[b]c]", "[", "]"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new LocationUtil().split("a[b", "[", "]"));
    }

    @Test
    public void apiUrlsAndHashesKeepTheirShape() {
        // The QR check URL inserts the qrid and ends with a digits-only callback.
        assertTrue(WeiBoAPI.getQrVerify("Q1").matches("https://login\\.sina\\.com\\.cn/sso/qrcode/check\\?entry=sinawap&qrid=Q1&callback=STK_\\d+2"));
        assertTrue(WeiBoAPI.GetChaoHuaInfoList(3).endsWith("&page=3"));
        // MD5 is returned as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5("abc"));
        // The "yyyy-MM-dd" pattern gives 10 characters.
        assertEquals(10, TimeUtil.getDate("yyyy-MM-dd").length());
    }
}
