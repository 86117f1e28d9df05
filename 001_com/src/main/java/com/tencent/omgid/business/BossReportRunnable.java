/*
 * Base for report tasks. run checks connectivity, asks the subclass for the payload bytes, and
 * sends them through BossHttpConUtils. Any failure is logged under the task's tag instead of being
 * thrown. Subclasses supply only getUploadData, and they can read both ids from the shared holder
 * through helpers that fall back to empty strings.
 */
package com.tencent.omgid.business;

import android.content.Context;

import com.tencent.omgid.bean.OmgidHolder;
import com.tencent.omgid.utils.BossHttpConUtils;
import com.tencent.omgid.utils.NetworkUtils;
import com.tencent.omgid.utils.OmgIdLog;

import java.io.IOException;

/**
 * Boss上报任务的父类
 */
public abstract class BossReportRunnable implements Runnable {
    protected Context mContext;
    protected OmgidHolder mOmgidHolder;
    private String mTag;

    protected BossReportRunnable(Context appContext, String tag, OmgidHolder holder) {
        this.mContext = appContext;
        mTag = tag;
        this.mOmgidHolder = holder;
    }

    @Override
    public void run() {
        // With no network the task simply ends; nothing here retries it.
        if (!NetworkUtils.isNetworkAvailable(mContext))
            return;

        try {
            byte[] buffer = getUploadData();
            BossHttpConUtils.sendToServer(mContext, buffer);
        } catch (IOException e) {
            OmgIdLog.log(mTag + e.toString());
        } catch (Exception e) {
            OmgIdLog.logException(mTag, e);
        }
    }

    /**
     * Returns an empty string when the holder or its record is null, so payload building never
     * receives null from here.
     */
    protected String getOmgId() {
        return (mOmgidHolder == null || mOmgidHolder.omgId == null) ? "" : mOmgidHolder.omgId.omgId;
    }

    protected String getOmgOtherId() {
        return (mOmgidHolder == null || mOmgidHolder.omgOtherId == null) ? "" : mOmgidHolder.omgOtherId.omgId;
    }

    /**
     * 获取要上报到Boss的数据
     * @return 要上报的数据
     */
    protected abstract byte[] getUploadData();
}
