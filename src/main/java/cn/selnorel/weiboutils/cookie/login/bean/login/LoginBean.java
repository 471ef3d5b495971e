/*
 * Gson model of the login reply, exposing only its list of cross-domain URLs.
 */
package cn.selnorel.weiboutils.cookie.login.bean.login;

import java.util.List;

/** sso/login.php 接口的返回内容 */
public class LoginBean {
    private List<String> crossDomainUrlList; //跨域链接列表

    public List<String> getCrossDomainUrlList() {
        return crossDomainUrlList;
    }
}
