/*
 * Stores or clears the retain-dialog data a broker page supplies. The broker is found from the
 * "__host__" value in the account info, and the whole param object is parsed into
 * ApplyAccountRetainData. The data is then either removed for that broker or saved once its
 * background image has loaded.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.portfolio.connect.TPGsonParser;
import com.tencent.portfolio.tradex.hs.data.ApplyAccountRetainData;
import com.tencent.portfolio.tradex.hs.helper.TradeDataHelper;
import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

import org.json.JSONObject;

public class ApplyAccountRetain extends WebApi {

    public ApplyAccountRetain(Context context, String functionName) {
        super(context, functionName);
    }

    @Override
    public void invoke(JSONObject param, JSONObject accountInfo, WebApiCallback callback) throws Exception {
        // Without a broker for the host, nothing is saved or removed.
        final BrokerInfoData brokerInfo = SafeContainerFacade.findBrokerByHost(accountInfo.optString("__host__"));
        if (brokerInfo == null) {
            handleFail(callback, "未找到目标券商");
            return;
        }

        ApplyAccountRetainData data = (ApplyAccountRetainData) TPGsonParser.fromJson(param.toString(), ApplyAccountRetainData.class);
        // backgroundImage must be non-empty even when the request only clears the dialog, because
        // this check runs before showRetainDialog.
        if (null == data || TextUtils.isEmpty(data.backgroundImage)) {
            handleFail(callback, "数据格式不对");
            return;
        }

        if (!data.showRetainDialog()) {//不需要挽留弹窗时，清除之前保存的挽留数据
            TradeDataHelper.removeRetainData(brokerInfo.mBrokerID);
            handleSuccess(callback, null);
            return;
        }

        // 背景图加载成功后才保存挽留数据
        Glide.with(mContext)
                .asBitmap()
                .load(data.backgroundImage)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Saving happens only in this Glide callback, so data whose image fails to
                        // load is never stored.
                        TradeDataHelper.saveRetainData(brokerInfo.mBrokerID, data);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }
                });

        // The response is sent right after the load starts, without waiting for it, so success
        // here does not mean the data was saved.
        handleResult(callback, new JSONObject());
    }
}
