/*
 * Contract for a group: its view, a count and positions, plus refresh and clear calls.
 */
package com.tencent.portfolio.stockdetails.interfaces;

import android.view.View;

import java.util.ArrayList;

public interface IGroupComponent {
    View getGroupView(View convertView);
    int getGroupCount();
    ArrayList<Integer> getGroupPositions();
    void refreshGroup();
    void clearGroup();
}
