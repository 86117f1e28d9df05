/*
 * Holds a parsed device-right response: a top-level code and message plus a DataBean with the
 * device flags. RegisterDeviceRequest fills it through the setters, and LevelTwoRightCallCenter
 * hands it to callers as the success object.
 */
package com.tencent.portfolio.hkpay.right;

public class LevelTwoRightData {

    /**
     * code : 0
     * msg :
     * data : {"on_the_device":0,"shutdown_hs_lv2":0}
     */

    private int code;
    /**
     * Set from the response's msg field; this class declares no getter for it.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg){
        this.msg = msg;
    }
    /**
     * The parser sets each field only when its key is present, so an absent key leaves the int at
     * 0, which reads the same as an explicit 0.
     */
    public static class DataBean {
        /**
         * on_the_device : 0
         * shutdown_hs_lv2 : 0
         */

        private int onTheDevice;
        private int shutdownHsLv2;
        /**
         * The device the right is bound to, as the device search reports it.
         */
        private int deviceId;

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getOnTheDevice() {
            return onTheDevice;
        }

        public void setOnTheDevice(int onTheDevice) {
            this.onTheDevice = onTheDevice;
        }

        public int getShutdownHsLv2() {
            return shutdownHsLv2;
        }

        public void setShutdownHsLv2(int shutdownHsLv2) {
            this.shutdownHsLv2 = shutdownHsLv2;
        }
    }
}
