/*
 * Feeds the group list of MyGroupsShowActivity. It reads the activity's groups,
 * followSectionIndex, hasFollowGroup and selectedTextColor on every call instead of keeping a
 * copy, so the activity only needs notifyDataSetChanged after it replaces or reorders that list.
 * Rows at index 0 and at followSectionIndex are section headers, and all other rows are groups.
 * getView binds one row, and the isEditing flag, set by the activity through setEditing, switches
 * rows between a browse look and an edit look with sort, edit and delete icons. The edit and
 * delete icons call back into the activity to open the edit screen or the delete dialog.
 */
package com.tencent.portfolio.mygroups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.GroupCreatorInfo;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

class MyGroupsShowActivity$MyGroupsShowEditAdapter
    extends BaseAdapter
{

  private Context context;
  private float itemWidth;
  final MyGroupsShowActivity activity;
  /**
   * Read by getView and by the activity's item click handler, which ignores clicks while this is
   * true.
   */
  boolean isEditing = false;

  public MyGroupsShowActivity$MyGroupsShowEditAdapter(MyGroupsShowActivity activity, Context context)
  {
    super();
    this.activity = activity;
    this.context = context;
    calculateItemWidth();
  }

  private void calculateItemWidth()
  {
    float padding = activity.getResources().getDimension(2131296942);
    itemWidth = JarEnv.sScreenWidth - 15F * padding;
  }

  /**
   * Takes effect only when rows are bound again, so the activity calls notifyDataSetChanged right
   * after it.
   */
  public void setEditing(boolean flag)
  {
    isEditing = flag;
  }

  /**
   * Counts the header rows too, because the activity inserts them into the same list.
   */
  public int getCount()
  {
    return activity.groups != null ? activity.groups.size() : 0;
  }

  /**
   * Type 0 marks the top header and the follow header, and type 1 marks a group row. With no
   * follow section, followSectionIndex is 0, so only row 0 is a header. Types must stay below
   * getViewTypeCount.
   */
  public int getItemViewType(int index)
  {
    return index != 0 && activity.followSectionIndex != index ? 1 : 0;
  }

  public int getViewTypeCount()
  {
    return 2;
  }

  /**
   * Returns null instead of throwing when the list is null or the index is out of range.
   */
  public Object getItem(int index)
  {
    if (activity.groups != null && index >= 0 && index < activity.groups.size())
      return activity.groups.get(index);
    else
      return null;
  }

  public long getItemId(int index)
  {
    return 0L;
  }

  /**
   * Header rows are disabled, so the ListView delivers no item clicks for them.
   */
  public boolean isEnabled(int index)
  {
    return index != 0 && index != activity.followSectionIndex;
  }

  /**
   * Reuses the passed-in row and its ViewHolder tag when there is one; otherwise it inflates a row
   * and looks up each child once. Visibilities are set in both branches of each condition, so a
   * recycled row does not keep the look of the group it showed before.
   */
  public View getView(int index, View view, ViewGroup viewgroup)
  {
    MyGroupsShowActivity$MyGroupsShowEditAdapter$ViewHolder holder;
    if (view == null)
    {
      holder = new MyGroupsShowActivity$MyGroupsShowEditAdapter$ViewHolder(this);
      view = LayoutInflater.from(context).inflate(2130969006, null);
      holder.headerLayout = (RelativeLayout)view.findViewById(2131691987);
      holder.itemLayout = (RelativeLayout)view.findViewById(2131691988);
      holder.headerNameView = (TextView)view.findViewById(2131691989);
      holder.itemContainer = (RelativeLayout)view.findViewById(2131691990);
      holder.nameView = (TextView)view.findViewById(2131691991);
      holder.followIcon = (ImageView)view.findViewById(2131691956);
      holder.shareIcon = (ImageView)view.findViewById(2131691997);
      holder.shareEditIcon = (ImageView)view.findViewById(2131691992);
      holder.sortIcon = (ImageView)view.findViewById(2131691985);
      holder.editIcon = (ImageView)view.findViewById(2131691995);
      holder.deleteIcon = (ImageView)view.findViewById(2131691996);
      holder.lastOperationView = (TextView)view.findViewById(2131691994);
      holder.lastOperationIcon = (ImageView)view.findViewById(2131691993);
      holder.dragHandle = (ImageView)view.findViewById(2131691998);
      view.setTag(holder);
    } else
    {
      holder = (MyGroupsShowActivity$MyGroupsShowEditAdapter$ViewHolder)view.getTag();
    }
    // The item is final, so the listeners below act on the group of this bind, not the group this
    // recycled row showed earlier.
    final PortfolioGroupData item = (PortfolioGroupData)getItem(index);
    if (item == null)
    {
      return null;
    } else
    {
      Bitmap icon;
      // Opens MyGroupAddActivity with source code 257 and the group attached, while the activity's
      // own add path sends 256 and no group; both pass the custom group count.
      holder.editIcon.setOnClickListener(new android.view.View.OnClickListener() {

          public void onClick(View view)
          {
            if (item != null)
            {
              Bundle bundle = new Bundle();
              bundle.putInt("bundle_prama_from", 257);
              bundle.putSerializable("bundle_prama_data", item);
              bundle.putInt("bundle_prama_groupsize", activity.getCustomGroupCount());
              TPActivityHelper.showActivity(activity, MyGroupAddActivity.class, bundle, 1, 102, 110);
            }
          }
        });
      // The activity's dialog confirms deletion and refuses to remove the last custom group.
      holder.deleteIcon.setOnClickListener(new android.view.View.OnClickListener() {

          public void onClick(View view)
          {
            if (item != null)
              activity.showDeleteDialog(item);
          }
        });
      if (holder.itemContainer != null && holder.itemLayout != null)
        if (index == 0 || activity.followSectionIndex == index)
        {
          holder.itemContainer.setVisibility(View.GONE);
          holder.itemLayout.setVisibility(View.VISIBLE);
          holder.headerNameView.setText(item.mGroupName);
          // Returning false leaves the touch unconsumed, so it still reaches the list.
          holder.headerLayout.setOnTouchListener(new android.view.View.OnTouchListener() {

            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View view, MotionEvent motionevent)
            {
                return false;
            }
          });
        } else
        {
          holder.itemContainer.setVisibility(View.VISIBLE);
          holder.dragHandle.setVisibility(View.VISIBLE);
          holder.itemLayout.setVisibility(View.GONE);
        }
      if (holder.nameView != null)
      {
        holder.nameView.setText(item.mGroupName);
        // The group selected in the data model is drawn in the activity's selectedTextColor, and
        // other groups use the skin color common_deep_blue_color.
        if (MyGroupsDataModel.INSTANCE.getSelectGroupId().equals(item.mGroupID))
        {
          holder.nameView.setTextColor(activity.selectedTextColor);
        } else
        {
            holder.nameView.setTextColor(SkinResourcesUtils.getColor(R.color.common_deep_blue_color));
        }
        // The name gets a narrower limit while editing, when the sort, edit and delete icons are
        // shown beside it.
        if (!isEditing)
        {
          holder.nameView.setMaxWidth(JarEnv.dip2pix(150F));
        } else
        {
          holder.nameView.setMaxWidth(JarEnv.dip2pix(110F));
        }
      }
      if (!isEditing)
      {
        holder.sortIcon.setVisibility(View.GONE);
        holder.editIcon.setVisibility(View.GONE);
        holder.deleteIcon.setVisibility(View.GONE);
      } else
      {
        holder.sortIcon.setVisibility(View.VISIBLE);
        holder.editIcon.setVisibility(View.VISIBLE);
        holder.deleteIcon.setVisibility(View.VISIBLE);
      }
      // While editing, the handle is hidden. Otherwise it is hidden on both headers and, when a
      // follow section exists, on the row just above the follow header. Example: with
      // followSectionIndex 3, rows 0, 2 and 3 hide it, and rows 1, 4 and later show it.
      if (holder.dragHandle != null)
        if (isEditing)
        {
          holder.dragHandle.setVisibility(View.GONE);
        } else
        {
          if (index == 0 || activity.followSectionIndex == index)
            holder.dragHandle.setVisibility(View.GONE);
          else
            holder.dragHandle.setVisibility(View.VISIBLE);
          if (activity.hasFollowGroup && activity.followSectionIndex - 1 == index)
            holder.dragHandle.setVisibility(View.GONE);
        }
      // A non-empty share group ID marks a shared group, which shows the plain icon in browse mode
      // and the edit variant while editing.
      if (holder.shareIcon != null)
        if (item.mGroupShareGroupId != null && item.mGroupShareGroupId.length() > 0)
        {
          if (isEditing)
          {
            holder.shareIcon.setVisibility(View.GONE);
            holder.shareEditIcon.setVisibility(View.VISIBLE);
          } else
          {
            holder.shareIcon.setVisibility(View.VISIBLE);
            holder.shareEditIcon.setVisibility(View.GONE);
          }
        } else
        {
          holder.shareIcon.setVisibility(View.GONE);
          holder.shareEditIcon.setVisibility(View.GONE);
        }
      // INVISIBLE rather than GONE keeps these views' space, so the row does not reflow between
      // groups with and without a last operation. While editing, only the text is hidden and the
      // icon stays.
      if (holder.lastOperationView != null && holder.lastOperationIcon != null)
        if (item.mLastOperation != null && item.mLastOperation.length() > 0)
        {
          if (isEditing)
            holder.lastOperationView.setVisibility(View.INVISIBLE);
          else
            holder.lastOperationView.setVisibility(View.VISIBLE);
          holder.lastOperationView.setText(item.mLastOperation);
          holder.lastOperationIcon.setVisibility(View.VISIBLE);
        } else
        {
          holder.lastOperationIcon.setVisibility(View.INVISIBLE);
          holder.lastOperationView.setVisibility(View.INVISIBLE);
        }
      // Creator info is looked up for every row but used only for follow groups.
      GroupCreatorInfo creatorInfo = FollowGroupCreaters.INSTANCE.getFollowGroupCreatorInfo(item.mGroupID);
      QLog.dd("MyGroupsShowActivity", (new StringBuilder("getView position-")).append(index).toString());
      if (holder.followIcon != null)
        if (item.mIsFollowGroup)
        {
          QLog.dd("MyGroupsShowActivity", (new StringBuilder("getView position-isFollowGroup--")).append(index).toString());
          holder.followIcon.setVisibility(View.VISIBLE);
          holder.followIcon.setImageResource(0x7f020143);
          // Clearing the tag before any load means that a load started for this view during an
          // earlier bind, whose URL no longer equals the tag, is ignored by its callback.
          holder.followIcon.setTag(null);
          if (creatorInfo != null)
          {
            QLog.dd("MyGroupsShowActivity", (new StringBuilder("getView position-")).append(index).append("-createrInfo-").append(creatorInfo.toString()).toString());
            final String url = creatorInfo.mUserImgUrl;
            holder.followIcon.setTag(url);
            icon = ImageLoader.loadImage(creatorInfo.mUserImgUrl, holder.followIcon, new ImageLoader.ImageLoaderCallback() {

              public void completeGetImage(Bitmap bitmap, ImageView imageView, String s)
              {
                if (imageView != null && bitmap != null && (url == null || url.equals(imageView.getTag())))
                  imageView.setImageBitmap(bitmap);
              }

            }
            , true, true, true);
            // The image may come back at once, for example from a cache. Otherwise the callback
            // sets it later, only if the ImageView is still tagged with this row's avatar URL.
            if (icon != null)
              holder.followIcon.setImageBitmap(icon);
          }
        } else
        {
          holder.followIcon.setVisibility(View.GONE);
        }
      return view;
    }
  }

}
