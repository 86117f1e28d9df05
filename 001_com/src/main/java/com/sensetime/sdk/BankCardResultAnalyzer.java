/*
 * Parses the JSON parts of an OCR result into the bank card fields of the base analyzer. The data
 * JSON supplies the card number nested under "page_a", plus bank code, bank name, card name and
 * card type. The rect JSON supplies the number's bounding box. The constructor runs both parsers
 * and then keeps the raw and ROI image bytes. Each parser makes one forward pass with a
 * JsonReader, skips keys it does not know, and catches its own errors. On malformed input, fields
 * assigned before the failure keep their values and the rest stay as they were.
 */
package com.sensetime.sdk;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.JsonReader;

import com.sensetime.sdk.ocr.AbstractResultAnalyzer;
import com.sensetime.ssidmobile.sdk.model.OcrResult;

import java.io.IOException;
import java.io.StringReader;

/**
 * BankCard Detect Result
 *
 */
 public final class BankCardResultAnalyzer extends AbstractResultAnalyzer {



    /**
     * ocrResult is dereferenced at once, so it must be non-null. The two JSON strings are parsed
     * independently, so a broken data JSON does not stop the rect JSON from being read.
     */
    public BankCardResultAnalyzer(OcrResult ocrResult) throws IOException {
        parseDataJson(ocrResult.dataJson);
        parseRectJson(ocrResult.rectJson);
        mRawFrontImageData = ocrResult.rawData;
        mRoiFrontImageData = ocrResult.roiData;
    }


    /**
     * The reader must sit at the start of the object that is the value of "page_a". Only "Number"
     * is taken; the reader is left just past that object so the loop in parseDataJson can read the
     * next key.
     */
    public final void parseNumber(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (TextUtils.equals(name, "Number")) {
                // Android's JsonReader.nextString also accepts a JSON number and returns its text
                // form, so an unquoted number is stored as a string.
                mNumber = reader.nextString();
            } else {
                // Skipping keeps the reader aligned on the next name; without it, the following
                // nextName call would hit a value and throw.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public final void parseDataJson(String dataJson){
        // A null or empty string returns at once, so every data field keeps its current value.
        if (TextUtils.isEmpty(dataJson)) {
            return;
            //json不合法
        }
        // Example: {"page_a":{"Number":"1234"},"bank_name":"B","x":1} sets mNumber to "1234" and
        // mBankName to "B"; "x" is skipped.
        JsonReader reader = new JsonReader(new StringReader(dataJson));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // The "page_a" value must be an object. If it is a string, beginObject throws, the
                // catch below ends parsing, and later keys are not read.
                if (TextUtils.equals(name, "page_a")) {
                    parseNumber(reader);
                } else if (TextUtils.equals(name, "bank_code")) {
                    mBankCode = reader.nextString();
                } else if (TextUtils.equals(name, "bank_name")) {
                    mBankName = reader.nextString();
                } else if (TextUtils.equals(name, "card_name")) {
                    mCardName = reader.nextString();
                } else if (TextUtils.equals(name, "card_type")) {
                    mCardType = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the reader whether parsing succeeded or failed.
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the same single pass as parseDataJson, but only the "page_a" key is read, and its
     * bounding box goes to mNumberRect.
     */
    public final void parseRectJson(String rectJson){
        if (TextUtils.isEmpty(rectJson)) {
            return;
            //json不合法
        }
        JsonReader reader = new JsonReader(new StringReader(rectJson));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "page_a":
                        parseNumberRect(reader);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reader must sit at the start of the "page_a" object. Inside its "Number" object, the
     * left, top, right and bottom values are read in any order.
     */
    public final void parseNumberRect(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "Number":
                    reader.beginObject();
                    // An edge that is missing from the JSON stays 0. For example,
                    // {"left":10.7,"top":20,"right":110} gives Rect(10, 20, 110, 0).
                    int left = 0;
                    int top = 0;
                    int right = 0;
                    int bottom = 0;
                    while (reader.hasNext()) {
                        name = reader.nextName();
                        switch (name) {
                            case "left":
                                // The cast truncates toward zero, so 10.7 becomes 10 and -0.5
                                // becomes 0.
                                left = (int) reader.nextDouble();
                                break;
                            case "top":
                                top = (int) reader.nextDouble();
                                break;
                            case "right":
                                right = (int) reader.nextDouble();
                                break;
                            case "bottom":
                                bottom = (int) reader.nextDouble();
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    // A Rect is built even when no edge keys are present, in which case it is all
                    // zeros; Rect does not reorder its edges.
                    mNumberRect = new Rect(left, top, right, bottom);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
