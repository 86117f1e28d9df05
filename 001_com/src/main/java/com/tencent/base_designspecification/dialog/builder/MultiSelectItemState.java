/*
 * Three constants for a selectable item's state, UNSELECT and SELECT among them.
 */
package com.tencent.base_designspecification.dialog.builder;

public enum MultiSelectItemState {
    UNSELECT, // 未选中
    SELECT, // 选中
    EANBALE
}
