package cn.selnorel.wbapplication.utils.systen;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionInfoUtils {
    /**
     * The installed versionName of this app, or an empty string when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
