/*
 * Singleton that fetches the new-user recommend response and routes it into a card manager chosen
 * by a process-wide group. init must run before getInstance, which otherwise returns null. A
 * request is sent only when DeviceInfo has a mid that is neither empty nor "0" and isAbTestMode()
 * is true; until a mid is present the instance can listen for mid changes. The first non-null
 * response fixes abTestGroup, and the matching card manager is created lazily and rebound on later
 * matching responses, while lifecycle calls are passed through to it.
 */
package com.tencent.portfolio.groups.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.groups.recommend.btest.RecommendCardBManager;
import com.tencent.portfolio.groups.recommend.json.NewUserRecommendJson;

public class RecommendCardABTestManager implements  DeviceInfo.MidChangedListener {

    private Context context;
    private LinearLayout container;

    /**
     * Replaced by every init call; null until the first one.
     */
    private static RecommendCardABTestManager sInstance;
    private AbstractBaseCardManager cardManager;
    private TPAsyncCommonRequest request;
    /**
     * Raised before a send and cleared in both callbacks; requestIfNeeded checks it so a second
     * request is not started while one is pending.
     */
    private boolean requesting ;
    //0-未测试，1-老用户组，2-新用户组
    private static int abTestGroup = 0;

    /**
     * Either requests at once, when a usable mid is already present, or registers for mid changes
     * so onMidChanged can request later; in A/B test mode it does neither and leaves requesting to
     * onResume.
     */
    private RecommendCardABTestManager(Context context){
        this.context = context;
        if (isAbTestMode()) {
            return;
        }
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().getMid()) && !"0".equals(DeviceInfo.getInstance().getMid())) {
            requestIfNeeded();
        } else {
            DeviceInfo.getInstance().addMidChangedListener(this);
        }
    }

    public static void init(Context context){
        sInstance = new RecommendCardABTestManager(context);
    }

    public static RecommendCardABTestManager getInstance(){
        return sInstance;
    }

    /**
     * In A/B test mode every resume may start a fresh request, skipped only while one is pending,
     * so the cards can refresh each time the host resumes.
     */
    public void onResume() {
        if (isAbTestMode()) {
            requestIfNeeded();
        }
        if (cardManager != null) {
            cardManager.onResume();
        }
    }

    public void onPause() {
        if (cardManager != null) {
            cardManager.onPause();
        }
    }

    /**
     * Returns 0 until a response has created a card manager.
     */
    public int getCardCount() {
        return cardManager != null ? cardManager.getCardCount() : 0;
    }

    /**
     * Cancels the pending request as well, so no request is left running after destroy.
     */
    public void onDestroy() {
        if (cardManager != null) {
            cardManager.onDestroy();
        }
        cancelRequest();
    }


    public void cancelRequest() {
        if (request != null) {
            request.cancelRequest();
        }

    }

    /**
     * requestRecommend can return early without raising requesting, so a skipped call leaves the
     * next one free to try again.
     */
    public void requestIfNeeded(){
        if (!requesting) {
            requestRecommend();
        }
    }

    public static boolean isAbTestMode() {
        return false;
    }

    /**
     * Returns without sending, and without touching requesting, when the mid is empty or "0" or
     * when isAbTestMode() is false.
     */
    public void requestRecommend() {
        if (TextUtils.isEmpty(DeviceInfo.getInstance().getMid()) || "0".equals(DeviceInfo.getInstance().getMid())) {
            return;
        }
        if (!isAbTestMode()) {
            return;
        }


        // The flag is raised before anything else so requestIfNeeded turns away overlapping calls;
        // any earlier request is cancelled before a new one replaces the field.
        requesting = true;
        if (request != null) {
            request.cancelRequest();
        }
        String url = DomainManager.INSTANCE.getHangqingServer() +"/appstock/app/Newuser/recommend";
        TPReqBaseStruct requestStruct = new TPReqBaseStruct(url);
        request = new TPAsyncCommonRequest();
        request.sendRequest(requestStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct asyncStruct) {
                // The callback's data is cast to NewUserRecommendJson before handling.
                handleRecommendResponse((NewUserRecommendJson) data,asyncStruct);
            }

            public void handleRecommendResponse(NewUserRecommendJson json
                    , TPAsyncRequest.AsyncRequestStruct asyncStruct) {
                if (json != null) {
                    // abTestGroup is static, so the first non-null response decides the group for
                    // the rest of the process: isNew == 1 gives group 2, any other value group 1.
                    if (abTestGroup == 0) {
                        //分组逻辑
                        abTestGroup = json.data.isNew == 1 ? 2 : 1;
                    }
                    // Needs a non-empty index plus at least one non-empty list among rmgp, yqfx,
                    // zxyw and rmtc; e.g. an index of 3 entries with only rmtc non-empty gives
                    // true, while an empty index gives false whatever the others hold.
                    boolean hasData = json.data.index != null && !json.data.index.isEmpty() &&
                            ((json.data.rmgp != null && !json.data.rmgp.isEmpty())
                            || (json.data.yqfx != null && !json.data.yqfx.isEmpty())
                            || (json.data.zxyw != null && !json.data.zxyw.isEmpty())
                            || (json.data.rmtc != null && !json.data.rmtc.isEmpty()));
                    // Cards are bound only when this response's isNew agrees with the fixed group;
                    // a later response whose isNew no longer matches binds nothing.
                    if (json.data.isNew == 1 && isGroupTwo()) {
                        if (hasData) {
                            // Group 2 creates RecommendCardBManager only for a response with data;
                            // a response without data creates nothing and, in A/B test mode,
                            // reports a blank-section exposure event instead.
                            if (cardManager == null) {
                                cardManager = new RecommendCardBManager(context, RecommendCardABTestManager.this);
                                if (container != null) {
                                    cardManager.setContainer(container);
                                }
                                cardManager.bindData(json,true);
                            } else {
                                cardManager.bindData(json,true);
                            }
                        } else {
                            if (isAbTestMode()) {
                                CBossReporter.reportSingleProperty("base.blank.section.exposure", "type", "5");
                            }
                        }
                    } else if (json.data.isNew == 0 && isGroupOne()){
                        // Group 1 creates RecommendCardManager on the first matching response and
                        // binds every matching response, even one without data.
                        if (cardManager == null) {
                            cardManager = new RecommendCardManager(context,RecommendCardABTestManager.this);
                            if (container != null) {
                                cardManager.setContainer(container);
                            }
                        }
                        cardManager.bindData(json,true);
                    }
                }
                // Cleared even when json is null so the next requestIfNeeded can send again.
                requesting = false;
            }

            @Override
            public void commonRequestFail(int i, int i2, String s, TPAsyncRequest.AsyncRequestStruct asyncStruct) {
                // On failure an existing card manager is told there is no data; if none exists
                // yet, nothing is shown.
                if (cardManager != null) {
                    cardManager.bindData(null,false);
                }
                requesting = false;
            }
        });
    }

    private static boolean isGroupOne() {
        return abTestGroup == 1;
    }

    private static boolean isGroupTwo() {
        return abTestGroup == 2;
    }

    @Override
    public void onMidChanged(String newMid, String oldMid) {
        // Reads the current mid from DeviceInfo rather than newMid, and ignores a change to an
        // empty or "0" value.
        if (TextUtils.isEmpty(DeviceInfo.getInstance().getMid()) || "0".equals(DeviceInfo.getInstance().getMid())) {
            return;
        }
        // mid 变化后重新请求
        requesting = false;
        // requesting is cleared first so a change that arrives mid-request still issues a new one,
        // which cancels the pending request.
        requestIfNeeded();
    }
}
