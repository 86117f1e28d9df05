/*
 * One label and value shown as a display row, serialisable like the records that hold it.
 */
package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;

/**
 * 键值对描述
 */
public class MidWareFieldPair implements Serializable {
    public static final String MEMO_FIELD_STARTWITH = "&Memo;";//此后的字段仅限于在详情页显示
    public static final String LINE_FIELD_DESCRIBE = "&Line;";//每行显示一条字段（如块委托，提示等长文）

    private static final long serialVersionUID = 3203236;
    public String mText = "";
    public String mValue = "";

    /**
     * Stores both arguments as given, replacing the empty-string defaults, so null arguments leave
     * null fields.
     */
    public MidWareFieldPair(String text, String value) {
        mText = text;
        mValue = value;
    }
}
