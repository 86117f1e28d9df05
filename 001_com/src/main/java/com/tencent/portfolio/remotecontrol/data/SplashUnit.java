/*
 * Serializable record of one splash screen: where its image comes from, the time window it may
 * appear in, how often it may show per day, and the page it links to.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class SplashUnit implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 6904381649872136787L;
    public String splashUrl = null;
    public String splashFileName = null;
    /**
     * The default date strings use full-width hyphens, not ASCII ones.
     */
    public String beginTime = "1970－01－01 00:00:00";
    public String endTime = "1970－01－01 00:00:00";
    public int maxShowTimesPerDay = -1;
    public int todayShowTimes = 0;
    public String todayStrValue = "1970－01－01";
    public ArrayList<Float> howLongToShowEachTime = new ArrayList<>();
    public String html_title;
    public String splashLinkHtmlUrl;

    public HuoDongData.HuoDongBaseData mHuoDongBaseData;
    public boolean isClick = false;
}
