package com.tencent.portfolio.mygroups;

/**
 * The rename screen the group info pages open with the group as bundle_prama_data: MyGroupAddActivity,
 * which renames when it is given a group.
 */
public class MyGroupRenameActivity extends MyGroupAddActivity {
}
