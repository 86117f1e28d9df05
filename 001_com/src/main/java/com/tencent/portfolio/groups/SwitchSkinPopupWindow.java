/*
 * Shows a bottom popup from which the user picks one of three app skins (panda, white, black),
 * marks the active one, and applies a new choice. The constructor inflates the layout and wires
 * the option and cancel clicks plus dismissal on outside touches; show() then places the popup at
 * the bottom of the anchor and dims the window behind it. Each option handler first compares the
 * stored skin state with its own key and only closes the popup when they match. Otherwise it
 * switches the skin, redraws the highlights with applySkinStyle, reloads ColorFontStyle colors,
 * kills the app's webview process, reports a tick event, dismisses, and updates the navigation bar
 * color when the context is a QQStockActivity.
 */
package com.tencent.portfolio.groups;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.SkinLoaderListener;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinFileUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class SwitchSkinPopupWindow extends PopupWindow {

    /**
     * Used for system services in show() and killWebviewProcess, and for the QQStockActivity check
     * that sets the navigation bar color after a switch.
     */
    Context context;

    /**
     * View passed to showAtLocation in show(); the popup is placed at the bottom of that view's
     * window.
     */
    private RelativeLayout anchorLayout;

    private View cancelView;
    /**
     * Each skin has an option row, an icon and a label; applySkinStyle marks the active skin by
     * swapping the icon drawable and bolding the label.
     */
    private View pandaOption, whiteOption, blackOption;
    private ImageView pandaIcon, whiteIcon, blackIcon;
    private TextView pandaLabel, whiteLabel, blackLabel;

    public SwitchSkinPopupWindow(Context context, RelativeLayout anchorLayout) {
        super();
        this.context = context;
        this.anchorLayout = anchorLayout;

        // Inflated with a null root, so the size of the popup comes from the setWidth and
        // setHeight calls below rather than from a parent.
        View view = LayoutInflater.from(this.context).inflate(R.layout.ll_switch_skin_popup_window, null);

        cancelView = view.findViewById(R.id.cancel_view);

        // The cancel view only closes the popup; the skin state is left as it is.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchSkinPopupWindow.this.dismiss();
            }
        });
        pandaOption = view.findViewById(R.id.option_panda);
        pandaIcon = (ImageView) view.findViewById(R.id.panda_icon);
        pandaLabel = (TextView) view.findViewById(R.id.panda_label);
        whiteOption = view.findViewById(R.id.option_white);
        whiteIcon = (ImageView) view.findViewById(R.id.white_icon);
        whiteLabel = (TextView) view.findViewById(R.id.white_label);
        blackOption = view.findViewById(R.id.option_black);
        blackIcon = (ImageView) view.findViewById(R.id.black_icon);
        blackLabel = (TextView) view.findViewById(R.id.black_label);


        pandaOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal is the receiver of equals, so a null stored state does not throw and
                // falls through to loading the panda skin.
                if ("skin_state_panda".equals(SkinConfig.getSkinState(PConfiguration.sApplicationContext))){
                    SwitchSkinPopupWindow.this.dismiss();
                }else {
                    // Loading reports back through the listener, so the state is written, and the
                    // rest of the switch runs, only in onSuccess.
                    SkinManager.getInstance().loadSkin(SkinFileUtils.getPandaSkinPath(), new SkinLoaderListener() {
                        @Override
                        public void onStart() {
                            QLog.dd("SkinLoaderListener", "正在切换中");
                        }

                        @Override
                        public void onSuccess() {
                            QLog.dd("SkinLoaderListener", "切换成功");
                            // The state must be saved before applySkinStyle, which reads it to
                            // pick the option to highlight; the other order would keep the old
                            // skin marked.
                            SkinConfig.setSkinState(PConfiguration.sApplicationContext, "skin_state_panda", true);
                            applySkinStyle();
                            ColorFontStyle.reloadSkinColors();
                            // Restarts nothing itself; it only ends the running webview process,
                            // if any.
                            killWebviewProcess();
                            CBossReporter.reportTickInfo("mystock_skin_panda_click");
                            SwitchSkinPopupWindow.this.dismiss();

                            // Panda and black both pass 0xc0000000, while white passes 0x40000000
                            // with a smaller alpha byte.
                            if (context instanceof QQStockActivity) {
                                ((QQStockActivity)context).updateNavigationBarColor(0xc0000000);
                            }

                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            // On failure the stored state is not written, so the previous skin
                            // stays recorded and the popup just closes.
                            QLog.dd("SkinLoaderListener", "切换失败:" + errorMessage);
                            SwitchSkinPopupWindow.this.dismiss();
                        }
                    });
                }
            }
        });

        whiteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("skin_state_white".equals(SkinConfig.getSkinState(PConfiguration.sApplicationContext))){
                    SwitchSkinPopupWindow.this.dismiss();
                }else {
                    // Same flow as the panda handler, with the white skin path, state key and
                    // report tag.
                    SkinManager.getInstance().loadSkin(SkinFileUtils.getWhiteSkinPath(), new SkinLoaderListener() {
                        @Override
                        public void onStart() {
                            QLog.dd("SkinLoaderListener", "正在切换中");
                        }

                        @Override
                        public void onSuccess() {
                            QLog.dd("SkinLoaderListener", "切换成功");
                            SkinConfig.setSkinState(PConfiguration.sApplicationContext, "skin_state_white", true);
                            applySkinStyle();
                            ColorFontStyle.reloadSkinColors();
                            killWebviewProcess();
                            CBossReporter.reportTickInfo("mystock_skin_white_click");
                            SwitchSkinPopupWindow.this.dismiss();

                            if (context instanceof QQStockActivity) {
                                ((QQStockActivity)context).updateNavigationBarColor(0x40000000);
                            }
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            QLog.dd("SkinLoaderListener", "切换失败:" + errorMessage);
                            SwitchSkinPopupWindow.this.dismiss();
                        }
                    });
                }
            }
        });

        blackOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("skin_state_black".equals(SkinConfig.getSkinState(PConfiguration.sApplicationContext))){
                    SwitchSkinPopupWindow.this.dismiss();
                }else {
                    // Black loads no skin file; refreshTheme is called directly, so the remaining
                    // steps run at once on the click instead of in a loader callback.
                    SkinManager.getInstance().refreshTheme();
                    applySkinStyle();
                    ColorFontStyle.reloadSkinColors();
                    killWebviewProcess();
                    CBossReporter.reportTickInfo("mystock_skin_black_click");
                    SwitchSkinPopupWindow.this.dismiss();
                    if (context instanceof QQStockActivity) {
                        ((QQStockActivity) context).updateNavigationBarColor(0xc0000000);
                    }
                }
            }
        });

        // Marks the current skin before the popup is first shown.
        applySkinStyle();

        this.setContentView(view);
        // A transparent drawable, so only the inflated layout's own background is visible.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with setFocusable below, this lets touches outside the popup reach the
        // interceptor as ACTION_OUTSIDE.
        this.setOutsideTouchable(true);
        this.update();

        this.setTouchable(true);
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Outside touches dismiss the popup and are consumed; every other event returns false and
        // goes on to the content views.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    SwitchSkinPopupWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Must run after construction; the popup is shown first because the window root that gets the
     * dim flag exists only once the popup is attached.
     */
    public void show() {
        this.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, 0);

        try {
            View parentView;
            // Above API 22 the content view sits inside one more container, so the window root is
            // its grandparent; on older releases it is the direct parent. The cast to
            // WindowManager.LayoutParams only holds for that root.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                parentView = (View) this.getContentView().getParent().getParent();
            } else {
                parentView = (View) this.getContentView().getParent();
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) parentView.getLayoutParams();
            // FLAG_DIM_BEHIND with a dimAmount of 0.3 darkens whatever lies behind the popup by 30
            // percent; updateViewLayout applies the changed parameters to the shown window.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.3f;

            windowManager.updateViewLayout(parentView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the stored state and gives exactly one option the normal icon and a bold label, the
     * other two the abnormal icon and a normal label. A null or unknown state matches no branch
     * and leaves the views unchanged. Called once from the constructor and again after each
     * successful switch.
     */
    final void applySkinStyle() {
        String currentSkin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        if ("skin_state_black".equals(currentSkin)) {

            pandaIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ll_switch_skin_icon_abnormal));
            blackIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ll_switch_skin_icon_normal));
            whiteIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ll_switch_skin_icon_abnormal));

            pandaLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            blackLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            whiteLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if ("skin_state_white".equals(currentSkin)) {
            pandaIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ll_switch_skin_icon_abnormal));
            blackIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ll_switch_skin_icon_abnormal));
            whiteIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ll_switch_skin_icon_normal));

            pandaLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            blackLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            whiteLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else if ("skin_state_panda".equals(currentSkin)) {
            pandaIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ll_switch_skin_icon_normal));
            blackIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ll_switch_skin_icon_abnormal));
            whiteIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ll_switch_skin_icon_abnormal));

            pandaLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            blackLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            whiteLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Walks the running app processes and kills the first whose name is this package name followed
     * by ":webview", then stops. If no process has that name, nothing is killed and nothing is
     * logged.
     */
    final void killWebviewProcess() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List listAppProcesses = am.getRunningAppProcesses();
        for (Iterator it = listAppProcesses.iterator(); it.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo runAppAi = (ActivityManager.RunningAppProcessInfo)it.next();
            // Process names of this app's extra processes take the form package name, a colon,
            // then the process suffix, which is why the suffix is appended to getPackageName()
            // here.
            if ((context.getPackageName() + ":webview").equals(runAppAi.processName)) {
                Process.killProcess(runAppAi.pid);
                QLog.dd("killProcess", "kill " + runAppAi.processName);
                break;
            }
        }
    }

}
