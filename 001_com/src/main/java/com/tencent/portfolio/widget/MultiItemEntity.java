package com.tencent.portfolio.widget;

/**
 * A row item that tells BaseMultiItemQuickAdapter which of its layouts it is shown with.
 */
public interface MultiItemEntity {
    int getItemType();
}
