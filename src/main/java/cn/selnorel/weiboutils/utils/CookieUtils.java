/*
 * Saves selected login cookies from Set-Cookie style strings into the SharedPreferences file
 * "USER_COOKIE", and rebuilds Cookie header text from them. The save methods keep only the
 * name=value part before the first ";". The get methods join the stored pairs with "; ". One
 * shared static editor is used for every write, and each put is applied at once.
 */
package cn.selnorel.weiboutils.utils;

import android.content.SharedPreferences;

import com.xuexiang.xutil.data.SPUtils;

import java.util.List;
import java.util.Map;

public class CookieUtils {
    static SharedPreferences sp = SPUtils.getSharedPreferences("USER_COOKIE");
    static SharedPreferences.Editor editor = sp.edit();

    public static Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * cookieType must be a stored key such as "SINA_ALC" or "H5_SUB"; removing a key that is
     * absent changes nothing.
     */
    public static void del(String cookieType) {
        editor.remove(cookieType);
        editor.apply();
    }

    public static String getSina() {
        return sp.getString("SINA_ALC", null);
    }

    public static void saveSina(List<String> cookies) {
        for (String res : cookies) {
            if (res.startsWith("ALC=")) {
                // "ALC=abc; Path=/" is stored as "ALC=abc". A later matching entry in the same
                // list overwrites an earlier one.
                editor.putString("SINA_ALC", res.split(";")[0]);
                editor.apply();
            }
        }
    }

    public static String getH5() {
        String SUBP = sp.getString("H5_SUBP", null);
        String ALF = sp.getString("H5_ALF", null);
        // The result looks like "SUBP=x; ALF=y;". A missing key adds the text "null" in its place.
        return SUBP + "; " + ALF + ";";
    }

    public static String getH5All() {
        String SUB = sp.getString("H5_SUB", null);
        // Yields "SUBP=x; ALF=y;SUB=z; ", with no space between the H5 part and SUB.
        return getH5() + SUB + "; ";
    }

    public static void saveH5(List<String> cookies) {
        for (String res : cookies) {
            // The "SUB=" prefix does not match "SUBP=..." because the "=" must come right after
            // "SUB".
            if (res.startsWith("SUB=")) {
                editor.putString("H5_SUB", res.split(";")[0]);
                editor.apply();
            }
            if (res.startsWith("SUBP=")) {
                editor.putString("H5_SUBP", res.split(";")[0]);
                editor.apply();
            }
            if (res.startsWith("ALF=")) {
                editor.putString("H5_ALF", res.split(";")[0]);
                editor.apply();
            }
        }
    }
}
