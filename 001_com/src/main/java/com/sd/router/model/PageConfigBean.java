/*
 * Holds one page entry read from the page XML: its id, the path that RouterFactory copies into
 * RetInfoBean, a description, and the h5 and login flags. Both flags default to false, and the
 * loader sets them only when the tag text is exactly "1".
 */
package com.sd.router.model;

/*****************************************
 * 类描述： 页面信息表
 *****************************************/
public class PageConfigBean {
    //页面ID
    String pageId;
    //页面路径
    String pagePath;
    //描述
    String desc;
    // 是否为h5
    boolean h5 = false;
    // 是否需要登录
    boolean needLogin = false;

    /**
     * Getter & Setter
     *
     */

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isH5() {
        return h5;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

}
