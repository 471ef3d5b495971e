/*
 * Opens this app's details screen in the system settings.
 */
package cn.selnorel.wbapplication.utils.systen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SystemUtil {
    /**
     * Opens this app's page in the system settings.
     */
    public static void toSelfSetting(Context context) {
        // The package URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the call work from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
