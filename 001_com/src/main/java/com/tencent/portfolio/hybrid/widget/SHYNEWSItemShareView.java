/*
 * Share view that renders shared content to image files and lets the user pick a share channel.
 * share() prepares hidden render views and target file paths according to the content type, then
 * opens one of two platform-picker dialogs, each at most once at a time. Picking a channel writes
 * the images to those paths and hands the parameters to SHYShareUtils.share; channel 7 with the
 * edit flag set instead asks SHYActivity to handle the edit. shareWithChannel skips the dialog and
 * shares on a known channel directly.
 */
package com.tencent.portfolio.hybrid.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.example.funcshymodule.utils.SHYShareUtils;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.share.ShareItemView;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.ShareResultListener;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.share.ui.WhereToShareSHYDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class SHYNEWSItemShareView  extends ShareItemView {
    private WhereToShareDialog shareDialog; // 选择平台分享的Dialog
    /**
     * Picker used when the caller supplies platform items; it is null whenever none is open.
     */
    private WhereToShareSHYDialog shareSHYDialog;
    /**
     * Handed to the item-based picker only when that picker is created.
     */
    private WhereToShareSHYDialog.WhereToShareFunctionListener functionListener = null;

    public SHYNEWSItemShareView(Context context) {
        super(context);
    }
    public SHYNEWSItemShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SHYNEWSItemShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Content type is chosen in a fixed order: UI type 5 (news) first, then a non-empty user head
     * image (mini-program style), then a non-empty Base64 image; any other params keep their own
     * image paths. The share listener is told the chosen channel, and the cancel listener is told
     * of dismissal.
     */
    public void share(ArrayList<ShareItemData> shareItemDatas,ArrayList<ShareItemData> extraItems, ShareParams shareParams,
                      JSONObject shareBIReport, ShareResultListener listener) {

        // Null params end the call without opening a dialog or calling the listener.
        if (shareParams == null) return;
        if (shareParams.mShareUiType == 5) // 新闻详情
        {
            removeNewsView();
            showNewsShare(shareParams);
            // Only the path is set here; the news image is written to it when a channel is picked.
            shareParams.mImgFilePaths = new String[1];
            shareParams.mImgFilePaths[0] = getShareFilePath();
        } else if (!TextUtils.isEmpty(shareParams.mUserHeadImg)) // 小程序形式分享
        {
            // Two images are prepared: the mini-program card goes to the first path and the QR
            // panel to the second, and mShareToChange is set to "PYQ".
            removeMiniAppView();
            showMiniAppShare(shareParams);
            // 直接分享朋友圈，调用生成二维码模板
            removeCommunityQrView();
            showCommunityQrSharePanel(shareParams);
            shareParams.mImgFilePaths = new String[2];
            shareParams.mImgFilePaths[0] = getShareFilePath();
            shareParams.mImgFilePaths[1] = getPYQShareFilePath();
            shareParams.mShareToChange = "PYQ";

        } else if (!TextUtils.isEmpty(shareParams.mImgBase64Str)) // Base64图片形式分享
        {
            // The Base64 text is decoded and saved only when a channel is picked, into this path.
            shareParams.mImgFilePaths = new String[1];
            shareParams.mImgFilePaths[0] = getShareFilePath();
        }

        WhereToShareDialog.WhereToShareListener shareListener = new WhereToShareDialog.WhereToShareListener() {

            @Override
            public void onWhereToShare(int shareChannelID) {
                // 2nd check, to make sure the to-be-shared elements are bitmap drawed
                if (shareParams.mShareUiType == 5) {
                    // Images are written again at pick time, so the files match the views as they
                    // are drawn by then.
                    saveNewsShareImage();
                } else if (!TextUtils.isEmpty(shareParams.mUserHeadImg)) // 小程序形式分享
                {
                    saveShareImage(miniAppView);
                    saveCommunityQrShareImage();
                } else if (!TextUtils.isEmpty(shareParams.mImgBase64Str)) // Base64图片形式分享
                {
                    saveBase64Image(shareParams.mImgBase64Str);
                }
                // 选择场景需要编辑时特殊处理
                if (shareChannelID == 7 && shareParams.mIsGpqNeedEdit) {
                    // When the context is not an SHYActivity, nothing is shared or edited, but the
                    // listener below is still told the channel.
                    if (context instanceof SHYActivity) {
                        SHYActivity shyActivity = (SHYActivity) context;
                        shyActivity.onButtonClick("onGpqNeedEdit");
                    }
                } else {
                    //进行实际的分享
                    SHYShareUtils.share(context, shareChannelID, shareParams);
                }
                // The listener receives the channel on both the edit path and the share path.
                if (listener != null) {
                    listener.onShareResult(shareChannelID);
                }
            }
        };

        // 取消分享时的回调
        WhereToShareDialog.CancelShareListener cancelShareListener = new WhereToShareDialog.CancelShareListener() {

            @Override
            public void onCancelShare() {
                if (listener != null) {
                    listener.onShareDismissed();
                }
            }
        };

        //分享的平台
        if(shareItemDatas != null && shareItemDatas.size() > 0)
        {
            // A picker that is already open makes this call return, though the params above have
            // already been changed.
            if(shareSHYDialog != null){
                return;
            }
            shareSHYDialog = new WhereToShareSHYDialog(context,shareItemDatas,extraItems,shareParams,shareBIReport);
            shareSHYDialog.setWhereToFunctionShareListener(functionListener);
            shareSHYDialog.setCanceledOnTouchOutside(true);
            shareSHYDialog.setWhereToShareListener(shareListener);
            shareSHYDialog.setCancelShareListener(cancelShareListener);
            // Clearing the field on dismissal lets the next share() call open a new picker.
            shareSHYDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    shareSHYDialog = null;
                }
            });
            shareSHYDialog.show();
        }
        else
        {
            if (shareDialog != null) {
                return;
            }

            // Picker without caller-supplied items; its reference is likewise cleared on
            // dismissal.
            shareDialog = new WhereToShareDialog(context, 2, shareBIReport);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setWhereToShareListener(shareListener);
            shareDialog.setCancelShareListener(cancelShareListener);
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    shareDialog = null;
                }
            });
            shareDialog.show();
        }
    }
    /**
     * 根据base64保存图片
     * @param shareBase64Str 所需要保存的内容
     * @return true保存成功，false保存失败
     */
    private boolean saveBase64Image(String shareBase64Str)
    {
        // Returns false without writing when the Base64 text does not decode to a bitmap.
        Bitmap bmp = TPImgUtil.decodeBase64Bitmap(shareBase64Str);
        if(bmp == null)
        {
            return false;
        }
        // 保存分享的图片
        String shareFilePath = getShareFilePath();

        // PNG is lossless, so the quality value of 50 does not change the output. The bitmap is
        // recycled after saving and cannot be used again.
        boolean done = TPImgUtil.saveBitmapToFile(bmp, Bitmap.CompressFormat.PNG, 50, shareFilePath);
        if(!bmp.isRecycled()){
            bmp.recycle();
        }
        return done;
    }
    /**
     * Closes whichever pickers are open and clears both fields, so a new share() can open one at
     * once.
     */
    public void dismissShareDialogs()
    {
        // 选择分享平台的Dialog
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if(shareSHYDialog != null)
        {
            shareSHYDialog.dismiss();
            shareSHYDialog = null;
        }
    }

    /**
     * Affects only pickers created after this call, because the listener is passed on when a
     * picker is built.
     */
    public void setWhereToFunctionShareListener(WhereToShareSHYDialog.WhereToShareFunctionListener listener)
    {
        functionListener = listener;
    }
    /**
     * Shares directly on the given channel without a picker and without calling any share
     * listeners.
     */
    public void shareWithChannel(final ShareParams shareParams,final int shareChannelID){
        //进行实际的分享
        if(5 == shareParams.mShareUiType) // 新闻详情
        {
            // Posting runs the view rebuild on the view's message queue after the current work
            // finishes.
            this.post(new Runnable(){
                @Override
                public void run() {
                    removeNewsView();
                    showNewsShare(shareParams);
                    // 100毫秒后再保存图片并分享
                    SHYNEWSItemShareView.this.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // 保存分享的图片
                            String shareFilePath = getShareFilePath();

                            TPImgUtil.saveViewBitmapToFile(newsView, Bitmap.CompressFormat.PNG,
                                    shareFilePath);

                            // The path is set on the params only after the file is written, just
                            // before sharing.
                            shareParams.mImgFilePaths = new String[1];
                            shareParams.mImgFilePaths[0] = shareFilePath;
                            //进行实际的分享
                            SHYShareUtils.share(context, shareChannelID, shareParams);
                        }

                    }, 100);

                }

            });
        }else{
            // The Base64 image is saved synchronously before sharing; other non-news params are
            // shared as given.
            if (!TextUtils.isEmpty(shareParams.mImgBase64Str)) // Base64图片形式分享
            {
                shareParams.mImgFilePaths = new String[1];
                shareParams.mImgFilePaths[0] = getShareFilePath();
                // 保存分享图片
                saveBase64Image(shareParams.mImgBase64Str);
            }
            //进行实际的分享
            SHYShareUtils.share(context, shareChannelID, shareParams);
        }
    }

}
