package com.tencent.portfolio.community.huodong;

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

public class CommunityActivityUtils {

    public static boolean sEnableCommunityActivity = false;  //互动区活动，当前是否需要展示

    /**
     * Reads the stored banner click time from MMKV when it holds a non-zero value, otherwise from
     * preferences with 0 as default.
     */
    public static long getBannerClickTime() {
        long clickTime = TPMmkvUtil.getLong("community_banner_click_time_record");
        if (clickTime == 0)
            clickTime = TPPreferenceUtil.getLong("community_banner_click_time_record", 0L);
        return clickTime;
    }



    /**
     * True only when the local flag is set, remote data exists and its stock_switch is on; a null
     * communityActivityInfo would throw.
     */
    static public boolean isCommunityActivityEnabled() {
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        if (sEnableCommunityActivity  //活动进入Id存在
                && dynamicData != null  //有接口数据
                && dynamicData.communityActivityInfo.stock_switch)  //远程总开关打开
            return true;
        return false;
    }
}
