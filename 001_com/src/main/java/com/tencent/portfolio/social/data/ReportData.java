/*
 * One row of the report-reason list: display text, selection flag, and a type id that stays "-1"
 * until set.
 */
package com.tencent.portfolio.social.data;

public class ReportData {
    // 添加构造函数
    public ReportData(String content, boolean selected) {
        this.content = content;
        this.selected = selected;
    }

    // 内容字符串
    public String content;
    // 选中状态
    public boolean selected;

    // 分类id
    public String typeId = "-1";

}
