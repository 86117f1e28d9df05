/*
 * Feeds a swipe-menu expandable list with saved news items, splitting the flat item list into
 * groups whose headers show a year and month. The constructor runs groupItemsByDate, which
 * rebuilds groupedItems with keys counting up from zero. Every count, header and child lookup then
 * reads that map, so a caller that replaces items must call groupItemsByDate again. Header and
 * child rows turn timestamps into text with the same rule: 10 digits are seconds, anything else is
 * milliseconds.
 */
package com.tencent.portfolio.newscollection.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.expandablelistview.BaseSwipeMenuExpandableListAdapter;
import com.tencent.portfolio.widget.swipemenulistview.ContentViewWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NewsCllectionListAdapter extends BaseSwipeMenuExpandableListAdapter
{

  private Context                  context;
  /**
   * Flat list in display order. Grouping only joins neighbours, so items from one month share a
   * group only when they are adjacent.
   */
  public  ArrayList<NewsCollectionItem> items;
  private SimpleDateFormat         dateFormat;
  /**
   * Maps a group index to that group's items. The keys run 0..n-1 with no gaps, which lets
   * getGroupCount use size() and lets a group position serve as the key.
   */
  public HashMap<Integer, ArrayList<NewsCollectionItem>> groupedItems;
  public ArrayList<NewsCollectionItem> currentGroup;
  private LayoutInflater           inflater;
  public  boolean                  forceRefresh;

  public NewsCllectionListAdapter(Context context, ArrayList<NewsCollectionItem> items, boolean forceRefresh)
  {
    this.context = context;
    this.items = items;
    this.forceRefresh = forceRefresh;
    inflater = LayoutInflater.from(this.context);
    groupItemsByDate();
  }


  /**
   * Compares each neighbouring pair by the first eight characters of its formatted time, which
   * under formatTime's pattern are the year, the month and a dash. It closes the current group
   * when they differ or when either value is null. A null item, or an empty or non-numeric
   * mCreateTime, gives null and so forces a split. Example: A and B fall in one month and C in the
   * next. At i=0, A stays open. At i=1, B is added, a copy [A,B] becomes group 0, and as the last
   * pair [C] becomes group 1.
   */
  public void groupItemsByDate()
  {
    // Created with an empty pattern because formatTime applies its own pattern on each call; the
    // child rows reuse this same instance.
    dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
    currentGroup = new ArrayList<NewsCollectionItem>();
    groupedItems = new HashMap<Integer, ArrayList<NewsCollectionItem>>();

    // A null list leaves both collections empty. An empty list does the same, because the loop
    // below never runs.
    if (items == null)
    {
      return;
    }

    //只有一条数据，不用比较
    if (items.size() == 1)
    {
      currentGroup.add(items.get(0));
      groupedItems.put(0, currentGroup);
    } else
    {
      int dateIndex = 0;
      for (int i = 0; i < items.size() - 1; i++)
      {
        NewsCollectionItem e_0 = items.get(i);
        NewsCollectionItem e_1 = items.get(i + 1);
        String createTime_0 = "";
        String createTime_1 = "";
        if (e_0 != null && e_1 != null)
        {
          createTime_0 = e_0.mCreateTime;
          createTime_1 = e_1.mCreateTime;
        }
        String date_0 = formatTime(dateFormat, createTime_0, 0, 8);
        String date_1 = formatTime(dateFormat, createTime_1, 0, 8);

        if (date_0 == null || date_1 == null || !date_0.equals(date_1))
        {
          currentGroup.add(items.get(i));
          ArrayList<NewsCollectionItem> tempList = new ArrayList<NewsCollectionItem>();
          // A copy is stored because currentGroup is cleared right after this and reused for the
          // next group.
          tempList = (ArrayList<NewsCollectionItem>) currentGroup.clone();
          groupedItems.put(dateIndex, tempList);
          dateIndex++;

          //最后两个元素，不在同一天,直接put到group的最后
          if (i == items.size() - 2)
          {
            // Without this the final item would be lost, since the loop stops at the
            // second-to-last index.
            ArrayList<NewsCollectionItem> singleNewsItem = new ArrayList<NewsCollectionItem>();
            singleNewsItem.add(items.get(i + 1));
            groupedItems.put(dateIndex, singleNewsItem);
          }
          currentGroup.clear();
        } else
        {
          currentGroup.add(items.get(i));
          //最后两个元素，在同一天
          if (i == items.size() - 2)
          {
            currentGroup.add(items.get(i + 1));
            groupedItems.put(dateIndex, currentGroup);
          }
        }
      }
    }
  }

  public HashMap<Integer, ArrayList<NewsCollectionItem>> getGroupedItems()
  {
    return groupedItems;
  }

  /**
   * Reads timestamp as seconds since the epoch when it has 10 digits, otherwise as milliseconds,
   * formats it as "yyyy-MM-dd HH:mm:ss" and returns
   * characters [start, end); returns null for an empty or non-numeric value. Example: start 5, end
   * 16 gives "MM-dd HH:mm".
   */
  private String formatTime(SimpleDateFormat sdf, String timestamp, int start, int end)
  {
    String date = null;
    try
    {
      if (!TextUtils.isEmpty(timestamp))
      {
        // Long.valueOf throws on non-numeric text; the catch then leaves the result null.
        long time = Long.valueOf(timestamp);
        // 10 位为秒级时间戳，否则按毫秒处理
        if (timestamp.length() == 10)
        {
          time *= 1000L;
        }
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
        date = sdf.format(time).substring(start, end);
      }
    } catch (Exception e)
    {

    }
    return date;
  }

  @Override
  public boolean hasStableIds()
  {
    return false;
  }

  @Override
  public Object getChild(int positon, int childPosition)
  {
    return null;
  }

  @Override
  public long getChildId(int groupId, int childId)
  {
    return 0;
  }


  //------------------------------动态获取item和view-----------------------------------

  @Override
  public int getChildrenCount(int groupId)
  {
    if (groupedItems == null)
    {
      return 0;
    }
    // Expects groupId to be an existing key. The grouping gives every index below getGroupCount a
    // non-empty list.
    return groupedItems.get(groupId).size();
  }

  @Override
  public ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean
      isExpanded, View convertView, ViewGroup parent)
  {
    ContentViewWrapper viewWrapper;
    // Named groupCount but holds this group's child count. An empty group throws rather than
    // drawing a blank header.
    int groupCount = getChildrenCount(groupPosition);
    if (groupCount == 0)
    {
      throw new NullPointerException("NewsCllectionListAdapter getGroupView() return null when: " +
          groupPosition + "/" + getGroupCount());
    }
    // A new header is built on every call and convertView is ignored, so the wrapper is flagged as
    // not reused.
    TextView groupView = createGroupTitleView();
    SimpleDateFormat interval_sdf = new SimpleDateFormat("",
        Locale.SIMPLIFIED_CHINESE);
    interval_sdf.applyPattern("yyyy年MM月dd日 HH时mm分ss秒");
    if (null != groupedItems)
    {
      // 10 位为秒级时间戳，否则按毫秒处理
      if (groupedItems.get(groupPosition).get(0).mCreateTime.length() == 10) {
        // The first eight characters of this pattern are the year and month with their suffix
        // characters (yyyy年MM月). These match the year-month key used for grouping.
        long interval_s = Long.valueOf(groupedItems.get(groupPosition).get(0).mCreateTime) * 1000L;
        groupView.setText(interval_sdf.format(interval_s).substring(0, 8));
      } else {
        long interval_s = Long.valueOf(groupedItems.get(groupPosition).get(0).mCreateTime);
        groupView.setText(interval_sdf.format(interval_s).substring(0, 8));
      }
    }

    // set group view style
    groupView.setTextColor(0xFF475B7A);
    groupView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.news_collection_date_bg));
    View dividerView = createDividerView();
    dividerView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.news_collection_divider_line_color));
    LinearLayout lo = new LinearLayout(context);
    lo.setOrientation(LinearLayout.VERTICAL);
    lo.addView(groupView, 0);
    lo.addView(dividerView, 1);
    viewWrapper = new ContentViewWrapper(lo, false);
    return viewWrapper;
  }

  TextView createGroupTitleView()
  {
    android.widget.AbsListView.LayoutParams layParDateRow = new android.widget.AbsListView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    TextView groupView = new TextView(context);
    groupView.setLayoutParams(layParDateRow);

    groupView.setGravity(Gravity.CENTER_VERTICAL);
    groupView.setPadding(20, 10, 0, 10);//left top right bottom
    groupView.setTextSize(15);
    return groupView;
  }

  View createDividerView()
  {
    android.widget.AbsListView.LayoutParams layPar = new android.widget.AbsListView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 1);
    ImageView dividerView = new ImageView(context);
    dividerView.setLayoutParams(layPar);
    dividerView.setPadding(0, 0, 0, 0);
    return dividerView;
  }

  @Override
  public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View
      convertView, ViewGroup parent)
  {
    ContentViewWrapper viewWrapper = null;
    View childView = null;
    boolean isReUse = false;
    // Views are looked up once at inflation and kept in the tag, so a recycled convertView skips
    // findViewById.
    if (convertView == null)
    {
      ViewHolder holder = new ViewHolder();
      childView = inflater.inflate(R.layout.news_collection_list_item, parent, false);
      holder.titleView = (TextView) childView.findViewById(R.id.news_collection_item_title);
      holder.sourceView = (TextView) childView.findViewById(R.id.news_collection_source);
      holder.timeView = (TextView) childView.findViewById(R.id.news_collection_newstime);
      childView.setTag(holder);
    } else
    {
      isReUse = true;
      childView = convertView;
    }
    ViewHolder holder = (ViewHolder) childView.getTag();
    NewsCollectionItem item = groupedItems.get(groupPosition).get(childPosition);
    if (null != item)
    {
      holder.titleView.setText(ValueUtils.normalizeText(item.mTitle));
      holder.sourceView.setText(item.mNewSource);
      try
      {
        String time = item.mNewsDatetime;
        if (!TextUtils.isEmpty(time))
        {
          // For a value like yyyy-MM-dd HH:mm:ss this drops the year and the seconds, leaving
          // MM-dd HH:mm. A 6- or 7-character value puts the end before the start and throws, and
          // the catch then shows the raw mTimeStamp.
          time = time.length() > 5 ? time.substring(5, time.length() - 3) : time;
          holder.timeView.setText(time);
        } else
        {
          // Characters 5 to 16 of the formatted time give MM-dd HH:mm, the same shape as above. An
          // unreadable stamp sets null text.
          String interval_time = formatTime(dateFormat, item.mTimeStamp, 5, 16);
          holder.timeView.setText(interval_time);
        }
      } catch (Exception e)
      {
        holder.timeView.setText(item.mTimeStamp);
      }
      // Divides the title's painted width by the screen width in pixels and rounds down. For
      // example, 1500 px of text on a 1080 px screen gives 1, so 2 lines are set.
      int titleLineCount = (int) (holder.titleView.getPaint().measureText(item.mTitle) / context
          .getResources().getDisplayMetrics().widthPixels);
      holder.titleView.setLines(titleLineCount + 1);
    }
    viewWrapper = new ContentViewWrapper(childView, isReUse);
    return viewWrapper;
  }

  @Override
  public Object getGroup(int position)
  {
    return null;
  }

  @Override
  public int getGroupCount()
  {
    if (groupedItems == null)
    {
      return 0;
    }
    return groupedItems.size();
  }

  @Override
  public long getGroupId(int position)
  {
    return position;
  }


  private static class ViewHolder
  {
    TextView titleView;
    TextView sourceView;
    TextView timeView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }

  /**
   * Only child rows swipe, which matches the activity's menu creator: it adds a delete item for
   * children and nothing for groups.
   */
  @Override
  public boolean isGroupSwipable(int groupPosition)
  {
    return false;
  }

  @Override
  public boolean isChildSwipable(int groupPosition, int childPosition)
  {
    return true;
  }
}
