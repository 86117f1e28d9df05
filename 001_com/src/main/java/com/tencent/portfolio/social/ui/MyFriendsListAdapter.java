/*
 * List adapter that draws each sorted contact row: name, avatar, type badge, an optional letter
 * header and a selection-state icon. The activity hands it the sorted list and the
 * letter-to-first-position map through updateData. A row shows its letter header only when it is
 * the position recorded for that letter. Avatars load asynchronously and are matched to the row
 * through a URL tag, so recycled rows do not show another contact's image.
 */
package com.tencent.portfolio.social.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class MyFriendsListAdapter extends BaseAdapter {
    private static final String TAG = MyFriendsListAdapter.class.getSimpleName();
    /**
     * List size cached by setData. Changes made to the list afterwards are not seen by getCount
     * until setData runs again.
     */
    private int count = 0;
    private List<FriendsSortModel> friends = null;
    private HashMap<String, Integer> letterPositions = null;
    /**
     * List type code. 515 hides the selection icon; every other value, including 0, shows it.
     */
    private int listType = 0;

    public MyFriendsListAdapter(int type) {
        this.listType = type;
    }

    public void setData(List<FriendsSortModel> friends2, HashMap<String, Integer> letterPositions2) {
        this.friends = friends2;
        List<FriendsSortModel> list = this.friends;
        this.count = list == null ? 0 : list.size();
        this.letterPositions = letterPositions2;
    }

    public void updateData(List<FriendsSortModel> friends2, HashMap<String, Integer> letterPositions2) {
        setData(friends2, letterPositions2);
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.count;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        List<FriendsSortModel> list = this.friends;
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        View contentView;
        FriendsSortModel model = this.friends.get(position);
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            // Rows are inflated with the application context and no parent. The holder caches the
            // child views so recycled rows skip the lookups.
            contentView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.friends_list_item, (ViewGroup) null);
            viewHolder.nameText = (TextView) contentView.findViewById(R.id.tv_friend_name);
            viewHolder.logoImage = (ImageView) contentView.findViewById(R.id.iv_friend_logo);
            viewHolder.typeImage = (ImageView) contentView.findViewById(R.id.iv_friend_img_type);
            viewHolder.letterText = (TextView) contentView.findViewById(R.id.tv_friend_letter);
            viewHolder.selectedIcon = (ImageView) contentView.findViewById(R.id.iv_friend_selected_icon);
            contentView.setTag(viewHolder);
            holder = viewHolder;
        } else {
            holder = (ViewHolder) view.getTag();
            contentView = view;
        }
        holder.selectedIcon.setVisibility(View.VISIBLE);
        // With [A,A,B] mapped as A→0 and B→2, rows 0 and 2 show a header. Row 1 hides it with
        // GONE, so the header takes no space.
        if (this.letterPositions.get(this.friends.get(position).indexLetter).intValue() == position) {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(model.indexLetter);
        } else {
            holder.letterText.setVisibility(View.GONE);
        }
        String logoUrl = model.user.mUserImageLink;
        int userType = model.user.mUserType;
        holder.nameText.setText(model.user.mUserName);
        // The default logo and the URL tag are set before loading. A recycled row therefore drops
        // the previous avatar, and the callback can check whether the view still belongs to this
        // URL.
        holder.logoImage.setImageResource(R.drawable.common_personal_defaultlogo);
        holder.logoImage.setTag(logoUrl);
        Bitmap bitmap = ImageLoader.loadWithFlags(logoUrl, holder.logoImage, new ImageLoader.ImageLoaderCallback() {
            @Override // com.tencent.portfolio.utils.ImageLoader.ImageLoaderCallback
            public void completeGetImage(Bitmap loadBitmap, ImageView loadView, String loadUrl) {
                // Ignores the bitmap when the view has since been rebound to a different URL.
                if (loadBitmap != null && loadUrl.equals((String) loadView.getTag())) {
                    loadView.setImageBitmap(loadBitmap);
                }
            }
        }, true, true, true);
        // A non-null return means the image was available at once, so it is shown immediately.
        if (bitmap != null) {
            holder.logoImage.setImageBitmap(bitmap);
        }
        if (userType == 2) {
            holder.typeImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            holder.typeImage.setVisibility(View.INVISIBLE);
        }
        updateSelectionIcon(holder, position);
        // This runs after updateSelectionIcon, so for type 515 it hides the icon that method just
        // made visible.
        switch (this.listType) {
            case 514:
                holder.selectedIcon.setVisibility(View.VISIBLE);
                break;
            case 515:
                holder.selectedIcon.setVisibility(View.GONE);
                break;
            default:
                holder.selectedIcon.setVisibility(View.VISIBLE);
                break;
        }
        return contentView;
    }

    private void updateSelectionIcon(ViewHolder holder, int position) {
        holder.selectedIcon.setVisibility(View.VISIBLE);
        // The disabled flag wins over checked: a row with both set shows the disabled image.
        if (this.friends.get(position).selectedFlag) {
            holder.selectedIcon.setImageResource(R.drawable.rect_select_list_disable);
        } else if (this.friends.get(position).checked) {
            holder.selectedIcon.setImageResource(R.drawable.rect_select_list_selected);
            QLog.d(TAG, position + " | isClicked");
        } else {
            holder.selectedIcon.setImageResource(R.drawable.rect_select_list_blank);
        }
    }

    static final class ViewHolder {
        ImageView logoImage;
        TextView letterText;
        ImageView typeImage;
        TextView nameText;
        ImageView selectedIcon;
    }
}
