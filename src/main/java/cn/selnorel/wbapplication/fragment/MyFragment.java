/*
 * Shows the "My" tab. The app name and version appear first as placeholders and are replaced by
 * the logged-in user's avatar, screen name and UID, fetched from stored cookies on a background
 * thread. The buttons open this app's settings, pick and store an update-check option, run an
 * XUpdate check, open a message list in the Weibo client, pin a shortcut to AgentWebActivity, and
 * clear all stored cookies before opening LoginFragment.
 */
package cn.selnorel.wbapplication.fragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.selnorel.wbapplication.R;
import cn.selnorel.wbapplication.activity.AgentWebActivity;
import cn.selnorel.wbapplication.databinding.FragmentMyBinding;
import cn.selnorel.wbapplication.utils.shortcut.ShortcutReceiver;
import cn.selnorel.wbapplication.utils.systen.APKVersionInfoUtils;
import cn.selnorel.wbapplication.utils.systen.SystemUtil;
import cn.selnorel.wbapplication.utils.update.UpdateInfo;
import cn.selnorel.weiboutils.chaohua.bean.login.cookie.CookieBean;
import cn.selnorel.weiboutils.cookie.verify.VerifyWeiBoCnToken;
import cn.selnorel.weiboutils.fans.User;
import cn.selnorel.weiboutils.fans.userinfo.UserInfoBean;
import cn.selnorel.weiboutils.utils.CookieUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.Gson;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.utils.ShortcutUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xutil.XUtil;

import java.util.HashMap;
import java.util.Map;

@Page
public class MyFragment extends XPageFragment {
    FragmentMyBinding binding;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    @Override
    protected void initViews() {
        // These placeholders remain whenever the user-info request returns null.
        binding.viewUserInfo.txUserInfoName.setText(R.string.app_name);
        binding.viewUserInfo.txUserInfoText.setText(APKVersionInfoUtils.getVersionName(requireContext()));
        new Thread(() -> {
            // Builds a CookieBean from all H5 cookies. Its string form, its ST and its uid are
            // what User.getUserInfo needs, and that call returns the JSON text or null.
            CookieBean cookieBean = new VerifyWeiBoCnToken().load(CookieUtils.getH5All());
            String json = User.getUserInfo(cookieBean.toString(), cookieBean.getST(), cookieBean.getUid());
            if (json != null) {
                XUtil.runOnUiThread(() -> {
                    // Parsing happens on the UI thread. The avatar URL and screen name are read
                    // through getData().getUser() on the parsed bean.
                    UserInfoBean userInfoBean = new Gson().fromJson(json, UserInfoBean.class);
                    // Headers is given as a lambda, which sends a Referer of the user's own
                    // profile page, built from the uid, with the avatar request.
                    GlideUrl url = new GlideUrl(userInfoBean.getData().getUser().getProfile_image_url(), () -> {
                        Map<String, String> data = new HashMap<>();
                        data.put("Referer", "https://m.weibo.cn/profile/" + cookieBean.getUid());
                        return data;
                    });
                    Glide.with(this).load(url).into(binding.viewUserInfo.imgUserInfoIcon);
                    binding.viewUserInfo.txUserInfoName.setText(userInfoBean.getData().getUser().getScreen_name());
                    binding.viewUserInfo.txUserInfoText.setText("UID : " + cookieBean.getUid());
                });
            }
        }).start();
    }

    @Override
    protected void initListeners() {
        binding.btnClickAppinfo.setOnClickListener(v -> {
            SystemUtil.toSelfSetting(requireContext());
        });
        binding.btnUpdateType.setOnClickListener(v -> {
            new MaterialDialog.Builder(requireContext())
                    .title(R.string.btn_update_type)
                    .iconRes(R.mipmap.nav_icon_ch)
                    .items(R.array.update_mune)
                    .itemsCallbackSingleChoice(UpdateInfo.get(requireContext()), (dialog, itemView, which, text) -> {
                        Log.i(which + "", text + "");
                        UpdateInfo.save(requireContext(), which);
                        return true;
                    })
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .show();
        });
        binding.btnUpdateApp.setOnClickListener(v -> {
            // XUpdate downloads the update description from this URL, and the colour and image
            // calls only style its prompt.
            XUpdate.newBuild(requireActivity())
                    .updateUrl("https://updates.example/app/update.json")
                    .promptThemeColor(getResources().getColor(R.color.theme_color, null))
                    .promptButtonTextColor(getResources().getColor(R.color.white, null))
                    .promptTopResId(R.mipmap.img_up_bg_top)
                    .update();
        });
        binding.btnMessageSelnorel.setOnClickListener(v -> {
            String scheme = "sinaweibo://messagelist?uid=1234567890";
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Same check as on the login page: without an app that handles the scheme, a toast
            // replaces startActivity.
            if (mIntent.resolveActivity(XUtil.getPackageManager()) != null) {
                startActivity(mIntent);
            } else {
                Toast.makeText(getContext(), "未检测到微博客户端，请手动打开微博客户端！", Toast.LENGTH_SHORT).show();
            }
        });
        binding.btnAddShortcut.setOnClickListener(v -> {
            // The shortcut uses the id "checkin_all" and opens AgentWebActivity. When
            // addPinShortcut returns false, the dialog's OK button leads to this app's settings
            // screen.
            if (!ShortcutUtils.addPinShortcut(requireContext(), AgentWebActivity.class, "checkin_all", R.mipmap.icon, getString(R.string.btn_checkin_all), ShortcutReceiver.class)) {
                new MaterialDialog.Builder(requireContext())
                        .title(R.string.warning)
                        .iconRes(R.mipmap.icon_warning)
                        .content(R.string.add_shortcut_err)
                        .positiveText(R.string.ok)
                        .onPositive((dialog, which) -> SystemUtil.toSelfSetting(requireContext()))
                        .negativeText(R.string.cancel)
                        .show();
            }
        });
        binding.btnCleanUser.setOnClickListener(v -> {
            new MaterialDialog.Builder(requireContext())
                    .title(R.string.btn_clean_user)
                    .iconRes(R.mipmap.icon_warning)
                    .content(R.string.text_clean_user)
                    .positiveText(R.string.ok)
                    .onPositive((dialog, which) -> {
                        // Every key in the cookie store is deleted one by one, and only then is
                        // LoginFragment opened, so the login page starts without the previous
                        // session.
                        Map<String, ?> cookie = CookieUtils.getAll();
                        for (String key : cookie.keySet()) {
                            Log.d("SharedPreferences", "Key: " + key);
                            CookieUtils.del(key);
                        }
                        PageOption.to(LoginFragment.class).open(this);
                    })
                    .negativeText(R.string.cancel)
                    .show();
        });
    }
}
