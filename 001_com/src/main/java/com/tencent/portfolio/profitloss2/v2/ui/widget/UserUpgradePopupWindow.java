/*
 * Shows a full-screen image overlay above an activity. The first tap on the image swaps in a
 * second image, and the next tap closes the overlay. The constructor builds the ImageView content
 * and picks the background transparency from the current skin state. showPopup picks the first
 * image and its top padding from isQuiry, dims the activity window, and shows the popup below a
 * target view. dismiss puts the window alpha and status bar colour back. setWindowAlpha is used by
 * both paths and switches FLAG_DIM_BEHIND on or off together with the alpha.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.util.GestureBehavior;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.widget.calendar.utils.Util;

public class UserUpgradePopupWindow extends PopupWindow {

    /**
     * Set true after the first tap and never reset, not even by showPopup, so on a reused instance
     * every later tap goes straight to dismiss.
     */
    private boolean clicked;
    private Activity activity;
    private ImageView imageView;


    public UserUpgradePopupWindow(final Activity activity) {
        super(activity);
        this.activity = activity;
        imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicked) {//点过一次, 再点就关闭掉
                    UserUpgradePopupWindow.this.dismiss();
                } else {
                    // First tap: the second image is centred with 15 dp side padding, and the top
                    // padding is set to zero, replacing the value showPopup chose.
                    final int padding = (int) Util.dp2px(activity, 15);
                    imageView.setPadding(padding, 0, padding, 0);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.new_profitloss_upgrade_guide_2));
                }
                clicked = true;
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(imageView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The popup background is black with alpha 204 of 255 (80%) under the white skin and 51
        // (20%) under any other skin.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
        if ("skin_state_white".equals(SkinConfig.getSkinState(PConfiguration.sApplicationContext))) {
            dw.setAlpha(204);
        } else {
            dw.setAlpha(51);
        }
        setBackgroundDrawable(dw);
    }

    public void showPopup(View targetView, boolean isQuiry) {
        if (isQuiry) {
            imageView.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.new_profitloss_upgrade_guide_3));
        } else {
            imageView.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.new_profitloss_upgrade_guide_1));
        }
        // The same skin check drives the activity window: alpha 0.9 plus a light status bar for
        // the white skin, 0.2 otherwise.
        if ("skin_state_white".equals(SkinConfig.getSkinState(PConfiguration.sApplicationContext))) {
            setWindowAlpha(0.9f);
            setStatusBarLight();
        } else {
            setWindowAlpha(0.2f);
        }
        // Top padding: with isQuiry it is the navigation bar height only when gestures are
        // enabled, else 0. Without isQuiry it is the bar height plus 35 dp, e.g. a 144 px bar at
        // density 3 gives 144 + 105 = 249 px.
        int topPadding;
        if (isQuiry) {
            if (GestureBehavior.getInstance().isGestureEnabled()) {
                topPadding = (int) activity.getResources().getDimension(R.dimen.common_navigationbar_height);
            } else {
                topPadding = 0;
            }
        } else {
            topPadding = (int) (activity.getResources().getDimension(R.dimen.common_navigationbar_height) + Util.dp2px(activity, 35));
        }
        final int px = (int) Util.dp2px(activity, 15);
        imageView.setPadding(px, topPadding, px, 0);
        // The MATCH_PARENT height from the constructor is replaced by the full display height in
        // pixels before the popup drops down below targetView.
        setHeight(targetView.getResources().getDisplayMetrics().heightPixels);
        super.showAsDropDown(targetView);
    }

    /* 5.0以上系统才能修改Statusbar颜色 */
    private void setStatusBarLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar is only recoloured, to black at 0xCC alpha, when statusBarLightMode
            // reports success with a positive value.
            if (StatusBarCompat.statusBarLightMode(activity, true) > 0) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#CC000000"));
            }
        }
    }

    /**
     * Because the popup is focusable and outside-touchable, outside touches reach this override
     * too, so the window alpha and status colour are put back on every close path.
     */
    @Override
    public void dismiss() {//消失关闭
        setWindowAlpha(1f);
        StatusBarCompat.changeStatusColor(activity);
        super.dismiss();
    }

    /**
     * An argument of exactly 1 clears the dim flag and any other value sets it. The modified
     * attributes only take effect once written back through setAttributes.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        if (f == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
