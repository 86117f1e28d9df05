/*
 * Uploads a batch of local images to the moments server and reports each image's result, then the
 * batch outcome. uploadImages calls uploadSingleImage for each image whose address is still
 * unposted, and that method sends one multipart POST per image. Each sent request raises
 * mPendingCount just before it goes out. Each success or failure handler lowers the count, reports
 * that image through the per-image callback, then asks notifyIfAllDone whether the count is back
 * to zero. All callers share one instance that holds the list and both callbacks, so a new batch
 * is refused while requests are pending. On success, an image object in the caller's list is
 * rewritten in place with its server addresses.
 */
package com.tencent.portfolio.social.request2.image;

import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPImageMultiPartFormHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.utils.LoginReportManagerUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class CircleMultImagesUploader {
    private static CircleMultImagesUploader sInstance;
    /**
     * The caller's own list, kept by reference: successful uploads rewrite its elements, and
     * notifyIfAllDone rescans it to decide the batch result.
     */
    private ArrayList<Image> mImageList;
    private final String gOpenIdKey = "g_openid";
    private final String openIdKey = "openid";
    private final String tokenKey = "token";
    private final String appIdKey = "appid";
    private final String targetKey = "target";
    private final String imageKey = "image";
    /**
     * Counts requests sent but not yet answered; zero means no batch is in flight, and
     * uploadImages relies on that to accept a new batch.
     */
    private int mPendingCount;
    /**
     * Both callbacks are replaced by each accepted batch; mCallbackOne may be null, and then
     * per-image results are only logged.
     */
    private CircleMultImagesAllUploadCallback mCallbackAll;
    private CircleMultImagesOneUploadCallback mCallbackOne;

    public interface CircleMultImagesAllUploadCallback {
        /**
         * errorCode is 0 when no image in the list still reports an unposted address, otherwise 1;
         * imageList is the caller's list after any in-place updates.
         */
        void onAllUploaded(int errorCode, ArrayList<Image> imageList);
    }

    public interface CircleMultImagesOneUploadCallback {
        /**
         * On success errorCode is 0, imgOrig holds the image before the update and imgUpdated
         * after it; on any failure errorCode is 1 and both images are null.
         */
        void onOneUploaded(int errorCode, Image imgOrig, Image imgUpdated);
    }

    /**
     * Lazily creates the single instance, so every caller shares its pending count, list and
     * callbacks.
     */
    public static CircleMultImagesUploader getInstance() {
        if (sInstance == null) {
            sInstance = new CircleMultImagesUploader();
        }
        return sInstance;
    }

    private CircleMultImagesUploader() {
    }

    public boolean uploadImages(ArrayList<Image> imgArray, CircleMultImagesAllUploadCallback callbackAll, CircleMultImagesOneUploadCallback callbackOne) {
        QLog.d("CircleMultImagesUploader", "uploadImage 准备上传图片");
        // Returns false without touching any state while requests are pending, or when the list or
        // the completion callback is null; an empty list is accepted and reported at once.
        if (this.mPendingCount != 0 || imgArray == null || callbackAll == null) {
            return false;
        }
        QLog.d("CircleMultImagesUploader", "uploadImage 准备上传图片 总数量： " + imgArray.size());
        this.mImageList = imgArray;
        this.mCallbackAll = callbackAll;
        this.mCallbackOne = callbackOne;
        this.mPendingCount = 0;
        int totalCount = imgArray.size();
        // Images that already have a posted address are not sent, but they still count toward the
        // final result.
        for (int i = 0; i < totalCount; i++) {
            if (imgArray.get(i).isUnpostUrlAddress()) {
                uploadSingleImage(imgArray.get(i));
            }
        }
        // When no request was sent, the completion callback fires at once, on the caller's
        // thread, with code 0 only if every image already reports a posted address.
        if (this.mPendingCount <= 0) {
            notifyIfAllDone();
        }
        return true;
    }

    private synchronized void incrementPending() {
        this.mPendingCount++;
    }

    private synchronized void decrementPending() {
        this.mPendingCount--;
        // The count is clamped so it never goes below zero.
        if (this.mPendingCount <= 0) {
            this.mPendingCount = 0;
        }
    }

    /**
     * Scans the whole list instead of counting responses, so an image that was never sent still
     * makes the result 1. Example: three images, two uploaded and one unreadable file, give
     * hasUploadedCount 2 of 3 and code 1.
     */
    private synchronized void notifyIfAllDone() {
        if (this.mPendingCount <= 0 && this.mCallbackAll != null) {
            int totalCount = this.mImageList.size();
            int hasUploadedCount = 0;
            for (int i = 0; i < totalCount; i++) {
                if (!this.mImageList.get(i).isUnpostUrlAddress()) {
                    hasUploadedCount++;
                }
            }
            if (hasUploadedCount == totalCount) {
                this.mCallbackAll.onAllUploaded(0, this.mImageList);
            } else {
                this.mCallbackAll.onAllUploaded(1, this.mImageList);
            }
        }
    }

    /**
     * Sends nothing and leaves the pending count unchanged when the user is not logged in, the
     * file cannot be read or no form data is built; the image then stays unposted.
     */
    private void uploadSingleImage(final Image img) {
        String httpUrlGet = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/service/putImage2";
        QLog.d("CircleMultImagesUploader", "uploadImage 上传图片开始 url： " + httpUrlGet);
        PortfolioLogin loginInterface = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginInterface != null && loginInterface.isLoggedIn()) {
            String httpUrlPost = PMIGReport.combineUrl(httpUrlGet);
            Hashtable<String, String> inputReportInfo = new Hashtable<>();
            LoginReportManagerUtil.addUserParams(inputReportInfo);
            // images with an aspect ratio beyond 2:1 go to a different target
            if (img.imgWidth / img.imgHeight > 2 || img.imgHeight / img.imgWidth > 2) {
                inputReportInfo.put("target", "pf2");
            } else {
                inputReportInfo.put("target", "pf");
            }
            // Here imgURL is read as a local file path; after a successful upload it holds the
            // server address instead.
            byte[] imageBytes = TPFileSysUtil.readDataFromFile(img.imgURL);
            if (imageBytes != null) {
                Hashtable<String, String> inputHeaders = new Hashtable<>();
                LoginReportManagerUtil.addLoginHeaders(inputHeaders);
                byte[] data = TPImageMultiPartFormHelper.generateImageMultiPartForm(inputReportInfo, "image", imageBytes, inputHeaders);
                if (data != null) {
                    // The count is raised before the request is issued, so this request's response
                    // handlers always find it counted.
                    incrementPending();
                    TPReqBaseStruct req = new TPReqBaseStruct(httpUrlPost);
                    req.addHeaders(inputHeaders);
                    req.setPostData(data);
                    new TPAsyncCommonRequest().requestData(req, UpImageResultBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                        @Override
                        public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct asyncReqStruct) {
                            handlUploadResult((UpImageResultBean) object, asyncReqStruct);
                        }

                        @Override
                        public void commonRequestFail(int errorCode, int failType, String msgStr, TPAsyncRequest.AsyncRequestStruct asyncReqStruct) {
                            // The count is lowered first so that notifyIfAllDone, at the end of
                            // this handler, treats this request as finished.
                            CircleMultImagesUploader.this.decrementPending();
                            QLog.d("CircleMultImagesUploader", "uploadImage 上传图片失败 url： " + asyncReqStruct.url + " msgStr:" + asyncReqStruct.mErrorMsg + " responseData:" + asyncReqStruct.responseDataStr);
                            if (CircleMultImagesUploader.this.mCallbackOne != null) {
                                CircleMultImagesUploader.this.mCallbackOne.onOneUploaded(1, null, null);
                            }
                            CircleMultImagesUploader.this.notifyIfAllDone();
                        }

                        public void handlUploadResult(UpImageResultBean upImagResult, TPAsyncRequest.AsyncRequestStruct asyncReqStruct) {
                            boolean isSuc;
                            QLog.d("CircleMultImagesUploader", "uploadImage 上传图片完成：" + upImagResult.toString());
                            CircleMultImagesUploader.this.decrementPending();
                            // originImage is filled from img before img's fields are rewritten
                            // below, so the callback can receive both states.
                            Image originImage = new Image();
                            originImage.clone(img);
                            String imageUrl = upImagResult.getImageUrl();
                            // A missing or empty data.image counts as a failure, and img is left
                            // unchanged.
                            if (TextUtils.isEmpty(imageUrl)) {
                                isSuc = false;
                            } else {
                                img.imgURL = imageUrl;
                                // Each derived address replaces the last character of the returned
                                // address: an address ending in "/0" gives "/148" here and "/300"
                                // below.
                                img.imgURL148 = img.imgURL.substring(0, img.imgURL.length() - 1) + "148";
                                img.imgURL300 = img.imgURL.substring(0, img.imgURL.length() - 1) + "300";
                                img.mLocalOperation = "POSTED";
                                isSuc = true;
                            }
                            if (CircleMultImagesUploader.this.mCallbackOne != null) {
                                if (isSuc) {
                                    Image updatedImage = new Image();
                                    updatedImage.clone(img);
                                    CircleMultImagesUploader.this.mCallbackOne.onOneUploaded(0, originImage, updatedImage);
                                } else {
                                    CircleMultImagesUploader.this.mCallbackOne.onOneUploaded(1, null, null);
                                }
                            }
                            // Runs after the per-image callback, so a listener sees this image's
                            // result before any batch result.
                            CircleMultImagesUploader.this.notifyIfAllDone();
                        }
                    });
                }
            }
        }
    }
}
