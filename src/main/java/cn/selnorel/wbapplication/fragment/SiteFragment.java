/*
 * Help tab page: shows the static fragment_site layout with no title bar and wires no views or
 * listeners.
 */
package cn.selnorel.wbapplication.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selnorel.wbapplication.R;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;

/**
 * 帮助：使用说明
 */
@Page
public class SiteFragment extends XPageFragment {

    @Override
    protected TitleBar initTitleBar() {
        // Null gives this page no title bar.
        return null;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot false returns the layout itself for the caller to attach.
        return inflater.inflate(R.layout.fragment_site, container, false);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }
}
