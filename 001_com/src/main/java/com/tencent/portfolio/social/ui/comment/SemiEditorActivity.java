/*
 * Runs a half-screen text editor whose options come from intent extras and whose results go out as
 * a JSON "semiEditorResponse". That response goes by local broadcast when from is 1, and through
 * SHYJSBridge to notifyNodeId/notifyTarget otherwise. Submitting shows a spinner and waits for a
 * "semiEditor_notify_status_event" local broadcast. That broadcast closes the page, breaks off
 * editing, or shows a toast, and in every case hides the spinner. readIntentExtras must run before
 * initViews, which applies the forward options, and refreshEditor needs the views that initViews
 * finds.
 */
package com.tencent.portfolio.social.ui.comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.utils.SHYJSBridge;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.utils.DataConvertUtil;
import com.tencent.portfolio.function_EditorModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.FaceKeyboardView;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.sd.utils.SdEventUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 半屏输入框页
 */
public class SemiEditorActivity extends TPBaseFragmentActivity {
    private ViewGroup rootView = null;
    /**
     * Taken from the extras, and any value of zero or less becomes 500.
     */
    private int maxLength;   //输入内容长度控制
    private SocialSuperEditText editText;
    private TextView exceedTips = null;
    private String content;  //输入文本
    private String hint;  //输入框默认文本
    private FaceKeyboardView faceKeyboard = null;  //输入面板
    private int postEnableColor;
    private int postDisableColor;
    private boolean hasText;  //是否包含内容
    /**
     * Blocks repeated submits; it is cleared only by hidePostProgress, meaning when a status
     * broadcast arrives.
     */
    private boolean submitting;  //正提交中
    private TextView postButton;
    private ProgressBar postProgress;
    private ArrayList<String> types;
    private String notifyNodeId;
    private String notifyTarget;
    /**
     * 0, the default, closes immediately and lets back run its default handling. 1 sends responses
     * by local broadcast, and any non-zero value closes after a 500 ms delay.
     */
    private int from;
    private Runnable closeRunnable;
    private BroadcastReceiver notifyReceiver;
    private View moreFunctionView;
    private boolean showForward = false;
    private boolean forward = false;
    private ImageView zhuanfaCheckbox;
    private TextView zhuanfaText;
    private String belong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_comment_halfscreen_editor);

        // Extras are read first because initViews applies showForward and forward, and
        // refreshEditor applies hint and content to the views initViews found.
        readIntentExtras();
        initViews();
        refreshEditor();
        initFaceKeyboard();
        registerNotifyReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != faceKeyboard){
            faceKeyboard.setExpressionMode(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending close keeps the delayed runnable from closing an activity that is
        // already destroyed.
        if (null != faceKeyboard){
            faceKeyboard.hideSoftInput();
        }
        unregisterNotifyReceiver();
        cancelDelayedClose();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets readIntentExtras see the new extras. Keys missing from them
        // keep their old values, and the forward views are not re-applied because initViews is not
        // called again.
        setIntent(intent);
        readIntentExtras();
        refreshEditor();
    }

    private void readIntentExtras(){
        Bundle args = getIntent().getExtras();
        if (null != args){
            if(args.containsKey("bundle_param_content")){
                content = args.getString("bundle_param_content");
            }
            if (args.containsKey("bundle_param_hint")){
                hint = args.getString("bundle_param_hint");
            }
            if (args.containsKey("bundle_param_type")){
                types = args.getStringArrayList("bundle_param_type");
            }
            if (args.containsKey("bundle_param_notify_nodeid")){
                notifyNodeId = args.getString("bundle_param_notify_nodeid");
            }
            if (args.containsKey("bundle_param_notify_target")){
                notifyTarget = args.getString("bundle_param_notify_target");
            }
            if (args.containsKey("bundle_param_maxlength")){
                maxLength = args.getInt("bundle_param_maxlength");
            }

            if (args.containsKey("bundle_param_showForward")){
                showForward = args.getBoolean("bundle_param_showForward");
            }

            if (args.containsKey("bundle_param_forward")){
                forward = args.getBoolean("bundle_param_forward");
            }

            if (args.containsKey("bundle_param_belong")){
                belong = args.getString("bundle_param_belong");
            }
            // Unlike the other keys, from is reset to 0 when it is absent.
            from = args.getInt("bundle_param_from", 0);
        }

        if (maxLength <= 0){
            maxLength = 500;  //默认500
        }
    }

    private void initViews(){
        editText = (SocialSuperEditText) findViewById(R.id.publishSubject_editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int curLength = s.length();
                if (curLength == 0){
                    hasText = false;
                } else {
                    hasText = true;
                }
                // Posting is enabled only for 1..maxLength characters, counted before trimming.
                updatePostButton(hasText && curLength<=maxLength);

                // The overflow is shown as a negative count: with maxLength 500, 520 characters
                // shows "-20" and 1600 shows "-999+".
                int diff = curLength - maxLength;
                if (diff>0){
                    if (diff > 999){
                        exceedTips.setText("-999+");
                    } else {
                        exceedTips.setText(String.valueOf(-diff)); //超出就负数
                    }
                    exceedTips.setVisibility(View.VISIBLE);
                } else {
                    exceedTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        View view = findViewById(R.id.social_comment_mask);
        if (null != view){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeEditor();
                }
            });
        }
        // The mask doubles as the toast anchor, and rootView is null if the layout has no mask.
        rootView = (ViewGroup) view;

        postButton = (TextView) findViewById(R.id.social_comment_btn_post);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitContent();
            }
        });

        postProgress = (ProgressBar) findViewById(R.id.social_comment_iv_post_progress);

        exceedTips = (TextView) findViewById(R.id.social_comment_input_exceed_tips);

        moreFunctionView = findViewById(R.id.social_comment_more_function);
        View zhuanfaRoot = findViewById(R.id.social_comment_zhuanfa);
        zhuanfaText = (TextView) findViewById(R.id.social_comment_zhuanfa_text);
        zhuanfaCheckbox = (ImageView) findViewById(R.id.social_comment_zhuanfa_checkbox_img);

        zhuanfaRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateZhuanfaInfor(!forward);
            }
        });

        // Applies the values read from the extras to the forward row.
        updateZhuanfaStatus(showForward);
        updateZhuanfaInfor(forward);
    }

    public void updateZhuanfaInfor(boolean forward){
        this.forward = forward;

        if(this.forward){
            zhuanfaCheckbox.setImageResource(R.drawable.rectangle_checked_icon);
            zhuanfaText.setTextColor(SkinResourcesUtils.getColor(R.color.social_comment_zhuanfa_text_enable));
        }else{
            zhuanfaCheckbox.setImageResource(R.drawable.rectangle_unchecked_icon);
            zhuanfaText.setTextColor(SkinResourcesUtils.getColor(R.color.social_comment_zhuanfa_text_disable));
        }

    }

    public void updateZhuanfaStatus(boolean showForward){
        this.showForward = showForward;

        if(this.showForward){
            moreFunctionView.setVisibility(View.VISIBLE);
        }else{
            moreFunctionView.setVisibility(View.GONE);
        }
    }

    private boolean isForward(){
        return this.forward;
    }

    private void updatePostButton(boolean bEnable){
        if (bEnable){
            postButton.setTextColor(postEnableColor);
            postButton.setClickable(true);
        } else {
            postButton.setTextColor(postDisableColor);
            postButton.setClickable(false);
        }
    }

    private void refreshPostButton(){
        // Uses only hasText and not the length limit that the text watcher also checks.
        updatePostButton(hasText);
    }

    private void refreshEditor(){
        //默认文案
        if (null != hint){
            editText.setHint(hint);
        }
        //预置文本
        if (!TextUtils.isEmpty(content)){
            editText.setFormattedText(content);
        }
        // Colours are read from the skin on every refresh, before the button state is reapplied.
        postDisableColor = SkinResourcesUtils.getColor(R.color.social_comment_postbtn_disable);
        postEnableColor = SkinResourcesUtils.getColor(R.color.social_comment_postbtn_enable);
        refreshPostButton();
    }

    private void initFaceKeyboard() {
        // With no types extra, faceKeyboard stays null, and onResume and onDestroy check for that.
        if (null == types || types.size() == 0) {     //未配置表情面板
            return;
        }
        faceKeyboard = new FaceKeyboardView(this, this.getSupportFragmentManager());
        faceKeyboard.setIndicatorDrawables(R.drawable.circle_expression_viewpager_ball_highlight2, R.drawable.circle_expression_viewpager_ball_normal2);
    }

    @Override
    public void onBackPressed() {
        // closeEditor already sends "close" and, when from is 0, closes the page; the default back
        // handling then runs as well. For other from values, only the delayed close runs.
        closeEditor();
        if (from == 0){
            super.onBackPressed();
        }
    }

    private void registerNotifyReceiver(){
        // Registers at most once per instance; unregisterNotifyReceiver clears the field so a
        // later call can register again.
        if (null != notifyReceiver){
            return;
        }
        notifyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                String status = bundle.getString("semiEditor_notify_param_status");
                String toast = bundle.getString("semiEditor_notify_param_toast");
                float duration = bundle.getFloat("semiEditor_notify_param_toast_duration", 2.0F);
                // "success" and "hide" close at once and cancel any delayed close. "break" sends a
                // break response and closes. Any other status shows the toast if one is given.
                if ("success".equals(status)){
                    cancelDelayedClose();
                    TPActivityHelper.closeActivity(SemiEditorActivity.this);
                } else if ("break".equals(status)){
                    breakEditor();
                } else if ("hide".equals(status)){
                    cancelDelayedClose();
                    TPActivityHelper.closeActivity(SemiEditorActivity.this);
                }else if (!TextUtils.isEmpty(toast)){
                    TPToast.showToast(rootView, toast, duration);
                }
                // Runs for every status, which also clears submitting so the user can post again.
                hidePostProgress();
            }
        };
        IntentFilter filter = new IntentFilter("semiEditor_notify_status_event");
        // Registered on the application context's LocalBroadcastManager, the same instance used
        // for unregistering.
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(notifyReceiver, filter);
    }

    private void unregisterNotifyReceiver(){
        if (null == notifyReceiver){
            return;
        }
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(notifyReceiver);
        notifyReceiver = null;
    }

    private String getInputText(){
        if(editText != null) {
            // Trimmed, so input made only of spaces counts as empty and is rejected.
            return editText.getText().toString().trim();
        }else {
            return "";
        }
    }

    private void submitContent(){
        if (submitting){
            return;
        }
        String text = getInputText();
        if (TextUtils.isEmpty(text)){
            if (null != rootView){
                TPToast.showToast(rootView, "输入内容不能为空");
                submitting = false;
            }
        } else if (text.length() > maxLength){
            if (null != rootView){
                TPToast.showToast(rootView, "字数超出" + maxLength + "字限制，请修改");
                submitting = false;
            }
        } else {
            submitting = true;
            submitPost(text,isForward());
        }
    }

    private void showPostProgress(){
        postButton.setVisibility(View.INVISIBLE);
        postProgress.setVisibility(View.VISIBLE);
    }

    private void hidePostProgress(){
        postButton.setVisibility(View.VISIBLE);
        postProgress.setVisibility(View.INVISIBLE);
        submitting = false;
    }

    //回调输入结果
    private void sendResponse(String content, String action, boolean forward){
        JSONObject obj = new JSONObject();
        try {
            String parseContent = content == null ? "" : content;
            // URL-encodes as UTF-8, then turns "+" into "%20" so spaces come out as %20, for
            // example "a b" becomes "a%20b". A literal plus was already encoded as %2B, so it is
            // not touched.
            obj.put("content", URLEncoder.encode(parseContent, "UTF-8").replace("+","%20"));
            obj.put("action", action);
            obj.put("forward",forward? 1 : 0);
            obj.put("belong",belong);
            // from 1 sends the JSON as a map by local broadcast; every other value goes to the
            // bridge node and target given in the extras.
            if (from == 1){
                SdEventUtils.sendLocalBroadcastEvent(PConfigurationCore.sApplicationContext, "semiEditorResponse", DataConvertUtil.parseJsonStringToHashMap(obj.toString()));
            } else {
                SHYJSBridge.getInstance().dispatchSubscribe(notifyNodeId, "semiEditorResponse", obj.toString(), notifyTarget);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitPost(String text,boolean forward){
        // The spinner replaces the post button until a status broadcast calls hidePostProgress.
        showPostProgress();

        sendResponse(text, "submit", forward);
    }

    //-------  event --------

    public void hideSoftInputFromWindow(){
        if (null != editText){
            // Focus is requested first so the edit text's window token is used to hide the
            // keyboard.
            editText.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    private void closeEditor(){
        hideSoftInputFromWindow();
        // Reports the current trimmed text with action "close" whenever the editor is dismissed.
        sendResponse(getInputText(), "close", isForward());
        if (from == 0){
            TPActivityHelper.closeActivity(this);
        } else {
            // The page closes 500 ms later unless a "success", "hide" or "break" status closes it
            // first and cancels this close.
            closeDelayed();
        }
    }

    private void breakEditor(){
        cancelDelayedClose();
        hideSoftInputFromWindow();
        sendResponse(getInputText(), "break", isForward());
        TPActivityHelper.closeActivity(this);
    }

    private void closeDelayed(){
        // With no edit text, no delayed close is scheduled.
        if (null != editText){
            // Cancelling first leaves at most one close pending; because cancelDelayedClose clears
            // the field, a new runnable is built on every call.
            cancelDelayedClose();
            if (null == closeRunnable){
                closeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        TPActivityHelper.closeActivity(SemiEditorActivity.this);
                    }
                };
            }
            TPThreadService.getInst().postDelayed(closeRunnable, 500);
        }
    }

    private void cancelDelayedClose(){
        if (null != closeRunnable){
            // Removing the runnable and clearing the field makes repeated cancels harmless.
            TPThreadService.getInst().removeCallback(closeRunnable);
            closeRunnable = null;
        }
    }
}
