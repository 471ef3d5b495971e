/*
 * Tests the My tab: the user card, the update settings, shortcut pinning and clearing the user.
 * openMyTab logs in, starts the app, switches to tab 3, and waits for the screen name that loads
 * in the background. It also stores the activity in a field that later asserts read.
 * clickForDialog and press idle the looper after each click, so dialogs and toasts posted by the
 * clicks exist before they are checked.
 */
package cn.selnorel.wbapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import cn.selnorel.wbapplication.MainActivity;
import cn.selnorel.wbapplication.R;
import cn.selnorel.wbapplication.StandInBase;
import cn.selnorel.wbapplication.activity.AgentWebActivity;
import cn.selnorel.wbapplication.utils.update.UpdateInfo;
import cn.selnorel.weiboutils.utils.CookieUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyFragmentTest extends StandInBase {
    /**
     * Set by openMyTab; used to read started intents and the current page.
     */
    MainActivity activity;

    private MyFragment openMyTab() {
        logIn(server.createAccount("1001", "Alice"));
        activity = startApp();
        MainFragment main = (MainFragment) activity.getCurrentPage();
        main.binding.bottomNavigation.setSelectedItemId(R.id.nav_my);
        shadowOf(Looper.getMainLooper()).idle();
        MyFragment my = (MyFragment) main.fragments[3];
        // The screen name arrives from background work, so the tab is returned only once it shows
        // "Alice".
        waitFor("screen name", () -> "Alice".equals(my.binding.viewUserInfo.txUserInfoName.getText().toString()));
        return my;
    }

    private AlertDialog clickForDialog(android.view.View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recent dialog, which is expected to be the one this click opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userCardShowsTheAccount() {
        MyFragment my = openMyTab();
        // The card shows the uid in the form "UID : <uid>".
        assertEquals("UID : 1001", my.binding.viewUserInfo.txUserInfoText.getText().toString());

        my.binding.btnMessageSelnorel.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未检测到微博客户端"));
    }

    @Test
    public void updateTypeSavesTheCheckedChoice() {
        MyFragment my = openMyTab();
        AlertDialog dialog = clickForDialog(my.binding.btnUpdateType);
        ListView items = dialog.getListView();
        // startApp saved update type 1, so item 1 starts checked; choosing item 0 and confirming
        // saves 0, which turns the automatic check back on.
        assertEquals(1, items.getCheckedItemPosition());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        press(dialog);
        assertEquals(0, UpdateInfo.get(context));
        assertTrue(UpdateInfo.getType(context));
    }

    @Test
    public void updatePromptsOnlyForANewerVersion() {
        MyFragment my = openMyTab();
        my.binding.btnUpdateApp.performClick();
        // Nothing newer has been published, so the check ends with the up-to-date toast and no
        // dialog.
        waitFor("up to date toast", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        server.publishVersion(2, "2.0", "fixes");
        my.binding.btnUpdateApp.performClick();
        waitFor("update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void shortcutIsPinnedForCheckinOrSettingsOpen() {
        MyFragment my = openMyTab();
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        my.binding.btnAddShortcut.performClick();
        // Pinning is supported here, so the click pins the shortcut at once, with id checkin_all
        // and an intent that opens AgentWebActivity.
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals("checkin_all", pinned.get(0).getId());
        assertEquals(AgentWebActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());

        // The confirmation toast is posted, so it appears only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.shortcut_added), ShadowToast.getTextOfLatestToast());

        // With pinning unsupported, the button opens a dialog instead, and confirming it opens the
        // app's details screen in Settings.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        press(clickForDialog(my.binding.btnAddShortcut));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void clearUserRemovesCookiesAndOpensLogin() {
        MyFragment my = openMyTab();
        // logIn left cookies; confirming the clear-user dialog removes them all and replaces the
        // page with LoginFragment.
        assertFalse(CookieUtils.getAll().isEmpty());
        press(clickForDialog(my.binding.btnCleanUser));
        assertTrue(CookieUtils.getAll().isEmpty());
        assertTrue(activity.getCurrentPage() instanceof LoginFragment);
    }
}
