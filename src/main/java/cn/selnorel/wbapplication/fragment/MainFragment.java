/*
 * Hosts four child pages in a ViewPager and keeps the bottom navigation bar and the toolbar title
 * in step with the current page. The titles and fragments arrays are parallel and indexed by page
 * position. A swipe reaches onPageSelected, which checks the menu item at that position. A menu
 * tap reaches onNavigationItemSelected, which finds the page by matching the item's title. The
 * back key is handed to ClickUtils.exitBy2Click, which reports back through onRetry and onExit.
 */
package cn.selnorel.wbapplication.fragment;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.selnorel.wbapplication.R;
import cn.selnorel.wbapplication.databinding.FragmentMainBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.common.CollectionUtils;

import java.util.Objects;

/**
 * 主页面框架
 */
@Page
public class MainFragment extends XPageFragment implements ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemSelectedListener, ClickUtils.OnClick2ExitListener {
    /**
     * Order must match fragments and the bottom menu items, because the page position indexes the
     * menu and this array, and menu titles are matched against these strings.
     */
    String[] titles = {"首页", "超话", "帮助", "我的"};
    XPageFragment[] fragments = new XPageFragment[]{
            new IndexFragment(),
            new ListFragment(),
            new SiteFragment(),
            new MyFragment()
    };
    FragmentMainBinding binding;

    @Override
    protected TitleBar initTitleBar() {
        // binding is used here, so this relies on inflateView having run. Returning null leaves
        // the base page without a TitleBar, and the layout's toolbar shows the title instead.
        binding.toolbar.setTitle(titles[0]);
        return null;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        //兼容多语言
        if (!getResources().getConfiguration().getLocales().get(0).getLanguage().equals("zh")) {
            titles = new String[]{
                    "Home",
                    "Topic",
                    "Help",
                    "My"
            };
            binding.toolbar.setTitle(titles[0]);
        }
        FragmentAdapter<XPageFragment> adapter = new FragmentAdapter<>(getChildFragmentManager(), fragments);
        // With four titles the limit is 3, which keeps every page alive off screen, so switching
        // tabs does not recreate them.
        binding.viewPager.setOffscreenPageLimit(titles.length - 1);
        binding.viewPager.setAdapter(adapter);
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListeners() {
        binding.viewPager.addOnPageChangeListener(this);
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this);
    }

    /**
     * 页面状态切换监听回调
     *
     * @param state 状态
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 页面滑动监听回调
     *
     * @param position             当前页面
     * @param positionOffset       滑动进度
     * @param positionOffsetPixels 滑动位置
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        binding.bottomNavigation.getMenu().getItem(position).setChecked(true);
        binding.toolbar.setTitle(titles[position]);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // requireNonNull throws if a menu item has no title. A title not found in titles returns
        // false, so the item is not shown as selected.
        int index = CollectionUtils.arrayIndexOf(titles, Objects.requireNonNull(item.getTitle()));
        if (index != -1) {
            binding.viewPager.setCurrentItem(index, true);
            binding.toolbar.setTitle(titles[index]);
            return true;
        }
        return false;
    }

    /**
     * 拦截返回键事件
     * @param keyCode 按键
     * @param event 事件
     * @return 是否拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("keyCode:" + keyCode);
        // 判断编码是否为返回键的编码，如果是，就返回true
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(
                    2000,
                    this
            );
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 2s内重复点击提示退出APP
     */
    @Override
    public void onRetry() {
        XToastUtils.toast(getResources().getString(R.string.exit_app));
    }

    /**
     * 退出APP
     */
    @Override
    public void onExit() {
        XUtil.exitApp();
    }
}
