/*
 * Holds one bank card recognition result as public fields and lets it be passed through a Parcel.
 * A result is built either from an AbstractResultAnalyzer, taking only its front-side image
 * fields, or from a Parcel through CREATOR. writeToParcel and the Parcel constructor must handle
 * the same eight fields in the same order.
 */
package com.sensetime.sdk.ocr.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.sensetime.sdk.ocr.AbstractResultAnalyzer;

/**
 * 银行卡识别结果类
 */
public final class BankCardInfo implements Parcelable {

    /**
     * 银行卡卡号
     */
    public String mNumber;
    /**
     * 银行卡卡号区域
     */
    public Rect mNumberRect;
    /**
     * 银行代码
     */
    public String mBankCode;
    /**
     * 银行名称
     */
    public String mBankName;
    /**
     * 卡片的名称
     */
    public String mCardName;
    /**
     * 卡片类型
     */
    public String mCardType;
    /**
     * ROI 中的图像数据
     */
    public byte[] mRoiImageData;
    /**
     * 原图数据
     */
    public byte[] mRawImageData;

    /**
     * Takes only the analyzer's front-side ROI and raw image data, because a bank card result has
     * no back-side fields.
     */
    public BankCardInfo(AbstractResultAnalyzer analyzer) {
        mNumber = analyzer.mNumber;
        mNumberRect = analyzer.mNumberRect;
        mRoiImageData = analyzer.mRoiFrontImageData;
        mRawImageData = analyzer.mRawFrontImageData;
        mBankCode = analyzer.mBankCode;
        mBankName = analyzer.mBankName;
        mCardName = analyzer.mCardName;
        mCardType = analyzer.mCardType;
    }

    /**
     * Reads in exactly the order writeToParcel writes: number, rect, four strings, then the ROI
     * and raw arrays. Swapping two readString calls would silently swap their values. An array
     * written as null comes back null from createByteArray.
     */
    public BankCardInfo(Parcel source) {
        this.mNumber = source.readString();
        this.mNumberRect = source.readParcelable(Rect.class.getClassLoader());
        this.mBankCode = source.readString();
        this.mBankName = source.readString();
        this.mCardName = source.readString();
        this.mCardType = source.readString();
        this.mRoiImageData = source.createByteArray();
        this.mRawImageData = source.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Leaves out both image arrays, so logging a result does not print image bytes.
        return "BankCardInfo{" +
                "mNumber='" + mNumber + '\'' +
                ", mNumberRect=" + mNumberRect +
                ", mBankCode='" + mBankCode + '\'' +
                ", mBankName='" + mBankName + '\'' +
                ", mCardName='" + mCardName + '\'' +
                ", mCardType='" + mCardType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mNumber);
        dest.writeParcelable(this.mNumberRect, flags);
        dest.writeString(this.mBankCode);
        dest.writeString(this.mBankName);
        dest.writeString(this.mCardName);
        dest.writeString(this.mCardType);
        dest.writeByteArray(this.mRoiImageData);
        dest.writeByteArray(this.mRawImageData);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size typed arrays. Each instance
     * is built by the Parcel constructor.
     */
    public static final Parcelable.Creator<BankCardInfo> CREATOR = new Parcelable.Creator<BankCardInfo>() {
        @Override
        public BankCardInfo createFromParcel(Parcel source) {
            return new BankCardInfo(source);
        }

        @Override
        public BankCardInfo[] newArray(int size) {
            return new BankCardInfo[size];
        }
    };
}
