/*
 * Feeds a RecyclerView with opinion elements, each holding a comment or a subject. Rows are
 * grouped by day: onBindViewHolder compares each row's date string with the previous row's and
 * shows the date header only on the first row of a run, so one header per day needs the list in
 * date order. Tapping a row opens the long-text screen for subjects of type "11" and the subject
 * detail screen otherwise.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.social.common.ISO8601Parser;
import com.tencent.portfolio.social.data.Element;

import java.util.ArrayList;
import java.util.Date;

public class HomePageOpinionAdapter
        extends Adapter<HomePageOpinionAdapter$ViewHolder>
{

    private ArrayList<Element> elements = null;


    private Context context;
    private LayoutInflater inflater;

    public HomePageOpinionAdapter(Context context, ArrayList<Element> elements)
    {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);

        // A null list becomes an empty one, so elements is never null and get and size need no
        // checks.
        if (elements != null)
            this.elements = elements;
        else
            this.elements = new ArrayList<>();
    }


    public void setElements(ArrayList<Element> elements)
    {
        if (elements != null)
            this.elements = elements;
        else
            this.elements = new ArrayList<>();
        // Every row is rebound because header visibility depends on the previous row as well as
        // the row itself.
        notifyDataSetChanged();
    }

    @Override
    public HomePageOpinionAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.newssocial_profile_item_rss_opinion_subject, parent, false);

        return new HomePageOpinionAdapter$ViewHolder(this, view);
    }

    public void onBindViewHolder(HomePageOpinionAdapter$ViewHolder holder, int position)
    {
        final Element element = elements.get(position);

        String tempCreateDate = formatCreateDate(position);

        // Row 0 always shows its header; if rows 3 and 4 give the same date string, row 4 hides
        // its header. The date of the previous row is recomputed on each bind.
        if (position == 0 || (!tempCreateDate.equals(formatCreateDate(position - 1))))
        {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(formatMonthDay(tempCreateDate));
        } else
            holder.dateView.setVisibility(View.GONE);

        holder.opinionView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openElementDetail(element);
            }
        });

        holder.opinionView.bindSubject(element.subject, element.comment, null);

    }

    public long getItemId(int position)
    {
        return (long) position;
    }

    @Override
    public int getItemCount()
    {
        return elements != null && elements.size() > 0 ? elements.size() : 0;
    }

    private void openElementDetail(Element element)
    {
        Bundle bundle = new Bundle();

        // A comment takes precedence over its subject and opens the detail of its root subject;
        // with no root subject the bundle carries no subjectId.
        if (element.comment != null)
        {
            if (null != element.comment.mRootSubject)
                bundle.putString("subjectId", element.comment.mRootSubject.mSubjectID);
        } else if (element.subject != null)
        {
            if ("11".equals(element.subject.mSubjectType))
            {
                // 长文观点
                bundle.putSerializable("subject", element.subject);
                // Type "11" passes the whole subject object and returns early, skipping the
                // generic detail screen; the report is sent only when both stock code and subject
                // id are present.
                TPActivityHelper.showActivity((Activity) context, LongTextDetailActivity.class, bundle, 102, 101);
                if (element.subject.mSubjectStockCode != null && element.subject.mSubjectID != null)
                    CBossReporter.reportTickProperty("article_from_profile", "stockid", element.subject.mSubjectStockCode, "articleid", element.subject.mSubjectID);
                return;
            } else
                bundle.putString("subjectId", element.subject.mSubjectID);
        }

        TPActivityHelper.showActivity((Activity) context, SubjectDetailActivity.class, bundle, 102, 101);

    }

    private String formatCreateDate(int position)
    {
        Element element = elements.get(position);
        Date createTime = null;

        // The comment's creation time wins over the subject's; with neither, null is passed to
        // toDateString.
        if (element.comment != null)
            createTime = element.comment.mCreateTime;
        else if (element.subject != null)
            createTime = element.subject.mSubjectCreateTime;

        return ISO8601Parser.toDateString(createTime);
    }

    private SpannableString formatMonthDay(String dateString)
    {
        SpannableString spannableString = null;

        if (dateString != null && !dateString.equals(""))
        {
            // Expects three dash-separated parts, e.g. Y, M, D become "M月D日"; any other shape
            // leaves the result null, and that null is what the header receives.
            String[] tempSplitStrings = dateString.split("-");

            if (tempSplitStrings != null && tempSplitStrings.length == 3)
            {
                spannableString = new SpannableString(tempSplitStrings[1] + "月" + tempSplitStrings[2] + "日");
            }
        }

        return spannableString;
    }
}
