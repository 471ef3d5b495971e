/*
 * Checks the stored settings on a fresh Robolectric application without the server: their
 * defaults, the SUB round trip, how saved update type 1 turns off the automatic check, and the
 * links in the privacy text.
 */
package cn.selnorel.wbapplication.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import org.robolectric.RuntimeEnvironment;

import cn.selnorel.wbapplication.utils.privacy.PrivacyUtil;
import cn.selnorel.wbapplication.utils.update.UpdateInfo;
import cn.selnorel.wbapplication.utils.user.UserSUB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedChoicesHaveTheirDefaults() {
        // Before anything is saved the update type reads as automatic, while the stored SUB reads
        // "0" and consent reads false.
        assertTrue(UpdateInfo.getType(context));
        UpdateInfo.save(context, 1);
        assertFalse(UpdateInfo.getType(context));
        assertEquals("0", UserSUB.getSUB(context));
        UserSUB.saveSUB(context, "SUB=x");
        assertEquals("SUB=x", UserSUB.getSUB(context));
        assertFalse(PrivacyUtil.get(context));
    }

    @Test
    public void privacyContentLinksBothAgreements() {
        SpannableStringBuilder text = PrivacyUtil.getPrivacyContent(context);
        // The privacy text has exactly two clickable spans, one for each agreement.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
    }
}
