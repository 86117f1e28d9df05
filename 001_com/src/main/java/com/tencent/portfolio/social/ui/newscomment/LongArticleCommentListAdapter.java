/*
 * Adapter that shows a subject's comments in a list, one row per Comment, each drawn by a
 * StockRssSubjectView switched to comment mode. setComments replaces the backing list and triggers
 * a rebind. getView inflates or reuses a row, resets its backgrounds and layout params, wires a
 * long-press handler and binds the comment together with the subject. A long press highlights the
 * row and passes it to the hosting LongArticleCommentActivity, which must also implement
 * IStockRssSubject; resetBackground makes both views transparent again.
 */
package com.tencent.portfolio.social.ui.newscomment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.ui.StockRssSubjectView;

import java.util.ArrayList;

public class LongArticleCommentListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Color painted on a row's item view when it is long-pressed.
     */
    private int selectedBgColor;
    /**
     * Side margin of the subject view in pixels; nothing here changes it from 0, so the subject
     * view fills the row's width.
     */
    private int margin = 0;
    private int hotBgColor = 0;
    private int newBgColor = 0;
    private int hotDividerColor = 0;
    private int dividerColor = 0;

    /**
     * Replaced as a whole by setComments, which may set it to null; getCount treats null as empty.
     */
    private ArrayList<Comment> comments = new ArrayList<Comment>();

    private Subject subject;

    public LongArticleCommentListAdapter(Subject subject, Context context) {
        this.context = context;
        this.subject = subject;
        Resources res = context.getResources();
        dividerColor = res.getColor(R.color.stockrss_lv_devider_color);
        hotDividerColor = res.getColor(R.color.stockrss_lv_devider_color_hot);
        newBgColor = res.getColor(R.color.stock_rssview_new_bg);
        hotBgColor = res.getColor(R.color.stock_rssview_hot_bg);

        selectedBgColor = res.getColor(R.color.stock_rssview_content_bgColor_selected);
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are declared but every row reports type 1, so all rows share one
        // recycling pool.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so getView is never asked for a row in that case.
        return (this.comments != null && this.comments.size() != 0) ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not looked up by item or id: getItem gives null and getItemId gives 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Comment comment = (Comment) comments.get(position);
        ViewHolderItem clickHolder;
        // A recycled view is inflated again when it has never been measured or carries no holder
        // tag, so only rows that were laid out and have a holder are reused.
        if (convertView == null || convertView.getMeasuredHeight() == 0 || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.news_comment_list_view_itemview, null);
            clickHolder = new ViewHolderItem();
            clickHolder.itemView = convertView.findViewById(R.id.news_comments_item_view);
            clickHolder.container = convertView.findViewById(R.id.news_comments_item_container);
            clickHolder.subjectView = (StockRssSubjectView) convertView.findViewById(R.id.news_comments_subject_view);
            clickHolder.subjectView.setCommentMode();
            clickHolder.dividerView = (ImageView) convertView.findViewById(R.id.news_comments_lv_divider);
            convertView.setTag(clickHolder);
        } else {
            clickHolder = (ViewHolderItem) convertView.getTag();
        }
        final ViewHolderItem holder = clickHolder;
        if (holder != null) {
            // The background and layout params are reset on every bind because a recycled row may
            // still carry the highlight from an earlier long press.
            holder.container.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            holder.container.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(this.margin, 0, this.margin, 0);
            holder.subjectView.setLayoutParams(params2);
            holder.dividerView.setBackgroundColor(dividerColor);

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    setSelectedBackground(v, holder.container);
                    ((LongArticleCommentActivity)context).showSubjectLongClickDialog(v, holder.container, comment);
                    // Returning false reports the long press as not consumed.
                    return false;
                }

            });

            // The context is cast to IStockRssSubject, so the host activity must implement that
            // interface or this line throws.
            holder.subjectView.bindComment(subject, comment, (StockRssSubjectView.IStockRssSubject) context);

        }
        return convertView;
    }

    private void setSelectedBackground(View itemView, View container) {
        container.setBackgroundColor(Color.TRANSPARENT);
        itemView.setBackgroundColor(this.selectedBgColor);
    }

    /**
     * Undoes setSelectedBackground by making both the item view and its container transparent.
     */
    public void resetBackground(View itemView, View container, Comment data) {
        container.setBackgroundColor(Color.TRANSPARENT);
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Caches a row's looked-up child views in the row's tag so that recycled rows skip
     * findViewById.
     */
    public final class ViewHolderItem {
        public View itemView;
        public View container;
        public StockRssSubjectView subjectView;
        public ImageView dividerView;
    }

}
