/*
 * Shows the followed super topics as a paged list. initViews installs an adapter that draws each
 * ChaoHuaBean into item_chaohua and requests the first page; the scroll listener asks for the next
 * page whenever the last row comes into view. loadPage fetches on a worker thread, verifying the
 * stored H5 cookies once into cookieBean, then on the UI thread appends the page, keeps its
 * since_id fragment and decides whether paging has ended. loading and lastPage keep one request at
 * a time and stop requests after the end.
 */
package cn.selnorel.wbapplication.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selnorel.wbapplication.R;
import cn.selnorel.weiboutils.chaohua.ChaoHuaPage;
import cn.selnorel.weiboutils.chaohua.GetChaoHuaList;
import cn.selnorel.weiboutils.chaohua.bean.chaohuabean.ChaoHuaBean;
import cn.selnorel.weiboutils.chaohua.bean.login.cookie.CookieBean;
import cn.selnorel.weiboutils.cookie.verify.VerifyWeiBoCnToken;
import cn.selnorel.weiboutils.utils.CookieUtils;

import com.bumptech.glide.Glide;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xutil.XUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 超话：关注的超话列表，滑动到底部时加载下一页
 */
@Page
public class ListFragment extends XPageFragment {
    ListView listView;
    ArrayAdapter<ChaoHuaBean> adapter;
    /**
     * Null until verification succeeds, then reused for later pages so verification runs only
     * once; if it yields null, the first page is null and paging stops.
     */
    CookieBean cookieBean;
    /** The "&since_id=..." fragment of the next page; empty for the first page. */
    String sinceId = "";
    /**
     * True while a fetch runs; set and cleared on the UI thread.
     */
    boolean loading;
    /**
     * Once true, every later loadPage call on this instance returns at once.
     */
    boolean lastPage;

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        return listView;
    }

    @Override
    protected void initViews() {
        adapter = new ArrayAdapter<ChaoHuaBean>(requireContext(), R.layout.item_chaohua) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View item = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_chaohua, parent, false);
                ChaoHuaBean bean = getItem(position);
                // Glide is bound to the fragment, so the image load follows its lifecycle.
                Glide.with(ListFragment.this).load(bean.getImgUrl()).into((ImageView) item.findViewById(R.id.img_chaohua_icon));
                ((TextView) item.findViewById(R.id.tx_chaohua_name)).setText(bean.getChaohuaName());
                ((TextView) item.findViewById(R.id.tx_chaohua_level)).setText(bean.getLevel());
                ((TextView) item.findViewById(R.id.tx_chaohua_btn)).setText(bean.getBtnType());
                return item;
            }
        };
        listView.setAdapter(adapter);
        // The first page is requested here; later pages come from the scroll listener.
        loadPage();
    }

    @Override
    protected void initListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, e.g. first 10, visible 5, total 15 gives 15
                // >= 15; the loading flag stops repeated scroll events from starting more fetches.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
    }

    /**
     * Loads the next page off the main thread; a null page (no content, no session) ends the list.
     */
    void loadPage() {
        // Called from the UI thread, where the callback below also clears the flag, so check and
        // set cannot interleave with it.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        new Thread(() -> {
            // cookieBean is written on the worker thread and read by later workers only after this
            // one has finished.
            if (cookieBean == null) {
                cookieBean = new VerifyWeiBoCnToken().load(CookieUtils.getH5All());
            }
            // With no session no request is made and the null page ends paging.
            ChaoHuaPage page = cookieBean == null ? null : GetChaoHuaList.get(cookieBean.toString(), cookieBean.getST(), sinceId);
            XUtil.runOnUiThread(() -> {
                // Cleared before the null check so every finished request frees the flag.
                loading = false;
                if (page == null) {
                    lastPage = true;
                    return;
                }
                adapter.addAll(page.getList());
                // Replaced, not appended, so the next request asks for the page after this one.
                sinceId = page.getSinceId();
                // Like the whole-list fetchers, a since_id shorter than two characters ends paging.
                lastPage = sinceIdValue(sinceId).length() < 2;
            });
        }).start();
    }

    /**
     * Drops the leading "&since_id=" and URL-decodes the rest, e.g. "&since_id=4%7C5" becomes
     * "4|5"; the argument must be at least as long as that prefix or substring throws.
     */
    private static String sinceIdValue(String fragment) {
        try {
            return URLDecoder.decode(fragment.substring("&since_id=".length()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
