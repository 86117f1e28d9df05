/*
 * Backs the report-reason ListView with five fixed ReportData rows, typeIds "0" to "4", built in
 * the constructor. getView binds each row's text, selected icon and dividers through a cached
 * ReportListAdapter$ViewHolderItem. It also gives each row a ReportListAdapter$1 click listener.
 * That listener marks its row, calls clearSelectionExcept to unmark the rest and redraw, then
 * reports the typeId to the callback. As a result, at most one row is selected at a time.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.ReportData;

import java.util.ArrayList;

public class ReportListAdapter extends BaseAdapter {
    /**
     * Raw list of ReportData, package-visible so ReportListAdapter$1 can read and mark rows; every
     * read casts the element back to ReportData.
     */
    ArrayList reportItems = new ArrayList();
    private Context context;

    /**
     * Receives the typeId of the row the user taps.
     */
    ReportListAdapter$IReportTypeSelected typeSelectedCallback;

    public ReportListAdapter(Context context, ReportListAdapter$IReportTypeSelected callback) {
        this.context = context;
        this.typeSelectedCallback = callback;
        // The list is empty at construction, so the defaults are always added here.
        initDefaultItems();
    }

    // 如果数据源中没有任何数据(初始情况下)，添加默认的条目
    private void initDefaultItems() {
        // 此页面比较特殊，如果没有值，就认为是初始化。此时需要初始化默认的数据。
        if ( this.reportItems == null || this.reportItems.size() == 0 ) {
            // Each typeId is what the activity later passes to reqIllegalReport as the report
            // type; the text is only displayed.
            ReportData reportData1 = new ReportData( "垃圾广告", false);
            reportData1.typeId = "0";

            ReportData reportData2 = new ReportData( "色情", false);
            reportData2.typeId = "1";

            ReportData reportData3 = new ReportData( "辱骂", false);
            reportData3.typeId = "2";

            ReportData reportData4 = new ReportData( "反动", false);
            reportData4.typeId = "3";

            ReportData reportData5 = new ReportData( "其他", false);
            reportData5.typeId = "4";

            if ( this.reportItems == null ) {
                this.reportItems = new ArrayList();
            }
            this.reportItems.add( reportData1 );
            this.reportItems.add( reportData2 );
            this.reportItems.add( reportData3 );
            this.reportItems.add( reportData4 );
            this.reportItems.add( reportData5 );
        }
    }

    @Override
    public int getCount() {
        return this.reportItems == null ? 0 : this.reportItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.reportItems != null ? this.reportItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReportListAdapter$ViewHolderItem holder = null;
        // Inflates the row and looks up its child views only for a new row; a recycled row reuses
        // the holder stored in its tag.
        if ( convertView == null ) {
            //先保存对象到convertView中，然后转态保持着
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the row root's layout_ attributes are not applied.
            convertView = inflater.inflate( R.layout.social_report_activity_listitem, null );

            holder = new ReportListAdapter$ViewHolderItem(this);

            // 分别对应内中的元素
            holder.itemLayout = (RelativeLayout) convertView.findViewById( R.id.item_layout );
            holder.contentText = (TextView) convertView.findViewById( R.id.content_text );
            holder.selectedIcon = (ImageView) convertView.findViewById( R.id.selected_icon );
            // 每一行底部的分割线和最后一行底部的分割线都需要自行添加，现实状态随需要改变
            holder.dividerIcon = (ImageView) convertView.findViewById( R.id.divider_icon );
            holder.lastDividerIcon = (ImageView) convertView.findViewById( R.id.last_divider_icon );

            convertView.setTag( holder );
        } else {
            holder = (ReportListAdapter$ViewHolderItem) convertView.getTag();
        }

        if ( holder != null ) {
            // 显示文本
            if ( this.reportItems != null && this.reportItems.size() > 0 ) {
                // 对内容文字区域填充
                if ( holder.contentText != null ) {
                    String content = ((ReportData) this.reportItems.get(position)).content;
                    holder.contentText.setText(content);
                }
            }

            if ( this.reportItems != null ) {
                if ( holder.itemLayout != null ) {
                    // A fresh listener bound to this position replaces the one from the row's
                    // earlier use, so a recycled view reports the right item.
                    holder.itemLayout.setOnClickListener(new ReportListAdapter$1(this, position));
                }

                // 显示选中或未选中图标
                if ( holder.selectedIcon != null ) {
                    // Visibility is set in both branches because a recycled view may still show
                    // the previous row's state.
                    if ( ((ReportData) ReportListAdapter.this.reportItems.get(position)).selected ) {
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedIcon.setVisibility(View.GONE);
                    }
                }

                // 最后一行底部的分割线需要特殊处理，此时只显示最后一个分割线，隐藏每行底部的分割线
                if ( position == ( this.reportItems.size() - 1 ) ) {
                    if ( holder.lastDividerIcon != null ) {
                        holder.lastDividerIcon.setVisibility( View.VISIBLE );
                    }
                    if ( holder.dividerIcon != null ) {
                        holder.dividerIcon.setVisibility( View.GONE );
                    }
                } else {
                    if ( holder.lastDividerIcon != null ) {
                        holder.lastDividerIcon.setVisibility( View.GONE );
                    }
                    if ( holder.dividerIcon != null ) {
                        holder.dividerIcon.setVisibility( View.VISIBLE );
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Unmarks every row except position, which the caller has already marked. notifyDataSetChanged
     * then makes the list rebind so the icons match.
     */
    final void clearSelectionExcept(int position) {
        if ( this.reportItems != null ) {
            int count = this.reportItems.size();
            for (int i = 0; i < count; i++) {
                if ( i != position ) {
                    ((ReportData) this.reportItems.get(i)).selected = false;
                }
            }
        }
        notifyDataSetChanged();
    }
}
