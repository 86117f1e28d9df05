// Stand-in for the HuiYan face liveness SDK's result callback (Tencent Cloud face SDK, not available).
package com.tencent.could.huiyansdk.api;

public interface HuiYanSdkCallBack {
    void onSelectSuccess(String selectData);

    void onCompareSuccess(String compareData, String videoPath);

    void onFail(int errorCode, String errorMsg);
}
