/*
 * Backs the drop-down list of photo albums. Each row shows the album's first picture, loaded by
 * Glide at 112x112 with a placeholder, and the album name followed by its groupValue in
 * parentheses. Rows reuse their views through a holder kept in the view tag, and the selected
 * index is stored as given.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.GalleryGroup;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.utils.TPActivityCheck;

import java.util.ArrayList;
import java.util.List;

// 朋友圈选择照片下拉框数据适配器
class PhotoCircleImagePopAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GalleryGroup> groups;
    private int selectedIndex;
    private Context context;

    /**
     * A null list becomes an empty one so that getCount works. A non-null list is kept by
     * reference, so later changes to it show once notifyDataSetChanged is called.
     */
    PhotoCircleImagePopAdapter(Context context, List<GalleryGroup> groupList, int numSelected) {
        inflater = LayoutInflater.from(context);
        if (groupList == null) {
            groups = new ArrayList<>();
        } else {
            groups = groupList;
        }
        selectedIndex = numSelected;
        this.context = context;
    }

    void setSelectedIndex(int numSelected) {
        selectedIndex = numSelected;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    public GalleryGroup getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public Object getItem(int arg0) {
        return getGroup(arg0);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they do not stay with an album if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupItemHolder holder;
        if (convertView == null) {
            holder = new PopupItemHolder();
            // The row is inflated without a parent, so its root's XML layout params are ignored
            // and the ListView supplies its own.
            convertView = inflater.inflate(R.layout.circle_image_popup_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.circle_local_gallery_item_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.circle_image_popup_window_list_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (PopupItemHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    private void bindHolder(PopupItemHolder holder, int position) {

        GalleryGroup group = groups.get(position);
        holder.imageView.setTag(group.groupFristPicURL);
        // The placeholder is set first so a recycled row does not keep showing the previous
        // album's picture; a row without a URL shows only the placeholder.
        holder.imageView.setImageResource(R.drawable.circle_local_gallery_item_pic_nomal);

        GalleryGroup galleryGroup = getGroup(position);
        String inputGoodStockCodeURL = group.groupFristPicURL;
        // The picture loads only while TPActivityCheck reports the context as valid and the URL is
        // non-empty. The disk cache is off, so a picture that has left the memory cache is fetched
        // again from its URL.
        if (!TPActivityCheck.isActivityInvalid(context) && !TextUtils.isEmpty(inputGoodStockCodeURL)) {
            Glide.with(context)
                    .load(inputGoodStockCodeURL)
                    .override(112, 112)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.circle_local_gallery_item_pic_nomal)
                    .into(holder.imageView);

        }
        // For example, groupName "Camera" with groupValue 12 gives "Camera  (12)", with two spaces
        // before the parenthesis.
        String itemText = galleryGroup.groupName + "  (" + group.groupValue + ")";
        holder.titleView.setText(itemText);

        // Every row uses the same unselected text colour, taken from the current skin.
        holder.titleView.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_note_item_text_un_select_text_color));
    }

    private class PopupItemHolder {
        ImageView imageView;
        TextView titleView;
    }

}
