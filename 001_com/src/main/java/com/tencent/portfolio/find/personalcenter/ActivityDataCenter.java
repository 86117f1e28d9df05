/*
 * Holds one instance of each of the five personal-center entries in a fixed order and hands out
 * the subset that is currently available. A lazily built singleton owns them. Each
 * getVisibleItems() call rebuilds the visible list and re-caches every entry's title, icon,
 * description and badge.
 */
package com.tencent.portfolio.find.personalcenter;

import java.util.ArrayList;
import java.util.List;

public class ActivityDataCenter {
    private List<ActivityItemObject> activityItems = new ArrayList<ActivityItemObject>();
    private List<ActivityItemObject> visibleItems = new ArrayList<ActivityItemObject>();
    private EssenceActivities essenceActivities;
    private NiuRenHui niuRenHui;
    private EssenceSiMu essenceSiMu;
    private AShareCompetition aShareCompetition;
    private USTrade usTrade;

    ActivityDataCenter() {
        essenceActivities = new EssenceActivities();
        niuRenHui = new NiuRenHui();
        essenceSiMu = new EssenceSiMu();
        aShareCompetition = new AShareCompetition();
        usTrade = new USTrade();

        activityItems.add(essenceActivities);
        activityItems.add(niuRenHui);
        activityItems.add(essenceSiMu);
        activityItems.add(aShareCompetition);
        activityItems.add(usTrade);
    }

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance() call.
     */
    private static class SingletonHolder {
        public static ActivityDataCenter instance = new ActivityDataCenter();
    }

    public static ActivityDataCenter getInstance() {
        return SingletonHolder.instance;
    }

    private void refreshVisibleItems() {
        visibleItems.clear();
        for (ActivityItemObject item : activityItems) {
            if (item.isAvailable()) {
                visibleItems.add(item);
            }
        }

        essenceActivities.refresh();
        niuRenHui.refresh();
        essenceSiMu.refresh();
        aShareCompetition.refresh();
        usTrade.refresh();
    }

    /**
     * Returns the same list object each time, cleared and refilled, so a caller that keeps it sees
     * later refreshes.
     */
    public List<ActivityItemObject> getVisibleItems() {
        refreshVisibleItems();
        return visibleItems;
    }
}
