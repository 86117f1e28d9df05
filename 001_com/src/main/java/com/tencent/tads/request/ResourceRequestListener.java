/*
 * Listener that measures the time elapsed since onStart and logs it with the ad type and network
 * status; it does not act on the response body.
 */
package com.tencent.tads.request;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.utility.TadUtil;

public class ResourceRequestListener implements RequestListener2 {
    protected long startTime;
    /**
     * Stays "lv" when the no-argument constructor is used.
     */
    protected String adType = "lv";
    protected String netStatus;
    private long timeCost;

    public ResourceRequestListener() {
    }

    public ResourceRequestListener(String adType) {
        this.adType = adType;
        // The "wifi" preset holds only until onStart, which overwrites netStatus with the current
        // status.
        if ("vi".equals(adType)) {
            netStatus = "wifi";
        }
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
        netStatus = TadUtil.getNetStatus();
    }

    @Override
    public void onSuccess(String body) {
        // timeCost relies on onStart having run; without it startTime is 0, so the cost equals the
        // current epoch time in milliseconds.
        timeCost = System.currentTimeMillis() - startTime;
        SLog.d("TadRequestListener", "fetch resource success" +
                ", adType: " + adType + ", netString: " + netStatus + ", timeCost: " + timeCost);
    }

    /**
     * Measures from startTime at the moment of the call and logs the same success message as
     * onSuccess.
     */
    public void recordTimeCost(){
        timeCost = System.currentTimeMillis() - startTime;
        SLog.d("TadRequestListener", "fetch resource success" +
                ", adType: " + adType + ", netString: " + netStatus + ", timeCost: " + timeCost);
    }

    /**
     * Stores a cost measured elsewhere and logs it as a success, without touching startTime.
     */
    public void setTimeCost(long time){
        timeCost = time;
        SLog.d("TadRequestListener", "fetch resource success" +
                ", adType: " + adType + ", netString: " + netStatus + ", timeCost: " + timeCost);
    }

    @Override
    public void onError() {
        timeCost = System.currentTimeMillis() - startTime;
        SLog.w("TadRequestListener", "fetch resource error" +
                ", adType: " + adType + ", netString: " + netStatus + ", timeCost: " + timeCost);
    }

    public String getNetStatus() {
        return netStatus;
    }

    public long getTimeCost() {
        return timeCost;
    }
}
