/*
 * Holds the Gson-parsed reply of an OCR call: a return code and message plus an OcrInfo block with
 * a card number, a backup number, bank name and code, validity date, an image string and
 * coordinates. SerializedName maps the snake_case JSON keys onto the camelCase fields; retcode and
 * retmsg keep their own names.
 */
package com.tencent.portfolio.tradex.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

public class OrcResultData extends TPJSONModelBase {
    public String retcode;
    public String retmsg;
    @SerializedName("ocr_info")
    public OcrInfo ocrInfo;

    @Override
    public String toString() {
        // The nested ocrInfo is printed through its own toString, or as null.
        return "OrcResultData{" +
                "retcode='" + retcode + '\'' +
                ", retmsg='" + retmsg + '\'' +
                ", ocrInfo=" + ocrInfo +
                '}';
    }

    public static class OcrInfo {
        @SerializedName("card_no")
        public String cardNo;
        @SerializedName("card_no_bak")
        public String cardNoBak;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("bank_code")
        public String bankCode;
        @SerializedName("valid_date")
        public String validDate;
        @SerializedName("card_no_image")
        public String cardNoImage;
        @SerializedName("card_no_coord")
        public CardNoCoord cardNoCoord;

        @Override
        public String toString() {
            return "OcrInfo{" +
                    "cardNo='" + cardNo + '\'' +
                    ", cardNoBak='" + cardNoBak + '\'' +
                    ", bankName='" + bankName + '\'' +
                    ", bankCode='" + bankCode + '\'' +
                    ", validDate='" + validDate + '\'' +
                    ", cardNoImage='" + cardNoImage + '\'' +
                    ", cardNoCoord=" + cardNoCoord +
                    '}';
        }

        /**
         * Declares no fields, so anything under card_no_coord is dropped and toString prints only
         * the default object form.
         */
        public static class CardNoCoord {

        }
    }
}
