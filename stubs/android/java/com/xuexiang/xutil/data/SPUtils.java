// Small stand-in for XUtil (not available from any registry here).
package com.xuexiang.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.xuexiang.xutil.XUtil;

public final class SPUtils {
    public static SharedPreferences getSharedPreferences(String name) {
        return XUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
