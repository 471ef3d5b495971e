// Small stand-in for XPage (not available from any registry here).
package com.xuexiang.xpage.core;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;

/** Opens a page in the XPageActivity hosting a fragment. */
public final class PageOption {
    private final Class<? extends XPageFragment> page;

    private PageOption(Class<? extends XPageFragment> page) {
        this.page = page;
    }

    public static PageOption to(Class<? extends XPageFragment> page) {
        return new PageOption(page);
    }

    /** from may be a child fragment; its activity must be an XPageActivity. */
    public XPageFragment open(Fragment from) {
        return ((XPageActivity) from.requireActivity()).openPage(page);
    }
}
