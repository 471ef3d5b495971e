/*
 * Static helpers that forward to View, ViewConfiguration and MotionEvent, with branches on API
 * level. On API 26 and later, the scroll factors come from the public getters. Below 26,
 * getLegacyScrollFactor first tries the hidden method cached by the static initializer. If that
 * gives nothing, it uses the theme's listPreferredItemHeight in pixels, and if that is absent it
 * returns 0. The autofill helpers report AUTO or do nothing below API 26.
 */
package com.bytedance.sdk.component.widget.recycler.do_.p;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public class ViewCompat {
    /**
     * Set only by the static initializer on API 25; a null value makes getLegacyScrollFactor go
     * straight to the theme fallback.
     */
    private static Method getScaledScrollFactorMethod;

    // getScaledScrollFactor() is looked up reflectively on API 25 only
    static {
        // API 26 and later expose public scroll-factor getters, so the hidden method is looked up
        // only on 25. On other versions getScaledScrollFactorMethod stays null.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                // A failed lookup is logged, not rethrown, so class loading still succeeds and the
                // field stays null.
                getScaledScrollFactorMethod = ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor");
            } catch (Exception e) {
                Log.i("ViewConfigCompat", "Could not find method getScaledScrollFactor() on ViewConfiguration");
            }
        }
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        view.postOnAnimationDelayed(action, delayMillis);
    }

    /**
     * Below API 26, the horizontal and vertical factors share the same legacy value.
     */
    public static float getScaledHorizontalScrollFactor(ViewConfiguration configuration,
                                                         Context context) {
        if (Build.VERSION.SDK_INT >= 26) { // >= v26/O
            return configuration.getScaledHorizontalScrollFactor();
        } else { // fallback
            return getLegacyScrollFactor(configuration, context);
        }
    }

    public static float getScaledVerticalScrollFactor(ViewConfiguration configuration,
                                                       Context context) {
        if (Build.VERSION.SDK_INT >= 26) { // >= v26/O
            return configuration.getScaledVerticalScrollFactor();
        } else { // fallback
            return getLegacyScrollFactor(configuration, context);
        }
    }

    private static float getLegacyScrollFactor(ViewConfiguration config, Context context) {
        final Method method = getScaledScrollFactorMethod;
        if (method != null) {
            try {
                // The boxed Integer is unboxed and widened to float. A failed invoke is logged and
                // falls through to the theme path.
                return (Integer) method.invoke(config);
            } catch (Exception e) {
                Log.i("ViewConfigCompat", "Could not find method getScaledScrollFactor() on ViewConfiguration");
            }
        }

        /*
         * Use the theme's listPreferredItemHeight
         */
        TypedValue outValue = new TypedValue();
        // With resolveRefs true, attribute references are followed. getDimension converts to
        // pixels, so 64dp at density 2.0 gives 128f.
        if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, outValue,
                true)) {
            return outValue.getDimension(context.getResources().getDisplayMetrics());
        }
        // 0 is returned when the theme lacks the attribute.
        return 0;
    }

    /**
     * Like the other unguarded wrappers, this calls the View method directly on every API level.
     */
    public static int getImportantForAccessibility(View view) {
        return view.getImportantForAccessibility();
    }

    public static void setImportantForAccessibility(View view, int mode) {
        view.setImportantForAccessibility(mode);
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static int getMinimumWidth(View view) {
        return view.getMinimumWidth();
    }

    public static int getMinimumHeight(View view) {
        return view.getMinimumHeight();
    }

    public static boolean hasTransientState(View view) {
        return view.hasTransientState();
    }

    public static Display getDisplay(View view) {
        return view.getDisplay();
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    /**
     * Below API 26, this reports IMPORTANT_FOR_AUTOFILL_AUTO without touching the view.
     */
    public static int getImportantForAutofill(View view) {
        if (Build.VERSION.SDK_INT >= 26) {
            return view.getImportantForAutofill();
        } else {
            return View.IMPORTANT_FOR_AUTOFILL_AUTO;
        }
    }

    /**
     * Below API 26, the requested mode is silently ignored.
     */
    public static void setImportantForAutofill(View view, int mode) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setImportantForAutofill(mode);
        }
    }

    public static boolean isFromSource(MotionEvent event, int source) {
        // True only when every bit of source is set in the event's source. An event source of
        // 0x1002 tested against 0x2 gives true, while an event source of 0x2 tested against 0x1002
        // gives false.
        return ((event.getSource() & source) == source);
    }

    /**
     * Ends any nested scroll the view has started; it is called directly, with no version check.
     */
    public static void stopNestedScroll(View view) {
        view.stopNestedScroll();
    }

}
