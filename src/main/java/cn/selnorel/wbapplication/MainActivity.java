/*
 * Gates startup on privacy consent, then picks the first page. onCreate checks the stored consent
 * flag; when it is set, openFirstPage runs at once, otherwise a dialog saves the flag and
 * continues on agree, or exits the app on disagree. openFirstPage may start an update check, then
 * opens MainFragment when the stored cookies contain H5_SUB, else LoginFragment.
 */
package cn.selnorel.wbapplication;

import android.os.Bundle;

import cn.selnorel.wbapplication.fragment.LoginFragment;
import cn.selnorel.wbapplication.fragment.MainFragment;
import cn.selnorel.wbapplication.utils.privacy.PrivacyUtil;
import cn.selnorel.wbapplication.utils.update.UpdateInfo;
import cn.selnorel.weiboutils.utils.CookieUtils;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xutil.XUtil;

/**
 * Launcher: asks for privacy consent once, then shows the login page or, when a login cookie is
 * stored, the main page.
 */
public class MainActivity extends XPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrivacyUtil.get(this)) {
            openFirstPage();
            return;
        }
        // With cancelable(false) the dialog can only be left through one of its two buttons, so no
        // page opens until the user chooses.
        new MaterialDialog.Builder(this)
                .title(R.string.privacy_title)
                .content(PrivacyUtil.getPrivacyContent(this))
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    // The flag is saved before the page opens, so the next launch skips the
                    // dialog.
                    PrivacyUtil.save(this, true);
                    openFirstPage();
                })
                .onNegative((dialog, which) -> XUtil.exitApp())
                .show();
    }

    private void openFirstPage() {
        // The update check starts only when UpdateInfo.getType returns true; the page below is
        // opened right after it whatever its result.
        if (UpdateInfo.getType(this)) {
            XUpdate.newBuild(this)
                    .updateUrl("https://updates.example/app/update.json")
                    .promptThemeColor(getResources().getColor(R.color.theme_color, null))
                    .promptButtonTextColor(getResources().getColor(R.color.white, null))
                    .promptTopResId(R.mipmap.img_up_bg_top)
                    .update();
        }
        // Only the presence of the H5_SUB key is checked, not whether that session still works.
        if (CookieUtils.getAll().containsKey("H5_SUB")) {
            openPage(MainFragment.class);
        } else {
            openPage(LoginFragment.class);
        }
    }
}
