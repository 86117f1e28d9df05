/*
 * Caches one report row's child views, found once at inflation and kept in the row's tag so
 * recycled rows skip the lookups; the adapter reference is set in the constructor.
 */
package com.tencent.portfolio.social.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ReportListAdapter$ViewHolderItem {

    final ReportListAdapter adapter;

    public ReportListAdapter$ViewHolderItem(ReportListAdapter reportListAdapter) {
        adapter = reportListAdapter;
    }


    // 分别对应内中的元素
    public RelativeLayout itemLayout;
    public TextView contentText;
    public ImageView selectedIcon;
    // 每一行底部的分割线和最后一行底部的分割线都需要自行添加，现实状态随需要改变
    public ImageView dividerIcon;
    public ImageView lastDividerIcon;
}
