package com.tencent.portfolio.stockdetails.interfaces;

/**
 * Adds expand and detach state handling to a group section.
 */
public interface IGroupComponentEx extends IGroupComponent {

    void updateGroupState();

    void onGroupDetached();

    /**
     * groupIndex selects which of the section's groups is expanded.
     */
    void setGroupExpanded(int groupIndex);

}
