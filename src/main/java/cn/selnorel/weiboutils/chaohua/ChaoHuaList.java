/*
 * Collects every followed super-topic by paging through the mobile follow-list endpoint, sending
 * the given cookie with each GET and turning each card group of type "8" into a ChaoHuaBean that
 * carries the caller's st value. Each page's since_id is appended to the fixed first-page URL to
 * fetch the next page. The loop ends when a page lacks data or paging info, when since_id has one
 * character or none, or when an IOException occurs, and each exit returns the beans gathered so
 * far.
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

public class ChaoHuaList {

    public List<ChaoHuaBean> get(String Cookie, String st) {
        String firstPage = "https://m.weibo.cn/api/container/getIndex?containerid=100803_-_followsuper&luicode=10000011&lfid=231093_-_chaohua";
        // url is rebuilt from firstPage on every round, so since_id values never pile up in the
        // query.
        String url = firstPage;
        List<ChaoHuaBean> beans = new ArrayList<>();
        try {
            while (true) {

                String str;
                Request request = new Request.Builder().url(url).
                        header("cookie", Cookie).build();
                str = new OkHttpClient().newCall(request).execute().body().string();
                ChaoHuaListBean listBean = new Gson().fromJson(str, ChaoHuaListBean.class);
                // An empty follow list or a logged-out cookie comes back without paging info.
                if (listBean.getData() == null || listBean.getData().getCardlistInfo() == null) {
                    return beans;
                }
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
                // A since_id of length 0 or 1 ends paging. A longer one is URL-encoded as UTF-8,
                // and an encoding failure also lands in the IOException handler.
                if (listBean.getData().getCardlistInfo().getSince_id().length() > 1) {
                    url = firstPage + "&since_id=" + URLEncoder.encode(listBean.getData().getCardlistInfo().getSince_id(), "UTF-8");
                } else {
                    return beans;
                }
            }
        } catch (IOException e) {
            // The error is only printed, and the partial list is still returned below.
            e.printStackTrace();
        }
        return beans;


    }


}
