/*
 * Handles two broadcasts, and each is ignored when the intent carries no extras. A share request
 * is forwarded, extras and all, to the share selector activity. A share callback later shares the
 * type 5 screenshot saved through CShareScreenShot to the chosen target.
 */
package com.tencent.portfolio.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.GlobalShareAnimatioonSelectorActivity;

import java.io.File;

public class GlobalShareBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null || intent.getAction() == null) return;
        if("app.global.share".equals(intent.getAction()) && intent.getExtras() != null){
            Intent shareintent = new Intent(context,GlobalShareAnimatioonSelectorActivity.class);
            shareintent.putExtras(intent.getExtras());
            // NEW_TASK is needed because the context given to a receiver is not an Activity.
            shareintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(shareintent);
        }
        if("app.global.share.callback".equals(intent.getAction()) && intent.getExtras() != null){
            // A missing toWhere key reads as 0, which is not the -10000 skip value, so the share
            // goes ahead.
            final int toWhere = intent.getExtras().getInt("toWhere");
            // The Handler binds to the looper of the thread running onReceive, so the share runs
            // there 300 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareScreenShot(context,toWhere);
                }
            }, 300);

        }
    }


    private void shareScreenShot(Context context,int toWhere){
        // -10000 means no share target was chosen
        if(toWhere == -10000) return;
        ShareParams shareParams = new ShareParams();
        shareParams.mShareUiType = 1;
        shareParams.mTitle = "#自选股#";
        shareParams.mSummary = "";

        CShareScreenShot shrareScreenShot = new CShareScreenShot();
        // Nothing is shared unless the type 5 file already exists at the path picked for the
        // current storage state.
        File file = shrareScreenShot.getScreenShotFile(5);
        if (file != null && file.exists()) {
            shareParams.mImgFilePaths = new String[]{file.getAbsolutePath()};

            if (toWhere == 1 || toWhere == 4
                    || toWhere == 5
                    || toWhere == 6
                    || toWhere == 7) {
                // Only these five targets are reported, with the channel id that
                // ShareReportConstant derives from toWhere.
                CBossReporter.reportSingleProperty("jichu.global." + "quanju_screenShot.share","fchannel_id_fm",ShareReportConstant.getChannelId(toWhere));
            }

            ShareManager.INSTANCE.performShare(context, toWhere, shareParams);

        }
    }


}
