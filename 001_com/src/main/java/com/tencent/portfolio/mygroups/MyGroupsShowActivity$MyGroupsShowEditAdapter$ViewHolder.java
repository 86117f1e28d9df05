/*
 * Holds the child views of one group row; the adapter looks them up once when it inflates a row
 * and stores the holder as the row's tag, so a recycled row is rebound without searching its views
 * again.
 */
package com.tencent.portfolio.mygroups;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MyGroupsShowActivity$MyGroupsShowEditAdapter$ViewHolder
{

    final MyGroupsShowActivity$MyGroupsShowEditAdapter adapter;

    MyGroupsShowActivity$MyGroupsShowEditAdapter$ViewHolder(MyGroupsShowActivity$MyGroupsShowEditAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    ImageView deleteIcon;
    RelativeLayout headerLayout;
    TextView headerNameView;
    RelativeLayout itemLayout;
    RelativeLayout itemContainer;
    TextView lastOperationView;
    ImageView lastOperationIcon;
    ImageView dragHandle;
    ImageView editIcon;
    ImageView sortIcon;
    TextView nameView;
    ImageView followIcon;
    ImageView shareIcon;
    ImageView shareEditIcon;
}
