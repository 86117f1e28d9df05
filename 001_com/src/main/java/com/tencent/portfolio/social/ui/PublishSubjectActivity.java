/*
 * Runs a full-screen post editor that takes its setup from a JSON page-info extra and sends its
 * output as events to a hybrid web page rather than to a server. onCreate builds the views, then
 * parses the JSON into the edit mode, the toolbar buttons, a forwarded card, a topic tail, preset
 * rich content and image limits. When a cache scene key is present, it also restores a saved draft
 * and starts a periodic autosave task. On send, a background task turns the rich text into a
 * content payload posted as a fullEditorResponse event. The web side answers over a local
 * broadcast whose status fullEditorEx applies. The fields draftNeedSave and isResumeDraft, plus
 * the single draftTask slot, coordinate autosave, draft restore and manual save.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.SHYWebView;
import com.tencent.portfolio.hybrid.utils.SHYWidgetUtils;
import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.mtt.hippy.utils.MD5Utils;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.community.widget.CommunityBottomSheetDialog2;
import com.tencent.portfolio.find.TopicListActivity;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.SocialDraftDataManager;
import com.tencent.portfolio.social.common.FaceKeyboardView;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper.SocialSuperTxtData;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper.TopicItem;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialLinkData;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.editor.FullEditorDraftListener;
import com.tencent.portfolio.social.ui.multiImages.CircleWordsGallayView;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.webview.ActivityJump;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.widget.SdCommonAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Implements TPTimerTaskDelegate so the shared TPTaskScheduler can call taskNeedDeduce for the
 * autosave task that startDraftTimer registers under SAVE_DRAFT_TIMER_KEY.
 */
public class PublishSubjectActivity extends TPBaseFragmentActivity implements TPTaskScheduler.TPTimerTaskDelegate {
    public static final String BOUND_KEY_PUBLISH_SUCCESS = "is_publish_success";
    public static final String BUNDLE_PRAMA_BSD = "bundle_prama_bsd";
    public static final String BUNDLE_PRAMA_FROM = "bundle_prama_from";
    public static final String BUNDLE_PRAMA_LIVENEWS = "bundle_prama_liveNews";
    public static final String BUNDLE_PRAMA_PARENTCOMMENT = "bundle_prama_parentComment";
    public static final String BUNDLE_PRAMA_ROOTSUBJECT = "bundle_prama_rootSubject";
    public static final String BUNDLE_PRAMA_STR = "param_page_info";
    public static final String BUNDLE_PRAMA_TOPIC = "bundle_param_topic";
    public static final String BUNDLE_PRAMA_TOPIC_ID = "bundle_param_topic_id";
    /**
     * Values held in mEditType: 10 selects the long editor, which has a title field and images
     * embedded in the text, and 11 the short one, which has a picture grid. The code compares
     * against the literals 10 and 11 rather than these names.
     */
    public static final int FROM_EDIT_TYPE_LONG = 10;
    public static final int FROM_EDIT_TYPE_SHORT = 11;
    public static final int FROM_FRIEND_COMMENT = 1;
    public static final int FROM_FRIEND_SUBJECT = -1;
    public static final int FROM_LIVENEWS_SUBJECT = -3;
    public static final int FROM_NEWS_COMMENT = 4;
    public static final int FROM_NEWS_COMMENT_REPLY = 6;
    public static final int FROM_STOCK_COMMENT = 2;
    public static final int FROM_STOCK_SUBJECT = -2;
    public static final int FROM_SUBJECT_DETAIL_COMMENT = 3;
    public static final int FROM_TOPIC_COMMENT = 5;
    public static final int FROM_TOPIC_SUBJECT = -4;
    public static final String KEY_SELECTED_STOCK = "key_selected_stock";
    public static final String KEY_SELECTED_TOPIC = "key_selected_topic";
    public static final String KEY_SELECTED_TOPIC_ID = "key_selected_topic_id";
    /**
     * The at-someone button tests the literal 10, the same value, when it decides whether to pass
     * the reminder flag to the friend picker.
     */
    public static final int MAX_ATSOMEONE_NUM = 10;
    public static final int MAX_NUM_WORDS_SUBJECT = 1000;
    /**
     * Request codes for the child screens. The launches and onActivityResult use the same numbers
     * as literals, so a change here has to be made there as well. 400 is the hybrid image picker
     * and 600 the other picture flow read from CircleMutiPicManager.
     */
    public static final int REQUEST_CODE_ATSOMEONE = 200;
    public static final int REQUEST_CODE_DEL_PICTURE = 600;
    public static final int REQUEST_CODE_FROM_SHYWIDGETUTILS_PHOTO = 400;
    public static final int REQUEST_CODE_INPUTSTOCK = 100;
    public static final int REQUEST_CODE_SELECT_TOPIC = 300;
    /**
     * RESULT_CODE_OK is the resultCode that onActivityResult requires before it accepts a stock,
     * topic or picture result. The at-user result is matched on 515 instead.
     */
    public static final int RESULT_CODE_CANCEL = 1;
    public static final int RESULT_CODE_OK = 2;
    /**
     * The same key is used to add the scheduler task, to remove it, and to recognise it in
     * taskNeedDeduce. Any two of these going out of step would leave the timer running or ignored.
     */
    private static final String SAVE_DRAFT_TIMER_KEY = "full_editor_save_draft_timer";
    public static final String TAG = "PublishSubjectActivity";
    /**
     * Static reference to the latest created instance; it is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static PublishSubjectActivity mFullEditorActivity = null;
    /**
     * Holds whichever draft job is running, either the restore or a save. cancelDraftTask cancels
     * the current one before another starts, so a save begun while a restore is loading cancels
     * that restore.
     */
    TPBackgroundTask<?> draftTask;
    /**
     * Builds the publish payload off the UI. It is cancelled when the loading dialog is dismissed,
     * when a new publish starts, and in onDestroy; onCompletion ignores a cancelled run.
     */
    TPBackgroundTask<HashMap<String, Object>> handlePublishTask;
    private CommonAlertDialog mCancelConfirmDialog;
    private CommunityBottomSheetDialog2 mDraftConfirmDialog;
    /**
     * A "title,content" snapshot taken at the end of getIntentPramas. isCotentChanged compares the
     * current text against it, so preset content from the page info does not count as an edit.
     */
    private String mInitContent;
    /**
     * The topic id last inserted from the page info. handleAllParamsToH5 sends it as "topics" only
     * when neither the checked tail topic nor the text yields a topic id.
     */
    private String mInvokeTopicId;
    private PortfolioLogin mPortfolioLogin;
    /**
     * cacheSceneKey from the page info. When it is non-empty it turns on every draft feature:
     * restoring on create, the autosave timer, the save-draft sheet on cancel, and the draft
     * storage key built by getDraftSaveKey.
     */
    private String mSceneKey;
    public View mBtnAndKeyLyt = null;
    public View mBtnLyt = null;
    public FaceKeyboardView mExpressionView = null;
    /**
     * Handles only the fullEditor action and only when "params" carries a map. Any exception,
     * including a ClassCastException from a non-map extra or a null action, is caught and printed,
     * so a malformed broadcast is dropped.
     */
    private BroadcastReceiver mEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventName = intent.getAction();
            try {
                HashMap<String, Object> content = (HashMap) intent.getSerializableExtra("params");
                QLog.d(PublishSubjectActivity.TAG, "接收到广播eventName：" + eventName + " content: " + content);
                if (eventName.equals("SHY:com.tencent.shy.commentSystem:fullEditor") && content != null) {
                    PublishSubjectActivity.this.fullEditorHash(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * All flags start false. paserFunction calls updateFunctionView even when no funcList is
     * given, so every toolbar button stays hidden unless the page info lists it.
     */
    private PublicSubjectEditorFunctionInfor mFunctionInfor = new PublicSubjectEditorFunctionInfor();
    /**
     * Pictures for the short editor's grid, in display order. The long editor embeds images in the
     * text and tracks them in mLongEditImageMap instead.
     */
    private ArrayList<Image> mImages = new ArrayList<>();
    /**
     * Maps the MD5 of a base64 link icon to the icon itself. paserLink and draft restore fill it,
     * convertLinkData reads it while building the publish payload, and saveDraftContent writes a
     * copy of it into the draft.
     */
    private HashMap<String, String> mLinkBaseIconMap = new HashMap<>();
    /**
     * Long-editor images keyed by image URL. handleContentData reads width and height from it for
     * imagesInfo, and getDraftImageList saves its entries with their local paths.
     */
    private HashMap<String, Image> mLongEditImageMap = new HashMap<>();
    private ViewGroup mViewRyt = null;
    private TextView mNavigationTitle = null;
    private Button mNavigationSendBtn = null;
    private CircleWordsGallayView mShowImagesView = null;
    /**
     * Both view helpers are created again and bound in initView. Creating them here as well keeps
     * them non-null for any code that runs before that.
     */
    private PublishSubjectTopicViewInfor mPublishSubjectTopicViewInfor = new PublishSubjectTopicViewInfor();
    private PublishSubjectZhuanfaViewInfor mPublishSubjectZhuanfaViewInfor = new PublishSubjectZhuanfaViewInfor();
    private View mEmjoyBtn = null;
    private View mTopicBtn = null;
    private View mStockBtn = null;
    private View mImageBtn = null;
    private View mAtSomeoneBtn = null;
    private ViewGroup mInputSubTitleLayout = null;
    private EditText mInputSubTitleTextView = null;
    private SocialSuperEditText mInputContentEditText = null;
    /**
     * Defaults are 9 pictures, 1000 content characters, 35 title characters and 1024000 for the
     * picture size. The page info can override the picture count, the content limit and the size.
     * The title limit is fixed in practice, because the input filter copies the value when
     * initView creates it.
     */
    private int mChooseImageSizeLimt = 9;
    private int mMaxWordLimit = 1000;
    private int mSubTitleMaxWordLimit = 35;
    private int mThumbnailSize = 1024000;
    private int mEditType = 11;
    private String mBelong = "";
    /**
     * Starts true, so the first autosave tick saves any content. Every text change and every
     * updateSendBtnOfContent call sets it again. Only a successful save with a listener clears it.
     */
    boolean draftNeedSave = true;
    /**
     * True from the moment a draft restore is queued until its onCompletion runs. While it is set,
     * autosave skips its tick and cancelPublish keeps the stored draft instead of deleting it.
     */
    boolean isResumeDraft = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_share_words_layout_2);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.publish_bg));
        this.mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Views must exist before getIntentPramas writes into them. getIntentPramas in turn sets
        // mSceneKey and mEditType, which resumeDraftContent, showSoftKeyboard and startDraftTimer
        // all read, so this order is required.
        initView();
        getIntentPramas();
        resumeDraftContent();
        mFullEditorActivity = this;
        showSoftKeyboard();
        registerBroadcast();
        startDraftTimer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Re-parses the new extras into the same views. Image URLs from imageList are appended to
        // the current list. The draft is not reloaded and the autosave timer is not restarted
        // here, even if the scene key changes.
        getIntentPramas();
    }

    /**
     * String entry point for a web-side response. A string that does not parse as JSON is only
     * logged.
     */
    public void fullEditorStr(String params) {
        try {
            fullEditorEx(new JSONObject(params));
        } catch (Exception e) {
            QLog.e(TAG, e);
        }
    }

    /**
     * Broadcast entry point. The receiver's map is wrapped into a JSONObject so both entry points
     * share fullEditorEx.
     */
    public void fullEditorHash(HashMap<String, Object> params) {
        try {
            fullEditorEx(new JSONObject(params));
        } catch (Exception e) {
            QLog.e(TAG, e);
        }
    }

    /**
     * Applies one response from the web page according to "status". success and fail end the
     * publish. tail and card refresh those zones, needTicket opens a verification route, showAlert
     * shows a two-button dialog, and cancel closes the editor. An unknown status does nothing.
     */
    private void fullEditorEx(final JSONObject params) {
        try {
            QLog.d(TAG, "fullEditor: " + params.toString());
            String toastText = params.optString("toastText", "");
            String state = params.optString("status", "");
            float duration = 2.0f;
            try {
                // "duration" is in seconds and sets the delay before closing after success. For
                // example "1.5" gives 1500 ms, while a missing or unparsable value keeps 2.0,
                // which gives 2000 ms.
                String str_duration = params.optString("duration");
                if (!TextUtils.isEmpty(str_duration)) {
                    duration = Float.parseFloat(str_duration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("success".equals(state)) {
                dissmissCommonLoading();
                // A successful publish removes the stored draft, but only when draft storage is
                // active, meaning a scene key is set.
                if (this.mSceneKey != null && this.mSceneKey.length() > 0) {
                    SocialDraftDataManager.getInstance().deleteDraft(getDraftSaveKey());
                }
                String showText = TextUtils.isEmpty(toastText) ? "发表成功" : toastText;
                DesignSpecificationToast.INSTANCE.showToast(this, showText);
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PublishSubjectActivity.this.closeActivity();
                    }
                }, (int) (1000.0f * duration));
            } else if ("fail".equals(state)) {
                dissmissCommonLoading();
                String showText2 = TextUtils.isEmpty(toastText) ? "发表失败" : toastText;
                DesignSpecificationToast.INSTANCE.showToast(this, showText2);
                // _publishSubjectOrComment stopped the autosave timer, so a failed publish starts
                // it again to keep protecting the text.
                startDraftTimer();
            } else if ("tail".equals(state)) {
                // The parsers look for their own key inside what they receive. The "data" object
                // must therefore wrap a "tail" object, or a "card" object in the branch below;
                // otherwise that zone is hidden.
                JSONObject data = params.optJSONObject("data");
                paserTailZone(data);
            } else if ("card".equals(state)) {
                JSONObject data2 = params.optJSONObject("data");
                paserCardZone(data2);
            } else if ("needTicket".equals(state)) {
                JSONObject data3 = params.optJSONObject("data");
                gotoTicketActivity(data3);
            } else if ("showAlert".equals(state)) {
                JSONObject data4 = params.optJSONObject("data");
                showAlert(data4);
            } else if ("cancel".equals(state)) {
                dissmissCommonLoading();
                // An optional "data.route" is opened before the editor closes, so the user lands
                // on the page the web side names.
                if (params.has("data")) {
                    JSONObject data5 = params.getJSONObject("data");
                    String route = data5.optString("route");
                    if (!TextUtils.isEmpty(route)) {
                        ActivityJump.openUri(this, Uri.parse(route));
                    }
                }
                closeActivity();
            }
        } catch (Exception e2) {
            QLog.e(TAG, e2);
        }
    }

    /**
     * Reads the page-info JSON from BUNDLE_PRAMA_STR and applies it in a fixed order. The edit
     * type comes first so the title row and isLongEdit are settled before the card, tail and
     * content parsers run. A parse failure is logged, and everything after the failing step is
     * skipped.
     */
    private void getIntentPramas() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                String json = "";
                if (extras.containsKey(BUNDLE_PRAMA_STR)) {
                    json = extras.getString(BUNDLE_PRAMA_STR);
                }
                QLog.d(TAG, "PublishSubjectActivity: getIntentPramas: " + json);
                JSONObject params = new JSONObject(json);
                paserEditType(params);
                paserFunction(params);
                paserCardZone(params);
                paserTailZone(params);
                paserInputContentZone(params);
                if (params.has("title")) {
                    String title = params.optString("title");
                    this.mNavigationTitle.setText(title);
                }
                if (params.has("imageLimit")) {
                    JSONObject imageLimit = params.optJSONObject("imageLimit");
                    // A missing "maxCount" or "sizeLimit" keeps the current limit or size.
                    this.mChooseImageSizeLimt = imageLimit.optInt("maxCount", this.mChooseImageSizeLimt);
                    this.mThumbnailSize = imageLimit.optInt("sizeLimit", this.mThumbnailSize);
                    this.mShowImagesView.setMaxCount(this.mChooseImageSizeLimt);
                    JSONArray imageList = imageLimit.optJSONArray("imageList");
                    // Preset image URLs are appended to mImages, then the grid is refreshed.
                    updateImageList(imageList);
                    updateSelectPicture();
                }
                if (params.has("cacheSceneKey")) {
                    this.mSceneKey = params.getString("cacheSceneKey");
                }
                // Taken after all presets are applied, so cancelPublish treats the initial state
                // as unchanged.
                this.mInitContent = this.mInputSubTitleTextView.getText().toString() + "," + this.mInputContentEditText.getText().toString();
            } catch (JSONException e) {
                QLog.e(TAG, "PublishSubjectActivity getIntentPramas: cause JSONException!!!");
            } catch (Exception e2) {
                QLog.e(TAG, "PublishSubjectActivity getIntentPramas: cause exception!!!");
            }
        }
    }

    /**
     * Turns a JSON array of URLs into Image entries that use the same URL for all three sizes, and
     * appends them to mImages. It returns false for a null array or on an exception, but the
     * caller ignores the result.
     */
    private boolean updateImageList(JSONArray imageList) {
        if (imageList == null) {
            return false;
        }
        try {
            for (int i = 0; i < imageList.length(); i++) {
                Image image = new Image();
                String src = imageList.optString(i);
                image.imgURL = src;
                image.imgURL148 = src;
                image.imgURL300 = src;
                this.mImages.add(image);
            }
            return true;
        } catch (Exception e) {
            QLog.e(TAG, "updateImageList: cause exception!!!");
            return false;
        }
    }

    /**
     * Fills the content field from contentInfor. contentInsert may be an array of typed pieces or
     * a single object. contentPlaceholder becomes the hint, and contentLimit replaces the word
     * limit.
     */
    private void paserInputContentZone(JSONObject params) {
        try {
            if (params != null && params.has("contentInfor")) {
                JSONObject contentInfor = params.optJSONObject("contentInfor");
                if (contentInfor.has("contentInsert")) {
                    Object contentInsert = contentInfor.get("contentInsert");
                    if (contentInsert instanceof JSONArray) {
                        this.mInputContentEditText.setText("");
                        JSONArray contentJsonArray = (JSONArray) contentInsert;
                        for (int i = 0; i < contentJsonArray.length(); i++) {
                            JSONObject json = contentJsonArray.getJSONObject(i);
                            // The first key of each element picks the parser, so {"stock":{...}}
                            // goes to paserStock. Further keys in the same element are ignored,
                            // and unknown types are skipped.
                            String type = (String) json.keys().next();
                            if ("stock".equalsIgnoreCase(type)) {
                                paserStock(json);
                            } else if ("content".equalsIgnoreCase(type)) {
                                paserContent(json);
                            } else if ("strategy".equalsIgnoreCase(type)) {
                                paserStrategy(json);
                            } else if ("section".equalsIgnoreCase(type)) {
                                paserPlate(json);
                            } else if ("topic".equalsIgnoreCase(type)) {
                                paserTopic(json);
                            } else if ("hyperLink".equalsIgnoreCase(type)) {
                                paserLink(json);
                            }
                        }
                    } else if (contentInsert instanceof JSONObject) {
                        // For the single-object form, every parser runs and each acts only when
                        // its own key is present. Several pieces therefore land in the fixed order
                        // stock, content, strategy, section, topic, hyperLink.
                        this.mInputContentEditText.setText("");
                        paserStock((JSONObject) contentInsert);
                        paserContent((JSONObject) contentInsert);
                        paserStrategy((JSONObject) contentInsert);
                        paserPlate((JSONObject) contentInsert);
                        paserTopic((JSONObject) contentInsert);
                        paserLink((JSONObject) contentInsert);
                    }
                }
                String placeholder = contentInfor.optString("contentPlaceholder");
                if (!TextUtils.isEmpty(placeholder)) {
                    this.mInputContentEditText.setHint(placeholder);
                }
                // A positive limit replaces 1000 and refreshes the counter tip, while 0 or a
                // missing value keeps the current limit. A limit above 99999 switches counting
                // off, as isContentLengthNoMaxLimit shows.
                int limit = contentInfor.optInt("contentLimit");
                if (limit > 0) {
                    this.mMaxWordLimit = limit;
                    showContentLimitTips();
                }
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserInputContentZone: cause exception!!!");
        }
    }

    /**
     * Shows the topic tail only when "tail.topicId" is non-empty, and hides it otherwise,
     * including when "tail" is missing. The id is stored through setTopicName, and isHaveTopic and
     * getFirstTopicId later read it back as the topic to publish.
     */
    private void paserTailZone(JSONObject params) {
        try {
            if (params != null && params.has("tail")) {
                JSONObject tailInfor = params.optJSONObject("tail");
                String topic = tailInfor.optString("topic");
                String topicId = tailInfor.optString("topicId");
                String desc = tailInfor.optString("desc");
                if (topicId != null && topicId.length() > 0) {
                    this.mPublishSubjectTopicViewInfor.setVisible(true);
                    this.mPublishSubjectTopicViewInfor.setContentText(topic);
                    this.mPublishSubjectTopicViewInfor.setDescriptionText(desc);
                    this.mPublishSubjectTopicViewInfor.setTopicName(topicId);
                } else {
                    this.mPublishSubjectTopicViewInfor.setVisible(false);
                }
            } else {
                this.mPublishSubjectTopicViewInfor.setVisible(false);
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserCardData: cause exception!!!");
        }
    }

    /**
     * Shows the forwarded-content card when "card.contentInfor" exists, with its two text parts
     * and thumbnail. Tips are updated independently. Without contentInfor, or without "card", the
     * card is hidden.
     */
    private void paserCardZone(JSONObject params) {
        String partOne;
        String partTwo;
        try {
            if (params != null && params.has("card")) {
                JSONObject cardInfor = params.optJSONObject("card");
                if (cardInfor.has("tips")) {
                    JSONArray tipsArray = cardInfor.optJSONArray("tips");
                    this.mPublishSubjectZhuanfaViewInfor.updateTips(tipsArray);
                }
                if (cardInfor.has("contentInfor")) {
                    JSONObject contentInfor = cardInfor.optJSONObject("contentInfor");
                    partOne = contentInfor.optString("partOne");
                    partTwo = contentInfor.optString("partTwo");
                    String thumbPic = contentInfor.optString("thumbPic");
                    this.mPublishSubjectZhuanfaViewInfor.setInfoContent(partOne, partTwo);
                    this.mPublishSubjectZhuanfaViewInfor.loadImage(thumbPic);
                    this.mPublishSubjectZhuanfaViewInfor.setVisible(true);
                } else {
                    this.mPublishSubjectZhuanfaViewInfor.setVisible(false);
                }
            } else {
                this.mPublishSubjectZhuanfaViewInfor.setVisible(false);
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserCardData: cause exception!!!");
        }
        // Runs even after an error, because a visible card alone makes the post publishable
        // according to isCanPublishContent.
        updateSendBtnOfContent();
    }

    /**
     * Inserts one stock span into the content field from {"stock":{"symbol","name"}}. The stock is
     * first looked up through queryStockType as a one-element list.
     */
    private void paserStock(JSONObject json) {
        try {
            if (json != null && json.has("stock")) {
                JSONObject stockInf = json.optJSONObject("stock");
                String code = stockInf.optString("symbol");
                String name = stockInf.optString("name");
                BaseStockData data = new BaseStockData(name, code, "");
                ArrayList<BaseStockData> arrayList = new ArrayList<>();
                arrayList.add(data);
                SmartDBDataManager.shared().queryStockType(arrayList, 0, null);
                this.mInputContentEditText.insertStock(data);
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserStock: cause exception!!!");
        }
    }

    /**
     * Inserts plain text at the current cursor position rather than at the end.
     */
    private void paserContent(JSONObject json) {
        try {
            if (json != null && json.has("content")) {
                JSONObject jsonCon = json.optJSONObject("content");
                String str = jsonCon.optString("text");
                int index = this.mInputContentEditText.getSelectionStart();
                this.mInputContentEditText.getText().insert(index, str);
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserStock: cause exception!!!");
        }
    }

    /**
     * Inserts a strategy span built from the symbol and name. The same lookup through
     * queryStockType runs before the insert.
     */
    private void paserStrategy(JSONObject json) {
        try {
            if (json != null && json.has("strategy")) {
                JSONObject jsonStr = json.optJSONObject("strategy");
                String code = jsonStr.optString("symbol");
                String name = jsonStr.optString("name");
                BaseStockData data = new BaseStockData(code, name, "");
                ArrayList<BaseStockData> arrayList = new ArrayList<>();
                arrayList.add(data);
                SmartDBDataManager.shared().queryStockType(arrayList, 0, null);
                this.mInputContentEditText.insertStrategy(code, name);
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserStrategy: cause exception!!!");
        }
    }

    /**
     * Reads "hyperLink" as an array of link objects and inserts a link span for each one. If
     * "hyperLink" is not an array, nothing is inserted. The first element that is not an object
     * ends the whole loop, so links after it are not inserted.
     */
    private void paserLink(JSONObject json) {
        try {
            if (json != null && json.has("hyperLink")) {
                Object jsonLink = json.optJSONArray("hyperLink");
                if (jsonLink == null) {
                    return;
                }
                JSONArray jsonArray = (JSONArray) jsonLink;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object obj = jsonArray.get(i);
                    if (!(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObj = (JSONObject) obj;
                    SocialLinkData data = new SocialLinkData();
                    data.mType = jsonObj.optString("type");
                    data.mTitle = jsonObj.optString("title");
                    data.mIconBase64 = jsonObj.optString("baseIcon");
                    // The base64 icon is stored under its MD5 so that the link span and the icon
                    // map share a short key. An empty icon leaves mIconMd5 unset.
                    if (data.mIconBase64 != null && data.mIconBase64.length() > 0) {
                        data.mIconMd5 = MD5Utils.getMD5(data.mIconBase64);
                        this.mLinkBaseIconMap.put(data.mIconMd5, data.mIconBase64);
                    }
                    if (jsonObj.has("data")) {
                        JSONObject jsonData = jsonObj.optJSONObject("data");
                        data.mHyperHybirdUrl = jsonData.optString("hyperHybirdUrl");
                        data.mHyperH5Url = jsonData.optString("hyperH5Url");
                        data.mHhyperIcon = jsonData.optString("hyperIcon");
                    }
                    this.mInputContentEditText.insertLink(data);
                }
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserStrategy: cause exception!!!");
        }
    }

    /**
     * Sections go into the text as stock spans, built from symbol and name like strategies.
     */
    private void paserPlate(JSONObject json) {
        try {
            if (json != null && json.has("section")) {
                JSONObject jsonSection = json.optJSONObject("section");
                String code = jsonSection.optString("symbol");
                String name = jsonSection.optString("name");
                BaseStockData data = new BaseStockData(code, name, "");
                ArrayList<BaseStockData> arrayList = new ArrayList<>();
                arrayList.add(data);
                SmartDBDataManager.shared().queryStockType(arrayList, 0, null);
                this.mInputContentEditText.insertStock(data);
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserStrategy: cause exception!!!");
        }
    }

    /**
     * Inserts the topic span and remembers its id as the fallback for "topics" on publish.
     */
    private void paserTopic(JSONObject json) {
        try {
            if (json != null && json.has("topic")) {
                JSONObject jsonTopic = json.optJSONObject("topic");
                String topic = jsonTopic.optString("topic");
                String topicId = jsonTopic.optString("topicId");
                this.mInputContentEditText.insertTopic(topicId, topic);
                this.mInvokeTopicId = topicId;
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserTopic: cause exception!!!");
        }
    }

    /**
     * Sets mBelong and the edit mode. "long" gives 10, any other editorType gives 11, and a
     * missing key keeps the current value. The title row is shown only in long mode.
     */
    private void paserEditType(JSONObject json) {
        try {
            if (json.has("belong")) {
                this.mBelong = json.optString("belong");
            }
            if (json.has("editorType")) {
                this.mEditType = json.optString("editorType").equals("long") ? 10 : 11;
            }
            if (11 == this.mEditType) {
                this.mInputSubTitleLayout.setVisibility(View.GONE);
            } else {
                this.mInputSubTitleLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserFunction: cause exception!!!");
        }
    }

    /**
     * Enables toolbar buttons by name. updateFunctionView pairs each flag with one button: emoji
     * sets topicEnabled, which shows the emoji button; topic sets forwardEnabled for the topic
     * button; stock sets atEnabled for the stock button; at sets anonymousEnabled for the at
     * button; image sets emojiEnabled for the image button.
     */
    private void paserFunction(JSONObject json) {
        try {
            if (json != null && json.has("funcList")) {
                JSONArray selectFunction = json.optJSONArray("funcList");
                for (int i = 0; i < selectFunction.length(); i++) {
                    String functionName = selectFunction.optString(i);
                    if (functionName.equals("emoji")) {
                        this.mFunctionInfor.topicEnabled = true;
                    } else if (functionName.equals("topic")) {
                        this.mFunctionInfor.forwardEnabled = true;
                    } else if (functionName.equals("stock")) {
                        this.mFunctionInfor.atEnabled = true;
                    } else if (functionName.equals("at")) {
                        this.mFunctionInfor.anonymousEnabled = true;
                    } else if (functionName.equals("image")) {
                        this.mFunctionInfor.emojiEnabled = true;
                    }
                }
            }
            // Runs with or without a funcList, so names that are not listed leave their buttons
            // hidden.
            updateFunctionView();
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserFunction: cause exception!!!");
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in this order: dialogs, the two background tasks (whose onCompletion would
        // otherwise touch dead views), the broadcast receiver and the autosave timer.
        if (this.mDraftConfirmDialog != null) {
            this.mDraftConfirmDialog.dismiss();
            this.mDraftConfirmDialog = null;
        }
        if (this.mCancelConfirmDialog != null) {
            this.mCancelConfirmDialog.closeDialog();
            this.mCancelConfirmDialog = null;
        }
        cancelHandlePublishTask();
        cancelDraftTask();
        removeBroadcast();
        stopDraftTimer();
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not clear a newer one.
        if (mFullEditorActivity == this) {
            mFullEditorActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Binds every view before any parsing. initFunctionViewInfor in particular creates
     * mExpressionView, which showSoftKeyboard uses later in onCreate.
     */
    private void initView() {
        this.mViewRyt = (ViewGroup) findViewById(R.id.publishSubject_container);
        initNavigationBarInfor();
        initInputContentViewInfor();
        init9PictureViewInfor();
        initFunctionViewInfor();
        initPublishSubjectTopicViewInfor();
        initPublishSubjectZhuanfaViewInfor();
        initScrollViewListener();
    }

    /**
     * Only a scroll-state change does anything: it hides the keyboard. The other callbacks are
     * empty.
     */
    private void initScrollViewListener() {
        MyScrollView scrollView = (MyScrollView) findViewById(R.id.publishSubject_scroll_lyt_inner);
        scrollView.addScrollListener(new MyScrollView.OnMyScrollListener() {
            @Override
            public void onScrolled(MyScrollView scrollView2, int dy) {
            }

            @Override
            public void onScrollToBottom() {
            }

            @Override
            public void onScrollToTop() {
            }

            @Override
            public void onScrollStateChanged(MyScrollView scrollView2, int scrollState) {
                PublishSubjectActivity.this.hideSoftKeyboard();
            }
        });
    }

    private void initNavigationBarInfor() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through cancelPublish, which may close the editor, ask for
                // confirmation, or offer to save a draft.
                PublishSubjectActivity.this.cancelPublish();
            }
        });
        this.mNavigationTitle = (TextView) findViewById(R.id.publish_navigation_title);
        this.mNavigationSendBtn = (Button) findViewById(R.id.publishSubject_send_btn);
        if (this.mNavigationSendBtn != null) {
            this.mNavigationSendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishSubjectActivity.this.publishSubject();
                }
            });
        }
    }

    private void initInputContentViewInfor() {
        this.mInputSubTitleLayout = (ViewGroup) findViewById(R.id.publishSubject_subject_title_layout);
        this.mInputSubTitleTextView = (EditText) findViewById(R.id.publishSubject_subject_text);
        // The filter caps the title at mSubTitleMaxWordLimit and shows a toast when input goes
        // over the cap.
        this.mInputSubTitleTextView.setFilters(new InputFilter[]{new MaxTextLengthFilter(this.mSubTitleMaxWordLimit, new MaxTextLengthFilter.MaxTextLengthFilterCallBack() {
            @Override
            public void onBeyondLimit(int num) {
                TPToast.showToast(PublishSubjectActivity.this.mViewRyt, "标题不能超过" + PublishSubjectActivity.this.mSubTitleMaxWordLimit + "个字", -3);
            }
        })});
        this.mInputSubTitleTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // While the title has focus, the toolbar and key area are hidden, so the emoji,
                // topic, stock and at buttons cannot act while the title is being edited.
                if (hasFocus) {
                    PublishSubjectActivity.this.mBtnAndKeyLyt.setVisibility(View.GONE);
                } else {
                    PublishSubjectActivity.this.mBtnAndKeyLyt.setVisibility(View.VISIBLE);
                }
            }
        });
        this.mInputSubTitleTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                PublishSubjectActivity.this.updateSendBtnOfContent();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.mInputContentEditText = (SocialSuperEditText) findViewById(R.id.publishSubject_editText);
        this.mInputContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In no-limit mode the length is not counted. Otherwise the count is computed once
                // and reused for the send button and the over-limit tip.
                if (PublishSubjectActivity.this.isContentLengthNoMaxLimit()) {
                    PublishSubjectActivity.this.updateSendBtnOfContent();
                    return;
                }
                int num = PublishSubjectActivity.this.getInputNum();
                PublishSubjectActivity.this.updateSendBtnOfContent(num);
                PublishSubjectActivity.this.showContentLimitTips(num);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A limit above 99999 means unlimited. For example, contentLimit 100000 turns off both
     * counting and the length check in publishSubject.
     */
    private boolean isContentLengthNoMaxLimit() {
        return this.mMaxWordLimit > 99999;
    }

    private void showContentLimitTips() {
        showContentLimitTips(getInputNum());
    }

    /**
     * Passes the current count and limit to the tip view, which decides what to show.
     */
    private void showContentLimitTips(int num) {
        this.mPublishSubjectTopicViewInfor.updateExceedCount(num, this.mMaxWordLimit);
    }

    /**
     * Shows or hides the grid immediately and hands it the images 150 ms later.
     */
    private void updateSelectPicture() {
        if (this.mImages == null || this.mImages.size() <= 0) {
            this.mShowImagesView.setVisibility(View.GONE);
        } else {
            this.mShowImagesView.setVisibility(View.VISIBLE);
        }
        this.mShowImagesView.postDelayed(new Runnable() {
            @Override
            public void run() {
                PublishSubjectActivity.this.mShowImagesView.setImageData("", PublishSubjectActivity.this.mImages);
            }
        }, 150);
    }

    private void init9PictureViewInfor() {
        this.mShowImagesView = (CircleWordsGallayView) findViewById(R.id.publishSubject_multiImages_view);
        this.mShowImagesView.setCircleWordsGallayViewDelListener(new CircleWordsGallayView.CircleWordsGallayViewDelListener() {
            @Override
            public void onImageDelete(int pisition) {
                // Removes by the position the grid reports, so mImages must stay in the same order
                // as the grid.
                PublishSubjectActivity.this.mImages.remove(pisition);
                PublishSubjectActivity.this.updateSelectPicture();
            }
        });
    }

    private void initFunctionViewInfor() {
        this.mBtnAndKeyLyt = findViewById(R.id.publishSubject_btnAndKey_lyt);
        this.mBtnLyt = findViewById(R.id.publishSubject_btn_lyt);
        // Inflates the emoji board stub before the FaceKeyboardView is created. Any inflate error
        // is caught and printed.
        showEmojiKeyboard();
        this.mExpressionView = new FaceKeyboardView(this, getSupportFragmentManager());
        this.mExpressionView.setClickListener(new FaceKeyboardView.FaceKeyboardViewClickListener() {
            @Override
            public void onKeyboardSwitch() {
                // Switching the keyboard only sends a usage report.
                PublishSubjectActivity.this.bossReportbiaoqing();
            }
        });
        this.mExpressionView.setIndicatorDrawables(R.drawable.circle_expression_viewpager_ball_highlight2, R.drawable.circle_expression_viewpager_ball_normal2);
        this.mEmjoyBtn = findViewById(R.id.selector_keyboard_expression);
        this.mTopicBtn = findViewById(R.id.selector_keyboard_topic);
        if (this.mTopicBtn != null) {
            this.mTopicBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishSubjectActivity.this.bossReporthuati();
                    // Only one topic is allowed. The topic list opens with request 300 only when
                    // isHaveTopic finds none; otherwise a toast explains the limit.
                    if (!PublishSubjectActivity.this.isHaveTopic()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle_from_type", 1);
                        TPActivityHelper.showActivity(PublishSubjectActivity.this, TopicListActivity.class, bundle, 300, 102, 101);
                        return;
                    }
                    TPToast.showToast(PublishSubjectActivity.this.mViewRyt, "只能选择一个话题", 2.0f, -3);
                }
            });
        }
        this.mStockBtn = findViewById(R.id.selector_keyboard_stock);
        if (this.mStockBtn != null) {
            this.mStockBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishSubjectActivity.this.bossReportgupiao();
                    // Hides the soft input before the stock search opens. The chosen stock comes
                    // back as request 100.
                    PublishSubjectActivity.this.mExpressionView.hideSoftInput();
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_from_path", 201);
                    bundle.putInt("intent_search_mode", 1);
                    TPActivityHelper.showActivity(PublishSubjectActivity.this, SearchBoxActivity.class, bundle, 100);
                }
            });
        }
        this.mImageBtn = findViewById(R.id.selector_keyboard_image);
        if (this.mImageBtn != null) {
            this.mImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishSubjectActivity.this.bossReporttupian();
                    // Long mode has no count check here, because it picks one image at a time.
                    // Short mode blocks at the limit: with 9 of 9 pictures chosen, only the toast
                    // shows.
                    if (PublishSubjectActivity.this.isLongEdit() || PublishSubjectActivity.this.mImages.size() < PublishSubjectActivity.this.mChooseImageSizeLimt) {
                        SHYWidgetUtils.showImagePicker(PublishSubjectActivity.this, PublishSubjectActivity.this.getPhotoParams(), 400);
                    } else {
                        TPToast.showToast(PublishSubjectActivity.this.mViewRyt, "最多选择" + PublishSubjectActivity.this.mChooseImageSizeLimt + "张图片！", 2.0f, -3);
                    }
                }
            });
        }
        this.mAtSomeoneBtn = findViewById(R.id.selector_keyboard_atsomeone);
        if (this.mAtSomeoneBtn != null) {
            this.mAtSomeoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishSubjectActivity.this.bossReportat();
                    PublishSubjectActivity.this.mExpressionView.hideSoftInput();
                    ArrayList<String> atUserList = PublishSubjectActivity.this.mInputContentEditText.getAtUserList();
                    boolean reminderFlag = false;
                    // With 10 or more users already mentioned, the friend picker opens with the
                    // reminder flag set; it still opens either way. The result comes back under
                    // request 200.
                    if (atUserList != null && atUserList.size() >= 10) {
                        reminderFlag = true;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_prama_type", 515);
                    bundle.putBoolean("bundle_prama_reminder_flag", reminderFlag);
                    TPActivityHelper.showActivity(PublishSubjectActivity.this, MyFriendRemindActivity.class, bundle, 200, 104, 110);
                }
            });
        }
    }

    private void initPublishSubjectTopicViewInfor() {
        this.mPublishSubjectTopicViewInfor = new PublishSubjectTopicViewInfor();
        this.mPublishSubjectTopicViewInfor.bindViews(this);
        this.mPublishSubjectTopicViewInfor.setVisible(false);
        this.mPublishSubjectTopicViewInfor.setTopicClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking is allowed when there is no topic yet. Unchecking is always allowed,
                // because a checked tail is itself the topic.
                if (!PublishSubjectActivity.this.isHaveTopic() || PublishSubjectActivity.this.mPublishSubjectTopicViewInfor.checked) {
                    PublishSubjectActivity.this.mPublishSubjectTopicViewInfor.toggleChecked();
                } else {
                    TPToast.showToast(PublishSubjectActivity.this.mViewRyt, "只能选择一个话题", 2.0f, -3);
                }
            }
        });
    }

    private void initPublishSubjectZhuanfaViewInfor() {
        this.mPublishSubjectZhuanfaViewInfor = new PublishSubjectZhuanfaViewInfor();
        this.mPublishSubjectZhuanfaViewInfor.bindViews(this);
        this.mPublishSubjectZhuanfaViewInfor.setVisible(false);
    }

    private void showEmojiKeyboard() {
        try {
            ViewStub emojiFadeVs = (ViewStub) findViewById(R.id.social_comment_fulleditor_faceboard);
            emojiFadeVs.inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables send by text colour and clickability, using the same rules as
     * isCanPublishContent.
     */
    private void updateSendBtnOfContent() {
        if (isCanPublishContent()) {
            this.mNavigationSendBtn.setTextColor(SkinResourcesUtils.getColor(R.color.fulleditor_navigation_publish_txt_enable_color));
            this.mNavigationSendBtn.setClickable(true);
        } else {
            this.mNavigationSendBtn.setTextColor(SkinResourcesUtils.getColor(R.color.fulleditor_navigation_publish_txt_disable_color));
            this.mNavigationSendBtn.setClickable(false);
        }
        // Marks content dirty for autosave. The counted overload below sets this flag too.
        this.draftNeedSave = true;
    }

    /**
     * Same as above, but reuses a count the text watcher has already computed.
     */
    private void updateSendBtnOfContent(int num) {
        this.draftNeedSave = true;
        if (isCanPublishContent(num)) {
            this.mNavigationSendBtn.setTextColor(SkinResourcesUtils.getColor(R.color.fulleditor_navigation_publish_txt_enable_color));
            this.mNavigationSendBtn.setClickable(true);
            return;
        }
        this.mNavigationSendBtn.setTextColor(SkinResourcesUtils.getColor(R.color.fulleditor_navigation_publish_txt_disable_color));
        this.mNavigationSendBtn.setClickable(false);
    }

    /**
     * Decides whether there is anything worth keeping. In long mode that means a title or text; in
     * short mode, pictures or text. cancelPublish and the autosave tick use it.
     */
    private boolean isHaveContent() {
        int contentLength = this.mInputContentEditText.getText().length();
        if (isLongEdit()) {
            String title = getSubTitle();
            if (contentLength == 0 && title.length() == 0) {
                return false;
            }
        } else if (this.mImages.size() == 0 && contentLength == 0) {
            return false;
        }
        return true;
    }

    private boolean isCanPublishContent() {
        if (isContentLengthNoMaxLimit()) {
            // In no-limit mode a count of 1 is passed, so the comparison with a limit above 99999
            // never fails.
            return isCanPublishContent(1);
        }
        return isCanPublishContent(getInputNum());
    }

    /**
     * Sets the publish rules. A visible forwarded card always allows publishing. In short mode,
     * any picture allows it; otherwise the text must be non-empty and within the limit. Long mode
     * needs both a title and text, and the text within the limit; for example, with limit 1000 a
     * count of 1001 blocks it.
     */
    private boolean isCanPublishContent(int inputNum) {
        if (this.mPublishSubjectZhuanfaViewInfor.isVisible()) {
            return true;
        }
        String content = this.mInputContentEditText.getText().toString();
        if (!isLongEdit()) {
            if (this.mImages.size() != 0) {
                return true;
            }
            if (TextUtils.isEmpty(content) || inputNum > this.mMaxWordLimit) {
                return false;
            }
            return true;
        } else if (TextUtils.isEmpty(getSubTitle()) || TextUtils.isEmpty(content) || inputNum > this.mMaxWordLimit) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens the same picker as the image button under request 400, but without the count check
     * that button makes.
     */
    public void showPhotoSelectorDialog() {
        SHYWidgetUtils.showImagePicker(this, getPhotoParams(), 400);
    }

    /**
     * Validates before publishing. First the title length, then the content length unless
     * unlimited, then network type 0, which is treated as offline, then login. The first failing
     * check shows its toast and stops.
     */
    private void publishSubject() {
        if (getSubTitle().length() > this.mSubTitleMaxWordLimit) {
            TPToast.showToast(this.mViewRyt, "标题最多输入" + this.mSubTitleMaxWordLimit + "个字");
        } else if (!isContentLengthNoMaxLimit() && getInputNum() > this.mMaxWordLimit) {
            TPToast.showToast(this.mViewRyt, "正文最多输入" + this.mMaxWordLimit + "个字");
        } else if (TPNetworkMonitor.getNetworkType() == 0) {
            if (this.mViewRyt != null) {
                TPToast.showToast(this.mViewRyt, getResources().getString(R.string.social_error_network));
            }
        } else {
            // The login model is fetched again so a login made after onCreate is seen.
            this.mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!this.mPortfolioLogin.isLogin()) {
                TPToast.showToast(this.mViewRyt, "请先登录");
            } else {
                _publishSubjectOrComment();
            }
        }
    }

    private void _publishSubjectOrComment() {
        // Autosave is stopped so it cannot save during the publish. A "fail" response restarts it,
        // and dismissing the loading dialog cancels the payload task.
        stopDraftTimer();
        showCommonLoading(null, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PublishSubjectActivity.this.cancelHandlePublishTask();
            }
        });
        handleAllParamsToH5();
    }

    /**
     * Builds one text paragraph item, {"tag":"text","value":txt}, for the content array.
     */
    private JSONObject jsonContentText(String txt) {
        JSONObject content = new JSONObject();
        try {
            content.put("tag", "text");
            content.put("value", txt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QLog.d(TAG, "jsonContentText: " + this.mInputContentEditText.getText().toString());
        return content;
    }

    /**
     * Builds one image item, {"tag":"image","src":imgSrc}, for the content array.
     */
    private JSONObject jsonContentImg(String imgSrc) {
        JSONObject content = new JSONObject();
        try {
            content.put("tag", "image");
            content.put("src", imgSrc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QLog.d(TAG, "jsonContentText: " + this.mInputContentEditText.getText().toString());
        return content;
    }

    /**
     * Converts the editor's raw text into the ordered content array. It also fills the caller's
     * arrays as a side effect: link objects into link, and, in long mode, image URLs and image
     * info into imageList and imagesInfo.
     */
    private JSONArray handleContentData(String str, JSONArray link, JSONArray imageList, JSONArray imagesInfo) {
        JSONArray pars = new JSONArray();
        ArrayList<SocialSuperTxtData> listTxt = SocialSuperTxtHelper.parseExpressionTokens(str);
        try {
            int imageIndex = 0;
            for (SocialSuperTxtData data : listTxt) {
                // Tokens of type 4 are treated as images and become image items in place.
                if (4 == data.type) {
                    JSONObject img = jsonContentImg(data.text);
                    if (img != null) {
                        pars.put(img);
                    }
                    if (imageList != null) {
                        imageList.put(data.text);
                    }
                    if (imagesInfo != null) {
                        Image image = this.mLongEditImageMap.get(data.text);
                        JSONObject imageJson = new JSONObject();
                        // The index counts images only. For text, image, text, image, the two
                        // entries get index 0 and 1. The size comes from mLongEditImageMap when
                        // that URL is known.
                        imageJson.put("index", imageIndex);
                        imageJson.put("url", data.text);
                        if (image != null) {
                            imageJson.put("height", image.imgHeight);
                            imageJson.put("width", image.imgWidth);
                        }
                        imagesInfo.put(imageJson);
                        imageIndex++;
                    }
                } else if (SocialSuperTxtHelper.hasImageMarker(data.text)) {
                    JSONObject par = new JSONObject();
                    // convertLinkData moves the link's data into par and returns the remaining
                    // text. Only a non-empty par is added to the link array.
                    String content = SocialSuperTxtHelper.convertLinkData(data.text, par, this.mLinkBaseIconMap);
                    if (par.length() > 0) {
                        link.put(par);
                    }
                    for (String line : PublishSubjectUtil.splitLines(content)) {
                        JSONObject par3 = jsonContentText(line);
                        if (par3 != null) {
                            pars.put(par3);
                        }
                    }
                } else {
                    // Text is split into lines, and each line becomes its own text item.
                    for (String line : PublishSubjectUtil.splitLines(data.text)) {
                        JSONObject par4 = jsonContentText(line);
                        if (par4 != null) {
                            pars.put(par4);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pars;
    }

    /**
     * A topic counts if the tail is visible, checked and named, or if the editor text holds a
     * topic link.
     */
    private boolean isHaveTopic() {
        if (this.mPublishSubjectTopicViewInfor == null || !this.mPublishSubjectTopicViewInfor.isVisible() || !this.mPublishSubjectTopicViewInfor.isChecked() || TextUtils.isEmpty(this.mPublishSubjectTopicViewInfor.getTopicName())) {
            return SocialSuperTxtHelper.hasTopicLink(this.mInputContentEditText.getText().toString());
        }
        return true;
    }

    /**
     * The counted length is that of getInputContent, so line breaks are not counted. Converted
     * text "ab\ncd" counts 4.
     */
    private int getInputNum() {
        int inputNum;
        String temp = getInputContent();
        if (TextUtils.isEmpty(temp)) {
            inputNum = 0;
        } else {
            inputNum = temp.length();
        }
        return inputNum;
    }

    /**
     * Converts the raw text with toDisplayString, normalises line breaks, then removes every CRLF
     * and LF.
     */
    private String getInputContent() {
        String str = this.mInputContentEditText.getText().toString();
        return SocialSuperTxtHelper.normalizeLineBreaks(SocialSuperTxtHelper.toDisplayString(str)).replaceAll("\r\n", "").replaceAll("\n", "");
    }

    /**
     * Builds the summary: the text truncated by truncateText at 150, with line breaks removed. Its
     * length is also sent as pureContentLength.
     */
    private String getJianjieContent(String txt) {
        return SocialSuperTxtHelper.normalizeLineBreaks(SocialSuperTxtHelper.truncateText(txt, 150, false)).replaceAll("\r\n", "").replaceAll("\n", "");
    }

    private String getSubTitle() {
        return this.mInputSubTitleTextView.getText().toString();
    }

    /**
     * Prefers the checked tail topic. Otherwise it takes the first topic item found in the text,
     * or returns null when there is none.
     */
    private String getFirstTopicId(ArrayList<SocialSuperTxtData> list) {
        if (this.mPublishSubjectTopicViewInfor != null && this.mPublishSubjectTopicViewInfor.isVisible() && this.mPublishSubjectTopicViewInfor.isChecked()) {
            String topic = this.mPublishSubjectTopicViewInfor.getTopicName();
            return topic;
        }
        ArrayList<TopicItem> topicList = SocialSuperTxtHelper.extractTopicItems(list);
        if (topicList == null || topicList.size() <= 0) {
            return null;
        }
        return topicList.get(0).topicId;
    }

    /**
     * Returns null when nobody is mentioned. JSONObject.put with a null value drops the key, so
     * "atPerson" is then left out of the payload.
     */
    private JSONArray getAtSomePersons(ArrayList<SocialSuperTxtData> list) {
        ArrayList<String> atSomePerson = SocialSuperTxtHelper.extractUserNames(list);
        if (atSomePerson == null || atSomePerson.size() == 0) {
            return null;
        }
        JSONArray atArr = new JSONArray();
        Iterator<String> it = atSomePerson.iterator();
        while (it.hasNext()) {
            atArr.put(it.next());
        }
        return atArr;
    }

    /**
     * Collects the non-null URLs of mImages in order. It returns null when there are no pictures,
     * which again drops "imageList" from the payload.
     */
    private JSONArray getImageSrcList() {
        if (this.mImages == null || this.mImages.size() == 0) {
            return null;
        }
        ArrayList<String> imageList = new ArrayList<>();
        Iterator<Image> it = this.mImages.iterator();
        while (it.hasNext()) {
            String str = it.next().imgURL;
            if (str != null) {
                imageList.add(str);
            }
        }
        JSONArray imageArr = new JSONArray();
        Iterator<String> it2 = imageList.iterator();
        while (it2.hasNext()) {
            imageArr.put(it2.next());
        }
        return imageArr;
    }

    /**
     * Lists url, height, width and index for each picture. With isSaved set, "localPath" is added
     * as well, so drafts can restore local files.
     */
    private JSONArray getImageInforList(boolean isSaved) {
        if (this.mImages == null || this.mImages.size() == 0) {
            return null;
        }
        JSONArray imageList = new JSONArray();
        try {
            int index = 0;
            Iterator<Image> it = this.mImages.iterator();
            while (it.hasNext()) {
                Image image = it.next();
                JSONObject imageJson = new JSONObject();
                imageJson.put("url", image.imgURL);
                imageJson.put("height", image.imgHeight);
                imageJson.put("width", image.imgWidth);
                imageJson.put("index", index);
                if (isSaved) {
                    imageJson.put("localPath", image.mSavePath);
                }
                imageList.put(imageJson);
                index++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    private void cancelHandlePublishTask() {
        // Cancelling is idempotent: the field is cleared, so a second call does nothing.
        if (this.handlePublishTask != null) {
            this.handlePublishTask.cancel(true);
            this.handlePublishTask = null;
        }
    }

    /**
     * Sends the whole post to the web page. The text is read here, and parsing runs in a
     * background task. onCompletion assembles {"action":"content","data":{...},"belong":mBelong}
     * and sends it through sendResponseEventToFront.
     */
    private void handleAllParamsToH5() {
        final JSONArray link = new JSONArray();
        // The image arrays exist only in long mode, where images live in the text. In short mode
        // they stay null, and onCompletion reads mImages instead.
        final JSONArray imageList = isLongEdit() ? new JSONArray() : null;
        final JSONArray imagesInfo = isLongEdit() ? new JSONArray() : null;
        final String str = this.mInputContentEditText.getText().toString();
        // Cancels any earlier payload task, so a double tap sends only the latest payload.
        cancelHandlePublishTask();
        this.handlePublishTask = new TPBackgroundTask<HashMap<String, Object>>() {
            @Override
            protected HashMap<String, Object> doWork() throws Exception {
                String topics;
                HashMap<String, Object> result = new HashMap<>();
                result.put("content", PublishSubjectActivity.this.handleContentData(str, link, imageList, imagesInfo));
                result.put("linkArray", link);
                result.put("imageList", imageList);
                result.put("imagesInfo", imagesInfo);
                result.put("jianJieText", PublishSubjectActivity.this.getJianjieContent(str));
                ArrayList<SocialSuperTxtData> listTxt = SocialSuperTxtHelper.parseTopicTokens(str);
                String firstTopicId = PublishSubjectActivity.this.getFirstTopicId(listTxt);
                // The fallback order for "topics" is the checked tail, then the first topic in the
                // text, then mInvokeTopicId.
                if (TextUtils.isEmpty(firstTopicId)) {
                    topics = PublishSubjectActivity.this.mInvokeTopicId;
                } else {
                    topics = firstTopicId;
                }
                result.put("topics", topics);
                result.put("stockId", SocialSuperTxtHelper.getStockIds(str));
                result.put("atPerson", PublishSubjectActivity.this.getAtSomePersons(listTxt));
                return result;
            }

            @Override
            protected void onCompletion(HashMap<String, Object> result, Throwable ex, boolean isCanceled) {
                // A cancelled run or a null result sends nothing.
                if (!isCanceled && result != null) {
                    JSONObject params = new JSONObject();
                    try {
                        String jianJieText = (String) result.get("jianJieText");
                        JSONObject innerData = new JSONObject();
                        innerData.put("content", result.get("content"));
                        innerData.put("pureContentLength", jianJieText != null ? jianJieText.length() : 0);
                        innerData.put("title", PublishSubjectActivity.this.getSubTitle());
                        innerData.put("topics", result.get("topics"));
                        innerData.put("stockId", result.get("stockId"));
                        innerData.put("subContent", jianJieText);
                        innerData.put("atPerson", result.get("atPerson"));
                        innerData.put("link", result.get("linkArray"));
                        // Long mode uses the arrays handleContentData filled. Short mode builds
                        // them from mImages at this point.
                        if (PublishSubjectActivity.this.isLongEdit()) {
                            innerData.put("imageList", result.get("imageList"));
                            innerData.put("imagesInfo", result.get("imagesInfo"));
                        } else {
                            innerData.put("imageList", PublishSubjectActivity.this.getImageSrcList());
                            innerData.put("imagesInfo", PublishSubjectActivity.this.getImageInforList(false));
                        }
                        params.put("action", "content");
                        params.put("data", innerData);
                        params.put("belong", PublishSubjectActivity.this.mBelong);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        QLog.d(PublishSubjectActivity.TAG, "handleAllParamsToH5: error：" + e.toString());
                    }
                    String str = params.toString();
                    PublishSubjectActivity.this.sendResponseEventToFront(str);
                    QLog.d(PublishSubjectActivity.TAG, "_publishSubjectOrComment: " + str);
                }
            }
        };
        TPThreadService.getInst().runBackgroundTask(this.handlePublishTask);
    }

    /**
     * Returns the web view of the forward hybrid activity, or null when that activity is not an
     * SHYActivity.
     */
    private SHYWebView getWebview() {
        SHYActivity shyActivity = getSHYActivity();
        if (shyActivity != null) {
            return shyActivity.getWebView();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The counter i is shared by both picture branches and starts at 0 in each.
        int i = 0;
        // 400 is the hybrid picker and 600 the other picture flow. The stock, at-user and topic
        // results are handled in the switch.
        if (requestCode != 400) {
            if (requestCode != 600) {
                switch (requestCode) {
                    case 100:
                        if (resultCode == 2 && data != null && data.hasExtra("key_selected_stock")) {
                            BaseStockData stockData = (BaseStockData) data.getParcelableExtra("key_selected_stock");
                            if (this.mInputContentEditText != null) {
                                this.mInputContentEditText.insertStock(stockData);
                                return;
                            }
                            return;
                        }
                        return;
                    case 200:
                        // 515 is the same value this editor passed as bundle_prama_type when it
                        // opened the friend picker.
                        if (resultCode == 515) {
                            SocialUserData userData = (SocialUserData) data.getSerializableExtra("bundle_prama_reminder_data");
                            if (userData != null && this.mInputContentEditText != null) {
                                this.mInputContentEditText.insertAtUser(userData);
                                return;
                            }
                            return;
                        }
                        return;
                    case 300:
                        // Both the topic name and the id must be present before the span is
                        // inserted.
                        if (resultCode == 2 && data != null && data.hasExtra("key_selected_topic") && data.hasExtra("key_selected_topic_id")) {
                            String topic = data.getStringExtra("key_selected_topic");
                            String topicId = data.getStringExtra("key_selected_topic_id");
                            if (this.mInputContentEditText != null) {
                                this.mInputContentEditText.insertTopic(topicId, topic);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } else if (resultCode == 2) {
                ArrayList<Image> imagmentUrls = CircleMutiPicManager.getInstance().getImages();
                // An empty manager list is reported as a failed pick.
                if (imagmentUrls == null || imagmentUrls.size() <= 0) {
                    TPToast.longTimeShow(this, "图片选择失败");
                    return;
                }
                // Long mode inserts each image into the text and records it by URL for size
                // lookup. Short mode appends to the grid.
                if (isLongEdit()) {
                    if (this.mInputContentEditText != null) {
                        while (i < imagmentUrls.size()) {
                            this.mInputContentEditText.insertImage(imagmentUrls.get(i).getLocalSavePath(), imagmentUrls.get(i).getImgURL());
                            this.mLongEditImageMap.put(imagmentUrls.get(i).getImgURL(), imagmentUrls.get(i));
                            i++;
                        }
                    }
                } else {
                    this.mImages.addAll(imagmentUrls);
                    this.mShowImagesView.setImageData("", this.mImages);
                    if (this.mImages == null || this.mImages.size() <= 0) {
                        this.mShowImagesView.setVisibility(View.GONE);
                    } else {
                        this.mShowImagesView.setVisibility(View.VISIBLE);
                    }
                    updateSendBtnOfContent();
                }
                // Manager state is cleared after use, so the next pick starts empty.
                CircleMutiPicManager.getInstance().clearPending();
                PublishDataManager.getInstance().clearImageUrls();
                CircleMutiPicManager.getInstance().reset();
            }
        } else if (resultCode == 2) {
            // The path list serves only as a success check. The images themselves are read from
            // CircleMutiPicManager.
            ArrayList<String> listPath = data.getStringArrayListExtra("imagePaths");
            if (listPath == null || listPath.isEmpty()) {
                TPToast.longTimeShow(this, "图片选择失败");
                return;
            }
            ArrayList<Image> images = CircleMutiPicManager.getInstance().getImages();
            if (isLongEdit()) {
                if (this.mInputContentEditText != null) {
                    while (i < images.size()) {
                        this.mInputContentEditText.insertImage(images.get(i).getLocalSavePath(), images.get(i).getImgURL());
                        this.mLongEditImageMap.put(images.get(i).getImgURL(), images.get(i));
                        i++;
                    }
                }
            } else {
                this.mImages.addAll(images);
                updateSelectPicture();
            }
            updateSendBtnOfContent();
            CircleMutiPicManager.getInstance().clearPending();
            PublishDataManager.getInstance().clearImageUrls();
            CircleMutiPicManager.getInstance().reset();
        }
    }

    /**
     * Compares against the snapshot in mInitContent. Any title or text edit, or a restored draft,
     * makes it differ.
     */
    private boolean isCotentChanged() {
        return !TextUtils.equals(this.mInitContent, this.mInputSubTitleTextView.getText().toString() + "," + this.mInputContentEditText.getText().toString());
    }

    /**
     * Decides what back does. With no content and no scene key, it closes. With no content and a
     * scene key, it sends an "emptyContent" draft event and deletes the draft, unless a restore is
     * running. Content without a scene key asks for confirmation. Unchanged content without
     * pictures sends "emptyContent". Otherwise it offers the save-draft sheet.
     */
    public void cancelPublish() {
        boolean isShowSoftKeyboard = isSoftShowing();
        if (isShowSoftKeyboard) {
            hideSoftKeyboard();
        }
        // Autosave stops first so a timer tick cannot save while the user decides. Only the
        // sheet's cancel choice restarts it.
        stopDraftTimer();
        if (!isHaveContent()) {
            if (!TextUtils.isEmpty(this.mSceneKey)) {
                sendDraftEventToFront("emptyContent");
                if (!this.isResumeDraft) {
                    SocialDraftDataManager.getInstance().deleteDraft(getDraftSaveKey());
                }
            } else {
                closeActivity();
            }
        } else if (TextUtils.isEmpty(this.mSceneKey)) {
            this.mCancelConfirmDialog = new CommonAlertDialog(this, "", "取消后所有数据将不保留，确定取消吗？", "确认", "取消");
            this.mCancelConfirmDialog.setCanceledOnTouchOutside(false);
            this.mCancelConfirmDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    // The left button closes without keeping anything. The right button just
                    // leaves the dialog.
                    PublishSubjectActivity.this.closeActivity();
                }

                @Override
                public void dialogRightListener() {
                }
            });
            this.mCancelConfirmDialog.showDialog();
        } else if (!isCotentChanged() && this.mImages.isEmpty()) {
            sendDraftEventToFront("emptyContent");
        } else if (isShowSoftKeyboard) {
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PublishSubjectActivity.this.showDraftConfirmDialog();
                }
            }, 100);
            // 32 is SOFT_INPUT_ADJUST_NOTHING, so the layout does not jump while the keyboard
            // closes under the sheet. The sheet's dismiss listener restores 16, which is
            // SOFT_INPUT_ADJUST_RESIZE.
            getWindow().setSoftInputMode(32);
        } else {
            showDraftConfirmDialog();
        }
    }

    /**
     * Offers three choices, with owners 0, 1 and 2: save the draft, then send "save" once it is
     * stored; delete the draft and send "doNotSave"; or send "cancel" and restart autosave to keep
     * editing.
     */
    private void showDraftConfirmDialog() {
        List<CommunityBottomSheetDialog2.SheetItem> sheetItems = new ArrayList<>();
        int blueColor = DesignSpecificationColorUtil.getColor(TPColor.Blue, ColorStyle.WHITE);
        int grayColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray, ColorStyle.WHITE);
        sheetItems.add(new CommunityBottomSheetDialog2.SheetItem("保存草稿", 0, blueColor));
        sheetItems.add(new CommunityBottomSheetDialog2.SheetItem("不保存", 1, grayColor));
        sheetItems.add(new CommunityBottomSheetDialog2.SheetItem("取消", 2, grayColor));
        this.mDraftConfirmDialog = new CommunityBottomSheetDialog2(this);
        this.mDraftConfirmDialog.setCancelable(true).setCanceledOnTouchOutside(false);
        this.mDraftConfirmDialog.setOnSheetDismissListener(new CommunityBottomSheetDialog2.OnDismissListener() {
            @Override
            public void onSheetDismissed() {
                PublishSubjectActivity.this.getWindow().setSoftInputMode(16);
            }
        });
        final CommunityBottomSheetDialog2.OnSheetItemClickListener listener = new CommunityBottomSheetDialog2.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClick(int owner) {
                if (owner == 0) {
                    PublishSubjectActivity.this.showCommonLoading("");
                    PublishSubjectActivity.this.saveDraftContent(new FullEditorDraftListener() {
                        @Override
                        public void onDraftSaved() {
                            TPToast.shortTimeShow("内容已保存");
                            PublishSubjectActivity.this.dissmissCommonLoading();
                            PublishSubjectActivity.this.sendDraftEventToFront("save");
                        }

                        @Override
                        public void onDraftSaveFailed() {
                            PublishSubjectActivity.this.dissmissCommonLoading();
                        }
                    });
                } else if (owner == 1) {
                    SocialDraftDataManager.getInstance().deleteDraft(PublishSubjectActivity.this.getDraftSaveKey());
                    PublishSubjectActivity.this.sendDraftEventToFront("doNotSave");
                } else if (owner == 2) {
                    PublishSubjectActivity.this.sendDraftEventToFront("cancel");
                    PublishSubjectActivity.this.startDraftTimer();
                }
            }
        };
        this.mDraftConfirmDialog.setSheetItems(sheetItems, listener);
        this.mDraftConfirmDialog.show();
    }

    /**
     * Closes this editor and also, without animation, the forward hybrid activity when it is an
     * SHYActivity.
     */
    private void closeActivity() {
        hideSoftKeyboard();
        TPActivityHelper.closeActivity(this);
        TPActivityHelper.closeActivityNoAnimation(getSHYActivity());
    }

    /**
     * Applies the function flags to buttons using the pairing set in paserFunction. Each flag
     * shows or hides exactly one button.
     */
    private void updateFunctionView() {
        if (this.mFunctionInfor.topicEnabled) {
            this.mEmjoyBtn.setVisibility(View.VISIBLE);
        } else {
            this.mEmjoyBtn.setVisibility(View.GONE);
        }
        if (this.mFunctionInfor.forwardEnabled) {
            this.mTopicBtn.setVisibility(View.VISIBLE);
        } else {
            this.mTopicBtn.setVisibility(View.GONE);
        }
        if (this.mFunctionInfor.atEnabled) {
            this.mStockBtn.setVisibility(View.VISIBLE);
        } else {
            this.mStockBtn.setVisibility(View.GONE);
        }
        if (this.mFunctionInfor.anonymousEnabled) {
            this.mAtSomeoneBtn.setVisibility(View.VISIBLE);
        } else {
            this.mAtSomeoneBtn.setVisibility(View.GONE);
        }
        if (this.mFunctionInfor.emojiEnabled) {
            this.mImageBtn.setVisibility(View.VISIBLE);
        } else {
            this.mImageBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Short mode allows the remaining slots, so 9 minus 3 chosen gives 6. Long mode allows one
     * image per pick.
     */
    private int getCanSelectedPictureNum() {
        if (!isLongEdit()) {
            return this.mChooseImageSizeLimt - this.mImages.size();
        }
        return 1;
    }

    /**
     * Builds the picker parameters, for example
     * {"maxCount":6,"sizeLimit":1024000,"thumbnailSize":1024000}. It returns "" if building fails.
     */
    private String getPhotoParams() {
        String params = "";
        try {
            params = new JSONStringer().object().key("maxCount").value(getCanSelectedPictureNum()).key("sizeLimit").value(this.mThumbnailSize).key("thumbnailSize").value(this.mThumbnailSize).endObject().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private boolean isLongEdit() {
        return 10 == this.mEditType;
    }

    /**
     * The forward activity is taken from TPActivityUtil. Only an SHYActivity is returned.
     */
    private SHYActivity getSHYActivity() {
        Activity activity = TPActivityUtil.getSingleton().getForwardActivity(this);
        if (activity instanceof SHYActivity) {
            return (SHYActivity) activity;
        }
        return null;
    }

    /**
     * Passes a verification ticket to the web page as {"action":"ticket"} and shows loading until
     * the web side responds through fullEditorEx.
     */
    public void securityCodeBack(String ticket) {
        JSONObject params = new JSONObject();
        try {
            JSONObject innerData = new JSONObject();
            innerData.put("ticket", ticket);
            params.put("action", "ticket");
            params.put("data", innerData);
            params.put("belong", this.mBelong);
        } catch (JSONException e) {
            e.printStackTrace();
            QLog.d(TAG, "handleAllParamsToH5: error：" + e.toString());
        }
        showCommonLoading(null);
        sendResponseEventToFront(params.toString());
    }

    /**
     * Opens the verification route only for the qqstock and stock schemes; other schemes are
     * ignored. Loading is dismissed first in either case.
     */
    private void gotoTicketActivity(JSONObject params) {
        try {
            dissmissCommonLoading();
            if (params != null && params.has("route")) {
                Uri uri = Uri.parse(params.optString("route"));
                uri.getPathSegments();
                if ("qqstock".equals(uri.getScheme()) || "stock".equals(uri.getScheme())) {
                    ActivityJump.openUri(this, uri);
                }
            }
        } catch (Exception e) {
            QLog.e(TAG, "PublishSubjectActivity paserCardData: cause exception!!!");
        }
    }

    /**
     * Shows a web-defined two-button dialog. left and right are passed to the dialog with the
     * title and message. leftName and rightName are the event names sent when each button is
     * clicked.
     */
    private void showAlert(JSONObject params) {
        try {
            dissmissCommonLoading();
            if (params != null && params.has("alertInfo")) {
                JSONObject alertInfo = params.getJSONObject("alertInfo");
                final String leftAction = alertInfo.optString("left");
                final String leftName = alertInfo.optString("leftName");
                final String rightAction = alertInfo.optString("right");
                final String rightName = alertInfo.optString("rightName");
                String title = alertInfo.optString("title");
                String message = alertInfo.optString("message");
                SdCommonAlertDialog alertDialog = new SdCommonAlertDialog(this, title, message, leftAction, rightAction);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setDialogClickListener(new SdCommonAlertDialog.OnDialogClickListener() {
                    @Override
                    public void dialogLeftListener() {
                        PublishSubjectActivity.this.sendSHYEvent(leftName);
                    }

                    @Override
                    public void dialogRightListener() {
                        PublishSubjectActivity.this.sendSHYEvent(rightName);
                    }
                });
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the event name on colons. For "x:y:z" it sends a targeted hybrid broadcast with
     * target "y", event "x:y:z" and "z". With fewer than three parts the index throws, and it
     * falls back to a local broadcast with an empty map.
     */
    private void sendSHYEvent(String eventName) {
        try {
            String[] results = eventName.split(":");
            SHYWebView.sendBroadcastWithTarget(results[1], eventName, results[2], "{}");
        } catch (Exception e) {
            sendBroadcast(eventName, new HashMap<String, String>());
            e.printStackTrace();
        }
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        View view = getCurrentFocus();
        if (view != null) {
            // Flag 2 is HIDE_NOT_ALWAYS. When no view has focus, nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    /**
     * Puts the face keyboard in expression mode, then, in long mode only, focuses the title if it
     * is empty and the text otherwise. 100 ms later it shows the keyboard and moves the cursor to
     * the end.
     */
    private void showSoftKeyboard() {
        this.mExpressionView.setExpressionMode(true);
        if (isLongEdit()) {
            EditText focusView = this.mInputSubTitleTextView;
            if (!TextUtils.isEmpty(getSubTitle())) {
                focusView = this.mInputContentEditText;
            }
            focusView.setFocusable(true);
            focusView.requestFocus();
            final InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            final EditText finalFocusView = focusView;
            focusView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imm != null) {
                        imm.showSoftInput(finalFocusView, 0);
                    }
                    finalFocusView.setSelection(finalFocusView.getText().length());
                }
            }, 100);
        }
    }

    /**
     * Guesses whether the keyboard is up. With a decor height of 1800 the threshold is 1200, so a
     * visible frame ending at 1000 counts as showing and one ending at 1800 does not.
     */
    private boolean isSoftShowing() {
        boolean isSoftShowing;
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int heightDifference = (screenHeight * 2) / 3;
        if (heightDifference > rect.bottom) {
            isSoftShowing = true;
        } else {
            isSoftShowing = false;
        }
        return isSoftShowing;
    }

    /**
     * The report methods below each send one usage event per button, with the name chosen by
     * editor mode, long or short.
     */
    private void bossReportbiaoqing() {
        if (isLongEdit()) {
            CBossReporter.reportEventName("shequ_changbianjiqi_biaoqingclick");
        } else {
            CBossReporter.reportEventName("shequ_duanbianjiqi_biaoqingclick");
        }
    }

    private void bossReportgupiao() {
        if (isLongEdit()) {
            CBossReporter.reportEventName("shequ_changbianjiqi_gupiaoclick");
        } else {
            CBossReporter.reportEventName("shequ_duanbianjiqi_gupiaoclick");
        }
    }

    private void bossReporthuati() {
        if (isLongEdit()) {
            CBossReporter.reportEventName("shequ_changbianjiqi_huaticlick");
        } else {
            CBossReporter.reportEventName("shequ_duanbianjiqi_huaticlick");
        }
    }

    private void bossReporttupian() {
        if (isLongEdit()) {
            CBossReporter.reportEventName("shequ_changbianjiqi_tupianclick");
        } else {
            CBossReporter.reportEventName("shequ_duanbianjiqi_tupianclick");
        }
    }

    private void bossReportat() {
        if (isLongEdit()) {
            CBossReporter.reportEventName("shequ_changbianjiqi_atclick");
        } else {
            CBossReporter.reportEventName("shequ_duanbianjiqi_atclick");
        }
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHY:com.tencent.shy.commentSystem:fullEditor");
        // Registers with LocalBroadcastManager, so only broadcasts from inside this app reach
        // fullEditorEx. removeBroadcast undoes this in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mEventReceiver, intentFilter);
    }

    private void removeBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mEventReceiver);
    }

    /**
     * Sends a local broadcast whose action is the event name and whose "params" extra carries the
     * map.
     */
    public void sendBroadcast(String eventName, HashMap<String, String> data) {
        SdLog.debug(TAG, "发送广播sendBroadcast： eventName: " + eventName + " params: " + data.toString());
        Intent intent = new Intent(eventName);
        intent.putExtra("params", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sends the response twice: straight to the forward hybrid web view when there is one, and
     * always as a local fullEditorResponse broadcast carrying the JSON under "data".
     */
    public void sendResponseEventToFront(String str) {
        SHYWebView webView = getWebview();
        if (webView != null) {
            webView.notifyEventHandler("fullEditorResponse", str);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", str);
        sendBroadcast("SHY:com.tencent.shy.commentSystem:fullEditorResponse", map);
    }

    /**
     * Reports a draft decision to the web page as
     * {"action":"draft","data":{"cacheSceneKey","type"},"belong"}. The types sent here are
     * emptyContent, save, doNotSave and cancel.
     */
    private void sendDraftEventToFront(String type) {
        try {
            JSONObject json = new JSONObject();
            json.put("cacheSceneKey", this.mSceneKey);
            json.put("type", type);
            JSONObject params = new JSONObject();
            params.put("action", "draft");
            params.put("data", json);
            params.put("belong", this.mBelong);
            sendResponseEventToFront(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getDraftSaveKey() {
        // Drafts are stored per scene and mode: scene "abc" in long mode gives "abc10" and in
        // short mode "abc11". Without a scene key the key is "default".
        return this.mSceneKey != null ? this.mSceneKey + this.mEditType : "default";
    }

    /**
     * Loads the stored draft in the background and rebuilds the editor text from it. It sets
     * isResumeDraft while the load runs so autosave does not overwrite the draft mid-restore.
     * Without a scene key it does nothing.
     */
    private void resumeDraftContent() {
        if (this.mSceneKey != null && this.mSceneKey.length() > 0) {
            cancelDraftTask();
            this.draftTask = new TPBackgroundTask<HashMap>() {
                @Override
                protected HashMap doWork() throws Exception {
                    HashMap<String, String> iconMap = null;
                    HashMap<String, Object> result = null;
                    try {
                        String str = SocialDraftDataManager.getInstance().loadDraft(PublishSubjectActivity.this.getDraftSaveKey());
                        if (str == null) {
                            return null;
                        }
                        JSONObject json = new JSONObject(str);
                        boolean isLong = json.getBoolean("isLongEdit");
                        // A draft saved in the other mode is ignored, so a long draft never fills
                        // a short editor.
                        if (isLong != PublishSubjectActivity.this.isLongEdit()) {
                            return null;
                        }
                        result = new HashMap<>();
                        if (isLong) {
                            result.put("title", json.getString("title"));
                        }
                        ArrayList<SocialSuperTxtData> listTxt = new ArrayList<>();
                        JSONArray array = json.getJSONArray("content");
                        int i = 0;
                        if (array != null && array.length() > 0) {
                            for (int contentIndex = 0; contentIndex < array.length(); contentIndex++) {
                                JSONObject object = array.getJSONObject(contentIndex);
                                if (object != null) {
                                    SocialSuperTxtData data = new SocialSuperTxtData();
                                    // Each saved piece is read back from the {"value","type"}
                                    // pairs that saveDraftContent wrote.
                                    data.text = object.getString("value");
                                    data.type = object.getInt("type");
                                    listTxt.add(data);
                                }
                            }
                        }
                        JSONArray imagesInfoArray = null;
                        if (json.has("imagesInfo")) {
                            imagesInfoArray = json.getJSONArray("imagesInfo");
                        }
                        HashMap<String, Image> images = null;
                        if (imagesInfoArray != null && imagesInfoArray.length() > 0) {
                            images = new HashMap<>();
                            for (int imageIndex = 0; imageIndex < imagesInfoArray.length(); imageIndex++) {
                                JSONObject object2 = imagesInfoArray.getJSONObject(imageIndex);
                                Image image2 = new Image();
                                image2.imgURL = object2.getString("url");
                                image2.imgWidth = object2.getInt("width");
                                image2.imgHeight = object2.getInt("height");
                                // localPath is optional, so drafts without it still load.
                                image2.mSavePath = object2.optString("localPath", null);
                                images.put(image2.getImgURL(), image2);
                            }
                            result.put("images", images);
                        }
                        JSONArray icons = null;
                        if (json.has("icons")) {
                            icons = json.getJSONArray("icons");
                        }
                        if (icons != null && icons.length() > 0) {
                            iconMap = new HashMap<>();
                            while (i < icons.length()) {
                                JSONObject object3 = icons.getJSONObject(i);
                                iconMap.put(object3.getString("iconMd5"), object3.getString("iconBase64"));
                                i++;
                            }
                            result.put("icons", iconMap);
                        }
                        ArrayList<TopicItem> topicItems = new ArrayList<>();
                        ArrayList<String> downloadUrls = new ArrayList<>();
                        // buildEditorSpannable also fills topicItems with the topics found and
                        // downloadUrls with images it could not show yet; both are handed to
                        // onCompletion.
                        result.put("content", SocialSuperTxtHelper.buildEditorSpannable(listTxt, PublishSubjectActivity.this.mInputContentEditText, iconMap, topicItems, downloadUrls, images));
                        result.put("topics", topicItems);
                        result.put("imagesDownload", downloadUrls);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                protected void onCompletion(HashMap result, Throwable ex, boolean isCanceled) {
                    // Cleared even when nothing loaded, so autosave can resume.
                    PublishSubjectActivity.this.isResumeDraft = false;
                    if (result != null) {
                        Object titleValue = result.get("title");
                        String title = titleValue instanceof String ? String.valueOf(titleValue) : "";
                        PublishSubjectActivity.this.mInputSubTitleTextView.setText(title);
                        Object imagesValue = result.get("images");
                        if (imagesValue instanceof HashMap) {
                            Iterator it = ((HashMap) imagesValue).entrySet().iterator();
                            while (it.hasNext()) {
                                Image verifyImage = (Image) ((Map.Entry) it.next()).getValue();
                                // Restored images go to the URL map in long mode and to the grid
                                // list in short mode. Only short mode refreshes the grid.
                                if (PublishSubjectActivity.this.isLongEdit()) {
                                    PublishSubjectActivity.this.mLongEditImageMap.put(verifyImage.getImgURL(), verifyImage);
                                } else {
                                    PublishSubjectActivity.this.mImages.add(verifyImage);
                                }
                            }
                            if (!PublishSubjectActivity.this.mImages.isEmpty()) {
                                PublishSubjectActivity.this.updateSelectPicture();
                            }
                        }
                        Object iconsValue = result.get("icons");
                        if (iconsValue instanceof HashMap) {
                            PublishSubjectActivity.this.mLinkBaseIconMap.putAll((HashMap) iconsValue);
                        }
                        Object contentValue = result.get("content");
                        if (contentValue instanceof CharSequence) {
                            PublishSubjectActivity.this.mInputContentEditText.setSuperText((CharSequence) contentValue);
                            // The keyboard is shown again because the restored text replaced the
                            // content and its cursor.
                            PublishSubjectActivity.this.showSoftKeyboard();
                        }
                        Object topicsValue = result.get("topics");
                        if (topicsValue instanceof ArrayList) {
                            ArrayList topicList = (ArrayList) topicsValue;
                            // If the draft text already holds a topic, a checked tail topic is
                            // unchecked to keep to one topic.
                            if (topicList.size() > 0 && PublishSubjectActivity.this.mPublishSubjectTopicViewInfor.isChecked()) {
                                PublishSubjectActivity.this.mPublishSubjectTopicViewInfor.toggleChecked();
                            }
                        }
                        Object downloadUrlsValue = result.get("imagesDownload");
                        if (downloadUrlsValue instanceof ArrayList) {
                            ArrayList<String> downloadUrls = (ArrayList) downloadUrlsValue;
                            if (downloadUrls.size() > 0) {
                                for (final String url : downloadUrls) {
                                    // loadRounded can return a bitmap at once or deliver one later
                                    // through the callback. Both paths call replaceImage, which
                                    // returns without change once the placeholder is gone.
                                    Bitmap bitmap = ImageLoader.loadRounded(url, null, new ImageLoader.ImageLoaderCallback() {
                                        @Override
                                        public void completeGetImage(Bitmap bitmap, ImageView view, String tag) {
                                            if (bitmap != null) {
                                                PublishSubjectActivity.this.replaceImage(url, bitmap);
                                            }
                                        }
                                    }, true, true, false, 0);
                                    if (bitmap != null) {
                                        PublishSubjectActivity.this.replaceImage(url, bitmap);
                                    }
                                }
                            }
                        }
                    }
                }
            };
            this.isResumeDraft = true;
            TPThreadService.getInst().runBackgroundTask(this.draftTask);
        }
    }

    /**
     * Swaps the first wrapped URL placeholder in the text for an image span, then resets the text
     * with the result.
     */
    private void replaceImage(String url, Bitmap bitmap) {
        String temp = SocialSuperTxtHelper.wrapExpression(url);
        int startIndex = this.mInputContentEditText.getText().toString().indexOf(temp);
        // The placeholder may already have been edited away when the image arrives
        if (startIndex < 0) {
            return;
        }
        SpannableString  spannableString = this.mInputContentEditText.createImageSpan(bitmap, url);
        this.mInputContentEditText.setText(this.mInputContentEditText.getText().replace(startIndex, temp.length() + startIndex, spannableString));
    }

    private void startDraftTimer() {
        if (this.mSceneKey != null && this.mSceneKey.length() > 0) {
            // Draft storage needs a scene key, so without one no timer is registered. The task is
            // registered with this activity as delegate and an interval of 60.0.
            TPTaskScheduler.shared().addTask(SAVE_DRAFT_TIMER_KEY, this, 60.0f);
        }
    }

    private void stopDraftTimer() {
        // Removal uses the same key regardless of whether a task was added.
        TPTaskScheduler.shared().removeTask(SAVE_DRAFT_TIMER_KEY);
    }

    private void cancelDraftTask() {
        if (this.draftTask != null) {
            this.draftTask.cancel(true);
            this.draftTask = null;
        }
    }

    /**
     * Long mode saves url, size and local path for every image in the URL map. Short mode reuses
     * getImageInforList with local paths.
     */
    private JSONArray getDraftImageList() {
        if (isLongEdit()) {
            JSONArray imageList = new JSONArray();
            for (Map.Entry<String, Image> entry : this.mLongEditImageMap.entrySet()) {
                JSONObject imageJson = new JSONObject();
                Image image = entry.getValue();
                try {
                    imageJson.put("url", image.imgURL);
                    imageJson.put("height", image.imgHeight);
                    imageJson.put("width", image.imgWidth);
                    imageJson.put("localPath", image.mSavePath);
                    imageList.put(imageJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return imageList;
        }
        return getImageInforList(true);
    }

    /**
     * Serialises the editor into draft JSON in the background and stores it under getDraftSaveKey.
     * The format has a content array, imagesInfo, isLongEdit, the title in long mode, and icons,
     * matching what resumeDraftContent reads. The listener hears success or failure.
     */
    private void saveDraftContent(final FullEditorDraftListener listener) {
        cancelDraftTask();
        // Text, images, title and a copy of the icon map are captured before the task starts, so
        // the background work uses a fixed snapshot.
        final String str = this.mInputContentEditText.getText().toString();
        final JSONArray draftImageList = getDraftImageList();
        final String subTitle = getSubTitle();
        final HashMap<String, String> linkIconMap = new HashMap<>(this.mLinkBaseIconMap);
        this.draftTask = new TPBackgroundTask<String>() {
            @Override
            protected String doWork() throws Exception {
                ArrayList<SocialSuperTxtData> listTxt = SocialSuperTxtHelper.parseSuperText(str, true, true, true, true, true);
                JSONArray array = new JSONArray();
                if (listTxt != null) {
                    for (SocialSuperTxtData data : listTxt) {
                        JSONObject object = new JSONObject();
                        object.put("value", data.text);
                        object.put("type", data.type);
                        array.put(object);
                    }
                }
                JSONObject json = new JSONObject();
                json.put("content", array);
                if (draftImageList != null) {
                    json.put("imagesInfo", draftImageList);
                }
                json.put("isLongEdit", PublishSubjectActivity.this.isLongEdit());
                if (PublishSubjectActivity.this.isLongEdit()) {
                    json.put("title", subTitle);
                }
                if (!linkIconMap.isEmpty()) {
                    JSONArray iconArray = new JSONArray();
                    for (Map.Entry<String, String> entry : linkIconMap.entrySet()) {
                        JSONObject iconJson = new JSONObject();
                        iconJson.put("iconMd5", entry.getKey());
                        iconJson.put("iconBase64", entry.getValue());
                        iconArray.put(iconJson);
                    }
                    json.put("icons", iconArray);
                }
                return json.toString();
            }

            @Override
            protected void onCompletion(String result, Throwable ex, boolean isCanceled) {
                if (!isCanceled && result != null) {
                    QLog.d("saveDraftContent", "草稿已保存： " + result);
                    // The storage write happens in onCompletion. draftNeedSave is cleared only
                    // when a listener exists and the save succeeded; otherwise the next tick tries
                    // again.
                    boolean saveResult = SocialDraftDataManager.getInstance().saveDraft(PublishSubjectActivity.this.getDraftSaveKey(), result);
                    if (listener != null) {
                        if (saveResult) {
                            PublishSubjectActivity.this.draftNeedSave = false;
                            listener.onDraftSaved();
                            return;
                        }
                        listener.onDraftSaveFailed();
                    }
                } else if (listener != null) {
                    listener.onDraftSaveFailed();
                }
            }
        };
        TPThreadService.getInst().runBackgroundTask(this.draftTask);
    }

    @Override
    public void taskNeedDeduce(String mark) {
        // Runs on each autosave tick, but only when no restore is running and something has
        // changed since the last successful save. Content is saved, while an empty editor deletes
        // the stored draft.
        if (mark.equals(SAVE_DRAFT_TIMER_KEY) && !this.isResumeDraft && this.draftNeedSave) {
            if (TextUtils.isEmpty(this.mSceneKey)) {
                return;
            }
            if (isHaveContent()) {
                saveDraftContent(new FullEditorDraftListener() {
                    @Override
                    public void onDraftSaved() {
                        // The saved toast is skipped while the save-draft sheet is showing.
                        if (PublishSubjectActivity.this.mDraftConfirmDialog == null || !PublishSubjectActivity.this.mDraftConfirmDialog.isShowing()) {
                            TPToast.shortTimeShow("内容已保存");
                        }
                    }

                    @Override
                    public void onDraftSaveFailed() {
                    }
                });
            } else {
                SocialDraftDataManager.getInstance().deleteDraft(getDraftSaveKey());
            }
        }
    }
}
