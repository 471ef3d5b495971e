/*
 * Tests the QR login page. openLoginPage waits for the page's qrInfo, which is fetched in the
 * background, before any test uses it. Each test drives the server's scan and confirm by QR id,
 * presses the page's buttons, and then waits on toasts or texts that the background checks post.
 * The tests check that a confirmed scan stores cookies and restarts MainActivity. They also check
 * that a missing QR, a scan without confirmation, the other buttons and back all leave the same
 * page in place.
 */
package cn.selnorel.wbapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.selnorel.wbapplication.MainActivity;
import cn.selnorel.wbapplication.R;
import cn.selnorel.wbapplication.StandInBase;
import cn.selnorel.weiboutils.cookie.verify.VerifyWeiBoCnToken;
import cn.selnorel.weiboutils.utils.CookieUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginFragmentTest extends StandInBase {

    private LoginFragment openLoginPage(MainActivity activity) {
        LoginFragment page = (LoginFragment) activity.getCurrentPage();
        // Tests need qrInfo's code to drive the server's scan, so the page is returned only after
        // it is set.
        waitFor("QR code", () -> page.qrInfo != null);
        return page;
    }

    @Test
    public void scannedAndConfirmedQrLogsIn() {
        server.createAccount("1001", "Alice");
        MainActivity activity = startApp();
        LoginFragment page = openLoginPage(activity);
        // The image loads after qrInfo, so it gets its own wait.
        waitFor("QR image", () -> page.binding.imgLoginQrImg.getDrawable() != null);

        // latestQrId is the id the page fetched; scanning and confirming it stands in for the
        // phone's two steps.
        server.scan(server.latestQrId(), "1001");
        server.confirm(server.latestQrId());
        page.binding.btnQrVerify.performClick();
        waitFor("login toast", () -> context.getString(R.string.qr_login).equals(ShadowToast.getTextOfLatestToast()));

        // A successful login starts MainActivity again rather than swapping the page in place.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(CookieUtils.getSina());
        // Checking the stored H5 cookies yields uid 1001, which shows that the cookies belong to
        // the scanned account.
        assertEquals("1001", new VerifyWeiBoCnToken().load(CookieUtils.getH5All()).getUid());
    }

    @Test
    public void buttonsBeforeTheQrArrivesKeepThePage() {
        MainActivity activity;
        LoginFragment page;
        // The stand-in holds back the QR code while the test holds its lock.
        synchronized (server) {
            activity = startApp();
            page = (LoginFragment) activity.getCurrentPage();
            // Both clicks happen while qrInfo is still null, so each button must cope with a
            // missing QR without changing the page.
            page.binding.btnQrOpenWb.performClick();
            page.binding.btnQrVerify.performClick();
        }
        // Verifying before any QR exists gives the same not-scanned toast as an unscanned QR.
        waitFor("not scanned toast", () -> context.getString(R.string.qr_type).equals(ShadowToast.getTextOfLatestToast()));
        assertSame(page, activity.getCurrentPage());
    }

    @Test
    public void unconfirmedQrAndOtherButtonsKeepThePage() {
        server.createAccount("1001", "Alice");
        MainActivity activity = startApp();
        LoginFragment page = openLoginPage(activity);

        // The QR has not been scanned yet, so verifying gives the not-scanned toast.
        page.binding.btnQrVerify.performClick();
        waitFor("not scanned toast", () -> context.getString(R.string.qr_type).equals(ShadowToast.getTextOfLatestToast()));

        server.scan(page.qrInfo.getQrCode(), "1001");
        page.binding.btnQrVerify.performClick();
        // After a scan without confirmation, the page shows the server's message text instead of a
        // toast.
        waitFor("server message", () -> "成功扫描，请在手机点击确认以登录".equals(page.binding.txLoginQrText.getText().toString()));

        page.binding.btnQrOpenWb.performClick();
        // No Weibo client is installed in Robolectric, so the open-app button shows a toast
        // instead.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未检测到微博客户端"));

        // On the login page, back is consumed (true) and opens a dialog rather than exiting at
        // once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the positive button leaves the activity running on the same page, and no
        // cookies are stored.
        assertFalse(activity.isFinishing());
        assertSame(page, activity.getCurrentPage());
        assertTrue(CookieUtils.getAll().isEmpty());
    }
}
