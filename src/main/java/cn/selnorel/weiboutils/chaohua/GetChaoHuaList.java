/*
 * Fetches a single page of followed super-topics from the list URL supplied by WeiBoAPI, using the
 * given cookie and WeiBoAPI's user-agent. It wraps the type "8" card groups and a ready-made
 * since_id query suffix in a ChaoHuaPage. Callers page through the list by passing the previous
 * page's getSinceId() back as sinceId, and the two-argument overload starts from the first page. A
 * null return means the fixed empty-list reply, an ok value of -100, or an IOException.
 */
package cn.selnorel.weiboutils.chaohua;

import cn.selnorel.weiboutils.WeiBoAPI;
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

public class GetChaoHuaList {

    public static ChaoHuaPage get(String Cookie, String st, String sinceId) {
        String url = WeiBoAPI.getChaoHuaList();
        List<ChaoHuaBean> beans = new ArrayList<>();
        try {
            // sinceId is appended as it stands, so it must already be a full suffix such as
            // "&since_id=..." taken from ChaoHuaPage, or empty for the first page.
            url = url + sinceId;
            ChaoHuaPage page = new ChaoHuaPage();
            String str;
            Request request = new Request.Builder().url(url).
                    header("cookie", Cookie).
                    header("user-agent", WeiBoAPI.getUA()).build();
            str = new OkHttpClient().newCall(request).execute().body().string();
            System.out.println(str);
            // {"ok":0,"msg":"这里还没有内容","data":{"cards":[]}}
            if (str.equals("{\"ok\":0,\"msg\":\"\\u8fd9\\u91cc\\u8fd8\\u6ca1\\u6709\\u5185\\u5bb9\",\"data\":{\"cards\":[]}}")) {
                return null;
            }
            if (str.contains("\"ok\":-100,")) {
                return null;
            }
            ChaoHuaListBean listBean = new Gson().fromJson(str, ChaoHuaListBean.class);
            for (Card card : listBean.getData().getCards()) {
                List<CardGroup> card_group = card.getCard_group();
                for (CardGroup group : card_group) {
                    ChaoHuaBean chaoHuaBean = new ChaoHuaBean();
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
            page.setList(beans);
            // The suffix is always set, even when since_id is short or empty; unlike the full-list
            // walk, deciding when to stop is left to the caller.
            page.setSinceId("&since_id=" + URLEncoder.encode(listBean.getData().getCardlistInfo().getSince_id(), "UTF-8"));
            return page;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;


    }

    /**
     * An empty suffix leaves the base URL unchanged, which requests the first page.
     */
    public static ChaoHuaPage get(String Cookie, String st) {
        return get(Cookie, st, "");
    }


}
