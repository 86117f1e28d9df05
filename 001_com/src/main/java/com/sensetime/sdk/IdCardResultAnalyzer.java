package com.sensetime.sdk;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.JsonReader;

import com.sensetime.sdk.ocr.AbstractResultAnalyzer;
import com.sensetime.ssidmobile.sdk.model.OcrResult;

import java.io.IOException;
import java.io.StringReader;

/**
 * IdCard Detect Result: the ID-card counterpart of BankCardResultAnalyzer, missing from the SDK
 * wrapper. The front ("page_a": name, gender, nation, year/month/day, address, number) and the
 * back ("page_b": authority, timelimit) are read from the engine's data JSON, their rects from the
 * rect JSON. With a previous analyzer (two-side scan) its fields are kept and this side is added.
 */
public final class IdCardResultAnalyzer extends AbstractResultAnalyzer {

    public IdCardResultAnalyzer(OcrResult ocrResult, int side) throws IOException {
        this(ocrResult, side, null);
    }

    public IdCardResultAnalyzer(OcrResult ocrResult, int side, AbstractResultAnalyzer previous) throws IOException {
        if (previous != null) {
            copy(previous);
        }
        int found = parseDataJson(ocrResult.dataJson);
        parseRectJson(ocrResult.rectJson);
        if (found == 1) {
            mRawFrontImageData = ocrResult.rawData;
            mRoiFrontImageData = ocrResult.roiData;
            mFrontImageType = ocrResult.source;
            mFrontEmptyRatio = ocrResult.emptyRatio;
        } else if (found == 2) {
            mRawBackImageData = ocrResult.rawData;
            mRoiBackImageData = ocrResult.roiData;
            mBackImageType = ocrResult.source;
            mBackEmptyRatio = ocrResult.emptyRatio;
        }
        // A merged two-side result keeps the side asked for (0); otherwise the side read decides.
        mScanSide = previous != null ? side : found;
    }

    private void copy(AbstractResultAnalyzer a) {
        mFrontEmptyRatio = a.mFrontEmptyRatio;
        mBackEmptyRatio = a.mBackEmptyRatio;
        mAddress = a.mAddress;
        mAuthority = a.mAuthority;
        mBirthdayDay = a.mBirthdayDay;
        mBirthdayMonth = a.mBirthdayMonth;
        mBirthdayYear = a.mBirthdayYear;
        mGender = a.mGender;
        mName = a.mName;
        mNation = a.mNation;
        mNumber = a.mNumber;
        mTimeLimit = a.mTimeLimit;
        mNameRect = a.mNameRect;
        mNumberRect = a.mNumberRect;
        mPhotoRect = a.mPhotoRect;
        mRawFrontImageData = a.mRawFrontImageData;
        mRoiFrontImageData = a.mRoiFrontImageData;
        mRawBackImageData = a.mRawBackImageData;
        mRoiBackImageData = a.mRoiBackImageData;
        mFrontImageType = a.mFrontImageType;
        mBackImageType = a.mBackImageType;
    }

    /**
     * @return 1 when the front was read, 2 when the back was read, 0 when neither
     */
    private int parseDataJson(String dataJson) throws IOException {
        if (TextUtils.isEmpty(dataJson)) {
            return 0;
        }
        int found = 0;
        JsonReader reader = new JsonReader(new StringReader(dataJson));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("page_a".equalsIgnoreCase(name)) {
                    parsePage(reader);
                    found = 1;
                } else if ("page_b".equalsIgnoreCase(name)) {
                    parsePage(reader);
                    found = 2;
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            reader.close();
        }
        return found;
    }

    private void parsePage(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName().toLowerCase();
            switch (name) {
                case "name": mName = reader.nextString(); break;
                case "gender": mGender = reader.nextString(); break;
                case "nation": mNation = reader.nextString(); break;
                case "year": mBirthdayYear = reader.nextString(); break;
                case "month": mBirthdayMonth = reader.nextString(); break;
                case "day": mBirthdayDay = reader.nextString(); break;
                case "address": mAddress = reader.nextString(); break;
                case "number": mNumber = reader.nextString(); break;
                case "authority": mAuthority = reader.nextString(); break;
                case "timelimit": mTimeLimit = reader.nextString(); break;
                default: reader.skipValue(); break;
            }
        }
        reader.endObject();
    }

    private void parseRectJson(String rectJson) throws IOException {
        if (TextUtils.isEmpty(rectJson)) {
            return;
        }
        JsonReader reader = new JsonReader(new StringReader(rectJson));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String page = reader.nextName();
                if (!"page_a".equalsIgnoreCase(page)) {
                    reader.skipValue();
                    continue;
                }
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName().toLowerCase();
                    if ("name".equals(name)) {
                        mNameRect = readRect(reader);
                    } else if ("number".equals(name)) {
                        mNumberRect = readRect(reader);
                    } else if ("photo".equals(name)) {
                        mPhotoRect = readRect(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            }
            reader.endObject();
        } finally {
            reader.close();
        }
    }

    private static Rect readRect(JsonReader reader) throws IOException {
        int left = 0, top = 0, right = 0, bottom = 0;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "left": left = (int) reader.nextDouble(); break;
                case "top": top = (int) reader.nextDouble(); break;
                case "right": right = (int) reader.nextDouble(); break;
                case "bottom": bottom = (int) reader.nextDouble(); break;
                default: reader.skipValue(); break;
            }
        }
        reader.endObject();
        return new Rect(left, top, right, bottom);
    }
}
