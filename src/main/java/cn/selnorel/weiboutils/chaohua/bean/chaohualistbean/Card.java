/*
 * Gson model for one card of a super topic list page, holding its card_group entries.
 */
package cn.selnorel.weiboutils.chaohua.bean.chaohualistbean;

import java.util.List;

/** 超话列表中的一张卡片 */
public class Card {
    private List<CardGroup> card_group;

    public List<CardGroup> getCard_group() {
        return card_group;
    }
}
