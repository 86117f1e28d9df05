/*
 * Holds the parsed reply of the bound-phone query: a status code, a message and an optional nested
 * payload with section, phone and timestamp fields. The parser fills it through the setters, and
 * callers read the payload through getData and getPhone.
 */
package com.tencent.portfolio.hkpay.requeststruct;

public class GetBindPhoneData {

    private int code;
    /**
     * Stays null when the reply carries no usable data object, so callers of getData must check
     * for null before reading the phone.
     */
    private DataBean data;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "GetBindPhoneData{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static class DataBean {

        private int section;
        private String phone;
        private int timestamp;

        public void setSection(int section) {
            this.section = section;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "section=" + section +
                    ", phone='" + phone + '\'' +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }
}
