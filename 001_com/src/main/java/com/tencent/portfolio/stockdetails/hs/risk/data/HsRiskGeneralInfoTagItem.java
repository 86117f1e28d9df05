/*
 * Describes one risk tag: level-rise and new flags, owning module id and name, Chinese and English
 * names, and an int value; each section shown here reuses this type for its tag field.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskGeneralInfoTagItem implements JSONParserActionBase, Serializable {
    /**
     * Flags are ints and read 0 until assigned.
     */
    public int is_level_rise;
    public int is_new_tag;
    public int module;
    /**
     * 中文tag名称
     */
    public String tag_name;
    /**
     * 英文tag名称
     */
    public String tag_name_eng;
    public String module_name;
    public int tag_value;
}
