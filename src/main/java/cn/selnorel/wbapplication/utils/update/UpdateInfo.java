/*
 * Persists a single integer update flag in the "UPDATE_INFO" preferences. save writes it, get
 * reads the raw value, and getType reports whether it is still 0.
 */
package cn.selnorel.wbapplication.utils.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateInfo {
    public static void save(Context context, int isUpdate) {
        SharedPreferences.Editor SP = context.getSharedPreferences("UPDATE_INFO", Context.MODE_PRIVATE).edit();
        SP.putInt("isUpdate", isUpdate);
        SP.apply();
    }

    public static int get(Context context) {
        return context.getSharedPreferences("UPDATE_INFO", Context.MODE_PRIVATE).getInt("isUpdate", 0);
    }

    /**
     * True when the stored value is 0 or was never saved, since 0 is also the default.
     */
    public static boolean getType(Context context) {
        return context.getSharedPreferences("UPDATE_INFO", Context.MODE_PRIVATE).getInt("isUpdate", 0) == 0;
    }
}
