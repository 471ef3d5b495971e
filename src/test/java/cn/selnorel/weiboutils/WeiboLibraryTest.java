/*
 * Tests the Weibo library calls directly against the server after logging in through logIn.
 * online() checks the stored H5 cookies and returns the session bean, whose string form and ST
 * value every list and user call needs. The tests cover session refresh, paged and whole-list
 * topic fetching, empty and ended sessions, and following accounts.
 */
package cn.selnorel.weiboutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.selnorel.wbapplication.StandInBase;
import cn.selnorel.weiboutils.chaohua.ChaoHuaList;
import cn.selnorel.weiboutils.chaohua.ChaoHuaPage;
import cn.selnorel.weiboutils.chaohua.GetChaoHuaAllList;
import cn.selnorel.weiboutils.chaohua.GetChaoHuaList;
import cn.selnorel.weiboutils.chaohua.bean.chaohuabean.ChaoHuaBean;
import cn.selnorel.weiboutils.chaohua.bean.login.cookie.CookieBean;
import cn.selnorel.weiboutils.cookie.verify.VerifyWeiBoCnToken;
import cn.selnorel.weiboutils.fans.User;
import cn.selnorel.weiboutils.utils.CookieUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import standin.Account;

public class WeiboLibraryTest extends StandInBase {

    private CookieBean online() {
        // Returns null when the session has ended. That failing call also refreshes the stored
        // cookies, as the first test shows.
        return new VerifyWeiBoCnToken().load(CookieUtils.getH5All());
    }

    private static List<String> names(List<ChaoHuaBean> beans) {
        // Joins name, level and button URL, so list comparisons cover all three fields.
        return beans.stream().map(b -> b.getChaohuaName() + "|" + b.getLevel() + "|" + b.getBtnUrl()).collect(Collectors.toList());
    }

    @Test
    public void endedSessionIsRefreshedThroughEitherCrossDomainLink() {
        logIn(server.createAccount("1001", "Alice"));
        // Runs the refresh check once for each form of the cross-domain link.
        for (boolean cdurl : new boolean[]{true, false}) {
            server.setCdurlForm(cdurl);
            String before = CookieUtils.getH5All();
            server.endSession("1001");
            // The first check after the session ends fails, but it replaces the stored H5 cookies,
            // so the next check succeeds; the order of these calls matters.
            assertNull(online());
            assertNotEquals(before, CookieUtils.getH5All());
            CookieBean bean = online();
            assertEquals("1001", bean.getUid());
            // The refreshed bean has a 6-character ST, and its string form includes the X token.
            assertEquals(6, bean.getST().length());
            assertTrue(bean.toString().contains(bean.getXTOKEN()));
        }
    }

    @Test
    public void wholeListFetchersMatchThePages() {
        Account alice = server.createAccount("1001", "Alice");
        for (int i = 1; i <= 9; i++) {
            // Nine topics, with only topic 4 signed.
            alice.addTopic("topic" + i, i, i == 4);
        }
        logIn(alice);
        CookieBean bean = online();
        List<ChaoHuaBean> paged = new ArrayList<>();
        ChaoHuaPage page = GetChaoHuaList.get(bean.toString(), bean.getST());
        int pages = 1;
        while (true) {
            paged.addAll(page.getList());
            // A since_id shorter than "&since_id=" plus two characters carries no cursor, so this
            // is the last page.
            if (page.getSinceId().length() < "&since_id=".length() + 2) {
                break;
            }
            page = GetChaoHuaList.get(bean.toString(), bean.getST(), page.getSinceId());
            pages++;
        }
        assertEquals(3, pages);
        assertEquals(9, paged.size());
        // Index 3 is topic 4, the signed one, whose button URL points at the container/btn
        // endpoint.
        assertTrue(paged.get(3).getBtnUrl().startsWith("https://m.weibo.cn/api/container/btn?"));
        // Both whole-list fetchers must return the same entries, in the same order, as manual
        // paging.
        assertEquals(names(paged), names(GetChaoHuaAllList.get(bean.toString(), bean.getST())));
        assertEquals(names(paged), names(new ChaoHuaList().get(bean.toString(), bean.getST())));
    }

    @Test
    public void emptyOrLoggedOutListGivesNoPage() {
        logIn(server.createAccount("1001", "Alice"));
        CookieBean bean = online();
        // With no topics the page fetch gives null and the list gives an empty result; after the
        // session ends, all three fetches give null or empty again.
        assertNull(GetChaoHuaList.get(bean.toString(), bean.getST()));
        assertTrue(new ChaoHuaList().get(bean.toString(), bean.getST()).isEmpty());
        server.endSession("1001");
        assertNull(GetChaoHuaList.get(bean.toString(), bean.getST()));
        assertTrue(GetChaoHuaAllList.get(bean.toString(), bean.getST()).isEmpty());
        assertTrue(new ChaoHuaList().get(bean.toString(), bean.getST()).isEmpty());
    }

    @Test
    public void followingAnAccountTurnsIsFollowingTrue() {
        server.createAccount("1850606085", "Author");
        server.createAccount("2002", "Bob");
        logIn(server.createAccount("1001", "Alice"));
        CookieBean bean = online();
        // The overload with a uid checks that account: false before guanZhu, true after, and the
        // server confirms the follow.
        assertFalse(User.isFollowing(bean.toString(), bean.getST(), "2002"));
        User.guanZhu(bean, "2002");
        assertTrue(User.isFollowing(bean.toString(), bean.getST(), "2002"));
        assertTrue(server.follows("1001", "2002"));

        // The overload without a uid turns true once 1850606085 is followed.
        assertFalse(User.isFollowing(bean.toString(), bean.getST()));
        User.guanZhu(bean, "1850606085");
        assertTrue(User.isFollowing(bean.toString(), bean.getST()));
        // getUserInfo returns the raw JSON text, which includes the screen_name.
        assertTrue(User.getUserInfo(bean.toString(), bean.getST(), "2002").contains("\"screen_name\":\"Bob\""));
    }
}
