/*
 * Captures the diagnosis content as one tall bitmap, stacking the header from buildTopView, the
 * given LinearLayout's current drawing and the QR footer. run draws all of this on the calling
 * thread. It then hands the bitmap to a new thread, which records it with setShareData and saves
 * it through CShareScreenShot. Whatever happens, the finally block calls the activity's callback
 * and sets each non-null view to the visibility value passed with it.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

class ShareShotTask implements Runnable{

    final View view1;
    final View view2;
    final View view3;
    final View view6;
    final View view7;
    final View view8;
    final View view9;
    final View view10;
    /**
     * Visibility constants applied in finally, each to the view with the same number.
     */
    final int view1show;
    final int view2show;
    final int view3show;
    final int view6show;
    final int view7show;
    final int view8show;
    final int view9show;
    final int view10show;
    final Context context;
    final LinearLayout linearLayout;
    final String updateTimeStr;
    final BaseStockData baseStockData;
    final DiagnoseShareUtils utils;

    ShareShotTask(DiagnoseShareUtils utils, LinearLayout linearLayout, Context context, String updateTimeStr, BaseStockData baseStockData,
                  View view1, int view1show, View view2, int view2show, View view3, int view3show, View view6, int view6show,
                  View view7, int view7show, View view8, int view8show, View view9, int view9show, View view10, int view10show) {
        this.utils = utils;
        this.linearLayout = linearLayout;
        this.context = context;
        this.updateTimeStr = updateTimeStr;
        this.baseStockData = baseStockData;
        this.view1 = view1;
        this.view1show = view1show;
        this.view2 = view2;
        this.view2show = view2show;
        this.view3 = view3;
        this.view3show = view3show;
        this.view6 = view6;
        this.view6show = view6show;
        this.view7 = view7;
        this.view7show = view7show;
        this.view8 = view8;
        this.view8show = view8show;
        this.view9 = view9;
        this.view9show = view9show;
        this.view10 = view10;
        this.view10show = view10show;
    }

    @Override
    public void run() {
        try {
            // Child heights come from the last layout pass, so the layout must already be laid out
            // when run is called; with no children the sum is zero.
            int linearHeight = 0;
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                linearHeight += linearLayout.getChildAt(i).getHeight();
            }
            View topView = utils.buildTopView(context, updateTimeStr, baseStockData);
            int topHeight = topView.getMeasuredHeight();
            View bottomView = utils.buildBottomView(context, baseStockData);
            int bottomHeight = bottomView.getMeasuredHeight();
            // Two 16 dp gaps are added. For example, content of 2000 px, a 300 px header, a 400 px
            // footer and 16 dp = 48 px at density 3 give 2000 + 300 + 400 + 96 = 2796 px.
            int totalHeight = linearHeight + topHeight + bottomHeight + JarEnv.dip2pix(16.0f) * 2;
            final Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(),
                    totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            topView.draw(canvas);
            // Each translate is wrapped in save and restore, so the next offset is again measured
            // from the top of the bitmap.
            canvas.save();
            canvas.translate(0, topHeight);
            linearLayout.draw(canvas);
            canvas.restore();
            canvas.save();
            // The footer starts one gap below the content, which leaves the second gap under it at
            // the bottom of the bitmap.
            canvas.translate(0, linearHeight + topHeight + JarEnv.dip2pix(16.0f));
            bottomView.draw(canvas);
            canvas.restore();
            // Storing and saving run off the calling thread; bitmap is final so the inner runnable
            // can capture it.
            Thread saveBitmapThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (bitmap == null) {
                        return;
                    }
                    // Without a stock code nothing is stored for getShareBitmap, but the image is
                    // still saved.
                    if (baseStockData != null && baseStockData.mStockCode != null) {
                        utils.setShareData(bitmap, baseStockData.mStockCode);
                    }
                    CShareScreenShot mScreenShot = new CShareScreenShot();
                    mScreenShot.saveScreenShot(bitmap, 80, 4);
                }
            });
            saveBitmapThread.start();
        } catch(Exception e){
            QLog.de("DiagnoseShareUtils", "DiagnoseShareUtils cause exception:" + e.toString());
        } catch (OutOfMemoryError e) {
            QLog.de("DiagnoseShareUtils", "DiagnoseShareUtils cause OutOfMemoryError:" + e.toString());
        } finally {
            // Runs after both success and failure, so the callback and the visibility reset happen
            // even when capturing fails.
            if (context instanceof StockDetailsActivity) {
                ((StockDetailsActivity) context).shotDiagnoseCallback();
            }
            if (view1 != null) {
                view1.setVisibility(view1show);
            }
            if (view2 != null) {
                view2.setVisibility(view2show);
            }
            if (view3 != null) {
                view3.setVisibility(view3show);
            }
            if (view6 != null) {
                view6.setVisibility(view6show);
            }
            if (view7 != null) {
                view7.setVisibility(view7show);
            }
            if (view8 != null) {
                view8.setVisibility(view8show);
            }
            if (view9 != null) {
                view9.setVisibility(view9show);
            }
            if (view10 != null) {
                view10.setVisibility(view10show);
            }
            // Requests a new layout pass now that visibilities may have changed.
            linearLayout.requestLayout();
        }
    }
}
