/*
 * Formats the current time with a caller-supplied SimpleDateFormat pattern, such as "yyyy-MM-dd",
 * using the device's default locale and time zone.
 */
package cn.selnorel.wbapplication.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String getDate(String format) {
        long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(new Date(time));
    }
}
