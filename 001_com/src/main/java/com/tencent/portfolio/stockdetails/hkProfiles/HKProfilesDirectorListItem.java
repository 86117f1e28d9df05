package com.tencent.portfolio.stockdetails.hkProfiles;

import java.io.Serializable;

/**
 * 港美股股票名称名详情页-概况页
 */
public class HKProfilesDirectorListItem implements Serializable {
    /**
     * 董事名称
     */
    public String name = null;
    /**
     * 董事职务
     */
    public String position = null;

    /**
     * Serialize InstanceId
     */
    private static final long serialVersionUID = 466560911562574043L;
}
