/*
 * Serves a page's share requests in steps chosen by the "action" field. A "pop" call caches the
 * page's extra data in memory and opens a channel picker; picking a channel reports {"to":
 * channel} back through the callback under "onshareAction". A later "share" call builds image or
 * link share parameters, adds stock and topic fields from the cached data, and dispatches to the
 * channel named by "to". A "cancel" call closes the picker. The dialog and parameters are static,
 * so every instance shares them, and both are cleared together when the dialog is dismissed.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.example.funcshymodule.utils.SHYShareUtils;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.cache.CacheUtils;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareTradeDialog;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.util.TradeJson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetShare extends WebApi {

    private static final String ACTION_CANCEL = "cancel";
    private static final String ACTION_POP = "pop";
    private static final String ACTION_SHARE = "share";
    private static final String RESULT_EVENT = "onshareAction";
    private static final String SHARE_TYPE_IMAGE = "image";
    private static final String SHARE_TYPE_LINK = "link";
    /**
     * Non-null while a picker is open; openShareView ignores new pop requests until the dismiss
     * listener clears it.
     */
    private static WhereToShareTradeDialog mShareDialog;
    /**
     * Rebuilt by each share call and cleared on pop, at the start of each share call and on
     * dismiss.
     */
    private static ShareParams mShareParams;

    public SetShare(Context context) {
        this(context, "setShare");
    }

    public SetShare(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, JSONObject customParams, final WebApiCallback callback) throws Exception {
        // Action names match ignoring case; an action other than pop, share or cancel does
        // nothing.
        String action = param.optString("action");
        String to;
        JSONArray toArr;
        JSONObject jsonObject;
        if (ACTION_POP.equalsIgnoreCase(action)) {
            mShareParams = null;
            param.optString("title");
            toArr = param.optJSONArray("to");
            jsonObject = param.optJSONObject("data");
            if (jsonObject != null) {
                // The cache is written only when data is present, so a pop without data leaves any
                // earlier cached value for the next share call to merge.
                CacheUtils.putMemoryCache("trade_share_data", jsonObject.toString());
            }
            // A missing "to" array gives an empty channel list, which is still passed to the
            // dialog.
            String[] shareChannel = new String[toArr != null ? toArr.length() : 0];
            if (toArr != null && toArr.length() > 0) {
                for (int i = 0; i < toArr.length(); i++) {
                    shareChannel[i] = toArr.getString(i);
                }
            }
            openShareView(shareChannel, callback);
        } else if (ACTION_SHARE.equalsIgnoreCase(action)) {
            String title = param.optString("title");
            String message = param.optString("summary");
            String type = param.optString("type");
            String url = param.optString("url");
            String logoUrl = param.optString("iconUrl");
            String imgBase64Str = param.optString("image_data");
            to = param.optString("to");
            // Cleared first so that a type other than image or link leaves it null and ends in the
            // toast below.
            mShareParams = null;
            if (SHARE_TYPE_IMAGE.equalsIgnoreCase(type)) {
                // The image must be written to disk before the params point at that file. A decode
                // or save failure is reported to the page through the callback.
                if (!saveBase64ImageBitmap(imgBase64Str)) {
                    QLog.w("base64 to image error!!!");
                    callback.onFail(RESULT_EVENT, WebApiResponse.buildFail(RESULT_EVENT, "分享图片保存失败"));
                    return;
                }
                mShareParams = new ShareParams();
                mShareParams.mShareUiType = 1;
                mShareParams.mTitle = title;
                mShareParams.mSummary = message;
                mShareParams.mUrl = url;
                mShareParams.mIsImagePreview = true;
                mShareParams.mImgBase64Str = imgBase64Str;
                mShareParams.mImgFilePaths = new String[1];
                // This is the same file that saveBase64ImageBitmap just wrote, so each image share
                // overwrites the previous image.
                mShareParams.mImgFilePaths[0] = getShareFilePath();
            } else if (SHARE_TYPE_LINK.equalsIgnoreCase(type)) {
                mShareParams = new ShareParams();
                mShareParams.mShareUiType = 2;
                mShareParams.mTitle = title;
                mShareParams.mSummary = message;
                mShareParams.mUrl = url;
                mShareParams.mLogoUrl = logoUrl;
            }
            if (mShareParams == null) {
                TPToast.showToast((ViewGroup) ((Activity) mContext).getWindow().getDecorView(), "分享数据未就绪");
                return;
            }
            // Merges the data cached by an earlier pop; the key must match the one written there.
            String json = CacheUtils.getMemoryCache("trade_share_data");
            if (!TextUtils.isEmpty(json)) {
                jsonObject = new JSONObject(json);
                mShareParams.mStockCode = jsonObject.optString("stockCode");
                mShareParams.mStockName = jsonObject.optString("stockName");
                mShareParams.mTopicId = jsonObject.optString("topicId");
                mShareParams.mTopicName = jsonObject.optString("topicName");
            }
            // Maps page channel names to the codes SHYShareUtils takes. Unlike the action, this
            // lookup is case-sensitive. For example "wx" dispatches with 4, while an unknown or
            // empty "to" skips dispatch but still reports success below.
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("qq", 6);
            hashMap.put("wx", 4);
            hashMap.put("pyq", 5);
            hashMap.put("qzone", 1);
            hashMap.put("gyq", 7);
            if (hashMap.containsKey(to)) {
                Integer shareInt = hashMap.get(to);
                SHYShareUtils.dispatchShare(mContext, shareInt, mShareParams);
            }
            callback.onSuccess(RESULT_EVENT, WebApiResponse.buildOK(RESULT_EVENT));
        } else if (ACTION_CANCEL.equalsIgnoreCase(action)) {
            cancelShareH5(callback);
        }
    }

    private void openShareView(String[] shareChannel, WebApiCallback callback) {
        // If a picker is already showing, this returns and leaves the callback of the first pop in
        // charge. Otherwise it wires the listeners: a channel pick reports back through the
        // callback, a cancel reports a cancel failure, and every dismissal clears the shared
        // state.
        if (mShareDialog != null) {
            return;
        }

        WhereToShareTradeDialog.WhereToShareListener mWhereToShareListener = new WhereToShareTradeDialog.WhereToShareListener() {
            @Override
            public void onWhereToShare(int appID, String where) {
                // Skips the report once the hosting context is gone.
                if (TradeCompat.isContextGone(mContext)) {
                    return;
                }
                chooseShareChannel(callback, where);
            }
        };

        WhereToShareTradeDialog.CancelShareListener mCancelShareListener = new WhereToShareTradeDialog.CancelShareListener() {
            @Override
            public void onCancelShare() {
                cancelShare(callback);
            }
        };

        JSONObject extConfigJson = new JSONObject();
        mShareDialog = new WhereToShareTradeDialog(mContext, shareChannel, extConfigJson);
        mShareDialog.setWhereToShareListener(mWhereToShareListener);
        mShareDialog.setCancelShareListener(mCancelShareListener);
        // Touching outside does not close the dialog, but back press cancels it, which fires
        // onCancel and then onDismiss.
        mShareDialog.setCanceledOnTouchOutside(false);
        mShareDialog.setCancelable(true);

        mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every close path, including the dismiss in cancelShareH5, so the next
                // pop can open a new dialog.
                destroyShareView();
            }
        });

        mShareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelShare(callback);
            }
        });
        mShareDialog.show();
    }

    /**
     * 分享弹框选择分享渠道
     */
    public void chooseShareChannel(WebApiCallback callback, String shareChannel) {
        // Success here only means a channel was picked; nothing is shared until a share action
        // arrives.
        if (callback != null) {
            JSONObject data = new JSONObject();
            TradeJson.putString(data, "to", shareChannel);
            callback.onSuccess(RESULT_EVENT, data);
        }
    }

    /**
     * 取消分享弹框, 原生返回
     */
    public void cancelShare(WebApiCallback callback) {
        // Reported as a cancel under "onshareAction", not under this API's own event as
        // cancelShareH5 does.
        if (callback != null) {
            callback.onFail(RESULT_EVENT, WebApiResponse.buildCancel(RESULT_EVENT, "用户主动取消分享"));
        }
    }

    /**
     * 取消分享弹框, H5返回
     */
    private void cancelShareH5(WebApiCallback callback) {
        // dismiss() fires onDismiss, which clears the shared dialog and params, but not onCancel,
        // so only the failure below is reported.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        if (callback != null) {
            // Uses this API's event name ("setShare" with the one-argument constructor) rather
            // than "onshareAction".
            callback.onFail(this.getEvent(), WebApiResponse.buildCancel(this.getEvent(), "H5取消分享"));
        }
    }

    private void destroyShareView() {
        mShareDialog = null;
        mShareParams = null;
    }

    private String getShareFilePath() {
        // Every image share uses this single file name.
        return TPPathUtil.getFullPath("qssc_share.png", 8577921);
    }

    private boolean saveBase64ImageBitmap(String base64Str) {
        // Returns false when decoding fails, before any file is written.
        Bitmap bitmap = TPImgUtil.decodeBase64Bitmap(base64Str);
        if (bitmap == null) {
            return false;
        }
        String path = getShareFilePath();
        boolean isSaved = TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 50, path);
        // The bitmap is recycled after saving because only the file on disk is used afterwards.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return isSaved;
    }


}
