/*
 * Holds the data read from one card-recognition result: the scanned side, an empty ratio for each
 * side, text values with their rectangles, and raw and cropped image bytes with type codes for the
 * front and back. It has no methods, so subclasses fill the public fields.
 */
package com.sensetime.sdk.ocr;

import android.graphics.Rect;

public abstract class AbstractResultAnalyzer {
    /**
     * CardOCRApi.recognize builds an IDCardInfo only when this is 1 or 2.
     */
    public int mScanSide;
    public float mFrontEmptyRatio;
    public float mBackEmptyRatio;

    public String mAddress;
    public String mAuthority;
    public String mBankCode;
    public String mBankName;
    public String mBirthdayDay;
    public String mBirthdayMonth;
    public String mBirthdayYear;
    public String mCardName;
    public String mCardType;
    public String mGender;
    public String mName;
    public String mNation;
    public String mNumber;
    public String mTimeLimit;
    public Rect mAddressRect;
    public Rect mAuthorityRect;
    public Rect mBirthdayDayRect;
    public Rect mBirthdayMonthRect;
    public Rect mBirthdayYearRect;
    public Rect mGenderRect;
    public Rect mNameRect;
    public Rect mNationRect;
    public Rect mNumberRect;
    public Rect mPhotoRect;
    public Rect mTimeLimitRect;

    public byte[] mRawFrontImageData;
    public byte[] mRoiFrontImageData;
    public byte[] mRawBackImageData;
    public byte[] mRoiBackImageData;
    public int mFrontImageType;
    public int mBackImageType;
}
