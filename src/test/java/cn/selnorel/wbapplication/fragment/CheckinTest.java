/*
 * Tests signing in to topics. ChaoHuaQianDao reports its counts only by printing, so each test
 * captures System.out in an in-memory buffer. captureOutput runs before each test and
 * restoreOutput after it. run() clears the buffer, signs in on the test thread, and returns what
 * was printed.
 */
package cn.selnorel.wbapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.selnorel.wbapplication.R;
import cn.selnorel.wbapplication.StandInBase;
import cn.selnorel.wbapplication.activity.AgentWebActivity;
import cn.selnorel.weiboutils.chaohua.ChaoHuaQianDao;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Account;

public class CheckinTest extends StandInBase {
    /**
     * Holds everything printed during the test; run() clears it between runs.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @Before
    public void captureOutput() {
        systemOut = System.out;
        // Autoflush makes each println reach the buffer at once, and UTF-8 matches the decoding
        // used when the buffer is read.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @After
    public void restoreOutput() {
        System.setOut(systemOut);
    }

    /** Runs a sign-in of all topics and returns what it printed. */
    private String run() {
        out.reset();
        ChaoHuaQianDao.load();
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void homeButtonSignsEveryUnsignedTopicOnce() {
        // With two topics per page, the six topics span three pages, so sign-in has to follow the
        // paging.
        server.setPageSize(2);
        Account alice = server.createAccount("1001", "Alice");
        for (int i = 1; i <= 6; i++) {
            // Topics 2 and 5 start signed, so the summary expects 6 followed, 4 attempted, 4
            // succeeded, 0 failed and 2 already signed.
            alice.addTopic("topic" + i, i, i == 2 || i == 5);
        }
        logIn(alice);
        MainFragment main = (MainFragment) startApp().getCurrentPage();
        // The home button opens AgentWebActivity instead of signing in directly, so the started
        // intent is captured and run.
        main.fragments[0].requireView().findViewById(R.id.btn_checkin_all).performClick();
        Intent started = shadowOf(main.requireActivity()).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), started.getComponent().getClassName());

        Robolectric.buildActivity(AgentWebActivity.class, started).setup();
        waitFor("done toast", () -> context.getString(R.string.checkin_done).equals(ShadowToast.getTextOfLatestToast()));
        // All 6 topics are signed: 4 now and 2 from before.
        assertEquals(6, server.signedCount("1001"));
        // The sign-in ran inside the activity, so the buffer is read directly rather than through
        // run().
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("关注了：6个超话，本次签到：4个，成功：4个，失败：0个，已签到：2个。"));

        String second = run();
        assertFalse(second.contains("关注了："));
        // Six occurrences of the marker split the text into 7 pieces. This relies on the output
        // not ending exactly at a marker, because split drops trailing empty strings.
        assertEquals(6, second.split("已签到，无需继续签到").length - 1);
    }

    @Test
    public void signedSchemesAreSkippedAndRefusalsCountAsFailures() {
        Account alice = server.createAccount("1001", "Alice");
        alice.addTopic("signedElsewhere", 3, true).addTopic("open", 2, false).addTopic("closed", 1, false);
        alice.closeTopic("closed");
        logIn(alice);

        // First run: "open" succeeds, "closed" is refused, and "signedElsewhere" is already
        // signed, giving 2 attempted, 1 success, 1 failure and 1 already signed.
        assertTrue(run().contains("关注了：3个超话，本次签到：2个，成功：1个，失败：1个，已签到：1个。"));
        // "open" is now listed with a false scheme, "signedElsewhere" with a /api/container/btn link
        assertTrue(run().contains("关注了：3个超话，本次签到：1个，成功：0个，失败：1个，已签到：2个。"));
        // A refused topic stays unsigned on the server and is counted as a failure on each run.
        assertFalse(server.isSigned("1001", "closed"));
    }

    @Test
    public void emptyTopicListSignsNothing() {
        // No topics are added, so the summary line is absent but the completion line is still
        // printed.
        logIn(server.createAccount("1001", "Alice"));
        String output = run();
        assertFalse(output.contains("关注了："));
        assertTrue(output.contains("签到完成"));
    }
}
