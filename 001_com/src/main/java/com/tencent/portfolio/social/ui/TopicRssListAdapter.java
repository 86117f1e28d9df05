/*
 * Adapts a list of Element entries, each holding either a subject or a comment, into rows built on
 * StockRssSubjectView. The context must be a TopicRssListActivity that also implements
 * StockRssSubjectView.IStockRssSubject, because getView casts it to both. A tap opens a detail
 * screen chosen from the element's contents. A long press highlights the row and passes it to the
 * activity's dialog, and resetItemBackground turns the highlight back to transparent.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.Element;

import java.util.ArrayList;

public class TopicRssListAdapter extends BaseAdapter {

    /**
     * Never null: setElements swaps a null argument for an empty list.
     */
    private ArrayList<Element> elements = new ArrayList<Element>();
    private Context context;
    private int selectedBgColor;

    private String topicName = "";

    public TopicRssListAdapter(Context context) {
        this.context = context;
        selectedBgColor = context.getResources().getColor(R.color.topicrss_lv_content_selected_bg);
    }

    /**
     * 设置数据源
     */
    public void setElements(ArrayList<Element> elements) {
        if (elements != null) {
            // The caller's list is stored by reference, so later edits to it appear only after
            // another notifyDataSetChanged.
            this.elements = elements;
        } else {
            this.elements = new ArrayList<Element>();
        }
        notifyDataSetChanged();
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public int getCount() {
        return elements != null ? elements.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView reads from elements directly instead of going through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolderItem holder;

        final Element element = elements.get(position);

        // A recycled view is reused only if it has been measured to a non-zero height and carries
        // a holder. Otherwise a fresh row is inflated.
        if (convertView != null && (convertView.getMeasuredHeight() != 0) && convertView.getTag() != null) {
            holder = (ViewHolderItem) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_rss_list_view_item, parent, false);
            holder = new ViewHolderItem();
            holder.itemView = convertView.findViewById(R.id.stockrss_item_view);
            holder.itemContainer = convertView.findViewById(R.id.stockrss_item_container);
            holder.subjectView = (StockRssSubjectView) convertView.findViewById(R.id.stockrss_subject_view);
            // Deleted mode is set once per inflated row and carries over whenever the holder is
            // reused.
            holder.subjectView.setDeletedMode();
            holder.divider = (ImageView) convertView.findViewById(R.id.stockrss_lv_divider);
            convertView.setTag(holder);
        }

        if (holder != null) {
            // Listeners are set again on every bind so they capture this position's element, not
            // the element a recycled row showed earlier.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubjectDetail(element);
                }
            });
            final ViewHolderItem item = holder;
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    highlightView(v, item.itemContainer);
                    ((TopicRssListActivity) context).showSubjectLongClickDialog(v, item.itemContainer, element);
                    // Returning true consumes the long press so no click follows the dialog.
                    return true;
                }
            });

            // The cast throws ClassCastException if the context does not implement
            // IStockRssSubject.
            holder.subjectView.bindTextSubject(element.subject, element.comment, (StockRssSubjectView.IStockRssSubject) context);
        }

        return convertView;
    }

    /**
     * Only the row view gets the selected color; resetItemBackground makes that same view
     * transparent again.
     */
    private void highlightView(View itemView, View itemContainer) {
        itemView.setBackgroundColor(selectedBgColor);
    }

    public void resetItemBackground(View itemView, View itemContainer, Element element) {
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 打开详情页
     */
    private void openSubjectDetail(Element element) {
        if (element == null) {
            return;
        }

        Bundle bundle = new Bundle();
        if (topicName != null) {
            bundle.putString("topicName", topicName);
        }
        // A comment row opens its root subject. If there is no root subject, only topicName is
        // passed to SubjectDetailActivity. For a subject row, type "11" opens
        // LongTextDetailActivity with the whole subject serialized, and any other type passes its
        // ids instead.
        if (element.comment != null) {
            if (element.comment.mRootSubject != null) {
                bundle.putString("subjectId", element.comment.mRootSubject.mSubjectID);
                bundle.putString("topicId", element.comment.mRootSubject.mSubjectTopicId);
            }
        } else if (element.subject != null) {
            if ("11".equals(element.subject.mSubjectType)) {
                bundle.putSerializable("subject", element.subject);
                TPActivityHelper.showActivity((Activity) context, LongTextDetailActivity.class, bundle, 102, 101);
                return;
            }

            bundle.putString("subjectId", element.subject.mSubjectID);
            bundle.putString("topicId", element.subject.mSubjectTopicId);
        }
        TPActivityHelper.showActivity((Activity) context, SubjectDetailActivity.class, bundle, 102, 101);
    }

    static final class ViewHolderItem {
        public View itemView;
        public View itemContainer;

        public StockRssSubjectView subjectView;

        public ImageView divider;
    }

}
