// Small stand-in for XUI (not available from any registry here).
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

public final class ShortcutUtils {
    /** Asks to pin a shortcut to activity (receiver hears of success); false if unsupported. */
    public static boolean addPinShortcut(Context context, Class<? extends Activity> activity, String id,
                                         int iconRes, String label, Class<? extends BroadcastReceiver> receiver) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        Intent intent = new Intent(context, activity).setAction(Intent.ACTION_VIEW);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, id)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setShortLabel(label)
                .setIntent(intent)
                .build();
        PendingIntent callback = PendingIntent.getBroadcast(context, 0,
                new Intent(context, receiver), PendingIntent.FLAG_IMMUTABLE);
        return ShortcutManagerCompat.requestPinShortcut(context, info, callback.getIntentSender());
    }
}
