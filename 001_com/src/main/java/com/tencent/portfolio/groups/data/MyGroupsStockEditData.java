package com.tencent.portfolio.groups.data;

import java.util.ArrayList;

public class MyGroupsStockEditData {
    public ArrayList<PortfoilioGroupStockItemEditData> items=new ArrayList<>();



    /**
     * A negative position throws. Positions at or past the size are ignored, and null entries are
     * skipped.
     */
    public void setItemChecked(int position, boolean checked){
        if (position<items.size()){
            PortfoilioGroupStockItemEditData data= items.get(position);
            if (data !=null){
                data.checked=checked;
            }
        }
    }


    /**
     * Entries are dereferenced without a null check, so every entry must be non-null.
     */
    public void setAllChecked(boolean checked){
        if (items !=null){
            int nums= items.size();
            for (int i=0; i<nums; i++){
                items.get(i).checked=checked;
            }
        }
    }


    /**
     * There is no bounds check: an out-of-range position throws IndexOutOfBoundsException.
     */
    public boolean isItemChecked(int position){
        boolean checked=false;
        if (items !=null){
            PortfoilioGroupStockItemEditData data = items.get(position);
            if (data !=null){
                checked = data.checked;
            }
        }
        return checked;
    }


    public int getCheckedCount(){
        int count=0;
        if (items!=null){
            int nums = items.size();
            for (int i=0; i<nums; i++){
                PortfoilioGroupStockItemEditData data = items.get(i);
                if (data!=null){
                    if (data.checked){
                        count++;
                    }
                }
            }
        }
        return count;

    }

    /**
     * An empty list never counts as all checked. Null entries count as unchecked, so any null
     * entry makes this false.
     */
    public boolean isAllChecked(){
        boolean allchecked=false;
        if (items!=null){
            int nums = items.size();
            int checkedCount=0;
            for (int i=0; i<nums; i++){
                PortfoilioGroupStockItemEditData data = items.get(i);
                if (data!=null){
                    if (data.checked){
                        checkedCount++;

                    }
                }
            }
            if (checkedCount==nums && checkedCount!=0){
                allchecked=true;
            }
        }

        return allchecked;
    }
}
