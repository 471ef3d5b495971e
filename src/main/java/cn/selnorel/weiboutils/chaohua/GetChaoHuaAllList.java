/*
 * Static version of the follow-list walk used by the check-in run. It pages through the mobile
 * container endpoint with the given cookie and a desktop browser user-agent, prints each raw
 * reply, and collects card groups of type "8" as ChaoHuaBeans tagged with st. Instead of checking
 * parsed fields, it compares the raw text with a fixed empty-list reply and looks for an ok value
 * of -100. In either case, on a short since_id, or after an IOException, it returns the beans
 * gathered so far.
 */
package cn.selnorel.weiboutils.chaohua;

import cn.selnorel.weiboutils.chaohua.bean.chaohuabean.ChaoHuaBean;
import cn.selnorel.weiboutils.chaohua.bean.chaohualistbean.Card;
import cn.selnorel.weiboutils.chaohua.bean.chaohualistbean.CardGroup;
import cn.selnorel.weiboutils.chaohua.bean.chaohualistbean.ChaoHuaListBean;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetChaoHuaAllList {

    public static List<ChaoHuaBean> get(String Cookie, String st) {
        String firstPage = "https://m.weibo.cn/api/container/getIndex?containerid=100803_-_followsuper&luicode=10000011&lfid=231093_-_chaohua";
        String url = firstPage;
        List<ChaoHuaBean> beans = new ArrayList<>();
        try {
            while (true) {
                String str;
                Request request = new Request.Builder().url(url).
                        header("cookie", Cookie).
                        header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Safari/537.36").build();
                str = new OkHttpClient().newCall(request).execute().body().string();
                System.out.println(str);
                // {"ok":0,"msg":"这里还没有内容","data":{"cards":[]}}
                if (str.equals("{\"ok\":0,\"msg\":\"\\u8fd9\\u91cc\\u8fd8\\u6ca1\\u6709\\u5185\\u5bb9\",\"data\":{\"cards\":[]}}")) {
                    return beans;
                }
                // An ok value of -100 is caught by a substring test before parsing, so such
                // replies never reach Gson.
                if (str.contains("\"ok\":-100,")) {
                    return beans;
                }
                ChaoHuaListBean listBean = new Gson().fromJson(str, ChaoHuaListBean.class);
                for (Card card : listBean.getData().getCards()) {
                    List<CardGroup> card_group = card.getCard_group();
                    for (CardGroup group : card_group) {
                        ChaoHuaBean chaoHuaBean = new ChaoHuaBean();
                        // Only type "8" groups are kept. The button URL built below is what the
                        // check-in loop later tests to tell signed topics apart.
                        if ("8".equals(group.getCard_type())) {
                            chaoHuaBean.setImgUrl(group.getPic());
                            chaoHuaBean.setChaohuaName(group.getTitle_sub());
                            chaoHuaBean.setLevel(group.getDesc1());
                            chaoHuaBean.setBtnType(group.getButtons().get(0).getName());
                            chaoHuaBean.setBtnUrl("https://m.weibo.cn" + group.getButtons().get(0).getScheme());
                            chaoHuaBean.setSt(st);
                            beans.add(chaoHuaBean);
                        }
                    }
                }
                // As in the paging rule, a since_id of one character or none ends the walk. A
                // longer one is encoded and appended to the unchanged first-page URL.
                if (listBean.getData().getCardlistInfo().getSince_id().length() > 1) {
                    url = firstPage + "&since_id=" + URLEncoder.encode(listBean.getData().getCardlistInfo().getSince_id(), "UTF-8");
                } else {
                    return beans;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return beans;


    }


}
