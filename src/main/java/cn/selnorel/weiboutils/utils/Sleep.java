/*
 * Blocks the current thread. s takes seconds and ms takes milliseconds, and an interrupt is
 * rethrown inside a RuntimeException.
 */
package cn.selnorel.weiboutils.utils;

public class Sleep {
    public static void s(long time) {
        try {
            // s(2) sleeps 2000 ms.
            Thread.sleep(time * 1000L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
    public static void ms(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
