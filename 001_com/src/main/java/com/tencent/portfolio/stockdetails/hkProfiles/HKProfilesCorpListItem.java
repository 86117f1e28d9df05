package com.tencent.portfolio.stockdetails.hkProfiles;

import java.io.Serializable;

/**
 * 港美股股票名称名详情页-概况页
 */
public class HKProfilesCorpListItem implements Serializable {
    /**
     * 类型 -- 正常类型
     */
    static final int CORP_TYPE_NORMAL = 1000;
    /**
     * 类型 -- 板块
     */
    static final int CORP_TYPE_PLATE = 1001;
    /**
     * 类型 -- 链接
     */
    static final int CORP_TYPE_LINK = 1002;
    /**
     * 类型 -- 多条的文字
     */
    static final int CORP_TYPE_MULTIPLE_TEXT = 1003;
    /**
     * Item类型
     */
    public int itemType = CORP_TYPE_NORMAL;
    /**
     * Item名称
     */
    public String corpName = null;
    /**
     * Item内容
     */
    public String corpContent = null;
    /**
     * 板块代码
     */
    public String plateCode = null;
    /**
     * 板块名称
     */
    public String plateName = null;
    /**
     * Serialize InstanceId
     */
    private static final long serialVersionUID = 1L;
}
