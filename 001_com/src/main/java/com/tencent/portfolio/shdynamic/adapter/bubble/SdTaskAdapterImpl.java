/*
 * Serves script requests for guide bubbles and reward tasks. runTaskInContainer checks params and
 * posts to the root view's queue, where it builds an arrow or no-arrow bubble, shows it and stores
 * it in bubbles under its container id, dismissing any earlier bubble with that id. runTaskOnView
 * dismisses the bubble named by fromView, and a task-finish broadcast dismisses bubbles whose act
 * id matches. runTask marks a task finished and may open the award window. execute tears the
 * instance down: it unregisters the receiver and sets destroyed so posted work and image callbacks
 * do nothing, then cancels bubble checks and empties the map.
 */
package com.tencent.portfolio.shdynamic.adapter.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.portfolio.awardtask.AwardTaskManager;
import com.tencent.portfolio.awardtask.AwardWindowActivity;
import com.tencent.portfolio.awardtask.AwardWindowCallback;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.ComplexAwardBean;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.bannerbubble.BubbleComponent;
import com.tencent.portfolio.bannerbubble.NoArrowBubbleComponent;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdTaskAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SdTaskAdapterImpl implements SdTaskAdapter {

    /**
     * Set by execute and read later inside posted runnables and the image-load callback; volatile
     * makes the write visible to whichever thread runs them. It is never reset, so an executed
     * instance shows nothing more.
     */
    private volatile boolean destroyed = false;
    /**
     * Maps a container id (the containerView param, "rootView" by default) to the bubble shown
     * there, one bubble per id. Entries leave on guide dismiss, on a matching task-finish
     * broadcast, or in execute. Loops iterate over copies so these removals cannot disturb them.
     */
    private ConcurrentHashMap<String,HippyBubble> bubbles = new ConcurrentHashMap<>();

    /**
     * Each call gives a new adapter with its own map, flag and receiver; nothing is shared with
     * this instance.
     */
    @Override
    public SdTaskAdapter getSubTask() {
        SdTaskAdapterImpl sdTaskAdapter = new SdTaskAdapterImpl();
        return sdTaskAdapter;
    }

    @Override
    public void execute() {
        // The receiver is unregistered before the map is cleared, so no broadcast can touch
        // bubbles during teardown.
        taskFinishReceiver.unRegisterBroadcast();
        destroyed = true;
        // A copy is iterated, so concurrent removals from bubbles do not affect the loop.
        HashMap<String,HippyBubble> tmp = new HashMap<>(bubbles);
        for (Map.Entry<String, HippyBubble> stringBubbleEntry : tmp.entrySet()) {
            // component is typed as GuideComponent, so only bubbles whose component is a
            // BubbleComponent get cancelChecks. Guides are not dismissed here, only dropped from
            // the map.
            if(stringBubbleEntry.getValue() != null
                    && stringBubbleEntry.getValue().component != null
                    && stringBubbleEntry.getValue().component instanceof BubbleComponent) {
                ((BubbleComponent)stringBubbleEntry.getValue().component).cancelChecks();
            }
        }
        bubbles.clear();
    }

    /***
     * 显示气泡
     * @param rootView 调用容器
     * @param params 参数
     */
    @Override
    public void runTaskInContainer(Context context, ViewGroup rootView, View targetView, HashMap<String,Object> params, SdCallback cb) {
        // Null or empty params reject with code -1001. Past this point, pop_text is the only key
        // that must be present and non-empty.
        if (params == null || params.isEmpty()) {
            rejectWithError(cb);
            return;
        }
        try {
            String safeOffsetY = null;
            String popText = null;
            String popTextColor = null;
            String arrowColor = null;
            String fromView = null;
            String arrowDirection = null;
            String arrow = null;
            String actTid = null;
            String dynamicOffset = null;
            // Calls without containerView share the "rootView" slot, so each new one replaces the
            // previous bubble there.
            String containerView = "rootView";

            // String.valueOf passes script numbers and booleans on as text, e.g. 12 becomes "12"
            // and true becomes "true".
            if (params.get("pop_text") != null) {
                popText = String.valueOf(params.get("pop_text"));
            }
            if (params.get("pop_text_color") != null) {
                popTextColor = String.valueOf(params.get("pop_text_color"));
            }
            if (params.get("arrow_color") != null) {
                arrowColor = String.valueOf(params.get("arrow_color"));
            }
            if (params.get("safeOffsetY") != null) {
                safeOffsetY = String.valueOf(params.get("safeOffsetY"));
            }
            if (params.get("fromView") != null) {
                fromView = String.valueOf(params.get("fromView"));
            }
            if (params.get("show_arrow") != null) {
                arrow = String.valueOf(params.get("show_arrow"));
            }
            if (params.get("act_tid") != null) {
                actTid = String.valueOf(params.get("act_tid"));
            }
            if (params.get("needTimer") != null) {
                // needTimer is only checked for the exact text "1", which turns on the arrow
                // component's auto dismiss.
                dynamicOffset = String.valueOf(params.get("needTimer"));
            }
            if (params.get("containerView") != null) {
                containerView = String.valueOf(params.get("containerView"));
            }
            if (params.get("arrowDirection") != null) {
                arrowDirection = String.valueOf(params.get("arrowDirection"));
            }

            if (TextUtils.isEmpty(popText)) {
                rejectWithError(cb);
                return;
            }

            // The anonymous Runnable can only capture effectively final locals, hence these
            // copies.
            String finalArrow = arrow;
            String finalSafeOffsetY = safeOffsetY;
            String finalPopTextColor = popTextColor;
            String finalPopText = popText;
            String finalArrowColor = arrowColor;
            String finalActTid = actTid;
            String finalDynamicOffset = dynamicOffset;
            String finalArrowDirection = arrowDirection;
            String finalContainerView = containerView;
            // Building and showing the bubble happens later on rootView's queue, after this method
            // returns. Exceptions thrown inside run are not caught by the surrounding try, and cb
            // is settled only when the bubble is closed.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // A bubble posted before execute but run after it is skipped, and cb is never
                    // settled.
                    if (destroyed) {
                        return;
                    }

                    // show_arrow missing, empty or "1" gives an arrow bubble anchored on
                    // targetView. Any other text, e.g. "0", gives a no-arrow bubble over rootView.
                    if ("1".equals(finalArrow) || TextUtils.isEmpty(finalArrow)) {
                        showArrowBubble(rootView,targetView, finalSafeOffsetY, finalPopTextColor, finalPopText, finalArrowColor, finalActTid, finalContainerView, cb, ("1".equals(finalDynamicOffset)), finalArrowDirection);
                    } else {
                        showNoArrowBubble(rootView, finalSafeOffsetY, finalPopTextColor, finalPopText, finalArrowColor, finalActTid, finalContainerView, cb);
                    }

                    // registerBroadcast is called after every posted show, whichever bubble type
                    // was chosen.
                    taskFinishReceiver.registerBroadcast();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            rejectWithError(cb);
        }
    }

    /***
     * 展示无箭头气泡
     * @param rootView 根节点容器
     * @param safeOffsetY 上y的偏移
     * @param popTextColor 文本颜色
     * @param popText 文本内容
     * @param arrowColor 气泡底色
     * @param actTid 对应的actTid
     * @param cb 参数回调
     */
    private void showNoArrowBubble(ViewGroup rootView, String safeOffsetY,
                                   String popTextColor, String popText, String arrowColor,
                                   String actTid, final String containerId, SdCallback cb) {
        // The no-arrow bubble's guide targets rootView itself, so it covers the whole container
        // instead of pointing at one view.
        final NoArrowBubbleComponent component = new NoArrowBubbleComponent();
        // A decimal safeOffsetY is truncated and a non numeric one reads as 0; 0 keeps the
        // component's default gap.
        int safeY = ValueUtils.parseInt(safeOffsetY);
        if (safeY != 0) {
            component.setYGap(safeY);
        }
        // Null or empty style strings keep the component's defaults.
        if (!TextUtils.isEmpty(popTextColor)) {
            component.setTextColor(popTextColor);
        }
        if (!TextUtils.isEmpty(popText)) {
            component.setText(popText);
        }
        if (!TextUtils.isEmpty(arrowColor)) {
            component.setBgColor(arrowColor);
        }

        // The builder's auto dismiss is off. The dismiss paths in this class are the close
        // listener, runTaskOnView, a task-finish broadcast and replacement by a newer bubble for
        // the same id.
        TPGuideBuilder tPGuideBuilder = new TPGuideBuilder();
        tPGuideBuilder.setTargetView(rootView)
                .setAlpha(150)
                .setAutoDismiss(false)
                .setOverlayTarget(true)
                .setOutsideTouchable(true);
        tPGuideBuilder.addComponent(component);
        final TPFunctionGuide guide = tPGuideBuilder.createGuide();
        // This listener is where the show request resolves: the guide is dismissed first, then cb
        // gets an empty map.
        component.setCloseListener(new NoArrowBubbleComponent.CloseListener() {
            @Override
            public void onClose(boolean isFromUser) {
                guide.dismiss();
                HashMap<String,Object> result = new HashMap<>();
                if (cb != null) {
                    cb.resolve(result);
                }
            }
        });

        // The container id is kept only as the key in bubbles; HippyBubble itself does not store
        // it.
        HippyBubble bubble = HippyBubble.create(actTid, containerId, guide, component);
        bubble.setVisibilityListener(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {

            }

            @Override
            public void onGuideDismiss() {
                // Removes by container id, so the dismiss listener takes away whatever entry sits
                // under that id when it fires.
                bubbles.remove(containerId);
            }
        });
        ViewGroup contentParent = (ViewGroup) rootView;
        // A rootView without a ViewGroup parent is neither shown nor stored, and cb is never
        // settled.
        if (contentParent.getParent() instanceof ViewGroup) {
            // 显示气泡
            bubble.showInGroup(contentParent);

            // The old guide is dismissed before put. If its dismiss listener fires during dismiss,
            // it removes the old entry, not the new one stored afterwards.
            HippyBubble old = bubbles.get(containerId);
            if(old != null && old.guide != null) {
                old.guide.dismiss();
            }

            bubbles.put(containerId, bubble);
        }

    }

    /***
     * 显示有箭头气泡
     * @param rootView 根节点View
     * @param safeOffsetY 安全区域偏移
     * @param popTextColor 文本颜色
     * @param popText 文本内容
     * @param arrowColor 气泡底色
     * @param actTid 对应actTid描述
     * @param containerId 容器id
     * @param cb 参数回调
     * @param dynamicOffset 是否需要动态偏移
     */
    private void showArrowBubble(ViewGroup rootView, View clickView, String safeOffsetY,
                                 String popTextColor, String popText, String arrowColor, String actTid,
                                 final String containerId, SdCallback cb, boolean dynamicOffset, String arrowDirection) {
        // 有箭头气泡也显示关闭按钮
        final HippyBubbleComponent component = new HippyBubbleComponent(rootView.getContext());
        component.setCloseVisible(true);
        // Here safeOffsetY sets the arrow gap, whereas in the no-arrow bubble it sets the Y gap. A
        // value of 0, or text that is not a number, keeps the default.
        int safeY = ValueUtils.parseInt(safeOffsetY);
        if (safeY != 0) {
            component.setArrowGap(safeY);
        }
        if (!TextUtils.isEmpty(popTextColor)) {
            component.setTextColor(popTextColor);
        }
        if (!TextUtils.isEmpty(popText)) {
            component.setText(popText);
        }
        if (!TextUtils.isEmpty(arrowColor)) {
            component.setBgColor(arrowColor);
        }
        if (!TextUtils.isEmpty(arrowDirection)) {
            // "up" gives preferred side 1; any other non-empty text, e.g. "down", gives -1.
            component.setPreferredSide("up".equals(arrowDirection) ? 1 : -1);
        }
        component.setAutoDismiss(dynamicOffset);
        // The anchor is targetView and the parent container is rootView. HippyBubbleComponent uses
        // both to treat the anchor as hidden once it leaves rootView's subtree.
        component.setAnchorView(clickView);
        component.setParentContainer(rootView);
        TPGuideBuilder tPGuideBuilder = new TPGuideBuilder();
        tPGuideBuilder.setTargetView(clickView)
                .setAlpha(150)
                .setAutoDismiss(false)
                .setOverlayTarget(true)
                .setOutsideTouchable(true);
        tPGuideBuilder.addComponent(component);
        final TPFunctionGuide guide = tPGuideBuilder.createGuide();
        component.setCloseListener(new BubbleComponent.CloseListener() {
            @Override
            public void onClose(boolean isFromUser) {
                guide.dismiss();
                HashMap<String,Object> result = new HashMap<>();
                if (cb != null) {
                    cb.resolve(result);
                }
            }

        });

        HippyBubble bubble = HippyBubble.create(actTid, containerId, guide, component);
        bubble.setVisibilityListener(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {

            }

            @Override
            public void onGuideDismiss() {
                // Checks are cancelled as soon as the bubble is gone, before the entry is removed.
                component.cancelChecks();
                bubbles.remove(containerId);
            }
        });
        ViewGroup contentParent = (ViewGroup) rootView;
        if (contentParent.getParent() instanceof ViewGroup) {
            // 显示气泡
            bubble.showInGroup(contentParent);

            // Same replacement order as the no-arrow bubble: dismiss the old guide, then store the
            // new one.
            HippyBubble old = bubbles.get(containerId);
            if(old != null && old.guide != null) {
                old.guide.dismiss();
            }

            bubbles.put(containerId, bubble);
        }
    }

    /**
     * 关闭 fromView 指定的气泡
     * @param context 上下文
     * @param view 用于投递关闭操作的view
     * @param params 外部传参
     */
    @Override
    public void runTaskOnView(Context context, View view, HashMap<String, Object> params, SdCallback cb) {
        // Success never resolves cb; only null or empty params, or an exception while posting,
        // reject.
        if (params == null || params.isEmpty()) {
            rejectWithError(cb);
            return;
        }
        try {
            // A missing fromView becomes the text "null" and is looked up like any other id.
            final String popId = String.valueOf(params.get("fromView"));
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }

                    HippyBubble bubble = bubbles.get(popId);
                    if (bubble != null && bubble.guide != null) {
                        // The map entry is not removed here; that is left to the bubble's
                        // onGuideDismiss listener.
                        bubble.guide.dismiss();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            rejectWithError(cb);
        }
    }

    @Override
    public void runTask(Context context, HashMap<String, Object> params, SdCallback cb) {
        // finishTask runs before reward_type is checked. A request without reward_type therefore
        // still finishes the task and returns without settling cb, and a numeric but unsupported
        // type finishes it and then rejects.
        if(params == null || params.isEmpty()) {
            rejectWithError(cb);
            return;
        }
        try {
            String actTid = null;
            String rewardType = null;
            String cashRewardValue = null;
            String coinRewardValue = null;

            if (params.get("act_tid") != null) {
                actTid = String.valueOf(params.get("act_tid"));
            }

            if (!TextUtils.isEmpty(actTid)) {
                AwardTaskManager.getInstance().finishTask(context, actTid);
            }

            if (params.get("cash_reward_value") != null) {
                cashRewardValue = String.valueOf(params.get("cash_reward_value"));
            }
            if (params.get("coin_reward_value") != null) {
                coinRewardValue = String.valueOf(params.get("coin_reward_value"));
            }
            if (params.get("reward_type") != null) {
                rewardType = String.valueOf(params.get("reward_type"));
            }

            // The whole params map is copied into JSON, so TaskConfig receives every field Gson
            // can match by name.
            String taskConfigStr = new JSONObject(params).toString();

            // Missing reward_type ends here with cb unsettled.
            if (TextUtils.isEmpty(taskConfigStr) || TextUtils.isEmpty(rewardType)) {
                return;
            }

            Gson gson = new GsonBuilder().create();
            TaskConfig taskConfig = gson.fromJson(taskConfigStr, TaskConfig.class);
            AwardTaskManager.getInstance().putConfig(taskConfig);

            Bundle bundle = new Bundle();
            bundle.putString("act_tid", taskConfig.act_tid);

            AwardCompleteJson taskInfo = new AwardCompleteJson();
            taskInfo.reward_type = rewardType;

            // Text that is not a number throws NumberFormatException, which is caught below and
            // rejected. Accepted values are 20001, 20101 and 20901 through 20998; e.g. 20950
            // builds a package, while 20900 or 20999 rejects.
            int rewardTypeInt = Integer.parseInt(rewardType);
            if (20001 == rewardTypeInt || 20101 == rewardTypeInt || (rewardTypeInt > 20900 && rewardTypeInt < 20999)) {
                // These checks use the original text. "020001" parses to 20001 and passes the
                // range check, but it is not equal to "20001", so it falls through to the two-part
                // package.
                if ("20001".equals(taskInfo.reward_type)) {
                    taskInfo.reward_value = cashRewardValue;
                } else if ("20101".equals(taskInfo.reward_type)) {
                    taskInfo.reward_value = coinRewardValue;
                } else {
                    // The package holds two entries, coin first and then cash, and each value may
                    // be null if its param was missing.
                    taskInfo.reward_package = new ArrayList<>();
                    ComplexAwardBean coin = new ComplexAwardBean();
                    coin.reward_value = coinRewardValue;
                    coin.reward_type = 20101;
                    taskInfo.reward_package.add(coin);

                    ComplexAwardBean cash = new ComplexAwardBean();
                    cash.reward_value = cashRewardValue;
                    cash.reward_type = 20001;
                    taskInfo.reward_package.add(cash);
                }

                bundle.putSerializable("TaskAwardInfo", taskInfo);
                // With a context that is not an Activity, nothing opens and cb is never settled.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;

                    // Example: type 20001 with an empty result_single_cash_img falls through to
                    // result_double_prize_img.
                    String img = "";
                    // 优先级：单现金结果图 > 单金币结果图 > 双奖励结果图
                    if ("20001".equals(taskInfo.reward_type) && !TextUtils.isEmpty(taskConfig.result_single_cash_img)) {
                        img = taskConfig.result_single_cash_img;
                    } else if ("20101".equals(taskInfo.reward_type) && !TextUtils.isEmpty(taskConfig.result_single_coins_img)) {
                        img = taskConfig.result_single_coins_img;
                    } else {
                        img = taskConfig.result_double_prize_img;
                    }

                    // The award window reports back through this object, which is handed over via
                    // GlobalCacheServiceImpl rather than the Bundle. Closing resolves type
                    // "close", confirming resolves "backToAct", both with code "0"; a load failure
                    // rejects.
                    AwardWindowCallback awardWindowCallback = new AwardWindowCallback() {
                        @Override
                        public void onAwardClosed() {
                            // 关闭
                            HashMap<String,Object> result = new HashMap<>();
                            result.put("type", "close");
                            result.put("code", "0");
                            if (cb != null) {
                                cb.resolve(result);
                            }
                        }

                        @Override
                        public void onAwardConfirmed() {
                            HashMap<String,Object> result = new HashMap<>();
                            result.put("type", "backToAct");
                            result.put("code", "0");
                            if (cb != null) {
                                cb.resolve(result);
                            }
                        }

                        @Override
                        public void onAwardLoadFailed() {
                            rejectWithError(cb);
                        }
                    };

                    // When a result image is set, the window opens only after Glide has finished the
                    // bitmap load, and the bitmap itself is not passed on. If the load fails, the
                    // window still opens.
                    if (!TextUtils.isEmpty(img) && null != PConfigurationCore.sApplicationContext) {
                        // Glide is started with the application context, so the load is tied to
                        // the application lifecycle rather than the activity's.
                        RequestManager glide = Glide.with(PConfigurationCore.sApplicationContext);
                        glide.asBitmap().load(img).into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // If execute ran while the image was loading, the window is not
                                // opened and cb is never settled.
                                if (destroyed) {
                                    return;
                                }

                                GlobalCacheServiceImpl.getInstance().put("AwardWindowCallback", awardWindowCallback);
                                TPActivityHelper.showActivity(activity, AwardWindowActivity.class, bundle, 110, 110);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // onResourceReady ignores both of its arguments, so passing nulls
                                // just opens the window.
                                onResourceReady(null, null);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
                    } else {
                        // With no result image, or no application context, the window opens at
                        // once.
                        GlobalCacheServiceImpl.getInstance().put("AwardWindowCallback", awardWindowCallback);
                        TPActivityHelper.showActivity(activity, AwardWindowActivity.class, bundle, 110, 110);
                    }
                }
            } else {
                // A numeric reward_type outside the accepted values rejects here.
                rejectWithError(cb);
            }

        } catch (Exception e) {
            e.printStackTrace();
            rejectWithError(cb);
        }
    }

    /**
     * 无返回的统一错误
     * @param cb promise
     */
    private void rejectWithError(SdCallback cb) {
        // Every rejection from this class carries {"code": "-1001"}. cb is dereferenced without a
        // null check, unlike the resolve calls, so a callback must be passed.
        HashMap<String,Object> error = new HashMap<>();
        error.put("code","-1001");
        cb.reject(error);
    }

    /**
     * Listens for "kTaskFinishNotification". It is registered after each shown bubble and
     * unregistered in execute.
     */
    public CommonBroadCastReceiver taskFinishReceiver = new CommonBroadCastReceiver() {
        @Override
        protected List<String> getActions() {
            ArrayList<String> actions = new ArrayList<>();
            actions.add("kTaskFinishNotification");
            return actions;
        }

        @Override
        public void unRegisterBroadcast() {
            super.unRegisterBroadcast();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // act_tid comes from the string extra first and otherwise from the "params"
            // serializable extra, which is cast to a Map.
            String actTid = intent.getStringExtra("act_tid");
            if(TextUtils.isEmpty(actTid)) {
                Map<?, ?> params = (Map<?, ?>) intent.getSerializableExtra("params");
                if (params != null && params.get("act_tid") != null) {
                    actTid = params.get("act_tid").toString();
                }
            }
            if(!TextUtils.isEmpty(actTid)){
                // The copy is iterated while entries are removed from the live map.
                HashMap<String,HippyBubble>  tempBubbles = new HashMap<>(bubbles);
                if(!tempBubbles.isEmpty()) {
                    for (Map.Entry<String, HippyBubble> stringBubbleEntry : tempBubbles.entrySet()) {
                        if(stringBubbleEntry.getValue() != null) {
                            if(stringBubbleEntry.getValue().guide != null){
                                // Every bubble with a matching act id is dismissed and removed,
                                // whatever its container id; e.g. two containers both holding act
                                // id "a" are both cleared.
                                if(actTid.equals(stringBubbleEntry.getValue().actId)) {
                                    stringBubbleEntry.getValue().guide.dismiss();
                                    bubbles.remove(stringBubbleEntry.getKey());
                                }
                            }
                        }
                    }
                }
            }
        }
    };
}
