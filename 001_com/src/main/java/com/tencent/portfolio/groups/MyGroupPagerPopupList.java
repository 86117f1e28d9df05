/*
 * Shows a horizontal row of action items in a dimmed popup with a downward arrow when an anchor
 * view, or an item of an anchor list, is long-pressed. bindAnchor must be called first: it
 * installs a touch listener that records the latest raw touch point and a long-click handler that
 * asks the MyGroupPagerPopupListener whether to go on and which items to show. showPopup builds
 * the window once, caches the measured popup and arrow sizes, then places the popup from the touch
 * point and slides the arrow toward it. Choosing an item reports the long-pressed position, item
 * index and key to the listener and dismisses; each dismissal clears the window and the cached
 * sizes.
 */
package com.tencent.portfolio.groups;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class MyGroupPagerPopupList {
    private View anchorView;
    private int arrowHeight;
    private int arrowWidth;
    private int bgColor;
    private Context context;
    private int cornerRadius;
    /**
     * Cached pixel size of the whole popup, including the arrow; 0 means not yet measured, and
     * resetSizes puts it back to 0 so the next build measures again.
     */
    private int popupHeight;
    private MyGroupPagerPopupListener listener;
    private int popupWidth;
    private int screenWidth;
    private int screenHeight;
    /**
     * List position of the long-pressed item, or 0 for a plain view; it is passed back with every
     * item choice.
     */
    private int selectedPosition;
    /**
     * Screen coordinates of the latest touch event on the anchor; the long press uses the last
     * values recorded before it fires.
     */
    private float touchRawX;
    private float touchRawY;
    private GradientDrawable bgDrawable;
    private View arrowView;
    public GestureDetector gestureDetector;
    public boolean isPressed;
    private PopupWindow popupWindow;

    public MyGroupPagerPopupList(Context context) {
        this.context = context;
        this.bgColor = SkinResourcesUtils.getColor(R.color.my_groups_item_pop_list_bg_color);
        this.cornerRadius = dpToPx(6.0f);
        this.arrowView = createArrowView(this.context);
        // Screen size is read once here and used for all later positioning.
        if (this.screenWidth == 0) {
            this.screenWidth = getScreenWidth();
        }
        if (this.screenHeight == 0) {
            this.screenHeight = getScreenHeight();
        }
        this.bgDrawable = new GradientDrawable();
        this.bgDrawable.setColor(this.bgColor);
        this.bgDrawable.setCornerRadius(this.cornerRadius);
    }

    public void bindAnchor(View view, MyGroupPagerPopupListener myGroupPagerPopupListener) {
        this.anchorView = view;
        this.listener = myGroupPagerPopupListener;
        // Dropping the old window makes the next long press build a new popup for this anchor.
        this.popupWindow = null;
        this.gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                MyGroupPagerPopupList.this.isPressed = false;
                return false;
            }
        });
        this.anchorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    MyGroupPagerPopupList.this.isPressed = true;
                }
                // On up or cancel, the flag is cleared 5 ms after the system pressed-state
                // duration.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    MyGroupPagerPopupList.this.anchorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyGroupPagerPopupList.this.isPressed = false;
                        }
                    }, ViewConfiguration.getPressedStateDuration() + 5);
                }
                MyGroupPagerPopupList.this.gestureDetector.onTouchEvent(motionEvent);
                MyGroupPagerPopupList.this.touchRawX = motionEvent.getRawX();
                MyGroupPagerPopupList.this.touchRawY = motionEvent.getRawY();
                // Returning false leaves the event to the anchor, so its own scrolling and
                // long-click handling still run.
                return false;
            }
        });
        View anchor = this.anchorView;
        if (anchor instanceof AbsListView) {
            ((AbsListView) anchor).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // A listener returning false vetoes the popup and leaves the long click
                    // unconsumed; with no listener the position is stored and the long click is
                    // consumed, but no popup is shown.
                    if (MyGroupPagerPopupList.this.listener != null && !MyGroupPagerPopupList.this.listener.onPopupRequested(parent, itemView, position)) {
                        return false;
                    }
                    MyGroupPagerPopupList.this.selectedPosition = position;
                    if (MyGroupPagerPopupList.this.listener != null) {
                        MyGroupPagerPopupList myGroupPagerPopupList = MyGroupPagerPopupList.this;
                        myGroupPagerPopupList.showPopup(myGroupPagerPopupList.listener.getPopupItems(MyGroupPagerPopupList.this.selectedPosition));
                        return true;
                    }
                    return true;
                }
            });
        } else {
            anchor.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A plain view has no item position, so the view is passed as both parent and
                    // item, with position 0.
                    if (MyGroupPagerPopupList.this.listener != null && !MyGroupPagerPopupList.this.listener.onPopupRequested(v, v, 0)) {
                        return false;
                    }
                    MyGroupPagerPopupList.this.selectedPosition = 0;
                    if (MyGroupPagerPopupList.this.listener != null) {
                        MyGroupPagerPopupList myGroupPagerPopupList = MyGroupPagerPopupList.this;
                        myGroupPagerPopupList.showPopup(myGroupPagerPopupList.listener.getPopupItems(MyGroupPagerPopupList.this.selectedPosition));
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    void dismiss() {
        if (isPopupShowing()) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    boolean isPopupShowing() {
        PopupWindow popupWindow = this.popupWindow;
        return popupWindow != null && popupWindow.isShowing();
    }

    private void showPopup(List<GroupPagerPopupItemBean> list) {
        // Nothing is shown while the hosting activity is finishing, or when the item list is null
        // or empty.
        if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
            if (list != null && list.size() != 0) {
                // The window is built only once; when it already exists the list only gates
                // showing, and its items are not read again.
                if (this.popupWindow == null) {
                    LinearLayout popupContent = new LinearLayout(this.context);
                    popupContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    popupContent.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout itemContainer = new LinearLayout(this.context);
                    itemContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    itemContainer.setOrientation(LinearLayout.HORIZONTAL);
                    itemContainer.setBackground(this.bgDrawable);
                    popupContent.addView(itemContainer);
                    if (this.arrowView != null) {
                        // Gravity.CENTER centres the arrow under the body, so its later
                        // translation is measured from the popup's centre.
                        LinearLayout.LayoutParams layoutParams = this.arrowView.getLayoutParams() == null ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) : (LinearLayout.LayoutParams) this.arrowView.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER;
                        this.arrowView.setLayoutParams(layoutParams);
                        // The same arrow view is reused across rebuilds, and a view may have only
                        // one parent, so it is detached from the previous content before being
                        // added.
                        ViewParent parent = this.arrowView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(this.arrowView);
                        }
                        popupContent.addView(this.arrowView);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // Each item is inflated with no parent and added to the horizontal row;
                        // the icon is hidden when the item has none, so the title takes the space.
                        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.my_group_pager_list_item_popup_view_item, (ViewGroup) null);
                        ((TextView) relativeLayout.findViewById(R.id.my_group_list_pop_window_text)).setText(list.get(i).getTitle());
                        ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.my_group_list_pop_window_image);
                        if (list.get(i).getIcon() != null) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(list.get(i).getIcon());
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                        final String itemKey = list.get(i).getKey();
                        // Copies of the loop index and key are captured so each click listener
                        // reports its own item.
                        final int index = i;
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (MyGroupPagerPopupList.this.listener != null) {
                                    MyGroupPagerPopupList.this.listener.onPopupItemSelected(MyGroupPagerPopupList.this.selectedPosition, index, itemKey);
                                    MyGroupPagerPopupList.this.dismissIfShowing();
                                }
                            }
                        });
                        itemContainer.addView(relativeLayout);
                    }
                    // Measuring uses an unspecified size, so the row reports its natural width;
                    // this width also fixes the window width.
                    if (this.popupWidth == 0) {
                        this.popupWidth = measureWidth(itemContainer);
                    }
                    if (this.arrowView != null && this.arrowWidth == 0) {
                        // The arrow's params were set to WRAP_CONTENT above, which is not
                        // positive, so its size is measured from the drawable's intrinsic size of
                        // 16 by 8 dp.
                        if (this.arrowView.getLayoutParams().width > 0) {
                            this.arrowWidth = this.arrowView.getLayoutParams().width;
                        } else {
                            this.arrowWidth = measureWidth(this.arrowView);
                        }
                    }
                    if (this.arrowView != null && this.arrowHeight == 0) {
                        if (this.arrowView.getLayoutParams().height > 0) {
                            this.arrowHeight = this.arrowView.getLayoutParams().height;
                        } else {
                            this.arrowHeight = measureHeight(this.arrowView);
                        }
                    }
                    if (this.popupHeight == 0) {
                        // The window height is the row height plus the arrow height, since the two
                        // are stacked vertically.
                        this.popupHeight = measureHeight(itemContainer) + this.arrowHeight;
                    }
                    // The window is focusable and outside touches are delivered to it, so a tap
                    // outside or the back key dismisses it and triggers dismissListener.
                    this.popupWindow = new PopupWindow(popupContent, this.popupWidth, this.popupHeight, true);
                    this.popupWindow.setTouchable(true);
                    this.popupWindow.setOnDismissListener(this.dismissListener);
                    this.popupWindow.setOutsideTouchable(true);
                    // Below Android M a background drawable is set so outside-touch dismissal
                    // takes effect.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    }
                }
                // Shift the arrow toward the touch point, keeping it clear of the rounded corners.
                if (this.arrowView != null) {
                    // The popup centres on the touch x unless that would push it off screen, in
                    // which case it is held against the edge. Example: popupWidth 400, arrowWidth
                    // 48, cornerRadius 18; touch x 30 is under 200 and under 42, so translation is
                    // 42 - 200 = -158; on a 1080-wide screen touch x 1060 leaves 20 to the right,
                    // giving 200 - 24 - 18 = 158.
                    float x = this.touchRawX;
                    float distanceToRight = this.screenWidth - x;
                    if (x < this.popupWidth / 2.0f) {
                        if (x < this.arrowWidth / 2.0f + this.cornerRadius) {
                            this.arrowView.setTranslationX(this.arrowWidth / 2.0f + this.cornerRadius - this.popupWidth / 2.0f);
                        } else {
                            this.arrowView.setTranslationX(x - this.popupWidth / 2.0f);
                        }
                    } else if (distanceToRight < this.popupWidth / 2.0f) {
                        if (distanceToRight < this.arrowWidth / 2.0f + this.cornerRadius) {
                            this.arrowView.setTranslationX(this.popupWidth / 2.0f - this.arrowWidth / 2.0f - this.cornerRadius);
                        } else {
                            this.arrowView.setTranslationX(this.popupWidth / 2.0f - distanceToRight);
                        }
                    } else {
                        this.arrowView.setTranslationX(0.0f);
                    }
                }
                // An already visible popup is neither moved nor dimmed again; only its arrow
                // translation above is updated.
                if (!this.popupWindow.isShowing()) {
                    // Gravity.CENTER centres the popup, so both offsets are relative to screen centre.
                    // Example: screenHeight 2000, touch y 800, popupHeight 120, arrowHeight 24
                    // gives 800-1000-120+24 = -296.
                    this.popupWindow.showAtLocation(this.anchorView, Gravity.CENTER, ((int) this.touchRawX) - (this.screenWidth / 2), (((int) this.touchRawY) - (this.screenHeight / 2)) - this.popupHeight + this.arrowHeight);
                    try {
                        // The content view's parent is the popup's window view. FLAG_DIM_BEHIND is added to
                        // the existing flags and dims what lies behind at 0.3. A failure is only
                        // logged and the popup stays undimmed.
                        View view = (View) this.popupWindow.getContentView().getParent();
                        // "window" is the WindowManager service name.
                        WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
                        WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) view.getLayoutParams();
                        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        windowParams.dimAmount = 0.3f;
                        windowManager.updateViewLayout(view, windowParams);
                    } catch (Exception e) {
                        QLog.de("MyGroupPagerPopupList", "show MyGroupPagerPopupList cause exception: " + e.toString());
                    }
                }
            }
        }
    }

    private int measureWidth(View view) {
        // Mode 0 is MeasureSpec.UNSPECIFIED, so the view is measured at its natural size with no
        // limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredWidth();
    }

    private int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    /**
     * Dismissals made by the window itself, such as outside touches, clear the window field and
     * cached sizes here, so the next long press rebuilds and remeasures the popup.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            QLog.de("MyGroupPagerPopupList", "当前对话框消失");
            // The field is still set when dismiss runs this callback, so the explicit dismiss
            // paths also reset the sizes here before clearing the field themselves.
            if (MyGroupPagerPopupList.this.popupWindow != null) {
                MyGroupPagerPopupList.this.popupWindow = null;
                MyGroupPagerPopupList.this.resetSizes();
            }
        }
    };

    /**
     * Used after an item is chosen; while the activity is finishing nothing is dismissed or reset.
     */
    private void dismissIfShowing() {
        if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
                resetSizes();
            }
        }
    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private int getScreenHeight() {
        WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private int dpToPx(float dp) {
        // The result is truncated; for example 6 dp at density 2.75 is 16.5 and becomes 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getRes().getDisplayMetrics());
    }

    private Resources getRes() {
        // Without a context the system resources, and so the default display metrics, are used.
        return this.context == null ? Resources.getSystem() : this.context.getResources();
    }

    private View createArrowView(Context context) {
        return createArrow(context, dpToPx(16.0f), dpToPx(8.0f), SkinResourcesUtils.getColor(R.color.my_groups_item_pop_list_bg_color));
    }

    // Downward-pointing triangle drawn under the popup body.
    private View createArrow(Context context, final float width, final float height, final int color) {
        ImageView imageView = new ImageView(context);
        // The drawable fills a triangle from the top corners to the bottom centre in the same
        // colour as the popup body, so it reads as a pointer under it.
        imageView.setImageDrawable(new Drawable() {
            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public void draw(Canvas canvas) {
                Path path = new Path();
                Paint paint = new Paint();
                paint.setColor(color);
                paint.setStyle(Paint.Style.FILL);
                path.moveTo(0.0f, 0.0f);
                path.lineTo(width, 0.0f);
                path.lineTo(width / 2.0f, height);
                path.close();
                if (canvas != null) {
                    canvas.drawPath(path, paint);
                }
            }

            @Override
            public int getOpacity() {
                // -3 is PixelFormat.TRANSLUCENT, since the corners beside the triangle are left
                // transparent.
                return -3;
            }

            @Override
            public int getIntrinsicWidth() {
                // The intrinsic size lets the ImageView wrap to exactly the triangle, which the
                // arrow measurements in showPopup rely on.
                return (int) width;
            }

            @Override
            public int getIntrinsicHeight() {
                return (int) height;
            }
        });
        return imageView;
    }

    /**
     * Zero marks each cached size as unmeasured, so showPopup measures it again on the next build.
     */
    private void resetSizes() {
        this.popupWidth = 0;
        this.popupHeight = 0;
        this.arrowWidth = 0;
        this.arrowHeight = 0;
    }
}
