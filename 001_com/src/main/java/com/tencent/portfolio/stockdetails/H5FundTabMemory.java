/*
 * Keeps one process-wide pair of selected tab and sub-tab indexes, both starting at 0, so pages
 * can restore the last choice.
 */
package com.tencent.portfolio.stockdetails;

public class H5FundTabMemory {

    private int selectedTab;
    private int selectedSubTab;


    private H5FundTabMemory() {}

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily, once, under class-initialisation rules.
     */
    private static class SingletonHolder{
        private static H5FundTabMemory instance= new H5FundTabMemory();
    }

    public static H5FundTabMemory getInstance(){
        return H5FundTabMemory.SingletonHolder.instance;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public int getSelectedSubTab() {
        return selectedSubTab;
    }

    public void setSelectedSubTab(int selectedSubTab) {
        this.selectedSubTab = selectedSubTab;
    }
}
