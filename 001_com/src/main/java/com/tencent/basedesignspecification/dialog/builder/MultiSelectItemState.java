package com.tencent.basedesignspecification.dialog.builder;

/**
 * 弹窗 item 状态
 */
public enum MultiSelectItemState {
    /**
     * Item selection states used by the multi-select content.
     */
    UNSELECT,   // 未选中
    SELECT,     // 选中
    EANBALE
}
