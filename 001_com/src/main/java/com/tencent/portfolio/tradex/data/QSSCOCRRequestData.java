/*
 * Gson-mapped result of an OCR step: return code and message, a retry flag, remaining steps,
 * encoded ID fields and a list of OCR messages. Only retCode, needRetry and ocrMsg have accessors;
 * the other fields are filled by reflection alone.
 */
package com.tencent.portfolio.tradex.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets the object travel through Java serialization, such as in Intent extras.
 */
public class QSSCOCRRequestData implements Serializable {
    @SerializedName("retcode")
    private String retCode;
    @SerializedName("need_retry")
    private String needRetry;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    @SerializedName("remain_steps")
    private String remainSteps;

    @SerializedName("id_number_enc")
    private String idNumberEnc;

    @SerializedName("name_enc")
    private String nameEnc;

    @SerializedName("ocr_msg")
    private List<OcrMsgBean> ocrMsg;

    @SerializedName("retmsg")
    private String retMsg;

    @SerializedName("ocr_code")
    private String ocrCode;

    @SerializedName("media_id")
    private String mediaId;

    @SerializedName("ocr_cred_id_enc")
    private String ocrCredIdEnc;

    @SerializedName("ocr_cred_name_enc")
    private String ocrCredNameEnc;

    @SerializedName("ocr_cred_address_enc")
    private String ocrCredAddressEnc;

    public String getNeedRetry() {
        return needRetry;
    }

    public List<OcrMsgBean> getOcrMsg() {
        return ocrMsg;
    }

    /**
     * Serializable so the ocrMsg list can be serialized along with the outer object; code has no
     * accessor, while msg is public.
     */
    public static class OcrMsgBean implements Serializable {

        private String code;
        public String msg;

    }
}
