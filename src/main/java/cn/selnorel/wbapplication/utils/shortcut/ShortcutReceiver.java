package cn.selnorel.wbapplication.utils.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.selnorel.wbapplication.R;

/**
 * Gets the launcher's answer once the pinned shortcut has been added.
 */
public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, R.string.shortcut_added, Toast.LENGTH_SHORT).show();
    }
}
