/*
 * Holds one page of super-topic results together with the value needed to request the next page;
 * GetChaoHuaList fills it in and returns it.
 */
package cn.selnorel.weiboutils.chaohua;

import cn.selnorel.weiboutils.chaohua.bean.chaohuabean.ChaoHuaBean;

import java.util.List;

public class ChaoHuaPage {
    private List<ChaoHuaBean> list;
    /**
     * GetChaoHuaList sets this to a complete query suffix starting with "&since_id=", ready to be
     * passed back unchanged.
     */
    private String sinceId;

    public ChaoHuaPage() {
    }

    /**
     * 获取超话列表（每页）
     *
     * @return 超话列表
     */
    public List<ChaoHuaBean> getList() {
        return list;
    }

    public void setList(List<ChaoHuaBean> list) {
        this.list = list;
    }

    /**
     * 获取翻页参数
     *
     * @return 翻页参数
     */
    public String getSinceId() {
        return sinceId;
    }

    public void setSinceId(String sinceId) {
        this.sinceId = sinceId;
    }
}
