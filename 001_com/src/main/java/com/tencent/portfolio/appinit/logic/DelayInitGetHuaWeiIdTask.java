/*
 * Startup MainTask that acts only on ROMs that TPRomUtils.checkIsHuaweiRom accepts. It queries a
 * fixed app-market content URI, passing this app's package name as a selection argument, and saves
 * the returned referrer under "huawei_special_channel_id" through TPMmkvUtil. On any other ROM it
 * only makes a DispatcherLog call.
 */
package com.tencent.portfolio.appinit.logic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.utils.TPMmkvUtil;

public class DelayInitGetHuaWeiIdTask extends MainTask {

    @Override
    public void run() {

        QLog.dd("DispatcherLog", "延迟初始化任务DelayInitGetHuaWeiIdTask开始执行!");

        Cursor cursor = null;

        if (TPRomUtils.checkIsHuaweiRom()) {

            QLog.dd("DispatcherLog", "当前是华为系统，查询渠道归因");

            Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
            ContentResolver resolver = mContext.getContentResolver();
            String[] selectionArgs = {"com.tencent.portfolio"};
            try {
                cursor = resolver.query(uri, null, null, selectionArgs, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // Column 0 is taken as the referrer; columns 1 and 2 are read only for
                    // DispatcherLog output as the click and install times.
                    String referrer = cursor.getString(0);// 获取对应的referrer信息
                    // A null or empty referrer leaves any value stored earlier unchanged.
                    if (!TextUtils.isEmpty(referrer)) {
                        TPMmkvUtil.putString("huawei_special_channel_id", referrer);
                    }
                    QLog.dd("DispatcherLog", "referrer=" + referrer);
                    QLog.dd("DispatcherLog", "clickTime=" + cursor.getString(1));
                    QLog.dd("DispatcherLog", "installTime=" + cursor.getString(2));
                } else {
                    QLog.dd("DispatcherLog", "referrer is null");
                }
            } catch (Exception e) {
                // Any failure in the query or the reads is caught here so the task ends quietly;
                // an empty cursor also ends up here, because getString fails after moveToFirst
                // finds no row. The finally block still closes the cursor.
                QLog.dd("DispatcherLog", "DelayInitGetHuaWeiIdTask cause exception: " + e.toString());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else {
            QLog.dd("DispatcherLog", "当前非华为系统，不执行查询");
        }
    }
}
