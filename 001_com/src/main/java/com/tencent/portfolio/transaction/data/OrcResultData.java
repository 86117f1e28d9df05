/*
 * Models an OCR reply for a bank card: a return code and message plus card details such as the
 * number, a backup number, bank name and code, validity date, a card-number image and the number's
 * box. It extends TPJSONModelBase, and each level's toString nests the one below it.
 */
package com.tencent.portfolio.transaction.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

/**
 * OCR识别返回类
 */
public class OrcResultData extends TPJSONModelBase {

    public String retcode;
    public String retmsg;
    public OcrInfo ocr_info;

    /**
     * ocr_info prints through OcrInfo.toString, or as null when absent.
     */
    @Override
    public String toString() {
        return "OrcResultData{" +
                "retcode='" + retcode + '\'' +
                ", retmsg='" + retmsg + '\'' +
                ", ocr_info=" + ocr_info +
                '}';
    }

    public static class OcrInfo {
        public String card_no;    //银行卡号
        public String card_no_bak; //银行卡号备份字段
        public String bank_name;    //银行名称
        public String bank_code;    //银行代码
        public String valid_date;    //有效期
        public String card_no_image;    //卡号区域图片
        public CardNoCoord card_no_coord;    //卡号坐标

        /**
         * card_no_coord has no toString of its own, so it prints in Object's default
         * class-name-and-hash form.
         */
        @Override
        public String toString() {
            return "OcrInfo{" +
                    "card_no='" + card_no + '\'' +
                    ", card_no_bak='" + card_no_bak + '\'' +
                    ", bank_name='" + bank_name + '\'' +
                    ", bank_code='" + bank_code + '\'' +
                    ", valid_date='" + valid_date + '\'' +
                    ", card_no_image='" + card_no_image + '\'' +
                    ", card_no_coord=" + card_no_coord +
                    '}';
        }

        /**
         * Holds the card-number region as x, y, width and height integers.
         */
        public static class CardNoCoord {
            public int x;
            public int y;
            public int width;
            public int height;

        }

    }

}
