/*
 * List adapter for hot topics with two row kinds: a HotTopicsSubject whose stock is set becomes a
 * stock header row, and any other becomes a subject row. setData must run before the list asks for
 * views, because it supplies both the items and the Context used for inflating and for the
 * Activity casts in the listeners. Header rows are filled asynchronously by a SmartDB stock query.
 * Subject rows bind a StockRssSubjectView with tap and long-press handlers. A long press
 * highlights the row and opens a copy/report dialog whose closing clears the highlight.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.news2.data.HotTopicsSubject;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.ui.StockRssSubjectView;

import java.util.ArrayList;

public class HotNewsListAdapter extends BaseAdapter
{
    Context context;
    private ArrayList<HotTopicsSubject> subjects;

    /**
     * The list is kept as passed, so later changes to it show after the next refresh.
     */
    public void setData(ArrayList<HotTopicsSubject> data, Context c)
    {
        this.subjects = data;
        this.context = c;
    }

    /**
     * A null or empty list gives 0 rows.
     */
    @Override
    public int getCount() {
        if ((this.subjects != null) && (this.subjects.size() != 0))
        {
            return this.subjects.size();
        }
        return 0;
    }

    /**
     * A missing list or an out-of-range position gives null, and getView then returns convertView
     * unchanged.
     */
    @Override
    public Object getItem(int position)
    {
        if ((this.subjects != null) && (position < this.subjects.size()) && (position >= 0))
        {
            return this.subjects.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HotTopicsSubject subject = (HotTopicsSubject) getItem(position);
        if (subject != null) {
            if (subject.stock != null) {
                // Stock header row
                HotNewsListAdapter$StockTitleViewHolder titleViewHolder;
                // A recycled view may hold either row kind, so the tag's holder type decides
                // whether it can be reused or a new header row is inflated.
                if ((convertView == null) || ((convertView.getTag() instanceof HotNewsListAdapter$StockSubjectViewHolder))) {
                    titleViewHolder = new HotNewsListAdapter$StockTitleViewHolder(this);
                    convertView = inflateTitleRow(titleViewHolder, convertView);
                    convertView.setTag(titleViewHolder);
                } else {
                    titleViewHolder = (HotNewsListAdapter$StockTitleViewHolder)convertView.getTag();
                }
                // The header fields are filled only when the query callback runs, not during this
                // call.
                loadStockInfo(titleViewHolder, subject.stock, position);
            } else {
                // Subject row
                HotNewsListAdapter$StockSubjectViewHolder subjectViewHolder;
                if ((convertView == null) || ((convertView.getTag() instanceof HotNewsListAdapter$StockTitleViewHolder))) {
                    subjectViewHolder = new HotNewsListAdapter$StockSubjectViewHolder(this);
                    convertView = inflateSubjectRow(subjectViewHolder, convertView);
                    convertView.setTag(subjectViewHolder);
                } else {
                    subjectViewHolder = (HotNewsListAdapter$StockSubjectViewHolder)convertView.getTag();
                }

                if (this.subjects != null) {
                    // A selected subject is hidden, keeping its height, unless it is the last
                    // item: with 5 items, a selected row at position 2 is hidden and one at
                    // position 4 stays visible.
                    if ((subject.selected) && (position != this.subjects.size() - 1)) {
                        subjectViewHolder.rowView.setVisibility(View.INVISIBLE);
                    } else {
                        subjectViewHolder.rowView.setVisibility(View.VISIBLE);
                    }
                }

                // New listeners are created on every bind so that they capture this position's
                // subject rather than the row's previous one.
                subjectViewHolder.subjectView.setOnLongClickListener(new HotNewsListAdapter$1(this, subject));
                subjectViewHolder.subjectView.setOnClickListener(new HotNewsListAdapter$2(this, subject));
                subjectViewHolder.subjectView.bindSubject(subject.subject, null, null);
            }
        }
        return convertView;
    }

    private View inflateTitleRow(HotNewsListAdapter$StockTitleViewHolder titleViewHolder, View parent)
    {
        LayoutInflater inflater = LayoutInflater.from(this.context);

        View view = inflater.inflate(2130969121, null);
        // Caching the views in the holder spares later binds a findViewById.
        titleViewHolder.rowView = view.findViewById(2131692551);
        titleViewHolder.topDivider = view.findViewById(R.id.top_divider);
        titleViewHolder.marketIcon = ((ImageView)view.findViewById(R.id.market_icon));
        titleViewHolder.nameView = ((TextView)view.findViewById(R.id.stock_name));
        titleViewHolder.codeView = ((TextView)view.findViewById(R.id.stcokcode));
        titleViewHolder.arrowIcon = ((ImageView)view.findViewById(R.id.right_arrow_icon));

        return view;
    }

    private View inflateSubjectRow(HotNewsListAdapter$StockSubjectViewHolder subjectViewHolder, View parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);

        View view = inflater.inflate(2130969120, null);
        // The holder keeps the StockRssSubjectView and the container whose visibility getView
        // sets.
        subjectViewHolder.subjectView = ((StockRssSubjectView)view.findViewById(R.id.subject_list_subject_row));
        subjectViewHolder.rowView = view.findViewById(2131692550);

        return view;
    }

    private void loadStockInfo(final HotNewsListAdapter$StockTitleViewHolder holder, BaseStockData stock, final int position)
    {
        // A null stock or holder skips the query, leaving the row as it was.
        if ((stock == null) || (holder == null)) {
            return;
        }
        // The callback keeps the holder and position and fills the row when the lookup returns.
        SmartDBDataManager.shared().queryBaseStockData(stock, new HotNewsListAdapter$3(this, position, holder));
    }

    public void showSubjectMenu(View view, Subject subject) {
        // A null view or subject opens no menu.
        if ((view == null) || (subject == null)) return;

        final String content = subject.mSubjectContent;
        final String subjectId = subject.mSubjectID;

        final Dialog dialog = new Dialog(this.context, 2131362232);
        View v = LayoutInflater.from(this.context).inflate(2130969310, null);
        dialog.getWindow().setContentView(v);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog is full width and as tall as its
        // content.
        layoutParams.width = -1;
        layoutParams.height = -2;

        dialog.setCanceledOnTouchOutside(true);
        // Both listeners clear the highlight, so the row is reset however the dialog closes.
        dialog.setOnCancelListener(new HotNewsListAdapter$4(this, view));
        dialog.setOnDismissListener(new HotNewsListAdapter$5(this, view));
        dialog.show();

        // A button that is missing from the layout gets no listener; the share-to-friends button
        // runs the report action.
        Button copyBtn = (Button)dialog.findViewById(R.id.btn_copy);
        Button deleteBtn = (Button)dialog.findViewById(R.id.btn_share_to_friends);

        if (copyBtn != null) {
            copyBtn.setOnClickListener(new HotNewsListAdapter$6(this, content, dialog));
        }
        deleteBtn = (Button)dialog.findViewById(R.id.btn_share_to_friends);
        if (deleteBtn != null)
            deleteBtn.setOnClickListener(new HotNewsListAdapter$7(this, dialog, subjectId));
    }

    /**
     * Paints the row black to mark the long press; the menu's close listeners undo this.
     */
    final void highlightView(View v)
    {
        v.setBackgroundColor(Color.BLACK);
    }

    /**
     * Sets the background to transparent rather than restoring any earlier background.
     */
    public void clearHighlight(View v) {
        v.setBackgroundColor(Color.TRANSPARENT);
    }
}
