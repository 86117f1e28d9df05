// Stand-in for the HuiYan face liveness SDK's page colour scheme (Tencent Cloud face SDK, not available).
package com.tencent.could.huiyansdk.enums;

public enum PageColorStyle {
    Dark,
    Light
}
