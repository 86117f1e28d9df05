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

    /**
     * The page's session mode changed and tab is the selected news tab; a section that shows
     * nothing per news tab keeps this empty default.
     */
    default void onNewsTabChanged(int tab) {
    }

}
