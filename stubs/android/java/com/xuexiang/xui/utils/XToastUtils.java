// Small stand-in for XUI (not available from any registry here).
package com.xuexiang.xui.utils;

import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public final class XToastUtils {
    /** A short Toast on the application context. */
    public static void toast(String message) {
        Toast.makeText(XUtil.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
