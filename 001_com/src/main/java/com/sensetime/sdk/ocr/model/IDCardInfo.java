/*
 * Holds one ID card recognition result, front and back, as public fields and makes it Parcelable.
 * It is filled either from an AbstractResultAnalyzer or from a Parcel via CREATOR. From the
 * analyzer, the ROI image fields become the result image fields and the raw image fields become
 * the original ones. The Parcel constructor and writeToParcel handle twenty fields in one fixed
 * order: scan side, ten strings, four byte arrays, three rects and two source ints. A field added
 * to one must be added at the same position in the other.
 */
package com.sensetime.sdk.ocr.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.sensetime.sdk.ocr.AbstractResultAnalyzer;

/**
 * 身份证识别结果类
 */
@SuppressWarnings("unused")
public final class IDCardInfo implements Parcelable {

    /**
     * 扫描面，取值请参考{@link ScanSide}。
     */
    public @ScanSide
    int mScanSide;
    /**
     * 人名
     */
    public String mName;
    /**
     * 性别
     */
    public String mGender;
    /**
     * 民族
     */
    public String mNation;
    /**
     * 生日年
     */
    public String mBirthdayYear;
    /**
     * 生日月
     */
    public String mBirthdayMonth;
    /**
     * 生日日
     */
    public String mBirthdayDay;
    /**
     * 地址
     */
    public String mAddress;
    /**
     * 证件号码
     */
    public String mNumber;
    /**
     * 签发机关
     */
    public String mAuthority;
    /**
     * 有效期
     */
    public String mTimeLimit;
    /**
     * 卡片正面图像数据
     */
    public byte[] mResultFrontImageData;
    /**
     * 卡片反面图像数据
     */
    public byte[] mResultBackImageData;
    /**
     * 原始正面图像数据
     */
    public byte[] mOriginalFrontImageData;
    /**
     * 原始反面图像数据
     */
    public byte[] mOriginalBackImageData;
    /**
     * 在原始图中人名所在的位置。
     */
    public Rect mNameRect;
    /**
     * 在原始图中身份证号码所在的位置。
     */
    public Rect mNumberRect;
    /**
     * 在原始图中头像所在的位置。
     */
    public Rect mPhotoRect;

    /**
     * Kind of front image, taken from the analyzer's mFrontImageType. The annotation points to the
     * SourceType values, but nothing here checks that the int is one of them.
     */
    public @SourceType
    int mFrontImageSource;

    /**
     * Same as mFrontImageSource, for the back image, taken from the analyzer's mBackImageType.
     */
    public @SourceType
    int mBackImageSource;

    /**
     * Copies every field from the analyzer, including the back-side ones, whatever the scan side.
     * A front-only result therefore carries whatever the analyzer holds in its back fields.
     */
    public IDCardInfo(AbstractResultAnalyzer analyzer) {
        mScanSide = analyzer.mScanSide;
        mName = analyzer.mName;
        mGender = analyzer.mGender;
        mNation = analyzer.mNation;
        mBirthdayYear = analyzer.mBirthdayYear;
        mBirthdayMonth = analyzer.mBirthdayMonth;
        mBirthdayDay = analyzer.mBirthdayDay;
        mAddress = analyzer.mAddress;
        mNumber = analyzer.mNumber;
        mAuthority = analyzer.mAuthority;
        mTimeLimit = analyzer.mTimeLimit;
        mResultFrontImageData = analyzer.mRoiFrontImageData;
        mResultBackImageData = analyzer.mRoiBackImageData;
        mOriginalFrontImageData = analyzer.mRawFrontImageData;
        mOriginalBackImageData = analyzer.mRawBackImageData;
        mNameRect = analyzer.mNameRect;
        mNumberRect = analyzer.mNumberRect;
        mPhotoRect = analyzer.mPhotoRect;
        mFrontImageSource = analyzer.mFrontImageType;
        mBackImageSource = analyzer.mBackImageType;
    }

    /**
     * Must mirror writeToParcel step for step, because any change in order shifts every later
     * field. For example, one missing readString would put mBirthdayMonth into mBirthdayYear. The
     * three rects are read with Rect's class loader.
     */
    public IDCardInfo(Parcel source) {
        this.mScanSide = source.readInt();
        this.mName = source.readString();
        this.mGender = source.readString();
        this.mNation = source.readString();
        this.mBirthdayYear = source.readString();
        this.mBirthdayMonth = source.readString();
        this.mBirthdayDay = source.readString();
        this.mAddress = source.readString();
        this.mNumber = source.readString();
        this.mAuthority = source.readString();
        this.mTimeLimit = source.readString();
        this.mResultFrontImageData = source.createByteArray();
        this.mResultBackImageData = source.createByteArray();
        this.mOriginalFrontImageData = source.createByteArray();
        this.mOriginalBackImageData = source.createByteArray();
        this.mNameRect = source.readParcelable(Rect.class.getClassLoader());
        this.mNumberRect = source.readParcelable(Rect.class.getClassLoader());
        this.mPhotoRect = source.readParcelable(Rect.class.getClassLoader());
        this.mFrontImageSource = source.readInt();
        this.mBackImageSource = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Any mScanSide other than FRONT or BACK prints as BOTH, so DOUBLE (0) and an out-of-range
        // value look the same. The birthday parts are joined with dashes: year "1990", month "01"
        // and day "02" give 1990-01-02, and null parts print as null. Nation, the rects and the
        // image arrays are left out.
        return "IdCardInfo[" + "side:" +
                (mScanSide == ScanSide.FRONT ? "FRONT" : (mScanSide == ScanSide.BACK ? "BACK" : "BOTH")) +
                ", name:" + mName + ", gender:" + mGender + ", birthday:" + mBirthdayYear + "-"
                        + mBirthdayMonth + "-" + mBirthdayDay + ", address:" + mAddress +
                ", number:" + mNumber + ", authority:" + mAuthority + ", time limit:" + mTimeLimit +
                ", front image type:" + mFrontImageSource + ", back image type:" + mBackImageSource + "]";
    }

    /**
     * Writes in the order the Parcel constructor reads. flags are passed on only to the three Rect
     * writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mScanSide);
        dest.writeString(this.mName);
        dest.writeString(this.mGender);
        dest.writeString(this.mNation);
        dest.writeString(this.mBirthdayYear);
        dest.writeString(this.mBirthdayMonth);
        dest.writeString(this.mBirthdayDay);
        dest.writeString(this.mAddress);
        dest.writeString(this.mNumber);
        dest.writeString(this.mAuthority);
        dest.writeString(this.mTimeLimit);
        dest.writeByteArray(this.mResultFrontImageData);
        dest.writeByteArray(this.mResultBackImageData);
        dest.writeByteArray(mOriginalFrontImageData);
        dest.writeByteArray(mOriginalBackImageData);
        dest.writeParcelable(this.mNameRect, flags);
        dest.writeParcelable(this.mNumberRect, flags);
        dest.writeParcelable(this.mPhotoRect, flags);
        dest.writeInt(this.mFrontImageSource);
        dest.writeInt(this.mBackImageSource);
    }

    /**
     * Used by Android to recreate instances and arrays from a Parcel. Each instance is built by
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<IDCardInfo> CREATOR = new Parcelable.Creator<IDCardInfo>() {
        @Override
        public IDCardInfo createFromParcel(Parcel source) {
            return new IDCardInfo(source);
        }

        @Override
        public IDCardInfo[] newArray(int size) {
            return new IDCardInfo[size];
        }
    };
}
