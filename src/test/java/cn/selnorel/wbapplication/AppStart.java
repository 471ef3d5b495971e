/*
 * Walks MainActivity through its first two screens and captures each one, in the fixed 360x640dp
 * xhdpi configuration with native graphics, so the PNGs show real rendering. start() opens the
 * app, captures the consent dialog, accepts it, then waits for the login page and its QR image
 * before capturing the activity window. show() renders a laid-out view into a bitmap and writes it
 * to disk. printTexts() walks the view tree depth first.
 */
package cn.selnorel.wbapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnorel.wbapplication.fragment.LoginFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not a test (kept out of the normal run): launches MainActivity against the Weibo
 * stand-in, prints each screen's texts and saves it as a PNG under target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends StandInBase {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No consent has been saved in this test, so the latest dialog after setup is the consent
        // prompt.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog has its own window, so its decor view is captured rather than the activity's.
        show("consent", consent.getWindow().getDecorView());

        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // waitFor pumps the main looper; the current page stays null until accepting consent
        // attaches it.
        waitFor("login page", () -> activity.getCurrentPage() != null);
        LoginFragment login = (LoginFragment) activity.getCurrentPage();
        ImageView qr = login.requireView().findViewById(R.id.img_login_qr_img);
        // The QR image is filled in by background work; capturing earlier would show an empty
        // image.
        waitFor("QR image", () -> qr.getDrawable() != null);
        show("login", activity.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("== " + name + " ==");
        printTexts(root);
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files go to <test.outputDir or "target">/start/<name>.png, for example
        // target/start/login.png.
        File dir = new File(System.getProperty("test.outputDir", "target"), "start");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + png);
    }

    private static void printTexts(View view) {
        // Button is a subclass of TextView, so button labels are printed too, while hidden or
        // empty views are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
