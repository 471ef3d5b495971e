package cn.selnorel.wbapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.selnorel.wbapplication.utils.privacy.PrivacyUtil;
import cn.selnorel.wbapplication.utils.update.UpdateInfo;
import cn.selnorel.weiboutils.cookie.login.GetLoginQR;
import cn.selnorel.weiboutils.cookie.login.OpenNewSina;
import cn.selnorel.weiboutils.cookie.login.OpenNewWeiBo;
import cn.selnorel.weiboutils.cookie.login.VerifyQR;
import cn.selnorel.weiboutils.cookie.login.bean.qrimg.QRInfo;
import cn.selnorel.weiboutils.utils.CookieUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.WeiboStandIn;

/** Runs each test against a fresh Weibo stand-in, with no stored cookies. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInBase {
    protected WeiboStandIn server;
    protected Context context;

    @Before
    public void freshState() {
        server = WeiboStandIn.start();
        server.reset();
        context = RuntimeEnvironment.getApplication();
        for (String key : new ArrayList<>(CookieUtils.getAll().keySet())) {
            CookieUtils.del(key);
        }
    }

    /** Lets the app's background work of this test post its results before the next test starts. */
    @After
    public void finishBackgroundWork() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-") || thread.getName().startsWith("xupdate")) {
                thread.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work posts its results. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the account in through the library's QR login chain, with the phone's scan and confirm. */
    protected void logIn(Account account) {
        QRInfo qr = GetLoginQR.getQRInfo();
        server.scan(qr.getQrCode(), account.getUid());
        server.confirm(qr.getQrCode());
        OpenNewWeiBo.load(OpenNewSina.load(VerifyQR.getVerifyInfo(qr.getQrCode()).getData().getAlt()));
    }

    /** Starts the app with consent given and no update check at start. */
    protected MainActivity startApp() {
        PrivacyUtil.save(context, true);
        UpdateInfo.save(context, 1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
