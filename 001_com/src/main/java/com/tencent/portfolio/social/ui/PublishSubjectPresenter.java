/*
 * Drives the publish editor screen through the IPublishSubjectView it is given. A draft is saved
 * by building JSON on a background task and storing it under the view's draft key. It is restored
 * by parsing that JSON back into a rich spannable, topics, images and icons, which go to
 * onDraftResumeComplete. The flags draftDirty and draftRestoring decide whether a save is wanted,
 * and draftTask holds the latest load or save, since starting either one cancels the one before. A
 * local broadcast receiver turns fullEditor requests into view.fullEditorEx calls, while responses
 * go both to the comment edit page's web view and out as a local broadcast.
 */
package com.tencent.portfolio.social.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spannable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.SHYWebView;
import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.hybrid.SHYTransparentActivity;
import com.tencent.portfolio.social.SocialDraftDataManager;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper.SocialSuperTxtData;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper.TopicItem;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.ui.editor.FullEditorDraftListener;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.sd.widget.SdCommonAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PublishSubjectPresenter implements IPublishSubjectPresenter {
    /**
     * Handles only the fullEditor action. The params extra may be a Map or a JSON string, and
     * either becomes a JSONObject for view.fullEditorEx. Any other extra type is ignored, and
     * parse errors are printed and swallowed.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                Serializable serializable = intent.getSerializableExtra("params");
                if (action.equals("SHY:com.tencent.shy.commentSystem:fullEditor")) {
                    JSONObject argsJsonObject;
                    if (serializable instanceof Map) {
                        argsJsonObject = new JSONObject((Map) serializable);
                        view.fullEditorEx(argsJsonObject);

                    } else if (serializable instanceof String) {
                        argsJsonObject = new JSONObject((String) serializable);
                        view.fullEditorEx(argsJsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Starts true, so a fresh editor counts as unsaved. Only a successful save that was given a
     * listener clears it, and markDraftDirty sets it again.
     */
    boolean draftDirty = true;
    /**
     * Set just before a restore task starts and cleared in that task's onCompletion.
     */
    boolean draftRestoring = false;
    /**
     * Lets notifyEditorClosed broadcast once per presenter.
     */
    boolean editorClosed = false;
    private Context context;
    private TPBackgroundTask<?> draftTask;
    private ValueAnimator animator;

    private IPublishSubjectView view;

    /**
     * The context serves toasts, the alert dialog and the local broadcast manager; the view is the
     * presenter's only way back to the screen.
     */
    public PublishSubjectPresenter(Context context, IPublishSubjectView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Splits the route on ':' and sends params[1] and params[2] together with the whole route and
     * a "{}" payload. For "SHY:com.tencent.shy.commentSystem:fullEditor", params[1] is the middle
     * segment and params[2] is "fullEditor". A route with fewer than three pieces throws on the
     * index, and the whole route is then sent as a local broadcast action with empty params
     * instead.
     */
    public void openRouterUrl(String routeurl) {
        try {
            String[] params = routeurl.split(":");
            SHYWebView.sendBroadcastWithTarget(params[1], routeurl, params[2], "{}");
        } catch (Exception e) {
            broadcastParams(routeurl, new HashMap<String, String>());
            e.printStackTrace();
        }
    }

    @Override
    public void markDraftDirty(){
        draftDirty = true;
    }

    // 正在恢复草稿不应该保存草稿
    @Override
    public boolean shouldSaveDraft(){
        return !draftRestoring && draftDirty;
    }

    @Override
    public boolean isDraftRestoring(){
        return draftRestoring;
    }

    @Override
    public void showToast(String tips){
        // A toast appears only when the presenter was built with an Activity context; otherwise
        // nothing is shown.
        if(context instanceof Activity){
            DesignSpecificationToast.INSTANCE.showToast((Activity) context, tips);
        }
    }

    @Override
    public void reportEmojiClick() {
        // Each report method picks one of two event names by view.isLongEdit(), with the long
        // editor name first, and sends it through the report component.
        if(view.isLongEdit()){
            MDMG.getBossReportComponent().reportEvent("shequ_changbianjiqi_biaoqingclick");
        }else{
            MDMG.getBossReportComponent().reportEvent("shequ_duanbianjiqi_biaoqingclick");
        }
    }

    @Override
    public void reportStockClick() {
        if(view.isLongEdit()){
            MDMG.getBossReportComponent().reportEvent("shequ_changbianjiqi_gupiaoclick");
        }else{
            MDMG.getBossReportComponent().reportEvent("shequ_duanbianjiqi_gupiaoclick");
        }
    }

    @Override
    public void reportTopicClick() {
        if(view.isLongEdit()){
            MDMG.getBossReportComponent().reportEvent("shequ_changbianjiqi_huaticlick");
        }else{
            MDMG.getBossReportComponent().reportEvent("shequ_duanbianjiqi_huaticlick");
        }
    }

    @Override
    public void reportImageClick() {
        if(view.isLongEdit()){
            MDMG.getBossReportComponent().reportEvent("shequ_changbianjiqi_tupianclick");
        }else{
            MDMG.getBossReportComponent().reportEvent("shequ_duanbianjiqi_tupianclick");
        }
    }

    @Override
    public void reportAtClick() {
        if(view.isLongEdit()){
            MDMG.getBossReportComponent().reportEvent("shequ_changbianjiqi_atclick");
        }else{
            MDMG.getBossReportComponent().reportEvent("shequ_duanbianjiqi_atclick");
        }
    }

    private boolean isCommentEditActivity(Activity activity) {
        // Tests the router URL by prefix, without the '?' that isEditorActivity looks for. A null
        // activity fails the instanceof check and gives false.
        return activity instanceof SHYActivity && ((SHYActivity) activity).getRouterUrl() != null && ((SHYActivity) activity).getRouterUrl().startsWith("comEdit-comEdit");
    }

    @Override
    public SHYActivity getEditActivity() {
        // The top activity is checked first. The loop then walks down with getForwardActivity
        // until a page matches or it returns null, so the result is null when no comment edit page
        // is on the stack, or when there is no top activity.
        Activity activity = TPActivityUtil.getSingleton().getTopActivity();
        if (isCommentEditActivity(activity)) {
            return (SHYActivity) activity;
        }

        // 沿 Activity 栈向下查找评论编辑页
        while (activity != null) {
            activity = TPActivityUtil.getSingleton().getForwardActivity(activity);
            if (isCommentEditActivity(activity)) {
                return (SHYActivity) activity;
            }
        }

        return null;
    }

    private SHYWebView getCurrentWebView() {
        // Null when no comment edit page is found, so callers must check it.
        SHYActivity activity = getEditActivity();
        if (activity != null) {
            return activity.getWebView();
        }

        return null;
    }

    /**
     * HashMap is Serializable, so the receiver's getSerializableExtra("params") reads it back as a
     * Map.
     */
    public void broadcastParams(String action, HashMap<String, String> params) {
        Intent nintent = new Intent(action);//创建Intent对象
        nintent.putExtra("params", params);//把字符串数据添加到Intent中
        LocalBroadcastManager.getInstance(context).sendBroadcast(nintent);//发送广播
    }

    @Override
    public void sendFullEditorResponse(String response) {
        // The response goes two ways: as a "fullEditorResponse" event to the edit page's web view
        // when one is found, and to local receivers of the fullEditorResponse action under "data".
        // The broadcast is sent even when no web view is found.
        SHYWebView webView = getCurrentWebView();
        if (webView != null) {
            webView.notifyEventHandler("fullEditorResponse", response);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("data", response);
        broadcastParams("SHY:com.tencent.shy.commentSystem:fullEditorResponse", params);
    }

    @Override
    public void sendDraftAction(String action, String id, String belong) {
        try {
            // Builds {"action":"draft","data":{"cacheSceneKey":id,"type":action},"belong":belong}
            // and sends it as a full editor response. JSONObject.put with a null value drops the
            // key, so a null id or belong leaves it out.
            JSONObject dataObject = new JSONObject();
            dataObject.put("cacheSceneKey", id);
            dataObject.put("type", action);

            JSONObject responseObject = new JSONObject();
            responseObject.put("action", "draft");
            responseObject.put("data", dataObject);
            responseObject.put("belong", belong);

            String json = responseObject.toString();
            sendFullEditorResponse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restoreDraft(String draftId, SocialSuperEditText contentET) {
        // A null or empty id returns before anything is cancelled, so a running save goes on. The
        // id is only checked here; the draft itself is loaded by view.getDraftSaveKey().
        if (null == draftId || 0 >= draftId.length()) {
            return;
        }
        // Cancels any pending load or save before draftTask is replaced.
        this.cancelDraftTask();
        draftTask = new TPBackgroundTask<HashMap>() {
            @Override
            protected HashMap doWork() throws Exception {
                HashMap<String, Object> result = null;
                try {
                    // A missing draft gives null, which onCompletion treats as nothing to restore.
                    String str = SocialDraftDataManager.getInstance().loadDraft(view.getDraftSaveKey());
                    if (str == null) {
                        return null;
                    }
                    JSONObject obj = new JSONObject(str);
                    // getBoolean throws when isLongEdit is absent. The catch below then returns
                    // result, which is still null at this point.
                    boolean isLongEdit = obj.getBoolean("isLongEdit");
                    // 编辑器类型对不上;
                    if(isLongEdit!=view.isLongEdit()){
                        // A null result skips onDraftResumeComplete, so a draft saved by the other
                        // editor mode is never applied.
                        return null;
                    }

                    // Once result exists, a later exception still returns the partly filled map,
                    // and onCompletion passes it on to the view.
                    result = new HashMap<String, Object>();
                    if (isLongEdit) {
                        // Only long editor drafts carry a title, the same rule saveDraft follows
                        // when writing.
                        result.put("title", obj.getString("title"));
                    }
                    ArrayList<SocialSuperTxtData> content = new ArrayList<SocialSuperTxtData>();
                    // getJSONArray throws when content is missing, so every stored draft needs
                    // that key.
                    JSONArray jsContentArray = obj.getJSONArray("content");
                    if (jsContentArray != null && jsContentArray.length() > 0) {
                        for (int i = 0; i < jsContentArray.length(); ++i) {
                            JSONObject json = jsContentArray.getJSONObject(i);
                            if (json != null) {
                                SocialSuperTxtData data = new SocialSuperTxtData();
                                data.text = json.getString("value");
                                data.type = json.getInt("type");
                                content.add(data);
                            }
                        }
                    }

                    JSONArray imageInfo = null;
                    // imagesInfo and icons are optional and read only when has() finds them.
                    if (obj.has("imagesInfo")) {
                        imageInfo = obj.getJSONArray("imagesInfo");
                    }
                    HashMap<String, Image> mLongEditImageMap = null;
                    if (imageInfo != null && imageInfo.length() > 0) {
                        // Images are keyed by URL for the span builder and also listed in order
                        // for the view; with duplicate URLs the map keeps the last one while the
                        // list keeps them all.
                        mLongEditImageMap = new HashMap<>();
                        List<Image> images = new ArrayList<>();
                        for (int i = 0; i < imageInfo.length(); ++i) {
                            JSONObject json = imageInfo.getJSONObject(i);
                            Image image = new Image();
                            image.imgURL = json.getString("url");
                            image.imgWidth = json.getInt("width");
                            image.imgHeight = json.getInt("height");
                            image.mSavePath = json.getString("localPath");
                            mLongEditImageMap.put(image.getImgURL(), image);
                            images.add(image);
                        }
                        result.put("images", images);
                    }

                    HashMap<String, String> mLinkBaseIconMap = null;
                    JSONArray iconInfo = null;
                    if (obj.has("icons")) {
                        iconInfo = obj.getJSONArray("icons");
                    }
                    if (iconInfo != null && iconInfo.length() > 0) {
                        mLinkBaseIconMap = new HashMap<String, String>();
                        for (int i = 0; i < iconInfo.length(); ++i) {
                            JSONObject json = iconInfo.getJSONObject(i);
                            // Icons map md5 to base64, and a duplicate md5 keeps its last entry.
                            mLinkBaseIconMap.put(json.getString("iconMd5"), json.getString("iconBase64"));
                        }
                        result.put("icons", mLinkBaseIconMap);
                    }
                    ArrayList<TopicItem> topicList = new ArrayList<TopicItem>();
                    ArrayList<String> stuckDownloadList = new ArrayList<String>();
                    // topicList and stuckDownloadList go into the call empty and are stored under
                    // "topics" and "imagesDownload" afterwards. Both maps are null when the draft
                    // has no images or icons.
                    Spannable richSpannable = SocialSuperTxtHelper.buildEditorSpannable(content, contentET, mLinkBaseIconMap, topicList, stuckDownloadList, mLongEditImageMap);
                    result.put("content", richSpannable);
                    result.put("topics", topicList);
                    result.put("imagesDownload", stuckDownloadList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onCompletion(HashMap result, Throwable error, boolean canceled) {
                // Cleared before the null check, so a failed or empty restore still lets
                // shouldSaveDraft return true again.
                draftRestoring = false;
                if (result == null) {
                    return;
                }
                view.onDraftResumeComplete(result);
            }
        };
        // Set before the task runs, so shouldSaveDraft stays false while loading.
        draftRestoring = true;
        TPThreadService.getInst().runBackgroundTask(draftTask);
    }

    @Override
    public void cancelDraftTask() {
        if (draftTask != null) {
            // Cancels with interruption allowed and drops the reference, so a second call does
            // nothing.
            draftTask.cancel(true);
            draftTask = null;
        }
    }

    private JSONArray buildImagesInfo(HashMap<String, Image> mLongEditImageMap, ArrayList<Image> mImages) {
        // In long edit mode mLongEditImageMap must be non-null. Every entry is written in HashMap
        // iteration order, and an image whose put fails is left out while the rest are kept. The
        // short editor hands mImages to SocialEditorUtils instead.
        if (view.isLongEdit()) {
            JSONArray imagesInfo = new JSONArray();
            for (HashMap.Entry<String, Image> entry : mLongEditImageMap.entrySet()) {
                JSONObject json = new JSONObject();
                Image image = entry.getValue();
                try {
                    json.put("url", image.imgURL);
                    json.put("height", image.imgHeight);
                    json.put("width", image.imgWidth);
                    json.put("localPath", image.mSavePath);
                    imagesInfo.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return imagesInfo;
        } else {
            return SocialEditorUtils.getImageInforList(mImages, true);
        }
    }

    @Override
    public void saveDraft(final FullEditorDraftListener draftListener,
                          EditText mContent, HashMap<String, Image> mLongEditImageMap,
                          HashMap<String, String> mLinkBaseIconMap, final ArrayList<Image> mImages) {
        this.cancelDraftTask();
        // The text is copied on the calling thread before the task starts, so later edits do not
        // change this save.
        String inputStr = mContent.getText().toString();
        draftTask = new TPBackgroundTask<String>() {

            @Override
            protected String doWork() throws Exception {
                // Each segment from parseSuperText is written as {"value","type"}, the shape
                // restoreDraft reads back.
                ArrayList<SocialSuperTxtData> result = SocialSuperTxtHelper.parseSuperText(inputStr, true, true, true, true, true);
                JSONArray contentArray = new JSONArray();
                if (result != null) {
                    for (SocialSuperTxtData item : result) {
                        JSONObject dataJson = new JSONObject();
                        dataJson.put("value", item.text);
                        dataJson.put("type", item.type);
                        contentArray.put(dataJson);
                    }
                }

                JSONObject infoJson = new JSONObject();
                infoJson.put("content", contentArray);

                JSONArray imagesJson = buildImagesInfo(mLongEditImageMap, mImages);
                // Any non-null array is written, even an empty one; restoreDraft treats an empty
                // array like a missing key.
                if (imagesJson != null) {
                    infoJson.put("imagesInfo", imagesJson);
                }

                // isLongEdit is always written, because restoreDraft requires it and rejects
                // drafts from the other mode.
                infoJson.put("isLongEdit", view.isLongEdit());
                if (view.isLongEdit()) {
                    infoJson.put("title", view.getSubTitle());
                }
                // Icons are written only when present; restoreDraft reads a missing key as no
                // icons.
                if (mLinkBaseIconMap != null && !mLinkBaseIconMap.isEmpty()) {
                    JSONArray iconInfoJson = new JSONArray();
                    for (HashMap.Entry<String, String> iconEntry : mLinkBaseIconMap.entrySet()) {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("iconMd5", iconEntry.getKey());
                        itemObj.put("iconBase64", iconEntry.getValue());
                        iconInfoJson.put(itemObj);
                    }
                    infoJson.put("icons", iconInfoJson);
                }
                return infoJson.toString();
            }

            @Override
            protected void onCompletion(String result, Throwable error, boolean canceled) {
                // A cancelled task or null text reports failure and stores nothing.
                if (canceled || result == null) { // 草稿 保存失败
                    if (draftListener != null) {
                        draftListener.onDraftSaveFailed();
                    }
                    return;
                }

                QLog.d("saveDraftContent", "草稿已保存： " + result);
                // The store happens in onCompletion rather than in doWork. draftDirty is cleared
                // only when a listener is given and the store succeeds, so a save without a
                // listener leaves the draft dirty.
                boolean saveResult = SocialDraftDataManager.getInstance().saveDraft(view.getDraftSaveKey(), result);
                if (draftListener != null) {
                    if (saveResult) {
                        draftDirty = false;
                        draftListener.onDraftSaved();
                    } else {
                        draftListener.onDraftSaveFailed();
                    }
                }
            }
        };
        TPThreadService.getInst().runBackgroundTask(draftTask);
    }

    private boolean isAnimating() {
        return (animator != null && animator.isRunning());
    }

    private void updateAnimation(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        // mapRange turns the animated value from [0,1] into [start,end]: at 0 the content view is
        // pushed down by start, and at 1 it rests at 0. With a 2000px screen and 90dp equal to
        // 270px, start is 1730.
        float start = JarEnv.sScreenHeight - JarEnv.dip2pix(90);
        float end = 0;
        float translationY = ValueUtils.mapRange(value, 0, 1, start, end);
        this.view.getContentView().setTranslationY(translationY);
    }

    @Override
    public void showPanel() {
        // A running animation blocks both showPanel and hidePanel, so a hide during the 250 ms
        // show is ignored rather than reversing it.
        if (isAnimating()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                updateAnimation(animator);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility is set when the animation starts, so the view appears at the offset
                // position and slides up from there.
                view.getContentView().setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public void hidePanel() {
        if (isAnimating()) {
            return;
        }
        // Runs from 1 to 0 on an accelerating curve, and once it ends it finishes the screen
        // without a window animation, so the slide itself is the exit.
        animator = ValueAnimator.ofFloat(1f, 0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                updateAnimation(animator);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.callFinishWithoutAnim();
            }
        });
        animator.start();
    }

    @Override
    public void registerReceiver() {
        // Registers only with the local broadcast manager, so only in-process broadcasts of the
        // fullEditor action reach the receiver.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHY:com.tencent.shy.commentSystem:fullEditor");
        lbm.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unregisterReceiver() {
        // Uses the same local manager and receiver instance that registerReceiver registered.
        ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(context), receiver);
    }

    @Override
    public void showAlertInfo(JSONObject params) {
        try {
            // The loading indicator is dismissed even when no alertInfo is present.
            view.dissmissCommonLoading();
            if (params != null && params.has("alertInfo")) {
                JSONObject alertInfo = params.getJSONObject("alertInfo");
                // leftName and rightName hold routes, while left and right are button titles.
                // optString gives "" for a missing key, and an empty route falls to
                // openRouterUrl's fallback broadcast with "" as the action.
                String leftRoute = alertInfo.optString("leftName");
                String leftTitle = alertInfo.optString("left");

                String rightRoute = alertInfo.optString("rightName");
                String rightTitle = alertInfo.optString("right");

                String title = alertInfo.optString("title");
                String message = alertInfo.optString("message");

                SdCommonAlertDialog alert = new SdCommonAlertDialog(context, title, message, leftTitle, rightTitle);
                // Made non-cancelable; each button opens its route through openRouterUrl.
                alert.setDialogCancelable(false);
                alert.setDialogClickListener(new SdCommonAlertDialog.OnDialogClickListener() {
                    @Override
                    public void dialogLeftListener() {
                        openRouterUrl(leftRoute);
                    }

                    @Override
                    public void dialogRightListener() {
                        openRouterUrl(rightRoute);
                    }
                });
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isEditorActivity(Activity activity) {
        // Counts the native editor, any transparent hybrid activity, and hybrid pages whose URL
        // contains "comEdit-comEdit?" as editor screens to skip when choosing where to toast.
        if (activity instanceof PublishSubjectActivity) {
            return true;
        }
        if (activity instanceof SHYTransparentActivity) {
            return true;
        }
        if (activity instanceof SHYActivity) {
            SHYActivity shyActivity = (SHYActivity) activity;
            String url = shyActivity.getRouterUrl();
            if (url != null && url.contains("comEdit-comEdit?")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showToastOnTopActivity(String msg) {
        // Skips at most two editor screens from the top; if the top and second are both editors,
        // the third is used without being checked. When no activity is found, the toast falls back
        // to the presenter's context if it is an Activity, and otherwise nothing is shown.
        Activity destActivity = TPActivityUtil.getSingleton().getTopActivity();
        if (isEditorActivity(destActivity)) {
            destActivity = TPActivityUtil.getSingleton().getSecondTopActivity();
            if (isEditorActivity(destActivity)) {
                destActivity = TPActivityUtil.getSingleton().getThirdTopActivity();
            }
        }
        if (destActivity != null) {
            DesignSpecificationToast.INSTANCE.showToast(destActivity, msg);
        } else if (context instanceof Activity) {
            DesignSpecificationToast.INSTANCE.showToast((Activity) context, msg);
        }
    }

    @Override
    public void notifyEditorClosed() {
        if (editorClosed) {
            return;
        }
        // Sent with an empty target and a "{}" payload. The flag is set after sending, so every
        // call after the first does nothing.
        SHYWebView.sendBroadcastWithTarget("", "fullEditorCloseNotification", "fullEditorCloseNotification",
                "{}");
        editorClosed = true;
    }
}
