/*
 * Finds a query parameter by exact name in a URL and returns the value of the first match, or
 * null.
 */
package cn.selnorel.weiboutils.utils;

import java.net.URI;
import java.net.URISyntaxException;

public class URLParser {
    public static String getParameterValue(String parameterName,String url) {
        try {
            // A malformed URL prints its message and falls through to the null return.
            URI uri = new URI(url);
            String query = uri.getQuery();
            String[] parameters = query.split("&");
            for (String parameter : parameters) {
                // A pair without exactly one "=", such as "flag" or "a=b=c", is skipped. For
                // "?a=1&b=2" and name "b", the result is "2".
                String[] keyValue = parameter.split("=");
                if (keyValue.length == 2 && keyValue[0].equals(parameterName)) {
                    return keyValue[1]; // 返回参数值
                }
            }
        } catch (URISyntaxException e) {
            System.err.println(e.getMessage());
        }
        return null; // 如果未找到参数则返回null
    }
}
