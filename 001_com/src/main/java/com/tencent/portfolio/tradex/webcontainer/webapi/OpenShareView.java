/*
 * Web API that opens a share-target dialog and, once the user picks a target, builds share
 * parameters from the page's "params" and dispatches the share. "to" lists the targets offered.
 * "type" selects either an image share, which first saves a decoded base64 image to a fixed file,
 * or a link share. The dialog and parameters live in static fields shared by all instances and are
 * cleared when the dialog is dismissed. The page receives success after dispatch, failure on a
 * save or dispatch error, and cancel when the dialog is cancelled.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.example.funcshymodule.utils.SHYShareUtils;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareTradeDialog;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenShareView extends WebApi {

    /**
     * Static, so a newer invoke replaces the dialog and params held for an earlier one.
     * destroyShareView nulls both on dismiss.
     */
    private static WhereToShareTradeDialog mShareDialog;
    private static ShareParams mShareParams;
    private static final String SHARE_TYPE_IMAGE = "image";
    private static final String SHARE_TYPE_LINK = "link";

    public OpenShareView(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, final WebApiCallback callback) throws Exception {
        JSONArray togo = param.optJSONArray("to");
        // A missing or empty "to" array is rejected before "params" is looked at, so a request
        // lacking both reports only "to".
        if (togo == null || togo.length() == 0) {
            handleParamError(callback, "to");
            return;
        }

        final String type = param.optString("type");

        final JSONObject shareParamsJson = param.optJSONObject("params");
        JSONObject popConfig = param.optJSONObject("popConfig");

        if (shareParamsJson == null) {
            handleParamError(callback, "params");
            return;
        }


        String[] togoStr = new String[togo.length()];
        if (togo.length() > 0) {
            for (int i = 0; i < togo.length(); i++) {
                // getString can throw JSONException for an element it cannot read, which leaves
                // invoke before any dialog is built.
                togoStr[i] = togo.getString(i);
            }
        }

        WhereToShareTradeDialog.WhereToShareListener shareListener = new WhereToShareTradeDialog.WhereToShareListener() {
            @Override
            public void onWhereToShare(int whereToShare, String name) {
                // If the context has gone away by the time a target is chosen, nothing is shared
                // and the page gets no reply.
                if (TradeCompat.isContextGone(mContext)) {
                    return;
                }

                String title = shareParamsJson.optString("title");
                String summary = shareParamsJson.optString("summary");
                String url = shareParamsJson.optString("url");
                String iconurl = shareParamsJson.optString("iconUrl");

                String base64ImageStr = shareParamsJson.optString("image_data");

                if (SHARE_TYPE_IMAGE.equalsIgnoreCase(type)) {
                    // An image share needs the base64 data decoded and written to disk first. On
                    // failure it logs and reports the failure to the page.
                    boolean isSaveBitmapSuccess = saveBase64ImageBitmap(base64ImageStr);
                    if (!isSaveBitmapSuccess) {
                        // 图片Bitmap保存失败
                        QLog.w("base64 to image error!!!");
                        handleFail(callback);
                        return;
                    }

                    mShareParams = new ShareParams();
                    mShareParams.mShareUiType = 1;

                    mShareParams.mTitle = title;
                    mShareParams.mSummary = summary;
                    mShareParams.mUrl = url;//需要跳转的url地址
                    mShareParams.mIsImagePreview = true;

                    mShareParams.mImgBase64Str = base64ImageStr;
                    String[] strings = new String[1];
                    strings[0] = getShareFilePath();
                    mShareParams.mImgFilePaths = strings;

                } else if (SHARE_TYPE_LINK.equalsIgnoreCase(type)) {
                    mShareParams = new ShareParams();
                    mShareParams.mShareUiType = 2;

                    mShareParams.mTitle = title;
                    mShareParams.mSummary = summary;
                    mShareParams.mUrl = url;//需要跳转的url地址
                    mShareParams.mLogoUrl = iconurl;
                }

                // For a type other than "image" or "link", mShareParams is not assigned here. When
                // it is null, the listener returns without replying to the page.
                if (mShareParams == null) {
                    return;
                }

                // A share exception is reported to the page as failure.
                try {
                    // Success is reported as soon as dispatchShare returns without throwing.
                    SHYShareUtils.dispatchShare(mContext, whereToShare, mShareParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    handleFail(callback);
                    return;
                }
                handleSuccess(callback, null);
            }
        };

        WhereToShareTradeDialog.CancelShareListener cancelShareListener = new WhereToShareTradeDialog.CancelShareListener() {
            @Override
            public void onCancelShare() {
                handleCancel(callback);
            }
        };

        mShareDialog = new WhereToShareTradeDialog(mContext, togoStr, popConfig, true);
        mShareDialog.setWhereToShareListener(shareListener);
        mShareDialog.setCancelShareListener(cancelShareListener);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                destroyShareView();
            }
        });

        // Both the dialog's own CancelShareListener and this platform cancel listener report
        // cancel to the page.
        mShareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handleCancel(callback);
            }
        });
        mShareDialog.show();
    }

    /**
     * Reports failure, not cancel, to the given callback, and does not touch the dialog.
     */
    public void cancelShare(WebApiCallback callback) {
        handleFail(callback);
    }

    private void destroyShareView() {
        this.mShareDialog = null;
        this.mShareParams = null;
    }

    /**
     * Called with the same arguments for saving and for mImgFilePaths, so both refer to one file,
     * and each image share writes that same path.
     */
    private String getShareFilePath() {
        return TPPathUtil.getFullPath("fund_share.png", 8577921);
    }

    private boolean saveBase64ImageBitmap(String base64ImageStr) {
        Bitmap bitmap = TPImgUtil.decodeBase64Bitmap(base64ImageStr);
        if (bitmap == null) {
            return false;
        }
        String fullPath = getShareFilePath();
        // The bitmap is recycled after the save whether or not it succeeded, and the save result
        // alone decides the return value. An undecodable string returns false before any file is
        // written.
        boolean saveSuc = TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 50, fullPath);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return saveSuc;
    }
}
