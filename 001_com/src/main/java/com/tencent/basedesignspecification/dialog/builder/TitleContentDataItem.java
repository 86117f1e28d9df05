/*
 * Holds one title and its list of content strings, stored as given without copying. The
 * title-content dialog builder reads these to create one content block per item, and toString
 * renders both fields.
 */
package com.tencent.basedesignspecification.dialog.builder;

import java.util.List;

/**
 * 供外部生成 TitleContentTextDialogBuilder 的数据类
 * 一个 TitleContentDataItem 对象，对应一个 Title + N 个 Content 文本内容 (N >= 0)
 */
public class TitleContentDataItem {

    private final String titleStr;
    private final List<String> contentStrList;

    public TitleContentDataItem(String titleStr, List<String> contentStrList) {
        this.titleStr = titleStr;
        this.contentStrList = contentStrList;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public List<String> getContentStrList() {
        return contentStrList;
    }

    @Override
    public String toString() {
        return "TitleContentDataItem{" +
                "titleStr='" + titleStr + '\'' +
                ", contentStrList=" + contentStrList +
                '}';
    }
}
