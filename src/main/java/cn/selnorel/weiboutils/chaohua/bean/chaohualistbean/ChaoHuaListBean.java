/*
 * Gson model for one page of followed super topics: data carries the cards and the paging info.
 */
package cn.selnorel.weiboutils.chaohua.bean.chaohualistbean;

import java.util.List;

/** 超话关注列表（一页） */
public class ChaoHuaListBean {
    /**
     * Null when the reply has no data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Card> cards;
        /**
         * Holds since_id, which selects the next page.
         */
        private CardlistInfo cardlistInfo;

        public List<Card> getCards() {
            return cards;
        }

        public CardlistInfo getCardlistInfo() {
            return cardlistInfo;
        }
    }

    public static class CardlistInfo {
        private String since_id; //翻页参数，最后一页为空

        public String getSince_id() {
            return since_id;
        }
    }
}
