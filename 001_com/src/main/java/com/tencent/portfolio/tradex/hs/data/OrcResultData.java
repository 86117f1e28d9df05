/*
 * Holds a card-recognition reply: retcode, retmsg and an OcrInfo object whose @SerializedName
 * annotations tie its fields to snake_case keys for Gson, such as "card_no" to cardNo. toString
 * prints the outer fields and nests OcrInfo.toString.
 */
package com.tencent.portfolio.tradex.hs.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

public class OrcResultData extends TPJSONModelBase {
    public String retcode;
    public String retmsg;
    @SerializedName("ocr_info")
    public OcrInfo ocrInfo;

    @Override
    public String toString() {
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
         * Four ints read from the keys "x", "y", "width" and "height"; missing keys leave 0. With
         * no toString of its own, it prints in the default Object form inside OcrInfo.toString.
         */
        public static class CardNoCoord {
            public int x;
            public int y;
            public int width;
            public int height;
        }
    }
}
