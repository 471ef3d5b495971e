/*
 * Checks how MainActivity starts: the consent dialog on first launch, what refusing or accepting
 * it does, and whether an update prompt appears at start. consent() is shared by the first two
 * tests and checks the dialog before one of its buttons is pressed.
 */
package cn.selnorel.wbapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.selnorel.wbapplication.fragment.LoginFragment;
import cn.selnorel.wbapplication.fragment.MainFragment;
import cn.selnorel.wbapplication.utils.privacy.PrivacyUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends StandInBase {

    /**
     * Asserts the dialog is showing, names the privacy agreement, and uses LinkMovementMethod so
     * the links in its message respond to taps.
     */
    private AlertDialog consent() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(context.getString(R.string.lab_privacy_name)));
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        return dialog;
    }

    @Test
    public void refusingConsentExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        consent().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted, so finishing has taken effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(PrivacyUtil.get(context));
    }

    @Test
    public void consentOpensLoginWithoutCookieAndMainWithIt() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        consent().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyUtil.get(context));
        assertTrue(first.getCurrentPage() instanceof LoginFragment);

        // With consent now saved and cookies stored by logIn, a second activity starts without the
        // dialog and opens the main page.
        logIn(server.createAccount("1001", "Alice"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.getCurrentPage() instanceof MainFragment);
    }

    @Test
    public void startChecksForUpdateOnlyWhenTypeIsAuto() {
        // Version 2 is newer than the app, and no update type is saved, so the default automatic
        // check runs at start.
        server.publishVersion(2, "2.0", "fixes");
        PrivacyUtil.save(context, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // After the reset, a null latest dialog proves that the second start showed nothing new.
        ShadowAlertDialog.reset();
        // startApp saves update type 1, which turns the check at start off.
        startApp();
        // Here waitFor acts as a half-second delay that keeps pumping the looper, giving any
        // update check time to post a dialog.
        long end = System.currentTimeMillis() + 500;
        waitFor("half a second", () -> System.currentTimeMillis() > end);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
