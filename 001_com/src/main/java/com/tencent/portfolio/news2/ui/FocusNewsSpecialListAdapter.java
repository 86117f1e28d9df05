/*
 * Expandable list adapter over a CNews2SpecialList. Each entry of specialList is a group headed by
 * its section text, and that entry's specialListItems are its children. Group headers are built in
 * code on every call. Child rows are inflated once and reused through a view holder kept in the
 * view tag. A child row shows a title, an optional source, a flag icon chosen from flag and
 * articletype, and a thumbnail loaded by ImageLoader, with read items drawn in grey.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.CNews2SpecialList;
import com.tencent.portfolio.social.request2.image.ImageLoader;

public class FocusNewsSpecialListAdapter extends BaseExpandableListAdapter
{
    private CNews2SpecialList specialList;
    private Context context;

    /**
     * Delegates to getChildItem, so it returns null under the same null conditions.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return getChildItem(groupPosition, childPosition);
    }

    public FocusNewsSpecialListAdapter(CNews2SpecialList specialList, Context context)
    {
        this.specialList = specialList;
        this.context = context;
    }

    /**
     * Requires specialList and its group list to be non-null; unlike getChildItem, this method has
     * no null check.
     */
    @Override
    public int getGroupCount()
    {
        return specialList.specialList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return specialList.specialList.get(groupPosition).specialListItems.size();
    }

    /**
     * Group data is read by position inside getGroupView, so no group object is handed out.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * Returns null when the wrapper, its group list or the group's item list is null; a position
     * out of range still throws from get.
     */
    public CEachNews2ListItem getChildItem(int groupPosition, int childPosition)
    {
        return (specialList == null || specialList.specialList == null || specialList.specialList
                .get(groupPosition).specialListItems == null) ? null : specialList.specialList
                .get(groupPosition).specialListItems.get(childPosition);
    }

    /**
     * All IDs are 0 and hasStableIds is false, so the list cannot track rows by ID.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * convertView is ignored: every call builds a new LinearLayout holding one TextView.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LinearLayout titleLayout = new LinearLayout(context);

        TextView textView = createGroupTextView();
        textView.setTextColor(context.getResources().getColor(2131493433));

        textView.setBackgroundColor(context.getResources().getColor(2131493430));
        // Replaces the 20-pixel padding and 16sp size from createGroupTextView with dip-based
        // padding of 10 left, 15 top and 8 bottom, and a 15sp size.
        textView.setPadding(JarEnv.dip2pix(10.0F), JarEnv.dip2pix(15.0F), 0, JarEnv.dip2pix(8.0F));
        textView.setTextSize(15.0F);
        textView.setText(specialList.specialList.get(groupPosition).section);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.addView(textView, 0);

        return titleLayout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        FocusNewsSpecialListAdapter$ViewHolder viewHolder = null;

        // A new row is inflated and its sub-views are cached in a holder; a recycled row gives
        // back its holder from the tag.
        if (convertView == null)
        {
            viewHolder = new FocusNewsSpecialListAdapter$ViewHolder();
            convertView = LayoutInflater.from(context).inflate(2130969100, null);

            viewHolder.titleView = ((TextView) convertView.findViewById(R.id.newslist_item_title));
            viewHolder.sourceView = ((TextView) convertView.findViewById(R.id.news_source));
            viewHolder.flagView = ((ImageView) convertView.findViewById(R.id.newslist_flag));
            viewHolder.thumbnailView = ((ImageView) convertView.findViewById(R.id.newslist_item_image));

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (FocusNewsSpecialListAdapter$ViewHolder) convertView.getTag();
        }
        CEachNews2ListItem item = getChildItem(groupPosition, childPosition);

        // When the item is null, a recycled row keeps whatever it showed before.
        if (item != null)
        {
            String imgUrl;

            // The qqnews thumbnail list only gates the load. For articletype "1" the URL comes
            // from thumbnailUrls instead, which must then have at least one entry. With no qqnews
            // thumbnails the image view and its tag are cleared.
            if ((item.thumbnailUrls_qqnews != null) && (item.thumbnailUrls_qqnews.size() > 0))
            {
                // Example: with articletype "1", thumbnailUrls_qqnews ["a"] and thumbnailUrls
                // ["b"], the URL loaded is "b".
                if ("1".equals(item.articletype))
                {
                    imgUrl = item.thumbnailUrls.get(0);
                }
                else
                {
                    imgUrl = item.thumbnailUrls_qqnews.get(0);
                }
                // The tag lets the async callback detect a recycled row
                viewHolder.thumbnailView.setTag(imgUrl);

                // A non-null return is drawn at once; on null, a placeholder shows until the
                // callback sets a bitmap whose URL still matches the tag.
                Bitmap bitmap = ImageLoader.load(imgUrl, viewHolder.thumbnailView, new FocusNewsSpecialListAdapter$1(this), true, true, false);
                if (bitmap != null)
                {
                    viewHolder.thumbnailView.setImageBitmap(bitmap);
                }
                else
                {
                    viewHolder.thumbnailView.setImageResource(2130838848);
                }
            }
            else
            {
                // Clearing the tag makes any pending callback for this view's old URL fail its
                // match.
                viewHolder.thumbnailView.setTag(null);
                viewHolder.thumbnailView.setImageDrawable(null);
            }
            viewHolder.titleView.setText(item.newsTitle);

            // The source line is hidden when the source is null or empty.
            if (!TextUtils.isEmpty(item.source))
            {
                viewHolder.sourceView.setVisibility(View.VISIBLE);
                viewHolder.sourceView.setText(item.source);
            }
            else
            {
                viewHolder.sourceView.setVisibility(View.GONE);
            }

            // flag "3" wins over articletype "1": an item with both shows the first icon.
            if ("3".equals(item.flag))
            {
                viewHolder.flagView.setVisibility(View.VISIBLE);
                viewHolder.flagView.setBackgroundResource(2130838602);
            }
            else if ("1".equals(item.articletype))
            {
                viewHolder.flagView.setVisibility(View.VISIBLE);
                viewHolder.flagView.setBackgroundResource(2130838603);
            }
            else
            {
                viewHolder.flagView.setVisibility(View.GONE);
            }

            // Read items get a fixed ARGB colour for both title and source.
            if (CNews2Column.shared().hasReadNews(item.newsID))
            {
                viewHolder.titleView.setTextColor(-8485496);
                viewHolder.sourceView.setTextColor(-8485496);
            }
            else
            {
                // Both branches set the colours because a reused row may still carry the other
                // state.
                viewHolder.titleView.setTextColor(context.getResources().getColor(2131493427));

                viewHolder.sourceView.setTextColor(context.getResources().getColor(2131493421));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds the header text view: full width, height fitting its content, vertically centred,
     * with 20-pixel padding on three sides; getGroupView then overrides the padding and size.
     */
    TextView createGroupTextView()
    {
        AbsListView.LayoutParams groupTextLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(context);
        textView.setLayoutParams(groupTextLayoutParams);

        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(20, 20, 0, 20);
        textView.setTextSize(16.0F);

        return textView;
    }
}
