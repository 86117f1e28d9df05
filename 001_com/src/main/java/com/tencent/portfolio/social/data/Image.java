/*
 * Holds one picture attached to a social post: the server URLs at two extra sizes, a local save
 * path, pixel dimensions, an ordering string and an optional in-memory Bitmap. mLocalOperation
 * tracks local upload state with the three LOCAL_OPERATION_ strings, and isLocalImage reads it
 * back, while isUnpostUrlAddress instead judges imgURL by its scheme. clone(Image) copies every
 * field from another instance, so a caller can refresh an existing object in place.
 */
package com.tencent.portfolio.social.data;

import android.graphics.Bitmap;

import com.tencent.portfolio.function_UserDataModle.R;

import java.io.Serializable;

public class Image implements Serializable {
    public static final String LOCAL_OPERATION_NONE = "NONE";
    public static final String LOCAL_OPERATION_POSTED = "POSTED";
    public static final String LOCAL_OPERATION_UNPOST = "UNPOST";
    private static final long serialVersionUID = -2330417717852299510L;
    /**
     * These four hold Android dimension resource ids, not pixel sizes, so resolve them through
     * Resources before using them in a layout.
     */
    public static final int ID_MULTIMAGE_WIDTH = R.dimen.circle_timeline_multiimage_width;
    public static final int ID_MULTIMAGE_HEIGHT = R.dimen.circle_timeline_multiimage_height;
    public static final int ID_ONEIMAGE_WIDTH = R.dimen.circle_timeline_oneimage_width;
    public static final int ID_ONEIMAGE_HEIGHT = R.dimen.circle_timeline_oneimage_height;
    public Bitmap mBitmap = null;
    public String subjectId = "";
    public String mSavePath = "";
    public String imgURL = "";
    public String order = "";
    public int imgHeight = 0;
    public int imgWidth = 0;
    public String imgURL148 = "";
    public String imgURL300 = "";
    // The picked file's own path, kept beside the upload URLs.
    public String originURL = "";
    public String mLocalOperation = LOCAL_OPERATION_NONE;

    /**
     * Copies field by field into this instance instead of returning a new one; the Bitmap and the
     * strings are shared references, so afterwards both images point at the same Bitmap object.
     */
    public void clone(Image img) {
        this.subjectId = img.subjectId;
        this.mSavePath = img.mSavePath;
        this.imgURL = img.imgURL;
        this.order = img.order;
        this.imgHeight = img.imgHeight;
        this.imgWidth = img.imgWidth;
        this.imgURL148 = img.imgURL148;
        this.imgURL300 = img.imgURL300;
        this.originURL = img.originURL;
        this.mLocalOperation = img.mLocalOperation;
        this.mBitmap = img.mBitmap;
    }

    /**
     * True for both POSTED and UNPOST, ignoring case, so only NONE or any other string counts as
     * remote; mLocalOperation must not be null or the call throws.
     */
    public boolean isLocalImage() {
        return this.mLocalOperation.equalsIgnoreCase(LOCAL_OPERATION_UNPOST) || this.mLocalOperation.equalsIgnoreCase(LOCAL_OPERATION_POSTED);
    }

    public boolean isUnpostUrlAddress() {
        String url = this.imgURL;
        if (url == null) {
            return false;
        }
        return !url.startsWith("http://") && !url.startsWith("https://");
    }

    public String getLocalOperation() {
        return this.mLocalOperation;
    }

    public void setLocalOperation(String localOperation) {
        this.mLocalOperation = localOperation;
    }

    public String getSubjectId() {
        return this.subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getLocalSavePath() {
        return this.mSavePath;
    }

    public String getImgURL() {
        return this.imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getOrder() {
        return this.order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getImgHeight() {
        return this.imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return this.imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgURL148() {
        return this.imgURL148;
    }

    public void setImgURL148(String imgURL148) {
        this.imgURL148 = imgURL148;
    }

    public String getImgURL300() {
        return this.imgURL300;
    }

    public void setImgURL300(String imgURL300) {
        this.imgURL300 = imgURL300;
    }
}
