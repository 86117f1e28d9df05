package com.tencent.portfolio.mygroups;

/**
 * The add-or-rename screen MyGroupEditActivity opens (bundle_prama_from 256 adds, 257 renames
 * bundle_prama_data): the same screen as MyGroupAddActivity.
 */
public class MyGroupAddOrRenameActivity extends MyGroupAddActivity {
}
