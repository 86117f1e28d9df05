/*
 * Singleton that builds and shows a rating dialog and reports each interaction as an event. The
 * left button opens a help web page through the router, and the right button opens the app store
 * listing through a market URI. The shown flag is cleared on every show and set only when callers
 * call setShown. isShown therefore tells whether setShown has been called since the last show.
 */
package com.tencent.portfolio.evaluation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.domain.DomainManager;
import com.tencent.portfolio.common.utils.CommonAlertDialogRightOK;

public class PortfolioEvaluationManager {

    private CommonAlertDialogRightOK dialog = null;

    private boolean shown = false;


    /**
     * The holder class creates the instance the first time getInstance touches it, and class
     * initialization makes that happen once.
     */
    private static class SingleInstanceHolder {
        private static PortfolioEvaluationManager instance = new PortfolioEvaluationManager();
    }

    private PortfolioEvaluationManager() {
    }

    public static PortfolioEvaluationManager getInstance() {
        return SingleInstanceHolder.instance;
    }

    public void setShown() {
        this.shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    private void reset() {
        this.shown = false;
    }

    /**
     * 展示评价弹框
     *
     * @param context
     */
    public void show(final Context context) {
        // Only the reference to an earlier dialog is cleared here; that dialog is not dismissed.
        if (dialog != null) {
            dialog = null;
        }
        reset();

        CBossReporter.reportEventName("popup.appear.click");

        dialog = new CommonAlertDialogRightOK(context, "喜欢 星辰行情 吗？", "给点鼓励吧", "吐个小槽", "赏个好评");
        dialog.setOnDiaLogClickListener(new CommonAlertDialogRightOK.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                //吐槽
                openAssistantPage(context);
                CBossReporter.reportEventName("popup.comment.click");
            }

            @Override
            public void dialogRightListener() {
                //鼓励
                CBossReporter.reportEventName("popup.thumpup.click");
                jumpToMarketEvaluation(context);
            }
        });
        dialog.setOnDiaLogShowHideListener(new CommonAlertDialogRightOK.OnDialogShowHideListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling, for example through the outside touch enabled below, reports the
                // close event.
                CBossReporter.reportEventName("popup.close.click");
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.showDialog();

    }

    private void openAssistantPage(Context context) {
        String helpUrl = DomainManager.INSTANCE.getAssistantServer()
                + "/aics-cloud/xiaomi/page.do?channel=74";
        Bundle bundle = new Bundle();
        bundle.putString("url", helpUrl);
        bundle.putBoolean("refresh_shown", false);
        // The cast needs the context given to show to be an Activity; any other Context throws
        // ClassCastException when the left button is clicked.
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://WebBrowser?", bundle);
    }

    public void jumpToMarketEvaluation(Context context) {
        Uri uri = Uri.parse("market://details?id=com.tencent.portfolio");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no app can handle the market URI, the exception is printed and nothing else
            // happens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


}
