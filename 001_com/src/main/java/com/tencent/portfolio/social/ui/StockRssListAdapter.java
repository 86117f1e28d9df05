/*
 * Feeds a list with subject rows and at most one topic row, using three row layouts.
 * setElementsInfo swaps in the data and refreshes the list. getCount, getItem and getItemViewType
 * then all apply the same rule for where the topic row sits, and getView picks one of three
 * builders from the row type. The two subject builders share bindItem for the subject view,
 * margins and click handling. Clicks open topic, subject or long-text screens and report an event
 * name through CBossReporter, so the context must be an Activity; bindItem also casts it to
 * StockRssListActivity and StockRssSubjectView.IStockRssSubject.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.RssListTopicInfo;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Positions here are list rows: when a topic is present there is one more row than elements, and
 * rows after the topic map to element position minus one.
 */
public class StockRssListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Pixel offset used as both the left and right margin of each subject view in bindItem.
     */
    private int paddingLeft = 0;
    /**
     * Color painted on each subject row's divider.
     */
    private int dividerColor = 0;
    /**
     * Background given to a row while it is long-pressed; see setItemHighlight.
     */
    private int selectedBgColor;

    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives; after
     * setElementsInfo it is the same list as elementsInfo.elements.
     */
    private ArrayList<Element> elements = new ArrayList<>();
    /**
     * Holds the element list plus an optional rssTopicInfo whose index, counted from 1, chooses
     * the topic row.
     */
    private ElementsInfo elementsInfo = new ElementsInfo();

    /**
     * 构造函数
     *
     * @param context 页面上下文环境
     */
    public StockRssListAdapter(Context context) {
        this.context = context;

        // Resolved once in the constructor; bindItem and setItemHighlight reuse these values for
        // every row.
        Resources res = context.getResources();
        paddingLeft = res.getDimensionPixelOffset(R.dimen.stock_rssview_header_bg_paddingLeft);
        dividerColor = res.getColor(R.color.stockrss_lv_devider_color);
        selectedBgColor = res.getColor(R.color.stock_rssview_content_bgColor_selected);
    }

    /**
     * The argument must not be null, since its elements field is read right away. Pointing
     * elements at elementsInfo.elements means getCount sees the same list that getItem and
     * getItemViewType read, and notifyDataSetChanged makes the list ask for counts and rows again.
     */
    public void setElementsInfo(ElementsInfo elementsInfo) {
        this.elementsInfo = elementsInfo;
        this.elements = this.elementsInfo.elements;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; otherwise there is one row per element.
        int count = (elements == null) || (elements.size() == 0) ? 0 : elements.size();
        // the topic only counts as an extra row when there are elements
        if(count != 0 && elementsInfo!=null && elementsInfo.rssTopicInfo!=null){
                // Example: 5 elements plus a topic give 6 rows.
                count++;
        }
        return count;
    }

    /**
     * Maps a row to either an Element or the RssListTopicInfo, following the same branches as
     * getItemViewType, so a row's object and its layout type always agree.
     */
    @Override
    public Object getItem(int position) {
        if(elementsInfo!=null && elementsInfo.rssTopicInfo!=null){
            // The topic's index lies past the end of the list, so the topic goes near the end
            // instead: before the last element, or after it when that element's position is -1.
            if(elementsInfo.elements.size() < elementsInfo.rssTopicInfo.index){
                // Every row before the last element's row is simply that element.
                if(position < elementsInfo.elements.size()-1){
                    return elementsInfo.elements.get(position);
                }else if(position == elementsInfo.elements.size()-1 && elementsInfo.elements.get(position).position != -1){
                    return elementsInfo.rssTopicInfo;
                }else if(position == (elementsInfo.elements.size()-1) && elementsInfo.elements.get(position).position == -1){
                    return elementsInfo.elements.get(position);
                }else if(position == elementsInfo.elements.size() && elementsInfo.elements.get(position - 1).position != -1){
                    // elementsInfo.elements.size >= 1
                    return elementsInfo.elements.get(position - 1);
                }
                // Reached for row size when the last element's position is -1, so the topic
                // becomes the final row.
                return elementsInfo.rssTopicInfo;
            }else{
                // The index falls within the list, so the topic takes row index - 1. Example: 5
                // elements and index 3 give rows 0 and 1 as elements 0 and 1, row 2 as the topic
                // and rows 3 to 5 as elements 2 to 4.
                if(elementsInfo.rssTopicInfo.index == (position + 1)){
                    return elementsInfo.rssTopicInfo;
                }else{
                    if(elementsInfo.rssTopicInfo.index > (position + 1)){
                        return elementsInfo.elements.get(position);
                    }else{
                        // Rows after the topic are shifted back by one to skip over it.
                        return elementsInfo.elements.get(position - 1);
                    }
                }
            }
        }else if(elementsInfo!=null && elementsInfo.elements!=null && elementsInfo.elements.size()>0){
            // Without a topic, rows and elements match one to one.
            return elementsInfo.elements.get(position);
        }
        // Reached when there is no topic and the list is empty or missing, where getCount also
        // reports 0 rows.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 2 is a topic-only row, 1 a topic that carries a subject, and anything else a plain
        // subject row.
        int viewType = getItemViewType(position);
        if(viewType == 2){
            return getTopicView(position,convertView,parent);
        } else if(viewType == 1){
            return getItemWithTopicView(position,convertView,parent);
        }

        return getItemView(position,convertView,parent);
    }

    /**
     * Builds the topic-only row; getItem returns the RssListTopicInfo for type 2 rows because it
     * shares getItemViewType's branches.
     */
    public View getTopicView(int position, View convertView, ViewGroup parent){
        final RssListTopicInfo item = (RssListTopicInfo) getItem(position);
        final ViewHolderTopic holder;
        // A recycled row is reused only when its tag is a ViewHolderTopic; otherwise a fresh
        // layout is inflated and its views are looked up.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolderTopic) {
            holder = (ViewHolderTopic) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.stockrss_list_view_topic, null);
            holder = new ViewHolderTopic();
            holder.allTopicText = (TextView) convertView.findViewById(R.id.stockrss_list_topic_alltopic_tv);
            holder.image = (ImageView) convertView.findViewById(R.id.stockrss_list_topic_image);
            holder.topicName = (TextView) convertView.findViewById(R.id.stockrss_list_item_topic_name);
            holder.topicDesc = (TextView) convertView.findViewById(R.id.stockrss_list_item_topic_desp_tv);
        }

        // Listeners are set on every bind, replacing any left over from the row's previous item.
        holder.allTopicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity((Activity) context, TopicSquareActivity.class,
                        null, 102, 101);
                CBossReporter.reportEventName("sd_comment_topiccenter_click");
            }
        });
        holder.topicName.setText(item.topicCircleItem.topicName);
        // The participant count is followed by a label saying that many people have joined the
        // topic.
        holder.topicDesc.setText(item.topicCircleItem.count + "人已参与该话题");
        // The code handles both cases: a bitmap returned directly by load, and one delivered later
        // through the callback. Both resize the view the same way.
        Bitmap bitmap = ImageLoader.load(item.topicCircleItem.listImgUrl, holder.image, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap result, ImageView imageView, String imageUrlString) {
                if (result != null && imageView != null) {
                    imageView.setImageBitmap(result);
                    RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                    // Height keeps the bitmap's aspect ratio at the view's width: a 400x200 bitmap
                    // in a 1080-pixel-wide view gives 200 * 1080 / 400 = 540. The cast requires
                    // the image to sit in a RelativeLayout.
                    para.height = result.getHeight() * holder.image.getWidth() / result.getWidth();
                    holder.image.setLayoutParams(para);
                }
            }
        }, false);
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
            // The resize is posted rather than run inline, so getWidth is read when the runnable
            // runs instead of during binding.
            holder.image.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                    para.height = bitmap.getHeight() * holder.image.getWidth() / bitmap.getWidth();
                    holder.image.setLayoutParams(para);
                }
            });
        }

        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the topic feed only when both name and id are non-empty; the background
                // image URL is passed along as it is.
                if(item!=null && item.topicCircleItem!=null && !TextUtils.isEmpty(item.topicCircleItem.topicName) && !TextUtils.isEmpty(item.topicCircleItem.topicId)){
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_topic", item.topicCircleItem.topicName);
                    bundle.putString("bundle_topic_id", item.topicCircleItem.topicId);
                    bundle.putString("bundle_topic_bg", item.topicCircleItem.timelineImgUrl);
                    TPActivityHelper.showActivity((Activity) context, TopicRssListActivity.class,
                            bundle, 102, 101);
                    CBossReporter.reportEventName("sd_comment_hottopic_click");
                }
            }
        });

        // Taps anywhere else on the row open the topic square, the same as the all-topics label.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity((Activity) context, TopicSquareActivity.class,
                        null, 102, 101);
                CBossReporter.reportEventName("sd_comment_topiccenter_click");
            }
        });

        return convertView;
    }

    /**
     * Builds the row for a topic that carries its own subject. The subject is bound like an
     * ordinary row through bindItem, then a topic strip with a small banner, the name in # signs
     * and two tap targets is filled in.
     */
    public View getItemWithTopicView(int position, View convertView, ViewGroup parent){
        final RssListTopicInfo item = (RssListTopicInfo) getItem(position);
        final ViewHolderItemWithTopic holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolderItemWithTopic) {
            holder = (ViewHolderItemWithTopic) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.stockrss_list_view_itemtopic, null);
            holder = new ViewHolderItemWithTopic();
            holder.itemView = convertView.findViewById(R.id.stockrss_item_view);
            holder.container = convertView.findViewById(R.id.stockrss_item_container); 
            holder.subjectView = (StockRssSubjectView) convertView.findViewById(R.id.stockrss_subject_view);
            holder.subjectView.setNormalMode();
            holder.divider = (ImageView) convertView.findViewById(R.id.stockrss_lv_divider);
            holder.topicContainer = (ViewGroup) convertView.findViewById(R.id.stockrss_item_itemtopic_topic_rl);
            holder.topicBg = (ImageView) convertView.findViewById(R.id.stockrss_item_itemtopic_bg);
            holder.topicText = (TextView) convertView.findViewById(R.id.stockrss_item_itemtopic_topic_tv);
            holder.allTopicLabel = (TextView) convertView.findViewById(R.id.stockrss_item_itemtopic_alltopic_tv);
        }

        // The topic's subject is wrapped in a new Element so that bindItem can treat it like any
        // list element.
        Element element = new Element(item.subject);

        // ViewHolderItemWithTopic extends ViewHolderItem, so the same binding code fills the
        // shared subject views.
        bindItem(position, holder, element);

        //set image layout size
        Bitmap bitmap = ImageLoader.load(item.topicCircleItem.timelineSmallImgUrl, holder.topicBg, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap result, ImageView imageView, String imageUrlString) {
                if(result != null && imageView != null){
                    imageView.setImageBitmap(result);
                    RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)holder.topicBg.getLayoutParams();
                    // Same aspect-ratio sizing as the topic-only row, here measured against
                    // topicBg's width.
                    para.height = result.getHeight() * holder.topicBg.getWidth() / result.getWidth();
                    holder.topicBg.setLayoutParams(para);
                }
            }
        }, false);
        if(bitmap != null){
            holder.topicBg.setImageBitmap(bitmap);

            holder.topicBg.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)holder.topicBg.getLayoutParams();
                    para.height = bitmap.getHeight() * holder.topicBg.getWidth() / bitmap.getWidth();
                    holder.topicBg.setLayoutParams(para);
                }
            });
        }
        holder.topicText.setText("#" + item.topicCircleItem.topicName + "#");
        holder.allTopicLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity((Activity) context, TopicSquareActivity.class, null, 102, 101);
                CBossReporter.reportEventName("sd_comment_topiccenter_click");
            }
        });
        // Same guard as the topic-only row: both name and id must be non-empty before the topic
        // feed opens.
        holder.topicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && item.topicCircleItem != null && !TextUtils.isEmpty(item.topicCircleItem.topicName) && !TextUtils.isEmpty(item.topicCircleItem.topicId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_topic", item.topicCircleItem.topicName);
                    bundle.putString("bundle_topic_id", item.topicCircleItem.topicId);
                    bundle.putString("bundle_topic_bg", item.topicCircleItem.timelineImgUrl);
                    TPActivityHelper.showActivity((Activity) context, TopicRssListActivity.class, bundle, 102, 101);
                    CBossReporter.reportEventName("sd_comment_hottopic_click");
                }
            }
        });
        return convertView;
    }

    /**
     * Builds a plain subject row; getItem returns an Element for every type 0 row.
     */
    public View getItemView(int position, View convertView, ViewGroup parent){
        final Element element = (Element) getItem(position);
        final ViewHolderItem holder;
        // A recycled row is reused only if it has already been measured to a non-zero height and
        // carries a ViewHolderItem tag; anything else leads to a fresh inflate.
        if (convertView != null && convertView.getMeasuredHeight() != 0 && convertView.getTag() != null && convertView.getTag() instanceof ViewHolderItem) {
            holder = (ViewHolderItem) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.stockrss_list_view_itemview, null);
            holder = new ViewHolderItem();
            holder.itemView = convertView.findViewById(R.id.stockrss_item_view);
            holder.container = convertView.findViewById(R.id.stockrss_item_container);
            holder.subjectView = (StockRssSubjectView) convertView.findViewById(R.id.stockrss_subject_view);
            holder.subjectView.setNormalMode();
            holder.divider = (ImageView) convertView.findViewById(R.id.stockrss_lv_divider);
            // The tag lets later getItemView calls find the holder on a recycled row.
            convertView.setTag(holder);
        }

        bindItem(position,holder,element);

        return convertView;
    }

    /**
     * Resets and rebinds the views shared by both subject row types. Rows are recycled, so each
     * state that can differ between elements (background, listeners, margins, visibility flags) is
     * set on every call. The element must not be null, since its fields are read without a check.
     */
    private void bindItem(int position, final ViewHolderItem holder, final Element element){
        if (holder != null) {
            // A position of -1 hides the from-network area; any other value shows it.
            if (element.position != -1) {
                holder.subjectView.showFromNetworkArea();
            } else {
                holder.subjectView.hideFromNetworkArea();
            }

            holder.container.setBackgroundColor(Color.TRANSPARENT);
            holder.itemView.setOnClickListener(null);

            // The container spans the full width with no margins, while the subject view inside it
            // is inset by paddingLeft on both sides. Both params are LinearLayout ones, so both
            // views need a LinearLayout parent.
            LinearLayout.LayoutParams layoutParamsItemView = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsItemView.setMargins(0, 0, 0, 0);
            holder.container.setLayoutParams(layoutParamsItemView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(this.paddingLeft, 0, this.paddingLeft, 0);
            holder.subjectView.setLayoutParams(layoutParams);
            holder.divider.setBackgroundColor(dividerColor);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSubject(element);
                }
            });

            // A long press highlights the row, then asks the hosting StockRssListActivity to show
            // its menu; if the context is not that activity, the cast throws.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true, so the long press is consumed and no click follows it.
                    setItemHighlight(v, holder.container);
                    ((StockRssListActivity) context).showSubjectLongClickDialog(v, holder.container, element);
                    return true;
                }
            });

            // The context also serves as the subject callback, so it must implement
            // StockRssSubjectView.IStockRssSubject.
            holder.subjectView.bindSubject(element.subject, element.comment, (StockRssSubjectView.IStockRssSubject) context);

            // A top tag, shown in place of the time, appears only for a subject with mTopTag 1 in
            // one of the first two rows; pinned subjects further down get no tag.
            if (element.subject != null && element.subject.mTopTag == 1) {
                if (position < 2)
                {
                    holder.subjectView.setSubjectTimeVisible(false);
                    holder.subjectView.setSubjectTopTagVisible(true);
                } else {
                    holder.subjectView.setSubjectTopTagVisible(false);
                }
            } else {
                holder.subjectView.setSubjectTopTagVisible(false);
            }

            // The open-link label is shown only when the subject has a non-empty mUrl.
            if (element.subject != null && !TextUtils.isEmpty(element.subject.mUrl)) {
                holder.subjectView.setOpenUrlTvVisible(true);
            } else {
                holder.subjectView.setOpenUrlTvVisible(false);
            }
        }
    }


    @Override
    public int getViewTypeCount() {
        // Three layouts, matching the type values 0, 1 and 2 that getItemViewType returns; the
        // list needs every type to be below this count.
        return 3;
    }

    /**
     * Uses the same branches as getItem to place the topic row. A topic row is type 1 when
     * rssTopicInfo.subject has a non-empty mSubjectID, otherwise type 2.
     */
    @Override
    public int getItemViewType(int position) {
        //Determinate which view to use at present
        if(elementsInfo!=null && elementsInfo.rssTopicInfo!=null){
            // Example with 3 elements and index 10: if the last element's position is not -1 the
            // rows are item, item, topic, item; if it is -1 they are item, item, item, topic.
            if(elementsInfo.elements.size() < elementsInfo.rssTopicInfo.index){
                if(position < elementsInfo.elements.size()-1){
                    return ITEMVIEW;
                }else if(position == elementsInfo.elements.size()-1 && elementsInfo.elements.get(position).position != -1){
                    if(elementsInfo.rssTopicInfo.subject != null && !TextUtils.isEmpty(elementsInfo.rssTopicInfo.subject.mSubjectID)){
                        return ITEMVIEWTOPIC;
                    }else{
                        return TOPICVIEW;
                    }
                }else if(position == (elementsInfo.elements.size()-1) && elementsInfo.elements.get(position).position == -1){
                    return ITEMVIEW;
                }else if(position == elementsInfo.elements.size()  && elementsInfo.elements.get(position - 1).position != -1){
                    return ITEMVIEW;
                }
                if(elementsInfo.rssTopicInfo.subject != null && !TextUtils.isEmpty(elementsInfo.rssTopicInfo.subject.mSubjectID)){
                    return ITEMVIEWTOPIC;
                }else{
                    return TOPICVIEW;
                }
            }else{
                if(elementsInfo.rssTopicInfo.index == (position + 1))  //index not more than elements
                    if(elementsInfo.rssTopicInfo.subject != null && !TextUtils.isEmpty(elementsInfo.rssTopicInfo.subject.mSubjectID)){
                        return ITEMVIEWTOPIC;
                    }else{
                        return TOPICVIEW;
                    }
                else
                    return ITEMVIEW;
            }
        }
        // With no topic, every row is a plain subject row.
        return ITEMVIEW;
    }

    /**
     * Clears the container and colors the whole row, so only the outer view shows the selection
     * color.
     */
    private void setItemHighlight(View itemView,View container){
        container.setBackgroundColor(Color.TRANSPARENT);
        itemView.setBackgroundColor(selectedBgColor);
    }

    /**
     * Undoes setItemHighlight by making both backgrounds transparent again.
     */
    public void resetItemBackground(View itemView,View container,Element element){
        container.setBackgroundColor(Color.TRANSPARENT);
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Opens the detail screen for a row. A comment opens SubjectDetailActivity with its root
     * subject's id. A subject of type "11" opens LongTextDetailActivity with the whole subject and
     * returns early, and any other subject opens SubjectDetailActivity with its own id.
     */
    private void openSubject(Element element) {
        if (element == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // A comment takes precedence over the subject; if its root subject is null, the detail
        // screen opens with an empty bundle.
        if (element.comment != null) {
            if (element.comment.mRootSubject != null) {
                bundle.putString("subjectId", element.comment.mRootSubject.mSubjectID);
            }

        } else if (element.subject != null) {
            if ("11".equals(element.subject.mSubjectType)) {
                bundle.putSerializable("subject", element.subject);
                TPActivityHelper.showActivity((Activity) context,
                        LongTextDetailActivity.class, bundle,
                        102, 101);
                // The article report needs both the stock code and the subject id.
                if (null != element.subject.mSubjectStockCode
                        && null != element.subject.mSubjectID) {
                    CBossReporter.reportTwoProperties("article_from_stockcomment", "stockid",
                            element.subject.mSubjectStockCode, "articleid", element.subject.mSubjectID);
                }
                return;
            }
            bundle.putString("subjectId", element.subject.mSubjectID);

            // Hot subjects send an extra report before the common click report below.
            if (element.subject.mIsHot) {
                CBossReporter.reportSingleProperty("sd_hotpost_click", "stockid", element.subject.mSubjectStockCode);
            }
        }

        TPActivityHelper.showActivity((Activity) context,
                SubjectDetailActivity.class, bundle, 102, 101);
        // Reported whenever a subject is present, including for comment elements that also carry
        // one.
        if (element.subject!=null)
        CBossReporter.reportSingleProperty("sd_comment_post_click", "stockid", element.subject.mSubjectStockCode);
    }

    /**
     * view is without topic
     */
    private static final int ITEMVIEW = 0;

    /**
     * view is without item
     */
    private static final int TOPICVIEW = 2;

    /**
     * view is with topic
     */
    private static final int ITEMVIEWTOPIC = 1;

    /**
     * Views of the topic-only row.
     */
    public class ViewHolderTopic{
        public ImageView image;
        public TextView topicName;
        public TextView topicDesc;
        public TextView allTopicText;
    }

    /**
     * viewholder for itemview with topic.Itemwithtopic extends itemview.
     */
    public final class ViewHolderItemWithTopic extends  ViewHolderItem{
        /**
         * The tappable strip that opens the topic feed.
         */
        public ViewGroup topicContainer;
        /**
         * Banner whose height follows its image's aspect ratio.
         */
        public ImageView topicBg;
        public TextView topicText;
        /**
         * Label that opens the topic square.
         */
        public TextView allTopicLabel;
    }

    /**
     * viewholder for itemview without topic.
     */
    public class ViewHolderItem {
        /**
         * Row root; it receives the click and long-click handlers and the highlight color.
         */
        public View itemView;
        /**
         * Inner container whose background is cleared on every bind and on highlight.
         */
        public View container;
        public StockRssSubjectView subjectView;
        /**
         * Divider line painted with dividerColor.
         */
        public ImageView divider;
    }

}
