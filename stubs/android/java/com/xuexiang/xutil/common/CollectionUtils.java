// Small stand-in for XUtil (not available from any registry here).
package com.xuexiang.xutil.common;

import java.util.Objects;

public final class CollectionUtils {
    /** Index of item in array, or -1; CharSequences are compared by their text. */
    public static <T> int arrayIndexOf(T[] array, T item) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            T a = array[i];
            if (Objects.equals(a, item) || (a instanceof CharSequence && item instanceof CharSequence
                    && a.toString().equals(item.toString()))) {
                return i;
            }
        }
        return -1;
    }
}
