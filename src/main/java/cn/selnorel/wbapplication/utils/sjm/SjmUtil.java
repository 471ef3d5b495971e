/*
 * Fetches an ad configuration as JSON over HTTP and parses it with Gson, or rebuilds one from the
 * "SJM_ID" shared preferences; a code of zero marks a usable configuration.
 */
package cn.selnorel.wbapplication.utils.sjm;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selnorel.wbapplication.utils.net.OkHttpUtil;

import com.google.gson.Gson;

public class SjmUtil {
    // 获取配置。
    public static SjmBean GetAdId() {
        // 访问地址，获取对应广告的 ”appid“ 和 ”openid“ 。
        String string = OkHttpUtil.get("https://apps.example/app_ad/sjmid.json");
        SjmBean sjmBean = new Gson().fromJson(string, SjmBean.class);
        // Returns null when parsing yields nothing or the code is nonzero, so callers must check.
        return sjmBean != null && sjmBean.getCode() == 0 ? sjmBean : null;
    }
    public static boolean showAd(SjmBean sjm) {
        // Expects a non-null bean, though GetAdId can return null.
        return sjm.getCode() == 0;
    }
    public static SjmBean getData(Context context) {
        SjmBean sjmBean = new SjmBean();
        SjmDataBean sjmDataBean = new SjmDataBean();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SJM_ID", Context.MODE_PRIVATE);
        // Missing keys fall back to defaults: ad hidden, and both ids "0".
        sjmDataBean.setShowAD(sharedPreferences.getBoolean("showAD", false));
        sjmDataBean.setAppid(sharedPreferences.getString("appID", "0"));
        sjmDataBean.setOpenid(sharedPreferences.getString("openID", "0"));
        sjmBean.setData(sjmDataBean);
        return sjmBean;
    }
}
