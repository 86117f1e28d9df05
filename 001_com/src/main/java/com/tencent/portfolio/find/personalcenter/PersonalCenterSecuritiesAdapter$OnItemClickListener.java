/*
 * Receives the tag of a clicked row, which the adapter sets to the bound item.
 */
package com.tencent.portfolio.find.personalcenter;

public interface PersonalCenterSecuritiesAdapter$OnItemClickListener {
    void onItemClick(Object obj);
}
