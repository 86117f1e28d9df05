/*
 * Lays out a RecyclerView list of live-stream posts grouped by calendar day, with one header row
 * before each day's posts and an optional trailing footer that asks for more data. setData stores
 * the post list and calls buildGroups, which splits the posts into GroupList runs. getItemCount,
 * getItemViewType, getGroupPosition and getTimeItem all walk those groups to map a flat adapter
 * position to a header, a post or the footer. Post rows show the text clamped to three lines with
 * a per-post expanded flag, look up author details in liveInfoMap by liveId, and open the live
 * room on a bottom-area tap, after a one-time guide dialog.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.data.RecommendLiveInfoList;
import com.tencent.portfolio.news2.ui.RecommendAllLiveListAdapter;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.utils.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RecommendLiveRedPublishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity if the live room is to be opened, because openLiveRoom casts it; it is
     * also used to inflate and theme the guide dialog.
     */
    private Context context;
    /**
     * Starts as an empty list so getItemCount and buildGroups work before setData is first called.
     */
    private RecommendLiveInfoList liveInfoList;
    /**
     * Derived from liveInfoList by buildGroups and rebuilt from scratch on every setData; every
     * position lookup reads it.
     */
    private List<GroupList> groups;
    /**
     * When true, one extra row of view type 2 follows the last group.
     */
    private boolean showFooter;
    private ILoadMore loadMoreListener;
    private IClickContentToExpandOrCollapse contentToggleListener;
    /**
     * Created once on the first guide request and then reused, so a second request while it is
     * showing returns early.
     */
    private AlertDialog alertDialog;

    public RecommendLiveRedPublishListAdapter(Context context) {
        this.context = context;
        liveInfoList = new RecommendLiveInfoList();
        groups = new ArrayList<>();

    }

    public void setLoadMoreListener(ILoadMore loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    public void setContentToggleListener(IClickContentToExpandOrCollapse contentToggleListener) {
        this.contentToggleListener = contentToggleListener;
    }

    /**
     * A null list is ignored and the previous data and footer flag are kept. Nothing here notifies
     * the RecyclerView, so the caller has to refresh it after this call.
     */
    public void setData(RecommendLiveInfoList liveInfoList, boolean showFooter) {
        if (liveInfoList == null){
            return;
        }
        this.liveInfoList = liveInfoList;
        this.showFooter = showFooter;
        buildGroups();
    }

    /**
     * Groups only runs of adjacent posts that share a day label, in input order: for days A, A, B,
     * A it builds three groups, not two.
     */
    private void buildGroups() {
        groups.clear();
        // The format is pinned to GMT+8 so day boundaries and clock times do not depend on the
        // device time zone. The output always has a six-character day part, a space at index 6,
        // and "HH:mm" at indexes 7 to 12.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        for (int i = 0; i < liveInfoList.recommendItems.size();) {
            GroupList group = new GroupList();
            // createdAt is multiplied by 1000 because Date takes milliseconds; the long literal
            // makes the product a long.
            long createdAt = liveInfoList.recommendItems.get(i).createdAt * 1000L;
            String date = format.format(new Date(createdAt));
            // For a post formatted as "03月05日 14:30" the day label is "03月05日" and the time text
            // is "14:30".
            group.date = date.substring(0, 6);

            String dateStr = date.substring(7, 12);
            group.items.add(new RecommendListItemWithTime(liveInfoList.recommendItems.get(i), dateStr));

            // The inner loop starts just past the post that opened the group and adds posts until
            // one has a different day label. The outer index then jumps to that post, so each post
            // is visited exactly once.
            i++;
            int j = i;
            for (; j < liveInfoList.recommendItems.size(); j++) {
                long cAt = liveInfoList.recommendItems.get(j).createdAt * 1000L;
                String f = format.format(new Date(cAt));
                String d = f.substring(0, 6);
                String dStr = f.substring(7, 12);
                if (!d.equals(group.date)) {
                    break;
                }else {
                    group.items.add(new RecommendListItemWithTime(liveInfoList.recommendItems.get(j), dStr));
                }
            }
            i = j;
            groups.add(group);
        }
    }
    /**
     * One day section: the header label plus that day's posts in their original order.
     */
    class GroupList {
        public String date;
        List<RecommendListItemWithTime> items = new ArrayList<>();
    }

    /**
     * Wraps a post with its "HH:mm" label and its expand state. New wrappers are made on every
     * setData, so expanded states reset whenever the data is replaced.
     */
    class RecommendListItemWithTime {
        RecommendLiveInfoList.RecommendListItem item;
        public String timeText;
        public boolean expanded;

        public RecommendListItemWithTime(RecommendLiveInfoList.RecommendListItem item, String timeText) {
            this.item = item;
            this.timeText = timeText;
        }
    }

    /**
     * Type 0 inflates a section header, type 1 a post row, and any other type the footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_live_red_publish_list_item_section_header,
                    parent, false);

            return new SectionHeaderViewHolder(sectionView);
        }else if (viewType == 1){
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_live_red_publish_list_item,
                    parent, false);

            return new ContentViewHolder(contentView);
        }else {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_live_red_publish_list_item_footer,
                    parent, false);
            return new FooterViewHolder(footerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // All three lookups below walk the groups from the start, so binding costs time in
        // proportion to the number of groups.
        int viewType = getItemViewType(position);
        int idx = getGroupPosition(position);
        // Compared against createdAt converted to milliseconds to decide whether a section belongs
        // to today.
        long now = RecommendAllLiveListAdapter.getTodayStartTime();

        if (viewType == 0) {
            SectionHeaderViewHolder sectionHolder = (SectionHeaderViewHolder) holder;
            if (idx >= 0 && idx < groups.size()){
                // The first post decides the label, so a section starting at or after today's
                // start reads "今日直播" and any earlier one shows its day label.
                if (groups.get(idx).items.get(0).item.createdAt * 1000L >= now){
                    sectionHolder.headerTimeView.setText("今日直播");
                }else {
                    sectionHolder.headerTimeView.setText(groups.get(idx).date);
                }
            }

        } else if (viewType == 1) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            if (idx >= 0 && idx < groups.size()){
                // getTimeItem returns null for a header position, which should not reach this
                // branch, so the null check just stops binding.
                RecommendListItemWithTime item = getTimeItem(position);
                if (item == null){
                    return;
                }
                contentHolder.timeView.setText(item.timeText);

                SocialSuperTxtHelper.showText(item.item.content, contentHolder.contentView);

                // A post whose liveId is not found in liveInfoMap falls to the else branch, which
                // clears the author area so recycled rows do not keep the previous author.
                RecommendLiveInfoList.LiveInfoListItem liveItem = liveInfoList.liveInfoMap.get(item.item.liveId);
                if (liveItem != null){
                    // Avatar sources are tried in order: userImage, then headImage, then rawImage.
                    // If all are empty, the default logo is shown.
                    String imageUrl = null;
                    if (!TextUtils.isEmpty(liveItem.userImage)){
                        imageUrl = liveItem.userImage;
                    }else if (!TextUtils.isEmpty(liveItem.headImage)){
                        imageUrl = liveItem.headImage;
                    }else if (!TextUtils.isEmpty(liveItem.rawImage)){
                        imageUrl = liveItem.rawImage;
                    }

                    if (!TextUtils.isEmpty(imageUrl)){
                        Bitmap bitmap = ImageLoader.load(imageUrl, contentHolder.avatarView, new ImageLoader.ImageLoaderCallback() {
                            @Override
                            public void completeGetImage(Bitmap bitmap, ImageView view, String url) {
                                if (view != null && bitmap != null) {
                                    view.setImageBitmap(bitmap);
                                }
                            }
                        }, true);
                        // A non-null return is applied at once; otherwise the callback sets the
                        // bitmap when it arrives.
                        if (bitmap != null && contentHolder.avatarView != null) {
                            contentHolder.avatarView.setImageBitmap(bitmap);
                        }
                    }else {
                        contentHolder.avatarView.setImageResource(R.drawable.common_personal_defaultlogo);
                    }

                    contentHolder.nicknameView.setText(liveItem.title);


                        // Each tag is set both ways on every bind because holders are recycled.
                        if (liveItem.online == 1){
                            contentHolder.onlineTagView.setVisibility(View.VISIBLE);
                        }else {
                            contentHolder.onlineTagView.setVisibility(View.GONE);
                        }

                        if (liveItem.liveStatus == 1){
                            contentHolder.liveStatusView.setVisibility(View.VISIBLE);
                        }else {
                            contentHolder.liveStatusView.setVisibility(View.GONE);
                        }


                        // The nickname gets less width as more tags share the line: 58 dp with
                        // both tags and a count, 80 dp with both tags, and 150 dp otherwise.
                        if (liveItem.liveStatus == 1 && liveItem.online == 1){
                            if (item.item.repeatCount>0){
                                contentHolder.nicknameView.setMaxWidth(JarEnv.dip2pix(58));
                            }else {
                                contentHolder.nicknameView.setMaxWidth(JarEnv.dip2pix(80));
                            }
                        }else {
                            contentHolder.nicknameView.setMaxWidth(JarEnv.dip2pix(150));
                        }

                        if (item.item.repeatCount > 0){
                            contentHolder.numView.setVisibility(View.VISIBLE);
                            // Counts are capped for display, so 150 and 99 both show "99".
                            contentHolder.numView.setText(item.item.repeatCount >= 99 ? "99" : String.valueOf(item.item.repeatCount));
                        }else {
                            contentHolder.numView.setVisibility(View.GONE);
                        }

                } else {
                    contentHolder.avatarView.setImageResource(R.drawable.common_personal_defaultlogo);
                    contentHolder.nicknameView.setText("");
                    contentHolder.onlineTagView.setVisibility(View.GONE);
                    contentHolder.liveStatusView.setVisibility(View.GONE);
                    contentHolder.numView.setVisibility(View.GONE);
                }

                // Collapsing first makes the first layout measure the text at three lines at most.
                collapseContent(item, contentHolder.contentView);
                // Runs after layout, when getLineCount is valid. The text is expanded only if the
                // post is marked expanded and its text spans more than three lines, so short posts
                // never look expandable.
                contentHolder.contentView.post(new Runnable() {
                    @Override
                    public void run() { //先折叠到3行,布局结束后若行数大于3,则按条目的展开状态设置
                        collapseContent(item, contentHolder.contentView);
                        if (contentHolder.contentView.getLineCount() > 3) {
                            setContentExpanded(item, contentHolder.contentView, item.expanded);
                        }
                    }
                });

                // position is captured at bind time and passed to the toggle listener; it is not
                // re-read at click time.
                contentHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleContent(contentHolder, item, position);
                    }
                });

                contentHolder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag defaults to true, so the guide dialog appears until its OK
                        // button stores false. Only the direct path reports the icon-click event.
                        boolean isFirst = PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio", true);
                        if (isFirst) {
                            showGuideDialog(item.item.liveId);
                        } else {
                            openLiveRoom(item.item.liveId);
                            CBossReporter.reportEventName("faxian_zhibo_dt_icon_click");
                        }

                    }
                });

            }
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each bind of the footer sets the loading text and requests more data. With no
            // listener the footer text is left as the layout inflated it.
            if (loadMoreListener != null){
                footerViewHolder.footerText.setText("加载中...");
                loadMoreListener.onLoadMore();
            }

        }

    }

    /**
     * Flips the stored state and applies it to the text. The listener gets the new state and the
     * row position; the content-click event is reported only when the text is expanded.
     */
    private void toggleContent(ContentViewHolder holder, RecommendListItemWithTime item, int position) {
        if (holder.contentView == null) {
            return;
        }
        item.expanded = !item.expanded;
        setContentExpanded(item, holder.contentView, item.expanded);
        if (contentToggleListener != null){
            contentToggleListener.onContentToggled(item.expanded, position);
        }

        if (item.expanded){
            CBossReporter.reportEventName("faxian_zhibo_dt_content_click");
        }
    }

    /**
     * 显示提示弹窗
     */
    public void showGuideDialog(final String roomId) {
        // Any exception while building or showing the dialog is caught and ignored, so the tap
        // then has no further effect.
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.commonAlertDialogStyle)).create();
            }
            if (alertDialog.isShowing()) {
                return;
            }
            // The dialog is shown before its content is set, so its window exists when
            // setContentView and the layout attributes are applied to it.
            alertDialog.show();
            View dialogView = inflater.inflate(R.layout.live_square_click_tips_dialog, null);
            alertDialog.getWindow().setContentView(dialogView);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = context.getResources().getDimensionPixelOffset(R.dimen.publish_guide_bg_width);
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Applies centered placement, a width taken from a dimension resource and wrap-content
            // height to the already visible window.
            alertDialog.onWindowAttributesChanged(wlp);
            alertDialog.setCanceledOnTouchOutside(false);
            // The buttons are looked up only after the content view is set, because they live in
            // the inflated layout.
            TextView okBtn = alertDialog.findViewById(R.id.live_square_guide_ok);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // commit writes the flag synchronously, so later taps skip the guide and open
                    // the room directly.
                    PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio", false).commit();
                    openLiveRoom(roomId);
                }
            });

            // Cancel only dismisses the dialog and leaves the flag true, so the guide returns on
            // the next tap.
            TextView cancelBtn = alertDialog.findViewById(R.id.live_square_guide_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * A null room id does nothing. The id is passed to LiveActivity under the "RoomId" key.
     */
    private void openLiveRoom(String roomId) {
        if (roomId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("RoomId", roomId);
        TPActivityHelper.showActivity((Activity) context,
                LiveActivity.class, bundle, 102, 101);
    }

    /**
     * Clamps the text to three lines but leaves item.expanded as it was, so the stored state
     * survives the re-measure in the posted runnable.
     */
    private void collapseContent(RecommendListItemWithTime item, TextView contentView) {
        setContentExpanded(item, contentView, false);
    }

    /**
     * Expanding removes the line limit and also sets the stored flag to true. Collapsing only sets
     * three lines and does not clear the flag; toggleContent clears it before calling.
     */
    private void setContentExpanded(RecommendListItemWithTime item, TextView contentView, boolean expanded) {
        if (expanded) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            item.expanded = true;
        } else {
            contentView.setMaxLines(3);
        }
    }

    @Override
    public int getItemCount() {
        // Each post is one row, each group adds one header row, and the footer adds one more. For
        // groups of 2 and 1 posts plus a footer, the total is 3 + 2 + 1 = 6.
        return liveInfoList.recommendItems.size() + groups.size() + (showFooter ? 1 : 0);
    }

    /**
     * Returns the index of the group whose header or posts contain the position, or -1 for the
     * footer. With groups of 2 and 1 posts, positions 0 to 2 map to group 0, positions 3 and 4 map
     * to group 1, and position 5 maps to -1.
     */
    private int getGroupPosition(int listPosition) {
        int currentPosition = 0;
        for (int group = 0; group < groups.size(); group++) {
            if (listPosition == currentPosition) {
                return group;
            }
            // Each group spans its header at currentPosition followed by its posts at the next
            // items.size() positions. The cursor then moves past all of them.
            if (listPosition > currentPosition && listPosition <= currentPosition + groups.get(group).items.size()) {
                return group;
            }
            currentPosition += (1 + groups.get(group).items.size());
        }
        return -1;
    }

    /**
     * Returns null for header positions and for anything past the last group.
     */
    private RecommendListItemWithTime getTimeItem(int listPosition) {
        int currentPosition = 0;
        for (int group = 0; group < groups.size(); group++) {
            if (listPosition == currentPosition) {
                return null;
            }
            if (listPosition > currentPosition && listPosition <= currentPosition + groups.get(group).items.size()) {
                // Subtracting the header slot converts the position to an index in the group: with
                // the group at 3, position 4 maps to item 0.
                return groups.get(group).items.get(listPosition - currentPosition - 1);
            }
            currentPosition += (1 + groups.get(group).items.size());
        }
        return null;
    }

    /**
     * Uses the same walk as getGroupPosition. Type 0 is a header, type 1 a post, and type 2 any
     * position after the last group, which is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int group = 0;
        int currentPosition = 0;
        for (group = 0; group < groups.size(); group++) {
            if (position == currentPosition) {
                return 0;
            }
            if (position > currentPosition && position <= currentPosition + groups.get(group).items.size()) {
                return 1;
            }
            currentPosition += (1 + groups.get(group).items.size());
        }
        return 2;
    }

    /**
     * Holds the day label view bound from the group's first post.
     */
    private class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView headerTimeView;

        public SectionHeaderViewHolder(View view) {
            super(view);
            headerTimeView = view.findViewById(R.id.recommend_live_red_publish_list_item_header_time_tv);
        }
    }

    /**
     * Caches the post-row subviews; bottomLayout is the tap target that opens the live room.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView timeView;
        TextView contentView;
        ImageView avatarView;
        TextView nicknameView;
        TextView onlineTagView;
        TextView liveStatusView;
        ViewGroup bottomLayout;
        TextView numView;


        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.recommend_live_red_publish_list_item_viewroot);
            timeView = view.findViewById(R.id.recommend_live_red_publish_list_item_time_tv);
            contentView = view.findViewById(R.id.recommend_live_red_publish_list_item_content_tv);
            avatarView = view.findViewById(R.id.recommend_live_red_publish_list_item_userimage_imv);
            nicknameView = view.findViewById(R.id.recommend_live_red_publish_list_item_nickname_tv);
            onlineTagView = view.findViewById(R.id.recommend_live_red_publish_list_item_nickname_tag_online_tv);
            liveStatusView = view.findViewById(R.id.recommend_live_red_publish_list_item_nickname_tag_live_status_tv);
            bottomLayout = view.findViewById(R.id.recommend_live_red_publish_list_item_bottom_rl);
            numView = view.findViewById(R.id.recommend_live_red_publish_list_item_num_tv);
        }
    }

    /**
     * Holds the footer label that onBindViewHolder switches to the loading text.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView footerText;

        public FooterViewHolder(View view) {
            super(view);
            footerText = view.findViewById(R.id.recommend_live_red_publish_list_item_footer_tv);
        }
    }

    /**
     * Gets the new expand state and the adapter position captured when the row was bound.
     */
    interface IClickContentToExpandOrCollapse {
        void onContentToggled(boolean isExpaned, int position);
    }

    /**
     * Called each time the footer row is bound while a listener is set, so repeated binds can
     * request more data more than once.
     */
    interface ILoadMore{
        void onLoadMore();
    }
}
