/*
 * Shows a dialog anchored to the bottom of the screen and one third of its height, with a grid of
 * share targets chosen by the caller's origin code. The picked target is reported as an integer to
 * a WhereToShareListener. Each grid item is matched by name to a code, and both the grid's cancel
 * item and the cancel text notify the CancelShareListener and then dismiss. show and dismiss open
 * and close page-view reporting under one page id. When a JSON task with a non-empty "pop_text" is
 * passed, a bubble guide pointing at the task target appears over the share area after the first
 * layout.
 */
package com.tencent.portfolio.share.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.bannerbubble.BubbleComponent;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.common.data.ShareItemDataDefaultList;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import org.json.JSONObject;

public class WhereToShareDialog extends TPDialog {

    /**
     * Origin codes passed as "from"; the dialog stores the code and uses it only to pick the item
     * list from ShareItemDataDefaultList.
     */
    public static final int CIRCLE_FROM_STOCK = 1;

    public static final int CIRCLE_FROM_NEWS = 2;

    public static final int CIRCLE_FROM_TOPIC = 3;

    public static final int CIRCLE_FROM_PT = 4;

    public static final int CIRCLE_FROM_WEIXIN = 5;

    public static final int CIRCLE_FROM_7X24 = 6;

    public static final int CIRCLE_FROM_DIAGNOSE = 7;

    public static final int CIRCLE_FROM_GLOBAL = 8;

    public static final int CIRCLE_FROM_LIVE = 9;

    int circleFromOrigin = 0;

    // 取消的按钮
    TextView mShareCancel = null;

    private GridView shareGridView;

    private WhereToShareListener mShareToListener = null;

    private CancelShareListener mCancelShareListener = null;

    /**
     * Same dialog without a bubble task, so no guide is shown.
     */
    public WhereToShareDialog(Context context, int from) {
        this(context, from, null);
    }

    public WhereToShareDialog(Context context, int from, JSONObject task) {
        super(context, R.style.popShareDialogTheme);
        setContentView(R.layout.shares_where_to_share_dialog);

        mShareCancel = (TextView) findViewById(R.id.m_share_cancel_text);
        View target = findViewById(R.id.share_task_target);
        // Runs before the window attributes and grid are set, but the bubble work itself is posted
        // and runs later.
        showShareBubble((ViewGroup) findViewById(R.id.share_root), target, task);

        getWindow().setWindowAnimations(R.style.shareMenuShow);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        if (p != null) {
            int height = (int) JarEnv.sScreenHeight;
            p.gravity = Gravity.BOTTOM;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Example: a screen height of 2340px gives a 780px dialog.
            p.height = (int) (height / 3);
            onWindowAttributesChanged(p);
        }
        circleFromOrigin = from;

        shareGridView = (GridView) findViewById(R.id.share_grid);
        // Final so the click handler can read items back from the adapter.
        final ShareListAdapter adapter = new ShareListAdapter(context, ShareItemDataDefaultList.getShareItemDataList(circleFromOrigin));
        shareGridView.setAdapter(adapter);
        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareItemData data = (ShareItemData) adapter.getItem(position);
                // Each known item name maps to a fixed target code; a name not listed here leaves
                // the dialog open and does nothing.
                if (data.name.equals("mShareToSinaWB")) {
                    notifyShareToWhere(3);
                } else if (data.name.equals("mShareToShouQQ")) {
                    notifyShareToWhere(6);
                } else if (data.name.equals("mShareToWinxin")) {
                    notifyShareToWhere(4);
                } else if (data.name.equals("mShareToPengYouQuan")) {
                    notifyShareToWhere(5);
                } else if (data.name.equals("mShareToQZone")) {
                    notifyShareToWhere(1);
                } else if (data.name.equals("mShareToCIRCLE")) {
                    notifyShareToWhere(7);
                } else if (data.name.equals("mShareCancel")) {
                    // The cancel item always dismisses, whether or not a cancel listener is set.
                    notifyCancelShare();
                    dismiss();
                }
            }
        });
        mShareCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                notifyCancelShare();
                dismiss();
            }
        });
    }

    public void setWhereToShareListener(WhereToShareListener listener) {
        mShareToListener = listener;
    }

    public interface WhereToShareListener {
        /**
         * 通知外部调用者选择的分享目标
         */
        void onWhereToShare(int where);
    }

    public interface CancelShareListener {
        /**
         * 通知外部调用者已经取消分享
         */
        void onCancelShare();
    }

    public void setCancelShareListener(CancelShareListener listener) {
        mCancelShareListener = listener;
    }

    // 关闭对话框并通知分享目标
    private void notifyShareToWhere(int whereTo) {
        // With no share listener a pick is ignored and the dialog stays open. With a listener, the
        // dialog is dismissed before the callback, so the page-view end is reported first.
        if (mShareToListener != null) {
            dismiss();
            mShareToListener.onWhereToShare(whereTo);
        }
    }

    private void notifyCancelShare() {
        if (mCancelShareListener != null) {
            mCancelShareListener.onCancelShare();
        }
    }

    /**
     * 直接按指定的分享目标通知
     */
    public void setPosOfShareList(int i) {
        // Takes the same codes the grid uses, for example 4 for the "mShareToWinxin" item, and has
        // no effect while no share listener is set.
        notifyShareToWhere(i);
    }

    @Override
    public void show() {
        super.show();
        // Paired with the end call in dismiss; both use getPageId.
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss reports an end, including closes made through a share pick or a cancel.
        CBossReporter.endPageView(getContext(), getPageId());
    }

    /**
     * 展示bubble提示框
     *
     * @param shareContainer gridView控制区父布局
     * @param target         bubble 目标视图，即箭头指这个view
     * @param task1          bubble 配置
     */
    private void showShareBubble(final ViewGroup shareContainer, final View target, final JSONObject task1) {
        //没有配置时不展示提示框
        if (task1 == null || TextUtils.isEmpty(task1.optString("pop_text"))) {
            return;
        }
        // Posted so it runs after the container has been laid out, when getHeight returns its real
        // height.
        shareContainer.post(new Runnable() {
            @Override
            public void run() {
                //固定分享控制区的高度
                ViewGroup.LayoutParams layoutParams = shareContainer.getLayoutParams();
                // Pins the container to its current laid-out height so its size stays fixed while
                // the guide is added.
                layoutParams.height = shareContainer.getHeight();
                shareContainer.setLayoutParams(layoutParams);

                //组装Bubble 所需参数
                final BubbleComponent bubbleFragment = new BubbleComponent(target.getContext());
                bubbleFragment.setCloseVisible(true);
                bubbleFragment.setYOffset(10);
                bubbleFragment.setText(task1.optString("pop_text"));
                bubbleFragment.setAnchorView(target);
                bubbleFragment.setParentContainer(shareContainer);
                bubbleFragment.setPreferredSide(-1);
                String bgColor = task1.optString("arrow_color");
                // optString returns an empty string for a missing key, so a colour is applied only
                // when the task supplies one; otherwise the bubble keeps its own.
                if (!TextUtils.isEmpty(bgColor)) {
                    bubbleFragment.setBgColor(bgColor);
                }
                String textColor = task1.optString("pop_text_color");
                if (!TextUtils.isEmpty(textColor)) {
                    bubbleFragment.setTextColor(textColor);
                }
                //创建GuideView引导器
                final TPFunctionGuide guide;
                TPGuideBuilder
                        builder = new TPGuideBuilder();
                // Auto-dismiss is off, so the close listener set below is the path here that
                // removes the guide.
                builder.setTargetView(target)
                        .setAlpha(150)
                        .setAutoDismiss(false)
                        .setOverlayTarget(true)
                        .setOutsideTouchable(true);
                builder.addComponent(bubbleFragment);
                guide = builder.createGuide();
                //Bubble关闭点击关闭按钮后,调用guide.dismiss 关闭GuideView
                bubbleFragment.setCloseListener(new BubbleComponent.CloseListener() {
                    @Override
                    public void onClose(boolean autoClosed) {
                        guide.dismiss();
                    }
                });
                guide.showGuideView(shareContainer, false);
            }
        });
    }

    private String getPageId() {
        // A constant id used by both reporting calls, so each begin and end refer to the same
        // page.
        return "jichu/fenxiang";
    }
}
