/*
 * Holds a parsed profile: the server's type code plus label/value rows. HKQZProfilesRequest fills
 * the rows only for types 1 and 2 and otherwise leaves both lists null.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 港美股股票名称名详情页-概况页
 */
public class HKQZProfilesData implements Serializable {
    /**
     * 类型
     */
    public int type = 0;
    /**
     * items
     */
    public ArrayList<HKProfilesCorpListItem> profileItems = null;
    public ArrayList<HKProfilesCorpListItem> techDataItems = null;
    /**
     * Serialize InstanceId
     */
    private static final long serialVersionUID = 1L;
}
