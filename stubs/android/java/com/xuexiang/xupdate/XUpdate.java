// Small stand-in for XUpdate (not available from any registry here).
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Checks a JSON update description:
 * {"versionCode":N,"versionName":"x","content":"notes","downloadUrl":"https://..."}.
 */
public final class XUpdate {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Builder newBuild(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private String url;
        private int themeColor = 0xFF299EE3;
        private int buttonTextColor = 0xFFFFFFFF;
        private int topResId;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder promptThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder promptButtonTextColor(int color) {
            buttonTextColor = color;
            return this;
        }

        public Builder promptTopResId(int resId) {
            topResId = resId;
            return this;
        }

        /** Fetches on a thread named "xupdate-check"; the result is shown on the UI thread. */
        public void update() {
            new Thread(this::check, "xupdate-check").start();
        }

        /**
         * This reads its own lower-case keys, unlike XUpdate's default parser, which expects
         * fields such as VersionCode, VersionName, ModifyContent and DownloadUrl.
         */
        private void check() {
            try {
                JSONObject json;
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    json = new JSONObject(body.string());
                }
                long latest = json.getLong("versionCode");
                String name = json.optString("versionName");
                String notes = json.optString("content");
                String downloadUrl = json.getString("downloadUrl");
                long installed = PackageInfoCompat.getLongVersionCode(
                        activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
                activity.runOnUiThread(() -> {
                    if (latest > installed) {
                        prompt(name, notes, downloadUrl);
                    } else {
                        toast("已是最新版本");
                    }
                });
            } catch (Exception e) {
                activity.runOnUiThread(() -> toast("检查更新失败：" + e.getMessage()));
            }
        }

        private void toast(String message) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }

        private void prompt(String name, String notes, String downloadUrl) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(0, 0, 0, pad);
            if (topResId != 0) {
                ImageView top = new ImageView(activity);
                top.setAdjustViewBounds(true);
                top.setImageResource(topResId);
                root.addView(top);
            }
            TextView title = new TextView(activity);
            title.setText("发现新版本：v" + name);
            title.setTextSize(18);
            TextView content = new TextView(activity);
            content.setText(notes);
            Button button = new Button(activity);
            button.setText("立即更新");
            button.setBackgroundColor(themeColor);
            button.setTextColor(buttonTextColor);
            for (TextView v : new TextView[]{title, content, button}) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.setMargins(pad, pad / 2, pad, pad / 2);
                root.addView(v, lp);
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setView(root)
                    .setNegativeButton("取消", null)
                    .create();
            button.setOnClickListener(v -> {
                dialog.dismiss();
                try {
                    // Here the APK link is only handed to whatever app opens the URL, whereas
                    // XUpdate itself downloads the file and starts its installation.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                } catch (ActivityNotFoundException e) {
                    toast("无法打开下载地址");
                }
            });
            dialog.show();
        }
    }
}
