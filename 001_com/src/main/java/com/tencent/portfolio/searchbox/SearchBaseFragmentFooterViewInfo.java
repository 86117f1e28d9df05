/*
 * Plain holder for the footer text and jump settings that SearchBaseFragment.createFooterView
 * reads. It is filled through package-private setters. showJumpInfo starts false, so the jump line
 * stays hidden unless set. The string fields start null, which the footer treats like empty,
 * keeping the layout's text.
 */
package com.tencent.portfolio.searchbox;

/**
 * 搜索语义页脚提示数据实体
 */
class SearchBaseFragmentFooterViewInfo {
    private String noMoreDataStr; // 底部提示文案
    private boolean showJumpInfo = false;  //是否展示跳转模块
    private String jumpInfoStr; // 跳转提示文案
    private String jumpInfoUrl;  //跳转链接
    /**
     * The click event name may stay unset; the footer then reports nothing on a jump click.
     */
    private String jumpInfoClickEvent; //跳转点击用户行为，用以上报

    String getNoMoreDataStr() {
        return noMoreDataStr;
    }

    void setNoMoreDataStr(String noMoreDataStr) {
        this.noMoreDataStr = noMoreDataStr;
    }

    boolean isShowJumpInfo() {
        return showJumpInfo;
    }

    void setShowJumpInfo(boolean showJumpInfo) {
        this.showJumpInfo = showJumpInfo;
    }

    String getJumpInfoStr() {
        return jumpInfoStr;
    }

    void setJumpInfoStr(String jumpInfoStr) {
        this.jumpInfoStr = jumpInfoStr;
    }

    String getJumpInfoUrl() {
        return jumpInfoUrl;
    }

    void setJumpInfoUrl(String jumpInfoUrl) {
        this.jumpInfoUrl = jumpInfoUrl;
    }

    String getJumpInfoClickEvent() {
        return jumpInfoClickEvent;
    }

    void setJumpInfoClickEvent(String jumpInfoClickEvent) {
        this.jumpInfoClickEvent = jumpInfoClickEvent;
    }

    @Override
    public String toString() {
        // Prints every field, including the URL, with unset strings shown as null.
        return "SearchBaseFragmentFooterViewInfo{" +
                "noMoreDataStr='" + noMoreDataStr + '\'' +
                ", showJumpInfo=" + showJumpInfo +
                ", jumpInfoStr='" + jumpInfoStr + '\'' +
                ", jumpInfoUrl='" + jumpInfoUrl + '\'' +
                ", jumpInfoClickEvent='" + jumpInfoClickEvent + '\'' +
                '}';
    }
}
