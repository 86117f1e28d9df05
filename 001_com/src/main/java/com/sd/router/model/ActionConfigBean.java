/*
 * Holds one action entry read from the action XML: the action and page ids it joins, plus the
 * launch mode, info, type, description and animations that RouterFactory copies into a
 * RetInfoBean. The loader stores both ids lowercased. A launchMode or animation of 0 counts as
 * unset, so values from the scheme, bundle or caller can take over during a jump.
 */
package com.sd.router.model;

/*****************************************
 * 类描述： ACTION配置信息
 *****************************************/

public class ActionConfigBean  {
    // action字段id
    String actionId;
    // 页面字段id
    String pageId;
    // 打开方式
    int launchMode = 0;
    // 透传传递的参数
    String info;
    //包名
    String packageName;
    //功能描述
    String desc;
    //类型
    String actionType;
    //跳转进入动画ID
    int enterAnim;
    //跳转退出动画ID
    int exitAnim;

    /**
     * Getter & Setter
     */

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActionType() {
        // An empty actionType makes doJump drop a jump whose info is not valid JSON; a non-empty
        // one lets the jump continue.
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }
}
