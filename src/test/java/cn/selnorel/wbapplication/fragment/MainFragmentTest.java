/*
 * Tests the main page's tabs, the paged topic list and double-back exit. openMainPage logs in an
 * account with ten topics and starts the app on MainFragment. select() changes the bottom
 * navigation and idles the looper so the posted page change runs. The tests check that the
 * navigation, the pager and the toolbar title stay in sync in both directions.
 */
package cn.selnorel.wbapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.selnorel.wbapplication.MainActivity;
import cn.selnorel.wbapplication.R;
import cn.selnorel.wbapplication.StandInBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Account;

public class MainFragmentTest extends StandInBase {

    private MainFragment openMainPage() {
        Account alice = server.createAccount("1001", "Alice");
        for (int i = 1; i <= 10; i++) {
            // Topics 3, 6 and 9 start signed; topic 1 is unsigned.
            alice.addTopic("topic" + i, i, i % 3 == 0);
        }
        logIn(alice);
        return (MainFragment) startApp().getCurrentPage();
    }

    private void select(MainFragment main, int itemId) {
        main.binding.bottomNavigation.setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchBothWaysAndListShowsEveryTopicAfterScrolling() {
        MainFragment main = openMainPage();
        assertEquals("Home", main.binding.toolbar.getTitle().toString());
        // Navigation to pager: nav_topic maps to pager index 1. From the later tests, nav_help
        // maps to index 2 and nav_my to index 3.
        select(main, R.id.nav_topic);
        assertEquals(1, main.binding.viewPager.getCurrentItem());
        assertEquals("Topic", main.binding.toolbar.getTitle().toString());
        // Pager to navigation: moving the pager also updates the selected item and the title.
        main.binding.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_help, main.binding.bottomNavigation.getSelectedItemId());
        assertEquals("Help", main.binding.toolbar.getTitle().toString());
        TextView help = main.fragments[2].requireView().findViewById(R.id.tx_help);
        assertEquals(context.getString(R.string.help_text), help.getText().toString());

        ListFragment list = (ListFragment) main.fragments[1];
        // The list loads page by page in the background; this waits until loading has stopped and
        // at least 4 items are shown.
        waitFor("first pages", () -> !list.loading && list.adapter.getCount() >= 4);
        while (!list.lastPage) {
            int count = list.adapter.getCount();
            // Selecting the last row triggers the next page. Each wait needs either more items or
            // lastPage, otherwise it times out after 20 seconds.
            list.listView.setSelection(count - 1);
            waitFor("next page", () -> list.lastPage || list.adapter.getCount() > count);
        }
        // Paging ends with all 10 topics, in the server's order.
        assertEquals(10, list.adapter.getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals("topic" + (i + 1), list.adapter.getItem(i).getChaohuaName());
        }
        // Topic 1 is unsigned, so its button shows the sign-in label.
        assertEquals("签到", list.adapter.getItem(0).getBtnType());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseTitlesMatchTheMenu() {
        MainFragment main = openMainPage();
        // Under the zh qualifier, the title comes from the Chinese menu text.
        select(main, R.id.nav_my);
        assertEquals(3, main.binding.viewPager.getCurrentItem());
        assertEquals("我的", main.binding.toolbar.getTitle().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        logIn(server.createAccount("1001", "Alice"));
        MainActivity activity = startApp();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and shows the exit toast.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(context.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // This press is 2.5 s after the first, past the 2-second window, so it starts a new window
        // instead of exiting.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // This press is 1.5 s after the previous one, inside the window, so the activity finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
