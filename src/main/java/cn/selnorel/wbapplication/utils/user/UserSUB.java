/*
 * Stores and reads a single string under key "sub" in the "USER_SUB" preferences file.
 */
package cn.selnorel.wbapplication.utils.user;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSUB {
    public static void saveSUB(Context context, String sub) {
        SharedPreferences.Editor SP = context.getSharedPreferences("USER_SUB", Context.MODE_PRIVATE).edit();
        SP.putString("sub", sub);
        SP.apply();
    }

    public static String getSUB(Context context) {
        // Yields "0" when nothing has been saved, which callers cannot tell apart from a stored
        // "0".
        return context.getSharedPreferences("USER_SUB", Context.MODE_PRIVATE).getString("sub", "0");
    }
}
