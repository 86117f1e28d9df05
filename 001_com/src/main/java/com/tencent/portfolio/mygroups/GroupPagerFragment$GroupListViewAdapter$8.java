/*
 * Cycles the group's sortField through 1, 3, 2 and back to 1 on each click. It then adjusts
 * sortType to fit the new field unless sortType is 1, and saves the parameters in
 * MyGroupsDataModel. Finally it reloads the fragment's group data and parameters and notifies the
 * adapter.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class GroupPagerFragment$GroupListViewAdapter$8 implements View.OnClickListener {
    final GroupPagerFragment$GroupListViewAdapter this$1;

    GroupPagerFragment$GroupListViewAdapter$8(GroupPagerFragment$GroupListViewAdapter this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        // A null queryParam makes the click do nothing.
        if (this.this$1.fragment.queryParam != null) {
            // A sortField outside 1 to 3 is left unchanged.
            if (this.this$1.fragment.queryParam.sortField == 1) {
                this.this$1.fragment.queryParam.sortField = 3;
            } else if (this.this$1.fragment.queryParam.sortField == 3) {
                this.this$1.fragment.queryParam.sortField = 2;
            } else if (this.this$1.fragment.queryParam.sortField == 2) {
                this.this$1.fragment.queryParam.sortField = 1;
            }
            // sortType 1 is kept; otherwise field 1 gives type 2, field 2 gives type 3 and field 3
            // gives type 4. For example, field 3 with type 4 becomes field 2 with type 3.
            if (this.this$1.fragment.queryParam.sortType != 1) {
                switch (this.this$1.fragment.queryParam.sortField) {
                    case 1:
                        this.this$1.fragment.queryParam.sortType = 2;
                        break;
                    case 2:
                        this.this$1.fragment.queryParam.sortType = 3;
                        break;
                    case 3:
                        this.this$1.fragment.queryParam.sortType = 4;
                        break;
                    default:
                        break;
                }
            }
            // The change is saved first, then read back, so the fragment holds the model's copies
            // of both the data and the parameters.
            MyGroupsDataModel.INSTANCE.setGroupQueryParam(this.this$1.fragment.queryParam.groupId, this.this$1.fragment.queryParam.sortType, this.this$1.fragment.queryParam.sortOrder, this.this$1.fragment.queryParam.filterType, this.this$1.fragment.queryParam.sortField);
            this.this$1.fragment.groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(this.this$1.fragment.queryParam.groupId);
            this.this$1.fragment.queryParam = MyGroupsDataModel.INSTANCE.getGroupQueryParam(this.this$1.fragment.queryParam.groupId);
            this.this$1.notifyDataSetChanged();
        }
    }
}
