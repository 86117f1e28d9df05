/*
 * Serializable holder that gathers the sections of a Hong Kong stock profile: income data, several
 * list sections, a major shareholder block and two blocks reused from the US profile model. The
 * list fields stay null until they are filled. The three object fields start as empty instances,
 * so readers can dereference them without a null check unless they are reassigned.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import com.tencent.portfolio.stockdetails.hkRights.HKRepoItem;
import com.tencent.portfolio.stockdetails.hkRights.HKRightsItem;
import com.tencent.portfolio.stockdetails.profiles.ProfilesIncomesMainData;
import com.tencent.portfolio.stockdetails.usProfiles.USProfileData;

import java.io.Serializable;
import java.util.ArrayList;

public class HKGPProfilesData implements Serializable {

    public ProfilesIncomesMainData profilesIncomesMainData;

    public ArrayList<HKProfilesDirectorListItem> corpDirectorItems;
    public ArrayList<HKProfilesCorpListItem> corpItems;
    public ArrayList<HKProfilesRatingListItem> corpRateItems;
    public ArrayList<HKProfilesDividendListItem> corpDividItems;
    public ArrayList<HKRepoItem> corpRedemptionItems;

    public HKMajorShareHolderData majorShareHolderData = new HKMajorShareHolderData();
    /**
     * Fixed version id that Java serialization compares when reading a stored instance; writing
     * also requires every non-null field's object to be serializable.
     */
    private static final long serialVersionUID = 1L;
    public ArrayList<HKRightsItem> corpRightItems;
    public USProfileData.DataBean.PjylBean institutionalRating = new USProfileData.DataBean.PjylBean();
    public USProfileData.DataBean.MbjycBean mbjyc = new USProfileData.DataBean.MbjycBean();

}
