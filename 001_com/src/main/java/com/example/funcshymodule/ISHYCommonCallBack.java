/*
 * Declares the native operations that page script can request through the bridge, such as media
 * picking, bars and refresh controls, storage, navigation, payment and network requests.
 * SHYJSInterfaceWrapper stores an implementation on the interface object it creates, and
 * SHYRequestTask.sendRequest reports network results through onNativeRequestComplete. Many methods
 * take a JS callback name together with JSON text or an index, so the implementation can direct
 * its answer back to the page function that asked for it.
 */
package com.example.funcshymodule;

import com.example.funcshymodule.widget.SHYBottomBarStyleData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.share.data.ShareParams;

import java.util.ArrayList;

public interface ISHYCommonCallBack  {


    void chooseImage(String param, String JsCallBackName, int maxNum, int type);

    void notify(String index, String targetNodeName, String payload, String targetNodeId, boolean originalNodeBack);

    void onButtonClick(String stockCode,String name);

    void showBottomBarShareIconAnimation(String type);

    void setBottomBar(SHYBottomBarStyleData styleData, ArrayList<ShareItemData> shareItemsData, CEachNews2ListItem mArticleData, ShareParams shareParams, boolean showComment);

    void setNavigatorAccount(String musicName, String coverUrl, int playStatus, boolean canLeave);

    void setDownLoadingState(boolean state);

    void setTitle(String title,ArrayList<String> leftbuttonUrls,ArrayList<String> rightbuttonUrls);

    void setLoadingBar(String bgPic);

    void updateBottomBar(String commentHint,String commentNum,String systemStatus,String uiType);

    void updateBottomInputBar(String text, String index);

    void updatePullUpText(String text,String buttonText);

    void stopPullUpRefresh(boolean canUpdate);

    void enablePullDownRefresh(boolean canDown, String buttonText);

    void enablePullUpRefresh(boolean canUp);

    void startPullDownRefresh();

    void setFunctionButton(String data);

    void purchaseProduct(String product,String benefitId,String SHYJSCallBackName);

    void exit(boolean isAnim);

    void setSystemInfo(String statusbarHeight);

    void setWebViewFollowKeyboardChanged(String data);

    void subscribeNotification(String type);

    void setShareInfo(CEachNews2ListItem mItem);

    void setStorageAsync(String key,String value);

    /**
     * Unlike the other storage calls, this returns the stored value directly as a String.
     */
    String getStorageAsync(String key);

    void updateBottomShareNumber(int total);

    void stopPullDownRefresh();

    void setNavigationBarButtons(String data);

    void selectStock(String url,String index);

    void setIndicatorThemeType(String themeType);

    void show9thBox();

    void invokeHandler(String handler,String index,String payload,String JSCallBackName);

    void showFullEditor(String str);

    void showKeyboard(String data);

    void selectTopic(String dataJson, String JSCallBackName);

    void selectFriend(String dataJson, String JSCallBackName);

    void showSemiEditor(String dataJson, String JSCallBackName, String nodeid);

    void handleJSTouchEventFirst(boolean stricLimitHorizontal);

    String openNetlessPage();

    String hideNetlessPage();

    /**
     * SHYRequestTask calls this when a request finishes. It normally receives a JSON object with
     * requestTaskId, statusCode, state ("success" or "fail"), data and header, where data and
     * header are JSON strings. On a parse failure it receives a "fail" object that has no
     * statusCode.
     */
    void onNativeRequestComplete(String response);

    String createRequestTask(String requestTask);
    //下载完成后返回回调
    void onDownLoadFileRequestComplete(String response,String index);

    void redirectTo(String url);

    void enableIndicator(boolean enable,String color);

    void clearStorage();

    void levelTwoRePay(String benefitId,String orderId, String SHYJSCallBackName);

}
