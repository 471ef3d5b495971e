/*
 * Plain mutable holder for one super-topic's display data: icon address, name, level, button type
 * and button target, plus an st string. Every value, level included, is a string, and each getter
 * returns what the matching setter last stored, or null if it was never set.
 */
package cn.selnorel.weiboutils.chaohua.bean.chaohuabean;

/** 超话信息 */
public class ChaoHuaBean {
    private String imgUrl;      //超话图标
    private String chaohuaName; //超话名字
    private String level;       //超话等级
    private String btnType;     //按钮类型
    private String btnUrl;      //按钮对应的网址

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getChaohuaName() {
        return chaohuaName;
    }

    public void setChaohuaName(String chaohuaName) {
        this.chaohuaName = chaohuaName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    /**
     * Stored beside the display fields and set independently of them.
     */
    private String st;

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
