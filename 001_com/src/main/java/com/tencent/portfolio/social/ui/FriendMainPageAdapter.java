/*
 * Turns a list of Element items into feed rows: a date header followed by a subject view. A date
 * header appears only on the first row of each day, and tapping a subject opens a detail screen.
 * Each row's date comes from the comment's create time when there is a comment, and from the
 * subject's otherwise. The context must be an Activity, because it is cast to one when a detail
 * screen is launched.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.social.common.ISO8601Parser;
import com.tencent.portfolio.social.data.Element;

import java.util.ArrayList;
import java.util.Date;

public class FriendMainPageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Element> elements = null;

    @Override
    public Object getItem(int position) {
        return getElement(position);
    }

    /**
     * A null list is replaced by an empty one, so later calls to elements.get and size never see
     * null.
     */
    public FriendMainPageAdapter(Context context, ArrayList<Element> elements) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (elements != null) {
            this.elements = elements;
        } else {
            this.elements = new ArrayList<Element>();
        }
    }

    /**
     * Swaps in the new list, turning null into an empty one, and calls notifyDataSetChanged so the
     * attached list view rebuilds its rows from it.
     */
    public void setElements(ArrayList<Element> elements) {
        if (elements != null) {
            this.elements = elements;
        } else {
            this.elements = new ArrayList<Element>();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (elements != null && elements.size() > 0) ? elements.size() : 0;
    }

    /**
     * No bounds check is made, so position must be between 0 and getCount() - 1, as the list view
     * supplies.
     */
    public Element getElement(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Element element = getElement(position);
        FriendMainPageAdapter$ViewHolderItem holder = null;
        // A recycled row already carries its holder as its tag, so the findViewById lookups happen
        // only when a row is first inflated.
        if (convertView != null) {
            holder = (FriendMainPageAdapter$ViewHolderItem) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.friend_main_page_rss_item, null);
            holder = new FriendMainPageAdapter$ViewHolderItem(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.stock_rss_date);
            holder.subjectView = (StockRssSubjectView) convertView.findViewById(R.id.stock_rss_subject);
            convertView.setTag(holder);
        }

        // The header is shown only when this row's day string differs from the previous row's. For
        // example, two adjacent items from the same day show one header, above the first. Same-day
        // items that are not adjacent each get their own header.
        String date = formatCreateDate(position);

        /* 同一天的，只显示一个日期 */
        if (position == 0 || !date.equals(formatCreateDate(position - 1))) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(formatDateLabel(date));
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind because rows are recycled, so each row opens the
        // element it currently shows and not the one it was first built for.
        holder.subjectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubjectDetail(element);
            }
        });
        holder.subjectView.bindSubject(element.subject, element.comment, null);
        return convertView;
    }

    /**
     * A comment takes precedence. It opens SubjectDetailActivity with its root subject's id, or
     * with an empty bundle when there is no root subject. A subject of type "11" opens
     * LongTextDetailActivity instead, passing the whole subject, and reports a tick only when both
     * the stock code and the id are present. It then returns, so the generic screen is not also
     * opened. An element with neither a comment nor a subject still opens SubjectDetailActivity
     * with an empty bundle.
     */
    private void openSubjectDetail(Element element) {
        Bundle bundle = new Bundle();
        if (element.comment != null) {
            if (element.comment.mRootSubject != null) {
                bundle.putString("subjectId", element.comment.mRootSubject.mSubjectID);
            }
        } else if (element.subject != null) {
            if ("11".equals(element.subject.mSubjectType)) {
                /*如果是长文章类型，打开长文章详情页*/
                bundle.putSerializable("subject", element.subject);
                TPActivityHelper.showActivity((Activity) context,
                        LongTextDetailActivity.class, bundle,
                        102, 101);
                /* 长文的埋点 */
                if (element.subject.mSubjectStockCode != null && element.subject.mSubjectID != null) {
                    CBossReporter.reportTickProperty("article_from_profile",
                            "stockid", element.subject.mSubjectStockCode,
                            "articleid", element.subject.mSubjectID);
                }
                return;
            } else {
                bundle.putString("subjectId", element.subject.mSubjectID);
            }
        }
        TPActivityHelper.showActivity((Activity) context, SubjectDetailActivity.class, bundle,
                102, 101);
    }

    /**
     * Prefers the comment's create time over the subject's. When both are absent, a null Date is
     * passed to ISO8601Parser.toDateString.
     */
    private String formatCreateDate(int position) {
        Element element = getElement(position);
        Date createDate = null;
        if (element.comment != null) {
            createDate = element.comment.mCreateTime;
        } else if (element.subject != null) {
            createDate = element.subject.mSubjectCreateTime;
        }
        return ISO8601Parser.toDateString(createDate);
    }

    /**
     * Expects a string of three dash-separated parts and keeps the last two. For example,
     * "year-05-09" becomes "05月09日". A null or empty input, or any other number of parts, returns
     * null.
     */
    private SpannableString formatDateLabel(String date) {
        SpannableString spannableString = null;
        if (date != null && !date.equals("")) {
            String[] dateValues = date.split("-");
            if (dateValues != null && dateValues.length == 3) {
                spannableString = new SpannableString(dateValues[1] + "月" + dateValues[2] + "日");
            }
        }
        return spannableString;
    }
}
