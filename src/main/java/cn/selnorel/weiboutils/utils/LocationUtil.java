/*
 * Returns the text between the first start marker and the next end marker after it. For example,
 * split("a[b]c","[","]") gives "b".
 */
package cn.selnorel.weiboutils.utils;

public class LocationUtil {
    public String split(String source, String start, String end) {
        // 使用 String.indexOf 方法找到起始字符串在源字符串中的位置
        int startIndex = source.indexOf(start);

        // 截取起始字符串之后的部分字符串
        String afterStart = source.substring(startIndex + start.length());

        // 使用 String.indexOf 方法找到终止字符串在截取后的部分字符串中的位置
        int endIndex = afterStart.indexOf(end);

        // 截取终止字符串之前的部分字符串
        return afterStart.substring(0, endIndex);
    }
}
