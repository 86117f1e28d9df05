/*
 * Builds a bottom-anchored share sheet from up to two ShareItemData lists, each laid out as a
 * one-row horizontal grid. Share-target clicks become integer codes for the WhereToShareListener,
 * function-item clicks pass the item name to WhereToShareFunctionListener, and cancel clicks go to
 * CancelShareListener. Page-view tracking begins in the constructor and ends in the notify
 * methods. When ShareParams asks for an image preview and the base64 image decodes, the bottom
 * panel and preview start invisible and slide in by animation after a short delay; otherwise a
 * window animation style is applied. An optional JSON config adds a guide bubble over the panel.
 */
package com.tencent.portfolio.share.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.bannerbubble.BubbleComponent;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class WhereToShareSHYDialog extends TPDialog {

    public static final int CIRCLE_FROM_STOCK = 1;
    TextView                                  mShareCancel                  = null;
    private ShareListAdapter                  mGroupAdapter;
    /**
     * Each listener is optional and set after construction; with no share listener, tapping a
     * share target does nothing and the dialog stays open.
     */
    private WhereToShareDialog.WhereToShareListener mShareToListener        = null;
    private WhereToShareDialog.CancelShareListener  mCancelShareListener    = null;
    private WhereToShareFunctionListener      mShareToFunctionListener      = null;
    /**
     * shareGridView is only looked up when the share list is non-empty; shareFunctionGridView is
     * also looked up later if the first branch was skipped.
     */
    private GridView shareFunctionGridView,shareGridView;;
    private HorizontalScrollView shareFunctionHorizontalScrollView;
    private Context                           mContext;

    /**
     * Guards startImagePreviewInAnim so the entry animation starts at most once; nothing in this
     * class sets it back to false.
     */
    private boolean isAnimInRun = false;
    /**
     * previewLayout and shareLayout are only assigned in the preview branch of the constructor,
     * and startImagePreviewInAnim reads both.
     */
    private ImageView previewLayout;
    private ViewGroup shareLayout;

    /**
     * Either list may be null or empty, in which case its row is skipped. When the function list
     * is non-empty, context must be an Activity because of the cast below.
     */
    public WhereToShareSHYDialog(Context context, final ArrayList<ShareItemData> shareGroup, ArrayList<ShareItemData>
            functionShareGroup, final ShareParams shareParams, JSONObject shareBubble) {
        super(context, R.style.popShareDialogTheme);
        setContentView(R.layout.shares_where_to_share_shy_dialog);
        mShareCancel = (TextView) findViewById(R.id.m_share_cancel_text);
        shareFunctionHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.share_hc_function);
        ViewGroup panelContainer = (ViewGroup) findViewById(R.id.where_to_share_panel);
        // The bubble work is posted to the container, so it runs after the layout pass and after
        // mContext is set below.
        showShareBubble(panelContainer, findViewById(R.id.share_task_target), shareBubble);

        mContext = context;
        // This must follow the mContext assignment, because the reporter call reads that field.
        trackPageBegin();
        // 初始化弹出窗口位置
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        if (windowParams != null) {
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(windowParams);
        }

        // Taking the larger size makes both rows pick the same layout mode. For example, 4 share
        // items and 6 function items give 6, so both rows use the scrolling layout.
        int itemCount = Math.max(shareGroup != null ? shareGroup.size() : 0,
                functionShareGroup != null ? functionShareGroup.size() : 0 );

        if (shareGroup != null && shareGroup.size() != 0 ) {// 第一个ScrollView
            int size = shareGroup.size();
            final int gridWidth, columnWidth;
            // Wide-screen case: five equal columns fill the screen less a margin. With a 1080 px
            // screen and dip2pix(30) = 90, the grid is 990 px wide, rest is 975 and each column is
            // 195 px, even when fewer than five items are shown.
            if (itemCount <= 5 && JarEnv.sScreenWidth >= 1080) {
                int minMargin = JarEnv.dip2pix(30.0F);
                int gridActualWidth = (int) JarEnv.sScreenWidth - minMargin;
                int rest = gridActualWidth - 15;
                columnWidth = rest / 5;
                gridWidth = gridActualWidth;
            } else {
                // Scrolling case: 81 dip per item for the grid and 76 dip per column, so 7 items
                // make a 567-dip-wide grid inside the scroll view.
                gridWidth = (size) * JarEnv.dip2pix(81); // 重新设置ScrollView
                columnWidth = JarEnv.dip2pix(76); // 重新设置每列宽度
            }
            shareGridView = (GridView) findViewById(R.id.share_grid);
            shareFunctionGridView = (GridView) findViewById(R.id.share_grid_function);
            shareGridView.setLayoutParams(new LinearLayout.LayoutParams(gridWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            shareGridView.setColumnWidth(columnWidth);
            shareGridView.setHorizontalSpacing(5); // 列间距
            shareGridView.setStretchMode(GridView.NO_STRETCH);
            // One column per item keeps every item on a single row.
            shareGridView.setNumColumns(size); // 设置列数量

            mGroupAdapter = new ShareListAdapter(context, shareGroup);
            shareGridView.setAdapter(mGroupAdapter);
            shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Names map to share codes: QZone 1, Weibo 3, WeChat 4, Moments 5, mobile QQ
                    // 6, circle 7. "mShareCancel" cancels and dismisses, and any other name is
                    // ignored.
                    ShareItemData shareItemData = (ShareItemData) mGroupAdapter.getItem(position);
                    if (shareItemData.name.equals("mShareToSinaWB")) {
                        notifyShareToWhere(3);
                    } else if (shareItemData.name.equals("mShareToShouQQ")) {
                        notifyShareToWhere(6);
                    } else if (shareItemData.name.equals("mShareToWinxin")) {
                        notifyShareToWhere(4);
                    } else if (shareItemData.name.equals("mShareToPengYouQuan")) {
                        notifyShareToWhere(5);
                    } else if (shareItemData.name.equals("mShareToQZone")) {
                        notifyShareToWhere(1);
                    } else if (shareItemData.name.equals("mShareToCIRCLE")) {
                        notifyShareToWhere(7);
                    } else if (shareItemData.name.equals("mShareCancel")) {
                        notifyCancelShare();
                        dismiss();
                    }
                }
            });
        }
        // 延迟将第一个ScrollBar滚动到起始位置
        final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.share_item_scroll_bar);
        if (scrollView != null) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 50);
        }

        if (functionShareGroup != null && functionShareGroup.size() != 0) {// 第二个ScrollView
            int size = functionShareGroup.size();
            final int gridWidth, columnWidth;
            if (itemCount <= 5 && JarEnv.sScreenWidth >= 1080) {
                int minMargin = JarEnv.dip2pix(30.0F);
                int gridActualWidth = (int) JarEnv.sScreenWidth - minMargin;
                int rest = gridActualWidth - 15;
                columnWidth = rest / 5;
                gridWidth = gridActualWidth;
            } else {
                gridWidth = (size) * JarEnv.dip2pix(81); // 重新设置ScrollView
                columnWidth = JarEnv.dip2pix(76); // 重新设置每列宽度
            }

            // Context is cast to Activity here, so any other context type throws
            // ClassCastException when function items are present.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

            if (shareFunctionGridView == null) {
                shareFunctionGridView = (GridView) findViewById(R.id.share_grid_function);
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(gridWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // The function row is shown only in this branch; the else branch hides it with GONE so
            // it takes no space.
            shareFunctionHorizontalScrollView.setVisibility(View.VISIBLE);
            shareFunctionGridView.setLayoutParams(linearParams); // 使用LinearLayout.LayoutParams
            shareFunctionGridView.setColumnWidth(columnWidth); // 重新设置每列宽度
            shareFunctionGridView.setHorizontalSpacing(5); // 列间距
            shareFunctionGridView.setStretchMode(GridView.NO_STRETCH);
            shareFunctionGridView.setNumColumns(size); // 设置列数量

            final ShareListAdapter adapter = new ShareListAdapter(context, functionShareGroup);
            shareFunctionGridView.setAdapter(adapter);
            shareFunctionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final ShareItemData shareItemData = (ShareItemData) adapter.getItem(position);

                    // The item name goes to the listener unchanged. The dialog dismisses even with
                    // no listener, and this path does not call trackPageEnd.
                    if (mShareToFunctionListener != null) {
                        mShareToFunctionListener.onFunctionShare(shareItemData.name);
                    }
                    dismiss();
                }
            });
        } else {
            shareFunctionHorizontalScrollView.setVisibility(View.GONE);
        }

        // Notifies only if a cancel listener is set, but always dismisses.
        mShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCancelShare();
                dismiss();
            }
        });

        // The preview needs mShareUiType 1 and mIsImagePreview. If decoding returns null or
        // throws, neither the preview nor the shareMenuShow window animation is applied.
        if (shareParams != null && shareParams.mShareUiType == 1 && shareParams.mIsImagePreview) {
            //设置带图片预览
            try {
                final Bitmap bitPreview = TPImgUtil.decodeBase64Bitmap(shareParams.mImgBase64Str);
                if (bitPreview != null) {
                    shareLayout = (ViewGroup) findViewById(R.id.share_bottom_layout);
                    // INVISIBLE rather than GONE keeps the panel measured, so
                    // startImagePreviewInAnim can read its height for sizing and the slide
                    // distance.
                    shareLayout.setVisibility(View.INVISIBLE);
                    previewLayout = (ImageView) findViewById(R.id.share_image_preview);
                    previewLayout.setVisibility(View.INVISIBLE);
                    // 消费预览图上的点击事件
                    previewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // Delayed so shareLayout has a laid-out height before the preview is sized
                    // against it.
                    previewLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startImagePreviewInAnim(bitPreview);
                        }
                    }, 50);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getWindow().setWindowAnimations(R.style.shareMenuShow);
        }
    }


    /**
     * Same as the main constructor without a bubble config, so no bubble is shown.
     */
    public WhereToShareSHYDialog(Context context, ArrayList<ShareItemData> shareGroup, ArrayList<ShareItemData>
            functionShareGroup, ShareParams shareParams){
        this(context, shareGroup, functionShareGroup, shareParams, null);
    }

    public void setWhereToShareListener(WhereToShareDialog.WhereToShareListener listener) {
        mShareToListener = listener;
    }

    public void setCancelShareListener(WhereToShareDialog.CancelShareListener cancelShareListener) {
        mCancelShareListener = cancelShareListener;
    }

    public void setWhereToFunctionShareListener(WhereToShareFunctionListener listener) {
        mShareToFunctionListener = listener;
    }

    /**
     * Dismisses before ending tracking and firing the callback. Without a listener it neither
     * dismisses nor tracks.
     */
    private void notifyShareToWhere(int whereToShare) {
        if (mShareToListener != null) {
            dismiss();
            trackPageEnd();
            mShareToListener.onWhereToShare(whereToShare);
        }
    }

    /**
     * Does not dismiss by itself; every caller in this class calls dismiss() right after.
     */
    private void notifyCancelShare() {
        if (mCancelShareListener != null) {
            trackPageEnd();
            mCancelShareListener.onCancelShare();
        }
    }

    private void trackPageBegin() {
        CBossReporter.beginPageView(mContext, getPageId());
    }

    private void trackPageEnd() {
        CBossReporter.endPageView(mContext, getPageId());
    }

    /**
     * 允许点击外部时，点击面板区域关闭对话框
     * */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel) {
            findViewById(R.id.where_to_share_panel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Fits the bitmap into maxWidth × maxHeight, keeping its aspect ratio and never enlarging a
     * smaller image. For example, take a 1080×1920 screen, a 90 px margin, a 60 px status bar and
     * a 600 px panel: maxWidth is 990 and maxHeight is 1170. A 1200×1600 bitmap first scales to
     * 990×1320, which is too tall, so it becomes 877×1170.
     */
    private void startImagePreviewInAnim(final Bitmap bitmap) {
        if (isAnimInRun) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        float statusBarHeight = StatusBarCompat.getStatusBarHeight(getContext());
        float minBottomHeight = JarEnv.dip2pix(30.0F);

        float maxWidth = JarEnv.sScreenWidth - JarEnv.dip2pix(30.0F);
        float maxHeight = JarEnv.sScreenHeight - shareLayout.getHeight() - minBottomHeight - statusBarHeight;

        if (bitmap.getWidth() >= maxWidth) {
            float tempMaxHeight = (float) transHeight(bitmap.getWidth(), bitmap.getHeight(), maxWidth);
            if (tempMaxHeight > maxHeight) {
                params.height = (int) maxHeight;
                float resultWidth = (float) transWidth(bitmap.getWidth(), bitmap.getHeight(), maxHeight);
                params.width = (int)resultWidth;
            } else {
                params.width = (int) maxWidth;
                params.height = (int)tempMaxHeight;
            }
        } else {
            // Narrower than maxWidth but at least maxHeight tall: it is scaled to maxHeight first,
            // and width is rechecked in case the result still exceeds maxWidth.
            if (bitmap.getHeight() >= maxHeight) {
                float tempMaxWidth = (float) transWidth(bitmap.getWidth(), bitmap.getHeight(), maxHeight);
                if (tempMaxWidth > maxWidth) {
                    params.width = (int) maxWidth;
                    float resultHeight = (float) transHeight(bitmap.getWidth(), bitmap.getHeight(), maxWidth);
                    params.height = (int)resultHeight;
                } else {
                    params.height = (int) maxHeight;
                    params.width = (int)tempMaxWidth;
                }
            } else {
                // An image that fits both limits is shown at its own pixel size.
                params.width = bitmap.getWidth();
                params.height = bitmap.getHeight();
            }
        }

        // s is the free space left above the panel around the image; half of it plus the panel
        // height centres the image. In the example, s = 1920 − 600 − 60 − 1170 = 90, so
        // bottomMargin is 645.
        int s = (int)(JarEnv.sScreenHeight - shareLayout.getHeight() - statusBarHeight - params.height);
        params.bottomMargin= s / 2 + shareLayout.getHeight();
        previewLayout.setLayoutParams(params);
        previewLayout.setImageBitmap(bitmap);
        // The panel slides up from its own height over 300 ms. Its end listener waits 50 ms, then
        // shows the preview and slides it up from its own height over 200 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(shareLayout, "translationY", new float[]{(float) shareLayout.getHeight(), 0});
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                previewLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator starPurchaseInAnim = ObjectAnimator.ofFloat(previewLayout, "translationY", new float[]{(float) previewLayout.getHeight(), 0});
                        starPurchaseInAnim.setDuration(200);
                        starPurchaseInAnim.setInterpolator(new AccelerateInterpolator());
                        starPurchaseInAnim.start();
                    }
                }, 50);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                shareLayout.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
        // The flag is set right after start, so a later call returns without re-running the
        // animation.
        isAnimInRun = true;
    }

    /**
     * Reads pop_text, arrow_color and pop_text_color from the config; empty colour strings leave
     * the bubble defaults in place.
     */
    private void showShareBubble(final ViewGroup container, final View targetView, final JSONObject popConfig) {
        // optString returns a non-null string for a present JSONObject, so a null config or an
        // empty bubble text skips the bubble.
        if (popConfig == null ||  TextUtils.isEmpty(popConfig.optString("pop_text"))) {
            return;
        }
        // Posted so the container has a measured height, which is then fixed as its layout height
        // before the guide overlay is attached.
        container.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = container.getHeight();
                container.setLayoutParams(params);

                BubbleComponent bubbleComponent = new BubbleComponent(mContext);
                bubbleComponent.setYOffset(22);
                bubbleComponent.setCloseVisible(true);
                bubbleComponent.setText(popConfig.optString("pop_text"));
                bubbleComponent.setAnchorView(targetView);
                bubbleComponent.setParentContainer(container);
                bubbleComponent.setPreferredSide(-1);

                String bgColor = popConfig.optString("arrow_color");
                if (!TextUtils.isEmpty(bgColor)) {
                    bubbleComponent.setBgColor(bgColor);
                }
                String textColor = popConfig.optString("pop_text_color");
                if (!TextUtils.isEmpty(textColor)) {
                    bubbleComponent.setTextColor(textColor);
                }
                // The overlay uses alpha 150 and covers the target. Because auto-dismiss is off,
                // the bubble's close button is the way it is dismissed here.
                TPGuideBuilder guideBuilder = new TPGuideBuilder();
                guideBuilder.setTargetView(targetView)
                        .setAlpha(150)
                        .setAutoDismiss(false)
                        .setOverlayTarget(true)
                        .setOutsideTouchable(true);
                guideBuilder.addComponent(bubbleComponent);
                final TPFunctionGuide bubbleGuide = guideBuilder.createGuide();
                bubbleComponent.setCloseListener(new BubbleComponent.CloseListener() {
                    @Override
                    public void onClose(boolean fromTarget) {
                        bubbleGuide.dismiss();
                    }
                });
                bubbleGuide.showGuideView(container, false);
            }
        });
    }

    /**
     * begin and end use the same id, so each end call closes the page view started in the
     * constructor.
     */
    private String getPageId() {
        return "jichu/fenxiang";
    }

    /**
     * Receives the ShareItemData name of the tapped function item, just before the dialog
     * dismisses.
     */
    public interface WhereToShareFunctionListener {
        void onFunctionShare(String name);
    }

    /**
     * Scales height by the width ratio: 1600 × (990 / 1200) = 1320. With float arithmetic, a zero
     * oldWidth gives Infinity or NaN rather than throwing.
     */
    private float transHeight(float oldWidth, float oldHeight, float newWidth) {
        float heightPresent = newWidth / oldWidth;
        return oldHeight * heightPresent;
    }

    /**
     * Scales width by the height ratio: 1200 × (1170 / 1600) = 877.5, which the caller truncates
     * to 877.
     */
    private float transWidth(float oldDWidth, float oldHeight, float newHeight) {
        float widthPresent = newHeight / oldHeight;
        return oldDWidth * widthPresent;
    }
}
