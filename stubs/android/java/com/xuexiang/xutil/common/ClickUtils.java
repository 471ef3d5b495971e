// Small stand-in for XUtil (not available from any registry here).
package com.xuexiang.xutil.common;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

public final class ClickUtils {
    public interface OnClick2ExitListener {
        void onRetry();

        void onExit();
    }

    private static WeakReference<OnClick2ExitListener> last = new WeakReference<>(null);
    private static long lastTime;

    /**
     * The first call runs onRetry; a second call from the same listener within intervalMillis
     * (SystemClock.uptimeMillis) runs onExit. Any other call starts over.
     */
    public static void exitBy2Click(long intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.uptimeMillis();
        if (last.get() == listener && now - lastTime <= intervalMillis) {
            last = new WeakReference<>(null);
            listener.onExit();
        } else {
            last = new WeakReference<>(listener);
            lastTime = now;
            listener.onRetry();
        }
    }
}
