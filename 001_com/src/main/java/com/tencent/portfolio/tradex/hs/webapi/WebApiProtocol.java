/*
 * Request codes that tag activity launches from web API handlers so their results can be matched
 * back, plus a test for the image-picking group.
 */
package com.tencent.portfolio.tradex.hs.webapi;

public class WebApiProtocol {

    public interface RequestCode {
        int COMMON = 1000;      // 通用

        int PICK_IMAGE_FRONT = 1;   //选取图片
        int PICK_IMAGE_BACK = 2;
        int PICK_PIC_CAMERA = 3;    //拍摄图片
        int PICK_PIC_ALBUM = 4;
        int SHOOT_VIDEO = 5;
        int HEADSHOT = 6;
        int IMAGE = 7;
        int PICK_NEW_REQUEST_CODE = 8;
        int FACE_LIVE_VERIFY = 11;

        /**
         * BankCardOcr uses this code both for its local OCR activity and for the router launch.
         */
        int BANK_CARD_OCR = 10;

        /**
         * 网页截屏
         */
        int SCREENSHOT = 100;
    }

    /**
     * True for 1, 2, 3, 4, 6, 7 and 8; SHOOT_VIDEO (5), BANK_CARD_OCR (10), FACE_LIVE_VERIFY (11),
     * SCREENSHOT and COMMON all return false.
     */
    public static boolean isPickImage(int requestCode) {
        return requestCode == RequestCode.PICK_IMAGE_FRONT
                || requestCode == RequestCode.PICK_IMAGE_BACK
                || requestCode == RequestCode.PICK_PIC_CAMERA
                || requestCode == RequestCode.PICK_PIC_ALBUM
                || requestCode == RequestCode.HEADSHOT
                || requestCode == RequestCode.IMAGE
                || requestCode == RequestCode.PICK_NEW_REQUEST_CODE;
    }
}
