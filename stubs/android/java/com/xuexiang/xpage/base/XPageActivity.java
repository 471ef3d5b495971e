// Small stand-in for XPage (not available from any registry here).
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/** Hosts one page at a time in a FrameLayout container. */
public class XPageActivity extends AppCompatActivity {
    private static final String KEY_CONTAINER = "xpage_container_id";
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep the id across recreation so restored fragments find their container.
        containerId = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_CONTAINER);
        if (containerId == 0) {
            containerId = View.generateViewId();
        }
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        setContentView(container);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER, containerId);
    }

    /** Replaces the current page (no back stack) and returns the new one. */
    public <T extends XPageFragment> T openPage(Class<T> clazz) {
        T page;
        try {
            page = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create page " + clazz.getName(), e);
        }
        getSupportFragmentManager().beginTransaction().replace(containerId, page).commitNow();
        return page;
    }

    public XPageFragment getCurrentPage() {
        Fragment f = getSupportFragmentManager().findFragmentById(containerId);
        return f instanceof XPageFragment ? (XPageFragment) f : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XPageFragment page = getCurrentPage();
        if (page != null && page.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
