/*
 * Shows a list of Subject posts in a RecyclerView, one row each, with an optional stock-name label
 * above a StockRssSubjectView. setSubjects swaps in a list and redraws every row.
 * onCreateViewHolder inflates a row and caches its child views. onBindViewHolder fills those views
 * and sets two click handlers. Tapping the stock name opens stock details for that code, and
 * tapping the subject opens a detail screen chosen by subject type. The context given to the
 * constructor must be an Activity, because each click handler casts it.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.ui.LongTextDetailActivity;
import com.tencent.portfolio.social.ui.StockRssSubjectView;
import com.tencent.portfolio.social.ui.SubjectDetailActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class StockAdapter extends RecyclerView.Adapter<StockAdapter.ViewHolder> {
    /**
     * Holds the list object passed to setSubjects, not a copy, so a caller that mutates it must
     * call setSubjects again to redraw.
     */
    private ArrayList<Subject> subjects;
    /**
     * Cast to Activity inside every click handler, so a non-Activity context fails with
     * ClassCastException on the first tap.
     */
    private Context context;

    public StockAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored; an empty one clears the rows shown last.
     */
    public void setSubjects(ArrayList<Subject> subjects) {
        if (subjects == null)
            return;
        this.subjects = subjects;
        this.notifyDataSetChanged();
    }

    /**
     * The fields are filled by onCreateViewHolder rather than by this constructor, so a holder
     * built any other way has null views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        AutofitTextView stockName;
        StockRssSubjectView subjectContainer;
        View divider;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_fragment_stock_adapter_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // The casts must match the view types declared in find_fragment_stock_adapter_item, or
        // inflation of the first row throws.
        holder.stockName = (AutofitTextView) convertView.findViewById(R.id.find_fragment_stock_stockname);
        holder.subjectContainer = (StockRssSubjectView) convertView.findViewById(R.id.find_fragment_stock_subject_container);
        holder.divider = convertView.findViewById(R.id.find_fragment_stock_subject_divider);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Until setSubjects has been given a list, subjects is null; getItemCount then
        // returns 0, so no bind should reach this size check.
        if (holder == null || position < 0 || position >= subjects.size())
            return;
        final Subject subject = subjects.get(position);
        if (subject == null)
            return;
        // A null or empty name hides the label. A recycled holder may keep an earlier row's click
        // listener, but a GONE view cannot be tapped.
        if (TextUtils.isEmpty(subject.mSubjectStockName)) {
            holder.stockName.setVisibility(View.GONE);
        } else {
            holder.stockName.setVisibility(View.VISIBLE);
            holder.stockName.setText(subject.mSubjectStockName);
            holder.stockName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查询数据库
                    BaseStockData data = new BaseStockData();
                    // The code is wrapped in a BaseStockData and passed to queryStockInfoInDB
                    // before it goes into the bundle, so the details screen receives the object
                    // after that lookup.
                    data.mStockCode = new StockCode(subject.mSubjectStockCode);
                    SmartDBDataModel.shared().queryStockInfoInDB(data);
                    ArrayList<BaseStockData> codes = new ArrayList<>();
                    codes.add(data);
                    Bundle bundle = new Bundle();
                    // The details screen gets a one-item list under "simpledatalist" with
                    // "current" set to 0, so it opens on this stock.
                    bundle.putSerializable("simpledatalist", codes);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 101);
                }
            });
        }
        holder.subjectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Type "11" sends the whole Subject, serialized, to the long-text screen. Any
                // other type, including null, sends only mSubjectID to the regular detail screen
                // and reports a click event.
                if ("11".equals(subject.mSubjectType)) {
                    bundle.putSerializable("subject", subject);  //传递Subject对象
                    TPActivityHelper.showActivity((Activity) context, LongTextDetailActivity.class, bundle, 102, 101);
                } else {
                    bundle.putString("subjectId", subject.mSubjectID);  //传递动点ID
                    TPActivityHelper.showActivity((Activity) context, SubjectDetailActivity.class, bundle, 102, 101);
                    CBossReporter.reportEventName("faxian_comment_click");
                }
            }
        });
        // The subject view is bound last, after its click listener is set, and receives null for
        // both extra arguments.
        holder.subjectContainer.bindSubject(subject, null, null);
    }

    @Override
    public int getItemCount() {
        // Null until the first setSubjects call.
        return subjects != null ? subjects.size() : 0;
    }
}
