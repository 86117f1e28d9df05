/*
 * Serializable row of the company section, holding either a text body or a list of block data,
 * with corpShowType telling which. Each setter for content or blocks also sets corpShowType, so
 * the last setter called decides the type. No setter clears the other field, so both can hold data
 * at once.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfilesCorpListItem implements Serializable {
    private static final long serialVersionUID = -3225264252154930534L;

    /**
     * Values of corpShowType. S_SHOW_CONTENT is 0, the int default, so a new item reads as content
     * until a block setter runs.
     */
    static final int S_SHOW_BLOCK_INDUSTRY_DATA = 1;
    static final int S_SHOW_BLOCK_CONCEPT_DATA = 2;
    static final int S_SHOW_BLOCK_AREA_DATA = 3;
    static final int S_SHOW_CONTENT = 0;

    private String corpTitle;
    // corpShowType : 0:公司简介
    // 1:行业板块，2：概念板块，3：地区板块 数据
    public int corpShowType;
    // 公司简介
    private String corpContent;
    // 板块数据
    private ArrayList<ProfilesCorpBlockData> corpBlockDatas;


    public String getCorpTitle() {
        return corpTitle;
    }

    public void setCorpTitle(String corpTitle) {
        this.corpTitle = corpTitle;
    }

    public String getCorpContent() {
        return corpContent;
    }

    /**
     * 设置公司简介数据
     */
    public void setCorpContent(String corpContent) {
        this.corpContent = corpContent;
        // Switches the type to content; any block list set earlier stays in corpBlockDatas.
        corpShowType = S_SHOW_CONTENT;
    }

    public ArrayList<ProfilesCorpBlockData> getCorpBlockDatas() {
        return corpBlockDatas;
    }

    public void setCorpIndustryBlockData(ArrayList<ProfilesCorpBlockData> corpBlockDatas) {
        this.corpBlockDatas = corpBlockDatas;
        corpShowType = S_SHOW_BLOCK_INDUSTRY_DATA;
    }

    public void setCorpConceptBlockData(ArrayList<ProfilesCorpBlockData> corpBlockDatas) {
        // For example, setCorpConceptBlockData(list) stores list and leaves corpShowType at 2.
        this.corpBlockDatas = corpBlockDatas;
        corpShowType = S_SHOW_BLOCK_CONCEPT_DATA;
    }

    public void setCorpAreaBlockData(ArrayList<ProfilesCorpBlockData> corpBlockDatas) {
        this.corpBlockDatas = corpBlockDatas;
        corpShowType = S_SHOW_BLOCK_AREA_DATA;
    }

}
