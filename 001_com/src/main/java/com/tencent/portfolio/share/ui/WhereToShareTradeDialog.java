/*
 * A bottom share sheet for trade pages. It lists share channels in a grid and reports the tapped
 * one as a numeric code plus a short source tag; cancellation goes through a separate listener,
 * and both listener types are nested interfaces of this class. Every public constructor ends in
 * the list-based one, which picks the theme from isFullScreen, anchors the window at the bottom,
 * wires the grid and the cancel targets and may show a tag bubble from JSON. When isFullScreen is
 * false, touches that no view in the dialog consumes are forwarded to the host activity as quick
 * taps. show and dismiss each send a report with a fixed page id.
 */
package com.tencent.portfolio.share.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.bannerbubble.IconParams;
import com.tencent.portfolio.bannerbubble.TaskBubbleComponent;
import com.tencent.portfolio.common.data.ShareItemDataDefaultList;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.common.data.ShareItemData;

import java.util.ArrayList;

import org.json.JSONObject;

public class WhereToShareTradeDialog extends TPDialog {

    /**
     * Tap limits for forwarding: a touch counts as a tap only if it is released within 500 ms and
     * moved less than fClickMaxDis pixels.
     */
    private final static long fClickMaxTime = 500;
    private final int fClickMaxDis = JarEnv.dip2pix(4);

    private GridView mGridView;
    private ShareListAdapter mGroupAdapter;
    private WhereToShareListener mShareToListener = null;// 调用该对话框的Fragment和Activity，即可通过接口得到，用户究竟点击了什么
    private CancelShareListener mCancelShareListener = null;
    private Activity mActivity;
    private float mDownPosX = 0;
    private float mDownPosY = 0;
    private long mDownTime = 0;
    /**
     * True only for the full-screen variant, which turns off touch forwarding and lets a tap on
     * the backdrop cancel.
     */
    private boolean mBackgroundDimEnabled;

    public WhereToShareTradeDialog(Context context, ArrayList<ShareItemData> shareItemDataList, JSONObject jsonObject, boolean isFullScreen) {
        super(context, getDialogStyle(isFullScreen));
        mBackgroundDimEnabled = isFullScreen;
        // Forwarding needs an Activity; with any other context mActivity stays null and
        // passThrough always returns false.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        setContentView(R.layout.shares_where_to_share_trade_dialog);

        // Called before the window setup below, but the bubble itself is built later in a posted
        // runnable.
        showShareBubble(findViewById(R.id.share_root), findViewById(R.id.share_task_target), jsonObject);

        // 使对话框在底部
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.shareMenuShow);
        WindowManager.LayoutParams wl = mWindow.getAttributes();
        if (wl != null) {
            wl.gravity = Gravity.BOTTOM;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            onWindowAttributesChanged(wl);
        }
        mGridView = findViewById(R.id.share_grid);
        mGroupAdapter = new ShareListAdapter(context, shareItemDataList);
        mGridView.setAdapter(mGroupAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Each recognised item name maps to a channel code and a source tag, for example
                // mShareToWinxin gives 4 and "wx". A name matching none of the five strings does
                // nothing, and the dialog stays open.
                ShareItemData socialAppItem = (ShareItemData) mGroupAdapter.getItem(arg2);
                if (socialAppItem.name.equals("mShareToShouQQ")) {
                    notifyShareToWhere(6, "qq");
                } else if (socialAppItem.name.equals("mShareToWinxin")) {
                    notifyShareToWhere(4, "wx");
                } else if (socialAppItem.name.equals("mShareToPengYouQuan")) {
                    notifyShareToWhere(5, "pyq");

                } else if (socialAppItem.name.equals("mShareToQZone")) {
                    notifyShareToWhere(1, "qzone");

                } else if (socialAppItem.name.equals("mShareToCIRCLE")) {
                    notifyShareToWhere(7, "gyq");
                }
            }
        });


        TextView mShareCancelBtn = (TextView) findViewById(R.id.m_share_cancel_text);
        mShareCancelBtn.setOnClickListener(view -> {
            notifyCancelShare();
            dismiss();
        });
        findViewById(R.id.action_bar_mask).setOnClickListener(view -> {
            notifyCancelShare();
            dismiss();
        });

        // The empty listener makes the sheet clickable, so taps inside it are consumed and do not
        // reach share_root_view, whose click cancels in full-screen mode.
        findViewById(R.id.share_root).setOnClickListener(v -> {});

        if (mBackgroundDimEnabled) {
            findViewById(R.id.share_root_view).setOnClickListener(v -> {
                notifyCancelShare();
                dismiss();
            });
        }
    }

    // 默认显示的icon名称
    public WhereToShareTradeDialog(Context context, String[] iconnames) {
        this(context, iconnames, null);
    }

    public WhereToShareTradeDialog(Context context, String[] iconnames, JSONObject jsonObject) {
        this(context, iconnames, jsonObject, false);
    }

    /**
     * parseToShareList turns the string names into share items. The shorter constructors default
     * jsonObject to null, which means no bubble, and isFullScreen to false.
     */
    public WhereToShareTradeDialog(Context context, String[] iconnames, JSONObject jsonObject, boolean isFullScreen) {
        this(context, ShareItemDataDefaultList.parseToShareList(iconnames), jsonObject, isFullScreen);
    }

    private static int getDialogStyle(boolean isBackgroundDimEnable) {
        // True gives popShareDialogTheme and false gives popShareTradeDialogTheme.
        return isBackgroundDimEnable ? R.style.popShareDialogTheme : R.style.popShareTradeDialogTheme;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In full-screen mode the default Dialog handling applies and nothing is forwarded.
        if (mBackgroundDimEnabled) {
            return super.onTouchEvent(event);
        }
        
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mDownPosX = event.getX();
                    mDownPosY = event.getY();
                    mDownTime = System.currentTimeMillis();

                    // When the dialog does not take the down event it is offered to the activity,
                    // so the page below sees the start of the gesture.
                    if (super.onTouchEvent(event) || passThrough(event)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float endX = event.getX();
                    float endY = event.getY();
                    long endTime = System.currentTimeMillis();
                    float tapMovedDistance = (float) Math.sqrt((endX - mDownPosX) * (endX - mDownPosX) + (endY - mDownPosY)
                            * (endY - mDownPosY));

                    // 点击时间过长，或点击移动距离过大，则不视为点击
                    final boolean isNotClick = tapMovedDistance >= fClickMaxDis || endTime - mDownTime >= fClickMaxTime;
                    // Example: a down at (100, 100) and an up at (103, 104) 200 ms later gives a
                    // distance of 5, so it is forwarded only if 5 is below fClickMaxDis. Cancel
                    // events go through the same check, and ACTION_MOVE is never forwarded, so a
                    // drag or long press delivers only its down event.
                    if (!isNotClick) {
                        if (super.onTouchEvent(event) || passThrough(event)) {
                            return true;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // An exception while handling or dispatching is printed, and the touch is reported as
            // unhandled.
            e.printStackTrace();
        }
        return false;
    }

    private boolean passThrough(MotionEvent event) {
        if (mActivity != null) {
            // The copy uses raw screen coordinates rather than dialog-local ones and keeps the
            // original action, times and metadata.
            MotionEvent clone = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getRawX(),
                    event.getRawY(), event.getPressure(), event.getSize(), event.getMetaState(), event.getXPrecision(),
                    event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags());

            boolean handled = mActivity.dispatchTouchEvent(clone);
            clone.recycle();
            return handled;
        }

        return false;
    }

    /**
     * 设置分享渠道选择的监听
     */
    public void setWhereToShareListener(WhereToShareListener mListener) {
        // Takes the nested WhereToShareListener declared at the bottom of this class, whose
        // callback also receives a source tag, not the package-level interface of the same name.
        mShareToListener = mListener;
    }

    /**
     * 设置取消分享的监听
     */
    public void setCancelShareListener(CancelShareListener mListener) {
        // Likewise takes the nested CancelShareListener, not the package-level one.
        mCancelShareListener = mListener;
    }


    private void notifyShareToWhere(int where, String source) {
        // Without a listener the tap is ignored and the dialog is not dismissed; with one, the
        // listener runs before dismiss.
        if (mShareToListener != null) {
            mShareToListener.onWhereToShare(where, source);
            dismiss();
        }
    }


    private void notifyCancelShare() {
        if (mCancelShareListener != null)
            mCancelShareListener.onCancelShare();
    }


    @Override
    public void show() {
        super.show();
        // Every show sends an event report with the fixed page id.
        MDMG.getBossReportComponent().reportEvent(getContext(), getPageId());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss, whether from a channel tap, a cancel or any other caller, sends
        // reportError with the same page id and then releases the adapter.
        MDMG.getBossReportComponent().reportError(getContext(), getPageId());
        if (mGroupAdapter != null) mGroupAdapter.release();
    }

    /**
     * 分享打标气泡设置
     */
    private void showShareBubble(ViewGroup parentView, View anchorView, JSONObject tagJsonData) {
        // No bubble unless the JSON is present and pop_text is non-empty.
        if (tagJsonData == null || TextUtils.isEmpty(tagJsonData.optString("pop_text"))) {
            return;
        }
        // Posted so it runs after layout; the parent's height is pinned to its laid-out value
        // before the bubble is attached.
        parentView.post(() -> {
            // 固定父布局高度
            ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
            layoutParams.height = parentView.getHeight();
            parentView.setLayoutParams(layoutParams);

            TaskBubbleComponent xTaskBubbleComponent = new TaskBubbleComponent(anchorView, parentView);
            xTaskBubbleComponent.setCloseVisible(true);
            xTaskBubbleComponent.setBaseOffsetY(10);
            xTaskBubbleComponent.setText(tagJsonData.optString("pop_text"));
            xTaskBubbleComponent.setUpwardHint(-1);
            String arrowColor = tagJsonData.optString("arrow_color");
            // arrow_color and pop_text_color override the bubble's colours only when non-empty.
            if (!TextUtils.isEmpty(arrowColor)) {
                xTaskBubbleComponent.setBgColor(arrowColor);
            }
            String popTextColor = tagJsonData.optString("pop_text_color");
            if (!TextUtils.isEmpty(popTextColor)) {
                xTaskBubbleComponent.setTextColor(popTextColor);
            }
            String imageUrl = tagJsonData.optString("small_reward_logo");
            String lottieUrl = tagJsonData.optString("smallRewardLogoLottie");
            String loop = tagJsonData.optString("smallRewardLogoLottieLoop");

            // Looping is on only when smallRewardLogoLottieLoop is exactly "1". Missing keys come
            // back from optString as empty strings.
            xTaskBubbleComponent.applyIcon(new IconParams.Builder()
                    .lottieUrl(lottieUrl)
                    .loop("1".equals(loop))
                    .imageUrl(imageUrl)
                    .build());

            xTaskBubbleComponent.show();
        });
    }

    private String getPageId() {
        return "jiaoyi/fenxiang";
    }

    /**
     * Because these interfaces are declared inside the dialog, the simple names in this file
     * resolve to them rather than to the package-level interfaces.
     */
    public interface CancelShareListener {
        void onCancelShare();
    }

    public interface WhereToShareListener {
        void onWhereToShare(int where, String source);
    }
}
