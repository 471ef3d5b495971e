/*
 * Runs one check-in pass over every followed super-topic. It loads cookie data and gathers the
 * full list through GetChaoHuaAllList. Each topic is then either counted as already signed, or its
 * st value is POSTed to the topic's button URL and ok and msg are read from the reply. Results for
 * each topic go to standard output, followed by a summary of totals unless every topic was already
 * signed.
 */
package cn.selnorel.weiboutils.chaohua;

import cn.selnorel.weiboutils.chaohua.bean.chaohuabean.ChaoHuaBean;
import cn.selnorel.weiboutils.chaohua.bean.login.cookie.CookieBean;
import cn.selnorel.weiboutils.chaohua.bean.qiandao.QianDaoBean;
import cn.selnorel.weiboutils.cookie.verify.VerifyWeiBoCnToken;
import cn.selnorel.weiboutils.utils.CookieUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChaoHuaQianDao {

    public static void load() {
        VerifyWeiBoCnToken tokenUtil = new VerifyWeiBoCnToken();
        CookieBean cookieBean = tokenUtil.load(CookieUtils.getH5All());
        // The same cookie string is sent here and on each check-in POST below, and getST() is
        // stored on every bean as the form value.
        List<ChaoHuaBean> list = GetChaoHuaAllList.get(cookieBean.toString(), cookieBean.getST());
        // The list is reversed, so topics are handled from the last one collected back to the
        // first.
        Collections.reverse(list);
        System.out.println("------------------------签到结果------------------------");
        int listSize = list.size();
        StringBuilder stringBuilder = new StringBuilder("签到信息：\n");
        // A failed request adds to failCount but not to requestCount.
        int requestCount = 0;
        int successCount = 0;
        int failCount = 0;
        int signedCount = 0;
        for (ChaoHuaBean chaohuaBean : list) {
            try {
                // A topic counts as signed when its button URL is the host followed by the text
                // "false", or when it points at the btn container path; both forms come from the
                // host-plus-scheme join in the list code.
                if ("https://m.weibo.cnfalse".equals(chaohuaBean.getBtnUrl()) || chaohuaBean.getBtnUrl().startsWith("https://m.weibo.cn/api/container/btn")) {
                    System.out.println(chaohuaBean.getChaohuaName() + "[" + chaohuaBean.getLevel() + "]：已签到，无需继续签到。");
                    stringBuilder.append(chaohuaBean.getChaohuaName()).append("[").append(chaohuaBean.getLevel()).append("]").append("：已签到，无需继续签到。<br>");
                    signedCount++;
                } else {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    FormBody formBody = new FormBody.Builder().add("st", chaohuaBean.getSt()).build();
                    Request request = new Request.Builder().header("cookie", cookieBean.toString()).header("referer", "https://m.weibo.cn").header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/98.0.4758.102 Safari/537.36").
                            url(chaohuaBean.getBtnUrl()).post(formBody).build();
                    Response response = okHttpClient.newCall(request).execute();
                    String str = response.body().string();
                    QianDaoBean qianDaoBean = new Gson().fromJson(str, QianDaoBean.class);
                    System.out.println(chaohuaBean.getChaohuaName() + "[" + chaohuaBean.getLevel() + "]：" + qianDaoBean.getMsg());
                    stringBuilder.append(chaohuaBean.getChaohuaName()).append("[").append(chaohuaBean.getLevel()).append("]").append("：").append(qianDaoBean.getMsg()).append("<br>");
                    // Only ok == 1 counts as success. Any other value counts as a failure, and
                    // both outcomes add to requestCount.
                    if (qianDaoBean.getOk() == 1) {
                        successCount++;
                    } else {
                        failCount++;
                    }
                    requestCount++;
                }
            } catch (IOException e) {
                failCount++;
                stringBuilder.append(chaohuaBean.getChaohuaName()).append("[").append(chaohuaBean.getLevel()).append("]").append("：签到请求出错。<br>");
            }

        }
        // With nothing left to sign, the summary is skipped. An empty list also takes this path
        // because 0 equals 0.
        if (signedCount == list.size()) {
            System.out.println("------------------------签到完成------------------------");
            return;
        }
        // For 10 topics with 7 already signed, 2 successes and 1 request error, this reports 10
        // followed, 2 requested, 2 successful, 1 failed and 7 signed, because the request that
        // errored is not counted as requested.
        String signInfo = "关注了：" + listSize + "个超话，本次签到：" + requestCount + "个，成功：" + successCount + "个，失败：" + failCount + "个，已签到：" + signedCount + "个。";
        System.out.println(signInfo);
        System.out.println("------------------------签到完成------------------------");
    }

}
