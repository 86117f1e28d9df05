/*
 * Holds the rows of a stock editing list, each with its own selected flag. The methods count, set
 * and test those flags, or reorder stockList in place. Starring moves a row to the head, and
 * unstarring puts it after the leading run of starred rows. Both find the row by the code string
 * that removeByCode compares.
 */
package com.tencent.portfolio.groups.data;

import java.util.ArrayList;

public class MyGroupsStockEditData {
    public ArrayList<PortfoilioGroupStockItemEditData> stockList=new ArrayList<>();



    public void setSelected(int position, boolean checked){
        // Only the upper bound is checked, so a negative position throws from ArrayList.get.
        if (position<stockList.size()){
            PortfoilioGroupStockItemEditData data= stockList.get(position);
            if (data !=null){
                data.isSelected=checked;
            }
        }
    }


    public void setAllSelected(boolean checked){
        if (stockList !=null){
            int nums= stockList.size();
            for (int i=0; i<nums; i++){
                stockList.get(i).isSelected=checked;
            }
        }
    }


    public boolean isSelected(int position){
        boolean checked=false;
        if (stockList !=null){
            // There is no bounds check here, so position must be a valid index.
            PortfoilioGroupStockItemEditData data = stockList.get(position);
            if (data !=null){
                checked = data.isSelected;
            }
        }
        return checked;
    }


    public int getSelectedCount(){
        int count=0;
        if (stockList!=null){
            int nums = stockList.size();
            for (int i=0; i<nums; i++){
                PortfoilioGroupStockItemEditData data = stockList.get(i);
                if (data!=null){
                    if (data.isSelected){
                        count++;
                    }
                }
            }
        }
        return count;

    }

    public boolean isAllSelected(){
        boolean allchecked=false;
        if (stockList!=null){
            int nums = stockList.size();
            int checkedCount=0;
            for (int i=0; i<nums; i++){
                PortfoilioGroupStockItemEditData data = stockList.get(i);
                if (data!=null){
                    if (data.isSelected){
                        checkedCount++;

                    }
                }
            }
            // An empty list is never all selected. A null row counts as unselected, so one null
            // row makes the answer false.
            if (checkedCount==nums && checkedCount!=0){
                allchecked=true;
            }
        }

        return allchecked;
    }

    /**
     * The stock with this code (toString(12)) is starred and moved to the head of the list.
     */
    public void stickToTop(String stockCode) {
        PortfoilioGroupStockItemEditData data = removeByCode(stockCode);
        if (data != null) {
            data.groupItem.mIsStar = true;
            // Example: [A, B, C] with C stuck becomes [C, A, B], so the most recently stuck stock
            // leads.
            stockList.add(0, data);
        }
    }

    /**
     * The stock with this code loses its star and goes right after the stocks still starred.
     */
    public void cancelStickTop(String stockCode) {
        PortfoilioGroupStockItemEditData data = removeByCode(stockCode);
        if (data != null) {
            data.groupItem.mIsStar = false;
            int starCount = 0;
            // The count is taken after the removal. Example: unstarring S1 in [S1, S2, X] gives
            // [S2, X], starCount 1, then [S2, S1, X].
            while (starCount < stockList.size() && stockList.get(starCount).groupItem.mIsStar) {
                starCount++;
            }
            stockList.add(starCount, data);
        }
    }

    public void moveItem(int from, int to) {
        if (from >= 0 && from < stockList.size() && to >= 0 && to < stockList.size()) {
            // The insert index refers to the list after removal. Moving 0 to 2 in [A, B, C] gives
            // [B, C], then [B, C, A]. Out-of-range indexes leave the list unchanged.
            stockList.add(to, stockList.remove(from));
        }
    }

    private PortfoilioGroupStockItemEditData removeByCode(String stockCode) {
        for (int i = 0; i < stockList.size(); i++) {
            PortfoilioGroupStockItemEditData data = stockList.get(i);
            // Removes and returns the first row whose code string matches, skipping null rows. No
            // match returns null, so the callers change nothing.
            if (data != null && data.groupItem.mStock.mStockCode.toString(12).equals(stockCode)) {
                return stockList.remove(i);
            }
        }
        return null;
    }
}
