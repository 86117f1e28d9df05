// Stand-in for the HuiYan face liveness SDK's liveness mode (Tencent Cloud face SDK, not available).
package com.tencent.could.huiyansdk.enums;

public enum HuiYanLiveMode {
    ACTION_REFLECT_MODE
}
