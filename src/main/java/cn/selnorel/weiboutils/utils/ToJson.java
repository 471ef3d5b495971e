/*
 * Unwraps a callback response: it keeps the text after the first "(" and drops the last two
 * characters, so "cb({a});" gives "{a}".
 */
package cn.selnorel.weiboutils.utils;

public class ToJson {
    public static String WeiboToJson(String WeiboDataString){
        int start = WeiboDataString.indexOf("(");
        return WeiboDataString.substring(start+1, WeiboDataString.length()-2);
    }
}
