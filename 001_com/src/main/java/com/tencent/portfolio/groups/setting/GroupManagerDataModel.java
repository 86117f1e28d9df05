package com.tencent.portfolio.groups.setting;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

/**
 * Holds the group lists for the management screen. Callers get the live lists, not copies, so
 * changes made through the getters change this model.
 */
class GroupManagerDataModel {
    /**
     * selectGroups and followGroups are filled by other code. The adapter uses selectGroups' size
     * to decide which row has no divider.
     */
    private ArrayList<PortfolioGroupData> selectGroups = new ArrayList<>(10);
    private ArrayList<PortfolioGroupData> followGroups = new ArrayList<>(10);
    /**
     * Auto groups the user hid, listed apart on the management screen.
     */
    private ArrayList<PortfolioGroupData> hiddenAutoGroups = new ArrayList<>(10);

    GroupManagerDataModel() {
    }

    ArrayList<PortfolioGroupData> getSelectGroups() {
        return this.selectGroups;
    }

    ArrayList<PortfolioGroupData> getFollowGroups() {
        return this.followGroups;
    }

    ArrayList<PortfolioGroupData> getHiddenAutoGroups() {
        return this.hiddenAutoGroups;
    }

    /**
     * The auto groups (type 2) among the displayed groups, as a new list.
     */
    ArrayList<PortfolioGroupData> getSelectedAutoGroups() {
        ArrayList<PortfolioGroupData> autoGroups = new ArrayList<>();
        for (PortfolioGroupData group : this.selectGroups) {
            if (group != null && group.mGroupType == 2) {
                autoGroups.add(group);
            }
        }
        return autoGroups;
    }

    /**
     * Empties the lists in place, so anyone holding a reference from a getter sees them empty.
     */
    void clear() {
        this.selectGroups.clear();
        this.followGroups.clear();
        this.hiddenAutoGroups.clear();
    }

    @Override
    public String toString() {
        return "GroupManagerDataModel{selectGroups=" + this.selectGroups + ", followGroups=" + this.followGroups + ", hiddenAutoGroups=" + this.hiddenAutoGroups + '}';
    }
}
