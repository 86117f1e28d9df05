/*
 * Shows a horizontal row of action items in a PopupWindow above the point the user touched, with a
 * small downward triangle under the row pointing at that spot. Callers build it with the item
 * list, call setAnchor with the anchor view and click listener, then call show with the touch
 * event and the summary to hand back. The window and its measured sizes live in fields: the window
 * is built once and reused while it exists, and sizes are measured only while they are zero.
 * Dismissal through dismissListener or dismissIfShowing clears both, so the next show rebuilds and
 * re-measures. Tapping an item passes the summary, its index and its key to the listener and
 * closes the popup.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.GroupPagerPopupItemBean;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.List;

public class ProfitLossPopupList {
    private final Context context;
    private View anchorView;
    private final List<GroupPagerPopupItemBean> items;
    private PopupWindow popupWindow;
    /**
     * One arrow view serves the object's whole lifetime; showPopup detaches it from any earlier
     * layout before adding it to a new one.
     */
    private final View arrowView;
    /**
     * 6 dp in pixels, used both for the background corners and as the margin that keeps the arrow
     * off a rounded corner.
     */
    private final int cornerRadius;
    private final GradientDrawable background;
    private int screenWidth;
    private int screenHeight;
    /**
     * Cached pixel sizes where zero means not yet measured; windowHeight includes the arrow's
     * height.
     */
    private int windowWidth;
    private int windowHeight;
    private int arrowWidth;
    private int arrowHeight;
    private float touchX;
    private float touchY;
    private ProfitLossPopupListener listener;
    private StockSummary stockSummary;

    ProfitLossPopupList(Context context, List<GroupPagerPopupItemBean> items) {
        this.context = context;
        this.items = items;
        cornerRadius = dpToPx(6);
        arrowView = createArrowView(context);
        // Fields are still zero when the constructor runs, so both screen sizes are read here once
        // per instance.
        if (screenWidth == 0) {
            screenWidth = getScreenWidth();
        }
        if (screenHeight == 0) {
            screenHeight = getScreenHeight();
        }
        // The background and the arrow use the same skin colour so the triangle reads as part of
        // the bubble.
        background = new GradientDrawable();
        background.setColor(SkinResourcesUtils.getColor(R.color.my_groups_item_pop_list_bg_color));
        background.setCornerRadius(cornerRadius);
    }

    /**
     * Drops the reference to any current window without dismissing it, so the next show builds a
     * new one against the new anchor.
     */
    void setAnchor(View anchor, ProfitLossPopupListener clickListener) {
        anchorView = anchor;
        listener = clickListener;
        popupWindow = null;
    }

    /**
     * Raw coordinates are relative to the screen, matching the screen-centre offsets used in
     * showPopup.
     */
    void show(MotionEvent motionEvent, StockSummary summary) {
        touchX = motionEvent.getRawX();
        touchY = motionEvent.getRawY();
        stockSummary = summary;
        showPopup(this.items);
    }

    private void showPopup(List<GroupPagerPopupItemBean> items) {
        // Returns without showing anything when the host activity is finishing or there are no
        // items.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        if (popupWindow == null) {
            // The outer vertical layout stacks the rounded content row above the arrow.
            LinearLayout popViewOutLayout = new LinearLayout(context);
            popViewOutLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            popViewOutLayout.setOrientation(LinearLayout.VERTICAL);
            // 内容布局
            LinearLayout content = new LinearLayout(context);
            content.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setBackground(background);
            popViewOutLayout.addView(content);
            if (arrowView != null) {
                LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
                if (arrowParams == null) {
                    arrowParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                }
                arrowParams.gravity = Gravity.CENTER;
                arrowView.setLayoutParams(arrowParams);
                // A view can have only one parent, so the shared arrow is removed from an earlier
                // window's layout before being added here; addView would otherwise throw.
                ViewParent parent = arrowView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(arrowView);
                }
                popViewOutLayout.addView(arrowView);
            }

            for (int index = 0; index < items.size(); index++) {
                RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.profiltloss_item_popup_view_item, null);
                TextView textView = itemView.findViewById(R.id.profit_loss_pop_window_text);
                IconfontTextView iconfontTextView = itemView.findViewById(R.id.profit_loss_pop_window_image);
                textView.setText(items.get(index).getTitle());
                iconfontTextView.setText(items.get(index).getIconText());
                String extra = items.get(index).getKey();
                // Copied into locals so each lambda captures its own item's index and key.
                int tag = index;
                itemView.setOnClickListener(v -> onItemClick(tag, extra, v));
                content.addView(itemView);
            }
            // 测量内容宽高
            if (windowWidth == 0) {
                // Measured with unspecified specs, giving the row's natural size, which is not
                // limited to the screen.
                windowWidth = measureWidth(content);
            }
            if (arrowView != null && arrowWidth == 0) {
                // The arrow's params are WRAP_CONTENT, so this normally falls through to
                // measuring, which yields the drawable's 16 by 8 dp intrinsic size.
                if (arrowView.getLayoutParams().width > 0) {
                    arrowWidth = arrowView.getLayoutParams().width;
                } else {
                    // 未设置宽度，进行测量
                    arrowWidth = measureWidth(arrowView);
                }
            }
            if (arrowView != null && arrowHeight == 0) {
                if (arrowView.getLayoutParams().height > 0) {
                    arrowHeight = arrowView.getLayoutParams().height;
                } else {
                    arrowHeight = measureHeight(arrowView);
                }
            }
            if (windowHeight == 0) {
                windowHeight = measureHeight(content);
                windowHeight += arrowHeight;
            }
            // 创建对话框
            popupWindow = new PopupWindow(popViewOutLayout, windowWidth, windowHeight, true);
            // Focusable through the last constructor argument and outside-touchable, so a tap
            // outside closes it. Below API 23 a background drawable is also set, since PopupWindow
            // on those versions needs one for outside taps to dismiss it.
            popupWindow.setTouchable(true);
            popupWindow.setOnDismissListener(dismissListener);
            popupWindow.setOutsideTouchable(true);
            if (Build.VERSION.SDK_INT < 23) {
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
        }
        // The arrow sits centred under the row through its gravity, and setTranslationX moves it
        // from that centre. Near a screen edge the formulas treat the window as resting against
        // that edge, with its centre windowWidth/2 away. Example at 3x density (arrowWidth 48,
        // cornerRadius 18) with windowWidth 300: touchX 60 gives -90, centring the arrow at 60.
        // touchX 20 falls below 42, so the shift is 42 - 150 = -108 and the arrow's left edge
        // lands 18 px in, just clear of the corner.
        if (arrowView != null) {
            // 计算箭头偏移量
            float spaceRight = screenWidth - touchX;
            // The right-hand case mirrors this with spaceRight, the distance from the touch to the
            // right screen edge; in the middle band the window is centred on the touch, so no
            // shift is needed.
            if (touchX < (windowWidth / 2f)) {
                // 点击左边太靠近屏幕
                if (touchX < (arrowWidth / 2f + cornerRadius)) {
                    // 箭头左边贴近内容边距
                    arrowView.setTranslationX(arrowWidth / 2f + cornerRadius - windowWidth / 2f);
                } else {
                    // 箭头偏移至左边
                    arrowView.setTranslationX(touchX - windowWidth / 2f);
                }
            } else if (spaceRight < (windowWidth / 2f)) {
                // 点击右边太靠近屏幕
                if (spaceRight < (arrowWidth / 2f + cornerRadius)) {
                    // 箭头右边贴近内容边距
                    arrowView.setTranslationX(windowWidth / 2f - arrowWidth / 2f - cornerRadius);
                } else {
                    // 箭头偏移至右边
                    arrowView.setTranslationX(windowWidth / 2f - spaceRight);
                }
            } else {
                // 中间部分，箭头居中对齐点击位置
                arrowView.setTranslationX(0);
            }
        }
        // A window that is already visible is not moved; only the arrow offset above changes.
        if (!popupWindow.isShowing()) {
            // With Gravity.CENTER the offsets count from the screen centre: x puts the window
            // centre at touchX, and y places the window centre windowHeight - arrowHeight above
            // touchY.
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, (int)touchX - screenWidth / 2,
                    (int)touchY - screenHeight / 2 - windowHeight + arrowHeight);
            try {
                // The content view's parent is the popup's root view, whose params are the
                // window's own; pushing them back through the WindowManager dims what lies behind
                // the popup.
                View parent = (View) popupWindow.getContentView().getParent();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) parent.getLayoutParams();
                // Adds the dim flag to the existing window flags; the popup's container is not
                // guaranteed to be a WindowManager window, so failures are only logged.
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.3f;// dimAmount在0.0f和1.0f之间，0.0f完全不暗，即背景是原来的亮度；1.0f时候背景全黑.
                wm.updateViewLayout(parent, params);
            } catch (Exception e) {
                QLog.de("ProfitLossPopupList", "show MyGroupPagerPopupList cause exception: " + e.toString());
            }
        }
    }

    /**
     * Without a listener the click does nothing and the popup stays open; the item's key arrives
     * as the third listener argument.
     */
    private void onItemClick(int index, String stockCode, View view) {
        if (listener != null) {
            listener.onPopupListClick(stockSummary, index, stockCode);
            dismissIfShowing();
        }
    }

    /**
     * Unlike dismissIfShowing, this does not reset sizes itself; the reset happens in
     * dismissListener.
     */
    void dismiss() {
        if (isPopupShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Runs whenever the window is dismissed, including by a tap outside, and clears the window and
     * sizes so the next show rebuilds and re-measures. The null check skips the reset when the
     * reference is already gone, for example after setAnchor has dropped it.
     */
    private final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            QLog.de("ProfitLossPopupList", "当前对话框消失");
            if (popupWindow != null) {
                popupWindow = null;
                resetSizes();
            }
        }
    };

    private void resetSizes() {
        windowWidth = 0;
        windowHeight = 0;
        arrowWidth = 0;
        arrowHeight = 0;
    }

    private boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    private int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private void dismissIfShowing() {
        // While the activity is finishing, the window is left as it is.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            resetSizes();
        }
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * The int cast truncates, so 6 dp at 2.75x density gives 16.5 and becomes 16.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private Resources getResources() {
        // Falls back to system resources when there is no context.
        if (context == null) {
            return Resources.getSystem();
        }
        return context.getResources();
    }

    private View createArrowView(Context context) {
        int arrowColor = SkinResourcesUtils.getColor(R.color.my_groups_item_pop_list_bg_color);
        float width = dpToPx(16);
        float height = dpToPx(8);
        return createArrow(context, width, height, arrowColor);
    }

    /**
     * Draws a filled downward triangle whose top edge spans the full width and whose tip sits at
     * the bottom centre. The intrinsic sizes let the ImageView size itself to width by height.
     */
    private View createArrow(Context context, final float width, final float height, final int color) {
        ImageView imageView = new ImageView(context);
        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // 创建箭头形状
                Path arrowPath = new Path();
                Paint arrowPaint = new Paint();
                arrowPaint.setColor(color); // 设置箭头颜色
                arrowPaint.setStyle(Paint.Style.FILL); // 设置填充模式
                // 定义箭头的顶点
                arrowPath.moveTo(0, 0);
                arrowPath.lineTo(width, 0);
                arrowPath.lineTo(width / 2, height);
                arrowPath.close();
                // 在画布上绘制箭头
                if (canvas != null) {
                    canvas.drawPath(arrowPath, arrowPaint);
                }
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            // Translucent because the pixels beside the triangle stay transparent; alpha and
            // colour-filter calls are ignored.
            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }

            @Override
            public int getIntrinsicWidth() {
                return (int) width;
            }

            @Override
            public int getIntrinsicHeight() {
                return (int) height;
            }
        };
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    /**
     * The third argument receives the clicked item's key.
     */
    public interface ProfitLossPopupListener {
        void onPopupListClick(StockSummary stockSummary, int index, String gid);
    }

}
