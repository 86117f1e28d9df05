// Stand-in for the HuiYan face liveness SDK's page language (Tencent Cloud face SDK, not available).
package com.tencent.could.huiyansdk.entity;

public enum LanguageStyle {
    AUTO
}
