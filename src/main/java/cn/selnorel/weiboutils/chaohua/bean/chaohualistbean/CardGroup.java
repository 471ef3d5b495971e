/*
 * Gson model of one card_group entry: type, icon, name, level and buttons, read through getters
 * only.
 */
package cn.selnorel.weiboutils.chaohua.bean.chaohualistbean;

import java.util.List;

/** 卡片中的一项，card_type为8时是一个超话 */
public class CardGroup {
    /**
     * Kept as a String, so any check against it must compare string values.
     */
    private String card_type;
    private String pic;       //超话图标
    private String title_sub; //超话名字
    private String desc1;     //超话等级
    /**
     * Null when the JSON has no buttons key, as Gson leaves missing fields unset.
     */
    private List<Button> buttons;

    public String getCard_type() {
        return card_type;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public String getDesc1() {
        return desc1;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public static class Button {
        private String name;
        // 已签到的超话返回JSON的false，Gson读成字符串"false"
        private String scheme;

        public String getName() {
            return name;
        }

        public String getScheme() {
            return scheme;
        }
    }
}
