/*
 * Home tab page with no title bar: inflateView keeps the inflated root, and initListeners wires
 * its btn_checkin_all button to start AgentWebActivity.
 */
package cn.selnorel.wbapplication.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selnorel.wbapplication.R;
import cn.selnorel.wbapplication.activity.AgentWebActivity;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;

/**
 * 首页：一键签到
 */
@Page
public class IndexFragment extends XPageFragment {
    /**
     * Set in inflateView and read in initListeners, so inflation must come first.
     */
    View root;

    @Override
    protected TitleBar initTitleBar() {
        // Null gives this page no title bar.
        return null;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_index, container, false);
        return root;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        root.findViewById(R.id.btn_checkin_all).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), AgentWebActivity.class)));
    }
}
