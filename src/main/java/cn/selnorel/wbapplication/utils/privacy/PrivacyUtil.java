/*
 * Keeps the user's privacy-consent flag in shared preferences and builds the consent notice shown
 * to the user. getPrivacyContent joins fixed Chinese text with two clickable labels taken from
 * string resources. Tapping either label calls goWeb, which hands its agreement URL to whatever
 * app handles ACTION_VIEW.
 */
package cn.selnorel.wbapplication.utils.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.selnorel.wbapplication.R;

public class PrivacyUtil {
    public static final String PRIVACY_PROTOCOL_URL = "https://agreements.example/app/privacy_agreement.html";
    public static final String ACCOUNT_PROTOCOL_URL = "https://agreements.example/app/user_agreement.html";

    /**
     * Stores the flag under key "privacy" in the "PRIVACY" file; apply writes asynchronously, so
     * the call returns before the disk write finishes.
     */
    public static void save(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PRIVACY", Context.MODE_PRIVATE).edit();
        editor.putBoolean("privacy", value);
        editor.apply();
    }

    /**
     * Returns false until save has been called, so a fresh install reads as not consented.
     */
    public static boolean get(Context context) {
        return context.getSharedPreferences("PRIVACY", Context.MODE_PRIVATE).getBoolean("privacy", false);
    }

    /**
     * The two labels only react to taps if the TextView showing this text has a movement method
     * such as LinkMovementMethod.
     */
    public static SpannableStringBuilder getPrivacyContent(Context context) {
        return new SpannableStringBuilder()
                .append("        使用前请您务必审慎阅读、充分理解“隐私协议”和“用户协议”各条款，包括但不限于为了向您提供即时通讯、内容分享等服务我们需要收集您的设备信息、操作日志等个人信息。\n")
                .append("        您可阅读").append(PrivacyUtil.getPrivacyLink(context, PRIVACY_PROTOCOL_URL)).append("和").append(PrivacyUtil.getAccountLink(context, ACCOUNT_PROTOCOL_URL))
                .append("了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");
    }

    private static SpannableString getPrivacyLink(Context context, String url) {
        // With no arguments, format returns the resource text unchanged unless it contains %
        // sequences, which get processed.
        String label = String.format(context.getString(R.string.lab_privacy_name));
        SpannableString privacy = new SpannableString(label);
        privacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                goWeb(context, url);
            }
        }, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return privacy;
    }

    private static SpannableString getAccountLink(Context context, String url) {
        String label = String.format(context.getString(R.string.lab_account_name));
        SpannableString account = new SpannableString(label);
        account.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                goWeb(context, url);
            }
        }, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return account;
    }

    public static void goWeb(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Throws ActivityNotFoundException if no installed app can view the URL.
        context.startActivity(intent);
    }
}
