/*
 * Shows a half-screen feedback dialog for one news item, set up from a JSON page parameter that
 * must give a feedback type of "0" or "1" and a news id. The type picks the title and which of the
 * two six-entry label arrays fills the toggle tabs across two rows: the first row maps to label
 * indexes from 0 and the second from 3. On submit, each selected tab is reported as its own event,
 * then one scoped broadcast carries the news id, the type and the typed text, and the activity
 * closes. Tapping the mask first dismisses the keyboard if the editor is focused; otherwise it
 * closes the dialog.
 */
package com.tencent.portfolio.hybrid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.funcshymodule.ShyBroadCast;
import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CommonTabItemView2;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import org.json.JSONObject;

public class DitingFeedbackActivity extends TPBaseFragmentActivity {
    /**
     * Both arrays are indexed by row start plus tab position, 0 to 5; type "1" reads this one and
     * type "0" reads negativeLabels.
     */
    private final static String[] positiveLabels = {"消息有用", "事实无误", "逻辑无误", "内容精练", "表达流畅", "推送及时"};
    private final static String[] negativeLabels = {"消息不准", "事实错误", "逻辑错误", "内容重复", "格式异常", "推送太晚"};

    /**
     * Both are set by parseParams; feedbackType also drives the title, the label texts and the
     * reported event names.
     */
    private String newsId;
    private String feedbackType;

    private View submitView;
    private TextView titleView;
    private EditText editText;
    private View contentPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diting_halfscreen_editor);

        // finish() only marks the activity to close and does not return from onCreate, so the
        // setup below still runs.
        if (!parseParams()) {
            finish();
        }

        contentPanel = findViewById(R.id.content_panel);
        Animation panelAni = AnimationUtils.loadAnimation(this, R.anim.translate_dialog_in);
        contentPanel.setAnimation(panelAni);
        Animation maskAni = AnimationUtils.loadAnimation(this, R.anim.diting_dialog_fade_in);
        findViewById(R.id.content_mask).setAnimation(maskAni);
        // Groups the panel slide-in and the mask fade-in, which are already attached to their
        // views, and starts them together.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(panelAni);
        animationSet.addAnimation(maskAni);
        animationSet.start();

        submitView = findViewById(R.id.submit);
        titleView = findViewById(R.id.title);
        editText = findViewById(R.id.diting_editText);

        if ("0".equals(feedbackType)) {
            titleView.setText("“感觉没帮助，我想吐槽”");
        } else {
            titleView.setText("“感觉很有帮助，我想夸夸”");
        }

        // The second row starts at label index 3, so its tab at position 1 shows entry 4 of the
        // chosen array.
        setupLabels(findViewById(R.id.diting_label_ll_1), 0);
        setupLabels(findViewById(R.id.diting_label_ll_2), 3);

        // Returning true consumes every touch on the panel, so those touches are not handled by
        // views behind it.
        contentPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        findViewById(R.id.content_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first tap while typing only hides the keyboard and clears focus; a later tap
                // with nothing focused closes the dialog.
                if (editText.hasFocus()) {
                    hideKeyboard();
                    editText.clearFocus();
                }else {
                    TPActivityHelper.closeActivity(DitingFeedbackActivity.this);
                }
            }
        });

        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(DitingFeedbackActivity.this);
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback is sent before closing; submitFeedback catches its own errors, so the
                // dialog closes either way.
                submitFeedback();
                TPActivityHelper.closeActivity(DitingFeedbackActivity.this);
            }
        });
    }

    /**
     * Uses the currently focused view's window token and does nothing when no view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reads the router's page-info string extra as JSON. Returns false for an empty extra,
     * unparsable JSON (with a toast only in debuggable builds) or a type other than "0" or "1".
     * Missing keys give empty strings through optString, so a missing fbType also fails.
     */
    private boolean parseParams() {
        String params = getIntent().getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
        if (TextUtils.isEmpty(params)) {
            return false;
        }

        try {
            JSONObject parmasJson = new JSONObject(params);
            feedbackType = parmasJson.optString("fbType");
            newsId = parmasJson.optString("newsId");
        }catch (Exception e) {
            if (PConfigurationCore.isDebuggable()) {
                TPToast.shortTimeShow("Invalid params!!!");
            }
            return false;
        }
        return "0".equals(feedbackType) || "1".equals(feedbackType);
    }

    /**
     * Fills the tab children of one row with labels starting at startIndex and makes each tab
     * toggle its selection on click. Non-tab children are skipped but still advance the position
     * i. The loop stops once a position would reach index 6, which keeps array reads in range. A
     * type other than "0" or "1" leaves the tab text unchanged.
     */
    private void setupLabels(LinearLayout layout, int startIndex) {
        for (int i = 0; i < layout.getChildCount(); ++i) {
            if (i + startIndex >= 6) {
                break;
            }
            if (layout.getChildAt(i) instanceof CommonTabItemView2) {
                final CommonTabItemView2 tabView = (CommonTabItemView2) layout.getChildAt(i);
                if ("0".equals(feedbackType)) {
                    tabView.setText(negativeLabels[i + startIndex]);
                } else  if ("1".equals(feedbackType)) {
                    tabView.setText(positiveLabels[i + startIndex]);
                }

                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabView.setSelected(!tabView.isTabSelected());
                    }
                });
            }
        }
    }

    /**
     * Re-applies the current theme to every tab in both label rows after the base update.
     */
    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        updateLabelsTheme(findViewById(R.id.diting_label_ll_1));
        updateLabelsTheme(findViewById(R.id.diting_label_ll_2));
    }

    private void updateLabelsTheme(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); ++i) {
            if (layout.getChildAt(i) instanceof CommonTabItemView2) {
                CommonTabItemView2 tabView = (CommonTabItemView2) layout.getChildAt(i);
                tabView.doThemeUpdate();
            }
        }
    }

    /**
     * Per-label events go out first. Then a JSON object with newsId, fbType, eventName and content
     * is sent as a scoped broadcast under "newsFeedbackSubmit". Empty or missing editor text is
     * sent as an empty content string.
     */
    private void submitFeedback() {
        reportSelectedLabels(findViewById(R.id.diting_label_ll_1), 0);
        reportSelectedLabels(findViewById(R.id.diting_label_ll_2), 3);

        try {
            JSONObject bridgejson = new JSONObject();
            bridgejson.put("newsId", newsId);
            bridgejson.put("fbType", feedbackType);
            bridgejson.put("eventName", "newsFeedbackSubmit");
            if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                bridgejson.put("content", editText.getText().toString());
            } else {
                bridgejson.put("content", "");
            }
            ShyBroadCast.sendScopedBroadcast("", "newsFeedbackSubmit", bridgejson.toString(), false);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one event per selected tab, named by the type and the 1-based label number. For
     * example, type "0", second row (start 3), position 1 gives news.newsdetail.news_feedback_0_5.
     */
    private void reportSelectedLabels(LinearLayout layout, int startIndex) {
        for (int i = 0; i < layout.getChildCount(); ++i) {
            if (layout.getChildAt(i) instanceof CommonTabItemView2) {
                CommonTabItemView2 tabView = (CommonTabItemView2) layout.getChildAt(i);
                if (tabView != null && tabView.isTabSelected()) {
                    MDMG.getBossReportComponent().reportEvent("news.newsdetail.news_feedback_" + feedbackType + "_" + (i + 1 + startIndex));
                }
            }
        }
    }

    /**
     * Makes the window draw the status bar background and tints it with the skin color
     * color_black_30_percent.
     */
    @Override
    public void changeStatusColor() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(SkinResourcesUtils.getColor(R.color.color_black_30_percent));
    }

    /**
     * The monitor hook sees each result before the base class handles it, and the same order is
     * used for new intents below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

}
