/*
 * The set of native operations that page code can reach, covering bridge events, editors, pickers,
 * page chrome, pull-to-refresh, storage, bottom bars, payments, network requests and images.
 * SHYJSInterfaceWrapper passes an implementation to the page interface object it creates, and
 * SHYRequestTask reports every finished request through onNativeRequestComplete. Most methods take
 * raw parameter strings from the page plus a handler name or node ID, so the implementation
 * decides how to parse them and which page node to answer. Only getStorageAsync, openNetlessPage,
 * hideNetlessPage and createRequestTask return a value directly; the rest are void.
 */
package com.example.func_shymodule;

import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.share.data.ShareParams;

import java.util.ArrayList;

public interface ISHYCommonCallBack {

    public void invokeHandler(String eventName, String alias, String param, String mTargetID);

    public void notify(String eventName, String targetID, String param, String targetIDArray, boolean publishCache);

    /**
     * SHYRequestTask calls this once for each request that completes, passing the JSON built by
     * its buildResponseJson with requestTaskId, statusCode, state (success or fail), data and a
     * header string.
     */
    public void onNativeRequestComplete(String param);

    public void subscribeNotification(String cbID);

    //调起选股组件
    public void selectStock(String handlerName, String param);

    //调起选择专题
    public void selectTopic(String handlerName, String param);

    //调起选择好友
    public void selectFriend(String handlerName, String param);

    //显示完整编辑器
    public void showFullEditor(String param);

    //显示半屏编辑器
    public void showSemiEditor(String param, String handlerName, String mNodeID);

    //设置页面属性
    public void setTitle(String currentTitle, ArrayList<String> items, ArrayList<String> pageData);

    public void redirectTo(String param);

    public void enableIndicator(boolean isOpen, String indicatorStrokeColor);

    public void setIndicatorThemeType(String indicatorThemeType);

    public void enablePullDownRefresh(boolean isOpen, String nodeID);

    public void enablePullUpRefresh(boolean isOpen);

    //停止上拉
    public void stopPullUpRefresh(boolean isShowTip);

    //开始下拉
    public void startPullDownRefresh();

    public void stopPullDownRefresh();

    public void handleJSTouchEventFirst(boolean isHandle);

    public void setNavigationBarButtons(String buttons);

    public void setFunctionButton(String pageData);

    //设置加载条
    public void setLoadingBar(String pageData);

    //五个j接口

    public void setStorageAsync(String param, String value);

    /**
     * Unlike setStorageAsync, this hands its result straight back to the caller as a return value.
     */
    public String getStorageAsync(String param);

    public void clearStorage();

    public String openNetlessPage();

    public String hideNetlessPage();


    //设置底部bar

    public void setNavigatorAccount(String nickname, String color, int fansNumber, boolean isOpen);

    public void updatePullUpText(String isPull, String loaddingTitle);

    public void setBottomBar(String mShareParam0, String mShareParam1, String mShareParam2, String mShareParam3, String mShareParam4, String mShareParam5, ArrayList<ShareItemData> shareDataList, CEachNews2ListItem mListItem, ShareParams mShareParam, boolean showEditComment);

    public void setShareInfo(CEachNews2ListItem listItem);

    public void updateBottomBar(String style, String nodeID, String time, String price);

    public void updateBottomShareNumber(int isGray);

    public void updateBottomInputBar(String text, String color);

    public void setSystemInfo(String node);

    public void purchaseProduct(String param, String handlerName, String mNodeID);

    public void levelTwoRePay(String param, String handlerName, String mNodeID);

    //请求完成，通知data调用完成表达式

    public void onDownLoadFileRequestComplete(String cbID, String param);

    /**
     * Returns a string synchronously; in SHYRequestTask the matching synchronous reply is just
     * {"requestTaskId":id}, and the real result arrives later through onNativeRequestComplete.
     */
    public String createRequestTask(String param);

    public void onButtonClick(String cbID, String param);

    /**
     * The node ID is an int here, while the other node-scoped methods take it as a String.
     */
    public void chooseImage(String param, String handlerName, int sourceType, int mNodeID);

    public void setDownLoadingState(boolean enabled);

    public void setWebViewFollowKeyboardChanged(String param);

    public void exit(boolean enabled);

}
