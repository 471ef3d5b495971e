// Small stand-in for XPage (not available from any registry here).
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.utils.TitleBar;

/** A page: optional title bar above the content view from inflateView. */
public abstract class XPageFragment extends Fragment {

    /** Default bar: the @Page name (or class simple name) and a back arrow leaving the page. */
    protected TitleBar initTitleBar() {
        Page page = getClass().getAnnotation(Page.class);
        String name = page == null || page.name().isEmpty() ? getClass().getSimpleName() : page.name();
        TitleBar bar = new TitleBar(requireContext());
        bar.setTitle(name);
        bar.setLeftClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
        return bar;
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initViews();

    protected abstract void initListeners();

    /** Returns true when the page consumed the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The content first: subclasses' initTitleBar may read what inflateView set.
        View content = inflateView(inflater, container);
        TitleBar titleBar = initTitleBar();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (titleBar != null) {
            root.addView(titleBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
    }
}
