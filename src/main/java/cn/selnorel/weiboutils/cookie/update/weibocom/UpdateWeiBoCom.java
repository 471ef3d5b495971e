/*
 * Exposes a static load method with an empty body.
 */
package cn.selnorel.weiboutils.cookie.update.weibocom;

public class UpdateWeiBoCom {

    public static void load() {
    }
}
