/*
 * Builds one of two confirmation dialogs for adding a stock to the lock-screen watch list: a
 * normal one, and a reach-limit one that names the earliest-added stock to be replaced. Each
 * dialog is assembled from header, content and footer component lists passed to
 * TPSpecificationAlertDialog.Builder. A checkbox row flips the shared noMoreTips field, and the
 * confirm button reads it to report the choice and clear a stored tip flag. Confirm then checks
 * the overlay and lock-screen permissions. With both held it adds the stock and turns the setting
 * on; otherwise it starts the matching permission request.
 */
package com.tencent.portfolio.lockscreen.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.TPSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;
import com.tencent.basedesignspecification.dialog.component.CommonTextViewComponent;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.CommonTextViewComponentFactory;
import com.tencent.basedesignspecification.dialog.component.factory.FooterSelectButtonViewFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.floatlayer.FloatPermissionManager;
import com.tencent.foundation.utility.permission.ROMSpecialPermissionUtils;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.lockscreen.LockScreenLocalStocksManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.ArrayList;
import java.util.List;

public class LockScreenDialogFactory {

    /**
     * On the confirm path, context is cast to Activity for toasts and permission requests, so it
     * must be an Activity there or the cast throws.
     */
    private Context context;
    private BaseStockData stock;
    /**
     * Checkbox state shared by whichever dialog this instance builds. It starts false and is never
     * reset, so a second dialog from the same factory starts with the last toggled value.
     */
    private boolean noMoreTips;
    private DialogType type;

    public LockScreenDialogFactory(Context context, BaseStockData stockData, DialogType dialogType) {
        this.context = context;
        stock = stockData;
        type = dialogType;
    }


    /**
     * Picks the builder from the type given to the constructor. Each call builds a fresh dialog
     * with new views and listeners.
     */
    public TPBaseSpecificationAlertDialog createDialog() {
        switch (type) {
            case NORMAL:
                return createNormalDialog();

            case REACH_LIMIT:
                return createReachLimitDialog();

            default:
                return null;
        }
    }


    /**
     * Layout of the dialog: the header is a 19dp spacer above an F18 medium title. The content is
     * the inflated layout between two 15dp spacers. The footer holds cancel and set-lock-screen
     * buttons.
     */
    private TPBaseSpecificationAlertDialog createNormalDialog() {
        ArrayList<IHeaderComponent> headers = new ArrayList<>();
        CommonSpacerView spacer = CommonSpacerViewFactory.getInstance().createView(context, 19f);

        CommonTextViewComponent header = new CommonTextViewComponentFactory.Builder()
                .setContext(context)
                .setContent("锁屏盯盘，仅盘中显示")
                .setTextWeightStyle(TextWeightStyle.Medium)
                .setTextSizeStyle(TextSizeStyle.F18)
                .build()
                .getComponent();

        headers.add(spacer);
        headers.add(header);

        LockScreenDialogContentComponent content;
        ArrayList<IContentComponent> contents = new ArrayList<>();

        CommonSpacerView spacerContentTop = CommonSpacerViewFactory.getInstance().createView(context, 15f);

        // The layout is inflated directly into the component, so the findViewById lookups below
        // search that inflated tree. The ids must exist there or the listener setup throws.
        content = new LockScreenDialogContentComponent(context, R.layout.lockscreen_dialog_normal_content_layout);
        View contentView = content;
        LinearLayout interactiveLayout = contentView.findViewById(R.id.dialog_select_item_layout);
        ImageView stateView = contentView.findViewById(R.id.dialog_select_item_state_view);
        // Clicking anywhere on the row, not only on the icon, flips noMoreTips and swaps the check
        // drawable.
        interactiveLayout.setOnClickListener(v -> toggleNormalCheck(stateView, v));

        StringBuilder builder = new StringBuilder();

        builder.append("手机锁屏看股票行情，只保留最新设置的");
        // The stated keep-count follows the advanced flag: 7 stocks when advanced, 3 otherwise.
        // The reach-limit text uses the same rule.
        if (LockScreenLocalStocksManager.INSTANCE.isAdvancedLockScreen()) {
            builder.append("7");
        } else {
            builder.append("3");
        }
        builder.append("只股票，可在设置里关闭功能。");

        TextView topTxt = contentView.findViewById(R.id.top_info_txt);
        topTxt.setText(builder);

        CommonSpacerView spacerContentBottom = CommonSpacerViewFactory.getInstance().createView(context, 15f);
        contents.add(spacerContentTop);
        contents.add(content);
        contents.add(spacerContentBottom);

        ArrayList<IBottomComponent> bottoms = new ArrayList<>();
        IDialogMenuClickListener listener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("LockScreenDialogFactory", "dialogLeftListener: 点击了左边的按钮");
                MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.set_lockscreen.dialog_cancel");
            }

            @Override
            public void onRightClick() {
                QLog.d("LockScreenDialogFactory", "dialogRightListener: 点击了右边的按钮");
                // The checkbox is sent as "1" or "0" under no_more_tips before any permission
                // check, so the event is logged even when setup then stops for a missing
                // permission.
                MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.set_lockscreen.dialog_confirm", "no_more_tips", noMoreTips ? "1" : "0");
                // Only a checked box writes the stored flag, setting it to false; an unchecked box
                // leaves the stored value unchanged.
                if (noMoreTips) {
                    TPMmkvUtil.putBoolean("set_lockscreen_normal_dialog_tips", false);
                }

                boolean overlaysPermission;
                // Overlay permission is actually checked only on Android 10 (Q) and later; older
                // versions count it as granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    overlaysPermission = FloatPermissionManager.getInstance().checkPermission(context);
                } else {
                    overlaysPermission = true;
                }
                boolean hasLockPerm = ROMSpecialPermissionUtils.hasLockScreenFunctionPermission(context);
                // There are three outcomes. With both permissions, the stock is added, the setting
                // is enabled and synced, and a toast is shown. With only the overlay permission,
                // the ROM lock-screen permission is requested. With no overlay permission, that
                // permission is requested whatever the lock permission state.
                if (overlaysPermission && hasLockPerm) {
                    LockScreenLocalStocksManager.INSTANCE.addStock(stock);
                    PortfolioSettingUtils.getInstance().setLockScreenOpen(true);
                    PortfolioSettingUtils.getInstance().syncSettings();
                    // 根据是否开市显示不同的提示
                    boolean isOpen = MarketsStatus.shared().getMarketStatuesByStock(stock);
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,
                            isOpen ? "设锁屏成功" : "现在非交易时间，锁屏盘中显示");
                } else if (overlaysPermission) {
                    // onApply opens the permission page through the Activity, while onCancel does
                    // nothing.
                    ROMSpecialPermissionUtils.applyROMSpecialPermission(context,
                            new ROMSpecialPermissionUtils.OnApplyListener() {
                        @Override
                        public void onApply() {
                            ROMSpecialPermissionUtils.jumpToPermissionPage((Activity) context);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else if (hasLockPerm) {
                    // Neither permission branch adds the stock, so it is added only by a later
                    // confirm with both permissions held.
                    FloatPermissionManager.getInstance().applyPermission((Activity) context, null);
                } else {
                    FloatPermissionManager.getInstance().applyPermission((Activity) context, null);
                }

            }
        };
        FooterSelectButtonViewFactory footer = new FooterSelectButtonViewFactory.Builder()
                .setContext(context)
                .setLeftButtonText("取消")
                .setRightButtonText("设锁屏")
                .setMenuClickListener(listener)
                .build();

        IBottomComponent iBottomComponent = footer.getView();
        bottoms.add(iBottomComponent);

        // Same builder chain as the reach-limit dialog, with an extra setCancelable(false) call.
        return new TPSpecificationAlertDialog.Builder()
                .setContext(context)
                .setCancelable(false)
                .setHeaderComponents(headers)
                .setContentComponents(contents)
                .setBottomComponents(bottoms)
                .setCancelable(false)
                .build();

    }

    /**
     * Flips noMoreTips and shows the matching checked or unchecked icon.
     */
    private void toggleNormalCheck(ImageView stateView, View v) {
        noMoreTips = !noMoreTips;
        stateView.setImageDrawable(getCheckDrawable(noMoreTips));
    }


    /**
     * Follows the same flow as the normal dialog, with these differences: the header is only a
     * 19dp spacer, there is no top content spacer, the confirm label is 确定, the text names the
     * oldest stock, and the event names and stored key are different.
     */
    private TPBaseSpecificationAlertDialog createReachLimitDialog() {
        ArrayList<IHeaderComponent> headers = new ArrayList<>();
        CommonSpacerView spacer = CommonSpacerViewFactory.getInstance().createView(context, 19f);
        headers.add(spacer);

        LockScreenDialogContentComponent content;
        ArrayList<IContentComponent> contents = new ArrayList<>();

        content = new LockScreenDialogContentComponent(context, R.layout.lockscreen_dialog_reach_limit_content_layout);
        View contentView = content;
        LinearLayout interactiveLayout = contentView.findViewById(R.id.dialog_select_item_layout);
        ImageView stateView = contentView.findViewById(R.id.dialog_select_item_state_view);
        interactiveLayout.setOnClickListener(v -> toggleReachLimitCheck(stateView, v));


        TextView topTxt = contentView.findViewById(R.id.reach_limit_dialog_top_txt);

        // 设置top text
        StringBuilder builder = new StringBuilder();
        builder.append("最多设置");
        if (LockScreenLocalStocksManager.INSTANCE.isAdvancedLockScreen()) {
            builder.append("7");
        } else {
            builder.append("3");
        }
        builder.append("只股票，将替换掉最早加入的“");
        // The name is both appended to the text and measured for the span, so the highlight covers
        // exactly its characters.
        String oldestStockName = LockScreenLocalStocksManager.INSTANCE.getOldestStockName();
        builder.append(oldestStockName);
        builder.append("”，可在锁屏界面删除多余锁屏");
        SpannableString ss = new SpannableString(builder);
        // The start index 19 is where the name begins. 最多设置 is 4 characters, the count digit is 1,
        // and 只股票，将替换掉最早加入的“ is 14, giving 4 + 1 + 14 = 19. With a 4-character name, the primary
        // color covers indices 19 to 23. The fixed offset holds only while that prefix keeps that
        // length.
        ss.setSpan(new ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Primary)), 19, 19 + oldestStockName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        topTxt.setText(ss);


        CommonSpacerView spacerContentBottom = CommonSpacerViewFactory.getInstance().createView(context, 15f);
        contents.add(content);
        contents.add(spacerContentBottom);


        ArrayList<IBottomComponent> bottoms = new ArrayList<>();
        IDialogMenuClickListener listener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("LockScreenDialogFactory", "dialogLeftListener: 点击了左边的按钮");
                MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.set_lockscreen_reach_limit.dialog_cancel");
            }

            @Override
            public void onRightClick() {
                QLog.d("LockScreenDialogFactory", "dialogRightListener: 点击了右边的按钮");
                // The confirm flow matches the normal dialog, except that the checkbox is reported
                // under yy_public_str1 and the reach-limit tip key is the one cleared.
                MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.set_lockscreen_reach_limit.dialog_confirm", "yy_public_str1", noMoreTips ? "1" : "0");
                if (noMoreTips) {
                    TPMmkvUtil.putBoolean("set_lockscreen_reach_limit_dialog_tips", false);
                }

                boolean overlaysPermission;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    overlaysPermission = FloatPermissionManager.getInstance().checkPermission(context);
                } else {
                    overlaysPermission = true;
                }
                boolean hasLockPerm = ROMSpecialPermissionUtils.hasLockScreenFunctionPermission(context);
                if (overlaysPermission && hasLockPerm) {
                    LockScreenLocalStocksManager.INSTANCE.addStock(stock);
                    PortfolioSettingUtils.getInstance().setLockScreenOpen(true);
                    PortfolioSettingUtils.getInstance().syncSettings();
                    // 根据是否开市显示不同的提示
                    boolean isOpen = MarketsStatus.shared().getMarketStatuesByStock(stock);
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,
                            isOpen ? "设锁屏成功" : "现在非交易时间，锁屏盘中显示");
                } else if (overlaysPermission) {
                    ROMSpecialPermissionUtils.applyROMSpecialPermission(context,
                            new ROMSpecialPermissionUtils.OnApplyListener() {
                        @Override
                        public void onApply() {
                            ROMSpecialPermissionUtils.jumpToPermissionPage((Activity) context);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else if (hasLockPerm) {
                    FloatPermissionManager.getInstance().applyPermission((Activity) context, null);
                } else {
                    FloatPermissionManager.getInstance().applyPermission((Activity) context, null);
                }
            }
        };
        FooterSelectButtonViewFactory footer = new FooterSelectButtonViewFactory.Builder()
                .setContext(context)
                .setLeftButtonText("取消")
                .setRightButtonText("确定")
                .setMenuClickListener(listener)
                .build();

        IBottomComponent iBottomComponent = footer.getView();
        bottoms.add(iBottomComponent);

        return new TPSpecificationAlertDialog.Builder()
                .setContext(context)
                .setCancelable(false)
                .setHeaderComponents(headers)
                .setContentComponents(contents)
                .setBottomComponents(bottoms)
                .build();
    }

    private void toggleReachLimitCheck(ImageView stateView, View v) {
        noMoreTips = !noMoreTips;
        stateView.setImageDrawable(getCheckDrawable(noMoreTips));
    }


    /**
     * Returns the design library's selected or unselected state icon. Both dialogs' toggles use
     * it, so they share the same icons.
     */
    private Drawable getCheckDrawable(boolean isCheck) {
        if (isCheck) {
            return SkinResourcesUtils.b(com.tencent.basedesignspecification.R.drawable.alert_dialog_select_item_state_select_view);
        } else {
            return SkinResourcesUtils.b(com.tencent.basedesignspecification.R.drawable.alert_dialog_select_item_state_unselect_view);
        }
    }

    /**
     * Chooses which dialog createDialog builds.
     */
    public enum DialogType {
        NORMAL, REACH_LIMIT
    }

}
