/*
 * Shows a private-message conversation with one user as a message list plus an input box and send
 * button. parseIntent reads the other user, follow type and talk remark from the launching intent
 * and looks up their session in LetterManager. initViews wires the list, the face keyboard, the
 * text watcher and the send button. initData reloads the session's messages into the adapter and
 * decides whether the block tips, the send area and the error tip are visible. onResume reloads
 * data and registers a refresh callback with LetterManager.startGetMsgBySession that calls
 * initData again, and onPause calls stopGetMsgBySession. Sending builds a LetterMessage, hands it
 * to LetterManager and re-renders through initData.
 */
package com.tencent.portfolio.social.ui.letter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.LetterManager;
import com.tencent.portfolio.social.common.FaceKeyboardView;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.data.LetterMessage;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;

/**
 * 
 * 私信详情页
 * 
 */
public class SocialLetterDetailActivity extends TPBaseFragmentActivity {

    /**
     * Fields annotated with BindView are filled by ButterKnife.bind in onCreate, so they are null
     * before that call.
     */
    @BindView(R.id.socail_letter_detail_title)
    TextView mTitleView;
    /**
     * Set to true by the adapter when a failed message is tapped for resending; initData reads it
     * to decide scrolling and then clears it on every call.
     */
    public boolean mIsResend = false; // 是否是重新发送的:从adapter调用时使用
    /**
     * Read from the intent extra "followType"; it stays FOLLOWTYPE_UNDEFINED when the extra is
     * absent, and initData treats that value as allowing the send area.
     */
    public int mFollowType = FOLLOWTYPE_UNDEFINED;
    @BindView(R.id.selector_keyboard_expression)
    TextView mFaceView;
    @BindView(R.id.publishSubject_editText)
    SocialSuperEditText mSuperEditText;
    @BindView(R.id.social_letter_detail_item_msg_send_btn_tv)
    TextView mNavigationSendBtn;
    /**
     * Not bound by annotation: initViews looks it up with findViewById, so each initViews call,
     * including the one from onNewIntent, fetches it again and replaces its scroll listener.
     */
    public PullToRefreshListView mRefreshListView;
    private SocialLetterDetailAdapter1 mAdapter;
    private SocialUserData mWithUser;
    private FaceKeyboardView mFaceKeyboardView;
    @BindView(R.id.socail_letter_detail_block_tips_tv)
    TextView mBlockTipsView;
    @BindView(R.id.social_letter_list_item_msg_send_and_face_ll)
    View mSendMsgContainer;
    @BindView(R.id.social_letter_detail_error_tips)
    View mErrorTipsView;

    /**
     * Invoked from the navigation-bar back button through the debounced listener that the binding
     * class registers.
     */
    @OnClick(R.id.socail_letter_detail_navi_bar_back)
    public void back() {
        TPActivityHelper.closeActivity(this);
    }

    private boolean mIsEditing = false;
    /**
     * Text colors for the send button, loaded in initViews and applied by updateSendButton.
     */
    private int disabledTextColor;
    private int sendTextColor;
    /**
     * True while the input box holds at least one character, whitespace included; the send handler
     * still trims the text and rejects it if blank.
     */
    private boolean mHasText = false;
    private TextWatcher mTextWatcher;
    private LetterSession mLetterSession;
    private ArrayList<LetterMessage> mMessages;
    /**
     * Copied from the session's mStatus in parseIntent and initData; a value of 1 shows the block
     * tips view.
     */
    public int mStatus;
    public static final int FOLLOWTYPE_UNDEFINED = -1;
    /**
     * Read from the "talkRemark" extra with default 0; a value of 1 makes initData show the send
     * area whatever the follow type.
     */
    private int mTalkRemark = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_letter_detail_activity);
        // Binding must happen before initViews, which dereferences the bound title, edit text and
        // send button.
        ButterKnife.bind(this);
        parseIntent();
        // initData is not called here; onResume, which follows onCreate, loads the messages.
        initViews();
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.letter_detail_bg));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes parseIntent read the new extras instead of those from
        // the first launch.
        this.setIntent(intent);
        parseIntent();
        // initViews runs again here, creating a new face keyboard and swapping the text watcher
        // for a new one.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Existing data is shown first; after that every refresh callback from LetterManager
        // reloads the whole list through initData.
        initData();
        LetterManager.INSTANCE.startGetMsgBySession(mWithUser, new LetterManager.IRefreshView() {

            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    // 初始化传入的数据
    private void parseIntent() {
        // Without extras every field keeps its previous value. mLetterSession can be null when
        // LetterManager has no session for the user, and mStatus then keeps its prior value, 0 on
        // a first launch.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                return;
            }
            mWithUser = (SocialUserData) bundle.getSerializable("withUser");
            mFollowType = bundle.getInt("followType", FOLLOWTYPE_UNDEFINED);
            mTalkRemark = bundle.getInt("talkRemark", 0);
            mLetterSession = LetterManager.INSTANCE.getLetterSessionByuser(mWithUser);
            if (mLetterSession != null) {
                mStatus = mLetterSession.mStatus;
            }
        }
    }

    // 初始化列表数据
    public void initData() {
        // Re-read on each reload so the block tips follow the session's current status.
        if (mLetterSession != null) {
            mStatus = mLetterSession.mStatus;
        }

        if (mStatus == 1) {
            mBlockTipsView.setVisibility(View.VISIBLE);
        } else {
            mBlockTipsView.setVisibility(View.GONE);
        }

        // When LetterManager returns null, the adapter and list are left untouched; the first
        // non-null result creates the adapter, and later ones go to setMessages.
        mMessages = LetterManager.INSTANCE.getLetterMsgBySession(mLetterSession);
        if (mMessages != null) {
            if (mAdapter != null) {
                mAdapter.setMessages(mMessages);
            } else {
                mAdapter = new SocialLetterDetailAdapter1(this, mMessages);
                mRefreshListView.setAdapter(mAdapter);
            }

            // After a normal load or send, the list jumps to the last message and keeps scrolling
            // as rows are added. After a resend, or with no messages, transcript mode is disabled
            // so the list stays where it is.
            if (!mIsResend) {
                if (mAdapter != null && mAdapter.getCount() != 0) {
                    mRefreshListView.getRefreshableView().setSelection(mAdapter.getCount() - 1);
                    mRefreshListView.getRefreshableView().setTranscriptMode(
                            AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    mRefreshListView.getRefreshableView().setTranscriptMode(
                            AbsListView.TRANSCRIPT_MODE_DISABLED);
                }
            } else {
                mRefreshListView.getRefreshableView().setTranscriptMode(
                        AbsListView.TRANSCRIPT_MODE_DISABLED);
            }
        }
        // Cleared unconditionally, so one resend suppresses auto-scroll for exactly one reload.
        mIsResend = false;

        // The standalone error view is hidden on each reload and is shown again only by
        // updateSendVisibility, when sending is not allowed and the list is empty.
        mErrorTipsView.setVisibility(View.GONE);
        // 设置发送框是否显示
        boolean talkBtnVisible = mTalkRemark == 1 || mFollowType == 2
                || mFollowType == FOLLOWTYPE_UNDEFINED;

        // The send area shows when talkRemark is 1, followType is 2, or followType was not
        // supplied; for example, followType 0 with talkRemark 0 hides it.
        updateSendVisibility(talkBtnVisible);

    }

    /**
     * When sending is not allowed, the block tips and the input area are hidden. An empty
     * conversation then shows the standalone error view, while a non-empty one asks the adapter to
     * show its error tip under the last row instead.
     */
    private void updateSendVisibility(boolean isShow) {
        if (isShow) {
            mSendMsgContainer.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.setShowErrorTip(false);
            }

        } else {
            mBlockTipsView.setVisibility(View.GONE);
            mSendMsgContainer.setVisibility(View.GONE);
            if (mAdapter != null && mAdapter.getCount() == 0) {
                mErrorTipsView.setVisibility(View.VISIBLE);
            } else {
                if (mAdapter != null) {
                    mAdapter.setShowErrorTip(true);
                }
            }
        }
    }

    private void initViews() {
        if (mWithUser != null) {
            mTitleView.setText(mWithUser.mUserName);
        }

        Resources resources = getResources();
        disabledTextColor = resources.getColor(R.color.publish_send_null_color);
        sendTextColor = resources.getColor(R.color.letter_send_txt_color);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.socail_letter_detail_refresh_listview);
        // Pull gestures are turned off, so the widget acts only as a plain list.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mFaceKeyboardView = new FaceKeyboardView(SocialLetterDetailActivity.this,getSupportFragmentManager());
        if(mFaceKeyboardView!=null) {
            mFaceKeyboardView.init();
        }
        // Any change of scroll state collapses the emoji panel.
        mRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (mFaceKeyboardView != null) {
                    mFaceKeyboardView.collapseExpression();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // The box is emptied on every initViews call, so a new intent discards any unsent text.
        mSuperEditText.setText("");
        mSuperEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRefreshListView != null && mRefreshListView.getRefreshableView() != null) {
                    mRefreshListView.getRefreshableView().setTranscriptMode(
                            AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

                }
            }
        });
        // Removing the previous watcher stops repeated initViews calls from stacking listeners on
        // the same edit text.
        if (mTextWatcher != null) {
            mSuperEditText.removeTextChangedListener(mTextWatcher);
        }
        mTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int wordCnt = s.length();
                // Above 1000 characters only a toast is shown and input is not blocked here; the
                // send handler truncates the text.
                if (wordCnt > 1000) {
                    TPToast.shortTimeShow(SocialLetterDetailActivity.this, "字数超过1000字上限");
                }
                QLog.de("lx", "wordCnt:" + wordCnt);
                if (wordCnt == 0) {
                    mHasText = false;
                } else {
                    mHasText = true;
                }
                updateSendButton();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mSuperEditText.addTextChangedListener(mTextWatcher);

        mNavigationSendBtn.setEnabled(false);
        mNavigationSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = mSuperEditText.getText().toString().trim();
                if (text.length() == 0) {
                    TPToast.shortTimeShow(SocialLetterDetailActivity.this, "输入内容不能为空！");
                    return;
                }

                // Trimmed text of 1000 characters or more is cut to the first 1000; for example,
                // 1200 characters are sent as 1000.
                if (text.length() >= 1000) {
                    text = text.substring(0, 1000);
                }
                SocialUserData myself = SocialUserData.getMyselfSocialUserData();
                LetterMessage preMsg = null;
                // The adapter's last message becomes the new message's predecessor; it is null
                // when the conversation is empty.
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    preMsg = (LetterMessage) mAdapter.getItem(mAdapter.getCount() - 1);
                }
                LetterMessage msg = new LetterMessage(mWithUser, myself, text, preMsg);

                LetterManager.INSTANCE.sendMsg(msg);
                // Reloading right after sendMsg makes the list reflect what LetterManager now
                // holds for the session; mIsResend is false at this point, so the list scrolls to
                // the end.
                initData();
                mSuperEditText.setText("");
                mBlockTipsView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Color, background and enabled state are switched together from mHasText, so the button is
     * clickable only while the box has text.
     */
    private void updateSendButton() {
        if (mHasText) {
            mNavigationSendBtn.setTextColor(sendTextColor);
            mNavigationSendBtn.setBackgroundResource(R.drawable.social_letter_list_item_msg_send_enable_rectangle_bg);
            mNavigationSendBtn.setEnabled(true);
        } else {
            mNavigationSendBtn.setTextColor(disabledTextColor);
            mNavigationSendBtn.setBackgroundResource(R.drawable.social_letter_list_item_msg_send_rectangle_bg);
            mNavigationSendBtn.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        // Stops the session fetch that onResume started, before the activity leaves the
        // foreground.
        LetterManager.INSTANCE.stopGetMsgBySession(mWithUser);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // hideSoftInput needs mFaceKeyboardView, so it runs before that reference and the adapter
        // are dropped.
        mFaceKeyboardView.hideSoftInput();
        LetterManager.INSTANCE.resetDataBySession(mWithUser);
        mFaceKeyboardView = null;
        mAdapter = null;
        super.onDestroy();
    }
}
