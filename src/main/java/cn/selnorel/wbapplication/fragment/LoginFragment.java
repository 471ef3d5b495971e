/*
 * Shows a login QR code that is fetched off the main thread, lets the user confirm the scan or
 * open the Weibo client on the scan page, and moves to MainActivity once verification takes the
 * completion branch. The qrInfo field is the shared state: the thread started in initViews writes
 * it, and both click handlers read it and do nothing useful while it is null. Network work runs on
 * new threads, and their view changes are posted back with XUtil.runOnUiThread. The back key opens
 * an exit dialog instead of leaving the page.
 */
package cn.selnorel.wbapplication.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.selnorel.wbapplication.MainActivity;
import cn.selnorel.wbapplication.R;
import cn.selnorel.wbapplication.databinding.FragmentLoginBinding;
import cn.selnorel.weiboutils.cookie.login.GetLoginQR;
import cn.selnorel.weiboutils.cookie.login.OpenNewSina;
import cn.selnorel.weiboutils.cookie.login.OpenNewWeiBo;
import cn.selnorel.weiboutils.cookie.login.VerifyQR;
import cn.selnorel.weiboutils.cookie.login.bean.check.WeiBoVerifyBean;
import cn.selnorel.weiboutils.cookie.login.bean.qrimg.QRInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(name = "用户登录")
public class LoginFragment extends XPageFragment {
    /**
     * Stays null until GetLoginQR returns a result, and stays null for good if that request fails,
     * because initViews does not retry it.
     */
    QRInfo qrInfo;
    FragmentLoginBinding binding;

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        // Clearing both the icon and the listener removes the title bar's back arrow from this
        // page.
        titleBar.setLeftImageDrawable(null);
        titleBar.setLeftClickListener(null);
        return titleBar;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // The QR request blocks on the network, so it runs on its own thread, and only the
        // runOnUiThread block touches Glide and the views.
        new Thread(() -> {
            qrInfo = GetLoginQR.getQRInfo();
            if (qrInfo != null) {
                XUtil.runOnUiThread(() -> {
                    // Wraps the image URL so that Glide sends a Referer of the sign-in page with
                    // the QR image request.
                    GlideUrl url = new GlideUrl(qrInfo.getQrURL(), new Headers() {
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> data = new HashMap<>();
                            data.put("Referer", "https://passport.weibo.com/sso/signin");
                            return data;
                        }
                    });
                    Glide.with(this).load(url).into(binding.imgLoginQrImg);
                });
            } else {
                XUtil.runOnUiThread(() -> {

                });
            }
        }).start();
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListeners() {
        binding.btnQrVerify.setOnClickListener(v -> {
            // Until the QR code has arrived there is nothing the user can have scanned.
            if (qrInfo == null) {
                Toast.makeText(getActivity(), R.string.qr_type, Toast.LENGTH_SHORT).show();
                return;
            }
            new Thread(() -> {
                WeiBoVerifyBean qrBean = VerifyQR.getVerifyInfo(qrInfo.getQrCode());
                // A failed request leaves the user on this page to tap again.
                if (qrBean == null) {
                    return;
                }
                long retcode = qrBean.getRetcode();
                // Verification has three outcomes. 20000000 leads to the session setup and the
                // main screen. 50114001 shows the same "scan first" toast as a missing QR. Any
                // other code puts the server's message into the text view.
                if (retcode == 20000000) {
                    System.out.println("完成");
                    //获取alt标识
                    List<String> crossDomainUrls = OpenNewSina.load(qrBean.getData().getAlt());
                    // The alt value from the verify data gives a list of URLs, and
                    // OpenNewWeiBo.load consumes that list. Both calls run on this worker thread,
                    // so MainActivity starts only after they return.
                    OpenNewWeiBo.load(crossDomainUrls);
                    //进入主界面
                    XUtil.runOnUiThread(() -> {
                        Toast.makeText(getActivity(), R.string.qr_login, Toast.LENGTH_LONG).show();
                        startActivity(new Intent(requireContext(), MainActivity.class));
                    });
                } else if (retcode == 50114001) {
                    XUtil.runOnUiThread(() -> {
                        //提示重新扫码
                        Toast.makeText(getActivity(), R.string.qr_type, Toast.LENGTH_SHORT).show();
                    });
                } else {
                    XUtil.runOnUiThread(() -> {
                        binding.txLoginQrText.setText(qrBean.getMsg());
                    });
                }
            }).start();
        });

        binding.btnQrOpenWb.setOnClickListener(v -> {
            if (qrInfo == null) {
                return;
            }
            String qrCode = qrInfo.getQrCode();
            String targetURL = "https://passport.weibo.cn/signin/qrcode/scan?qr=" + qrCode + "&sinainternalbrowser=topnav&showmenu=0";
            String url = targetURL;
            try {
                // Uri.encode escapes characters such as ':', '/', '?', '&' and '=', so the whole
                // target becomes one value of the scheme's url parameter. Unencoded,
                // "&sinainternalbrowser=topnav" would be read as a parameter of the sinaweibo URI.
                // If encoding throws, the raw target is used.
                url = Uri.encode(targetURL);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }

            System.out.println(url);

            String scheme = "sinaweibo://browser?url=" + url;

            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse(scheme));
            mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // resolveActivity returns null when no installed app handles the sinaweibo scheme,
            // which avoids an ActivityNotFoundException from startActivity.
            if (mIntent.resolveActivity(XUtil.getPackageManager()) != null) {
                startActivity(mIntent);
            } else {
                Toast.makeText(getContext(), "未检测到微博客户端，请手动打开微博客户端进行扫码登录！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new MaterialDialog.Builder(requireContext())
                    .iconRes(R.mipmap.icon_warning)
                    .title(R.string.warning)
                    .content(R.string.warning_text)
                    .positiveText(R.string.cancel)
                    .negativeText(R.string.exit)
                    .negativeColor(getResources().getColor(R.color.red, null))
                    .onNegative((dialog, which) -> XUtil.exitApp())
                    .show();
            // Returning true consumes the back key, so the page only closes through the dialog's
            // exit button, which ends the whole app.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
