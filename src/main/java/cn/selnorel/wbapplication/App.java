package cn.selnorel.wbapplication;

import android.app.Application;

import com.xuexiang.xutil.XUtil;

/**
 * Initialises XUtil before anything else runs: CookieUtils reads SPUtils in its static initializer.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        XUtil.init(this);
    }
}
