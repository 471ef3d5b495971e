// Stand-in for Weibo's/Sina's login, API and the app's update server, for tests and the start
// command only. It replaces servers that can't be reached here.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** One Weibo account on the stand-in: its followed super topics and the users it follows. */
public class Account {
    final Object lock;
    final String uid;
    final String screenName;
    final List<Topic> topics = new ArrayList<>();
    final Set<String> following = new LinkedHashSet<>();

    Account(Object lock, String uid, String screenName) {
        this.lock = lock;
        this.uid = uid;
        this.screenName = screenName;
    }

    public String getUid() {
        return uid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAvatarUrl() {
        return "https://wx1.sinaimg.cn/avatar/" + uid + ".png";
    }

    /** Follows a super topic; topics are listed in the order they were added. */
    public Account addTopic(String name, int level, boolean signedToday) {
        synchronized (lock) {
            topics.add(new Topic(name, level, signedToday));
        }
        return this;
    }

    /** The topic stays listed with a sign-in button, but sign-in requests for it are refused. */
    public Account closeTopic(String name) {
        synchronized (lock) {
            topics.stream().filter(t -> t.name.equals(name)).forEach(t -> t.closed = true);
        }
        return this;
    }

    /** Makes this account follow another user. */
    public Account follow(String otherUid) {
        synchronized (lock) {
            following.add(otherUid);
        }
        return this;
    }

    Topic topic(String id) {
        for (Topic t : topics) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    static class Topic {
        final String id;
        final String name;
        final int level;
        boolean signed;
        boolean closed;
        /** Signed before the account was set up (on the phone): listed with a link, not a false scheme. */
        final boolean signedElsewhere;

        Topic(String name, int level, boolean signed) {
            this.id = "100808" + WeiboStandIn.md5(name);
            this.name = name;
            this.level = level;
            this.signed = signed;
            this.signedElsewhere = signed;
        }
    }
}
