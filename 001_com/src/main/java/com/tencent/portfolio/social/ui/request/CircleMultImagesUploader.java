/*
 * Uploads the local images of a post to the stock-moments server and reports back through two
 * callbacks, once per image and once for the batch. uploadImages picks the images still marked
 * unposted and calls uploadImage for each, which builds a multipart POST and sends it
 * asynchronously. pendingCount, guarded by synchronized methods, tracks requests in flight. Each
 * reply rewrites its Image in place to the server URL, lowers the count, and calls
 * notifyIfAllUploaded, which fires the batch callback once the count is zero. A new batch is
 * refused while an earlier one still has requests pending.
 */
package com.tencent.portfolio.social.ui.request;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.LoginReportManagerUtil;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPImageMultiPartFormHelper;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.social.data.Image;

import java.util.ArrayList;
import java.util.Hashtable;

public class CircleMultImagesUploader {
    private static final String TAG = "CircleMultImagesUploader";

    /**
     * Lazily created by getInstance, so every caller shares one uploader and its pending state.
     */
    private static CircleMultImagesUploader instance;
    private CircleMultImagesAllUploadCallback allCallback;

    private CircleMultImagesOneUploadCallback oneCallback;

    /**
     * Requests sent but not yet answered; uploadImages rejects new work while this is non-zero.
     */
    private int pendingCount;

    /**
     * The caller's list itself; reply handlers change its Image objects in place, and
     * notifyIfAllUploaded counts over it.
     */
    private ArrayList<Image> images;

    private CircleMultImagesUploader() {
    }

    public static CircleMultImagesUploader getInstance() {
        if (instance == null) {
            instance = new CircleMultImagesUploader();
        }
        return instance;
    }

    /**
     * Returns false without doing anything when a batch is still pending or images or allCallback
     * is null; otherwise returns true even if no request could be sent.
     */
    public boolean uploadImages(ArrayList<Image> images, String dynamicType, CircleMultImagesAllUploadCallback allCallback, CircleMultImagesOneUploadCallback oneCallback) {
        QLog.d(TAG, "uploadImage \u51c6\u5907\u4e0a\u4f20\u56fe\u7247");
        if (pendingCount == 0 && images != null && allCallback != null) {
            QLog.d(TAG, "uploadImage \u51c6\u5907\u4e0a\u4f20\u56fe\u7247 \u603b\u6570\u91cf\uff1a " + images.size());

            this.images = images;
            this.allCallback = allCallback;
            this.oneCallback = oneCallback;

            // 检查需要上传到后台的图片
            pendingCount = 0;
            boolean needUpload = false;
            final int size = images.size();
            for (int i = 0; i < size; i++) {
                // Images already posted are passed through untouched and only count toward success
                // in the final tally.
                if (images.get(i).isUnpostUrlAddress()) {
                    uploadImage(images.get(i), dynamicType);
                    needUpload = true;
                }
            }
            // 没有图片上传，此处进行闭环
            if (!needUpload) {
                // Nothing to send, so the batch closes at once with code 0 and the list unchanged.
                this.allCallback.onAllUploaded(0, this.images);
            } else if (pendingCount == 0) {
                // Reached when every uploadImage call returned before sending (not logged in,
                // unreadable file, empty form). No reply will arrive, so the batch is closed here,
                // and it reports code 1 because those images are still unposted.
                notifyIfAllUploaded();
            }

            return true;
        }
        return false;
    }

    private synchronized void increasePending() {
        pendingCount++;
    }

    private synchronized void decreasePending() {
        // Clamped at zero so that extra replies cannot push the count negative.
        if (--pendingCount <= 0) {
            pendingCount = 0;
        }
    }

    /**
     * Runs after every reply but acts only when nothing is pending. Example: 3 images, 2 now
     * posted and 1 failed, gives uploadImgCount 2, which is not 3, so the code is 1. The full list
     * is passed either way.
     */
    private synchronized void notifyIfAllUploaded() {
        if (pendingCount <= 0 && allCallback != null) {
            int uploadImgCount = 0;

            final int size = images.size();
            for (int i = 0; i < size; i++) {
                if (!images.get(i).isUnpostUrlAddress()) {
                    ++uploadImgCount;
                }
            }
            if (uploadImgCount == size) {
                allCallback.onAllUploaded(0, images);
            } else {
                allCallback.onAllUploaded(1, images);
            }
        }
    }

    public interface CircleMultImagesOneUploadCallback {
        /**
         * @param retCode 请求状态码 0表示正常 其他表示错误
         */
        void onOneUploaded(int retCode, Image srcImage, Image resultImage);

    }

    public interface CircleMultImagesAllUploadCallback {
        /**
         * @param retCode 请求状态码 0表示正常 其他表示错误
         */
        void onAllUploaded(int retCode, ArrayList<Image> uploadedImages);
    }

    /**
     * Any early return here happens before increasePending, so a skipped image is neither counted
     * nor reported to oneCallback.
     */
    private void uploadImage(final Image sourceImage, String dynamicType) {

        String url = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/service/putImage2";

        if (!TextUtils.isEmpty(dynamicType)) {
            url += "?scene=" + dynamicType;
        }

        QLog.d(TAG, "uploadImage \u4e0a\u4f20\u56fe\u7247\u5f00\u59cb url\uff1a " + url);

        if (!MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
            return;
        }
        url = PMIGReport.combineUrl(url);
        Hashtable<String, String> poststringhuan = new Hashtable<>();
        LoginReportManagerUtil.addLoginPostData(poststringhuan);

        // Integer division: 1000x400 gives 2 and 0, so "pf"; 1200x400 gives 3, so "pf2".
        if (sourceImage.imgWidth / sourceImage.imgHeight <= 2
                && sourceImage.imgHeight / sourceImage.imgWidth <= 2) {
            poststringhuan.put("target", "pf");
        } else {//长图
            poststringhuan.put("target", "pf2");
        }
        // Before upload, imgURL holds a local file path, and the whole file is read into memory.
        byte[] file = TPFileSysUtil.readDataFromFile(sourceImage.imgURL);
        if (file == null)
            return;

        Hashtable<String, String> headerhuan = new Hashtable<>();
        LoginReportManagerUtil.addLoginHeaderData(headerhuan);
        byte[] data = TPImageMultiPartFormHelper.generateImageMultiPartForm(poststringhuan, "image", file, headerhuan);

        if (data == null) {
            return;
        }
        //发送请求
        increasePending();

        // The pending count was raised only after every early exit had passed, so it matches
        // requests actually sent.
        TPReqBaseStruct reqq = new TPReqBaseStruct(url);
        reqq.addHeaders(headerhuan);
        reqq.setPostData(data);
        new TPAsyncCommonRequest().sendRequest(reqq, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object structData, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                UpImageResultBean upImageModel = (UpImageResultBean) structData;
                handleUploadResult(upImageModel, reqStruct);
            }

            public void handleUploadResult(UpImageResultBean upImageModel, TPAsyncRequest.AsyncRequestStruct reqStruct) {

                QLog.d(TAG, "uploadImage \u4e0a\u4f20\u56fe\u7247\u5b8c\u6210\uff1a" + upImageModel.toString());

                decreasePending();
                // The copy is taken before sourceImage is rewritten, so the first callback
                // argument keeps the local path.
                Image srcImageCopy = new Image();
                srcImageCopy.clone(sourceImage);

                String newUrl = upImageModel.getImageUrl();
                boolean isSuccess = false;
                if (!TextUtils.isEmpty(newUrl)) {
                    sourceImage.imgURL = newUrl;
                    // Swaps the final character for a size suffix: "a/b/0" becomes "a/b/148" and
                    // "a/b/300".
                    sourceImage.imgURL148 = sourceImage.imgURL.substring(0, sourceImage.imgURL.length() - 1) + "148";
                    sourceImage.imgURL300 = sourceImage.imgURL.substring(0, sourceImage.imgURL.length() - 1) + "300";
                    sourceImage.mLocalOperation = "POSTED";
                    isSuccess = true;
                }

                if (oneCallback != null) {
                    if (isSuccess) {
                        Image resultImg = new Image();
                        resultImg.clone(sourceImage);
                        oneCallback.onOneUploaded(0, srcImageCopy, resultImg);
                    } else {
                        // An empty URL counts as a failure and is reported without images;
                        // sourceImage stays unposted, so the batch code becomes 1.
                        oneCallback.onOneUploaded(1, null, null);
                    }
                }
                notifyIfAllUploaded();
            }

            @Override
            public void commonRequestFail(int errorStatus, int errorCode, String msgStr, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // Lowered before notifying, so the last failing reply can still close the batch.
                decreasePending();

                QLog.d(TAG, "uploadImage \u4e0a\u4f20\u56fe\u7247\u5931\u8d25 url\uff1a " + reqStruct.url +
                        " msgStr:" + reqStruct.mErrorMsg +
                        " responseData:" + reqStruct.responseDataStr);

                // 上传失败
                if (oneCallback != null) {
                    oneCallback.onOneUploaded(1, null, null);
                }
                notifyIfAllUploaded();
            }
        });
    }
}
