/*
 * Adapts stock, fund and plate search results to an expandable list. Each non-null list becomes
 * one group, in that order, headed by its title. updateData rebuilds groupTitles and groupData
 * together, so a group's title and its list share one position; it also records each list's size
 * and whether it has more than maxVisibleItems items. While a group has more, it shows five item
 * rows plus a final expand row from getMoreView; tapping that row clears the group's flag and
 * redraws the list so every item shows. Item rows reuse SearchStockItemView, and a tap reports
 * click details before passing the item to the event listener.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchNewsItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentInputSearchAdapter extends BaseExpandableListAdapter {
    /**
     * Number of item rows a group shows before its expand row. A group of 6 or more items starts
     * collapsed, because the check is a strict greater-than.
     */
    private final int maxVisibleItems = 5;
    /**
     * Each flag is true while its group is cut to maxVisibleItems rows plus an expand row.
     */
    private boolean hasMoreStocks;
    private boolean hasMorePlates;
    private boolean hasMoreFunds;

    private String searchKeyword;
    private SearchStockItemView.ViewOperationCallBack itemCallBack;
    private SearchBoxViewEventListener eventListener;

    public CommentInputSearchAdapter(Context context, SearchStockItemView.ViewOperationCallBack callback, SearchBoxViewEventListener aSearchBoxViewEventListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        itemCallBack = callback;
        eventListener = aSearchBoxViewEventListener;
    }


    // 存储groupTitle
    private List<String> groupTitles = new ArrayList<>();

    // 存储每个group的子项List
    private SparseArray<ArrayList> groupData = new SparseArray<>();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Full sizes of the latest lists, not the visible row counts. They go with every click report,
     * and an absent list counts as 0.
     */
    private int stockCount = 0, fundCount = 0, plateCount = 0;

    public void updateData(ArrayList<BaseStockData> stocks, ArrayList<BaseStockData> funds, ArrayList<BaseStockData> plates, ArrayList<SearchNewsItemData> news, String keywords) {
        groupTitles.clear();
        groupData.clear();
        // Listeners see the emptied state first; the notify at the end publishes the rebuilt
        // groups.
        notifyDataSetChanged();

        searchKeyword = keywords;

        // index counts the groups added so far. For example, with stocks null and funds and plates
        // present, funds go to 0 and plates to 1.
        int index = 0;
        stockCount = 0;
        fundCount = 0;
        plateCount = 0;
        if (stocks != null) {
            groupTitles.add("股票");
            groupData.put(index++, stocks);
            stockCount = stocks.size();
            if (stocks.size() > maxVisibleItems) {
                hasMoreStocks = true;
            } else {
                hasMoreStocks = false;
            }
        }

        if (funds != null) {
            groupTitles.add("基金");
            groupData.put(index++, funds);
            fundCount = funds.size();
            if (funds.size() > maxVisibleItems) {
                hasMoreFunds = true;
            } else {
                hasMoreFunds = false;
            }
        }

        if (plates != null) {
            groupTitles.add("板块");
            // Plates are always the last group, so index is not advanced.
            groupData.put(index, plates);
            plateCount = plates.size();
            if (plates.size() > maxVisibleItems) {
                hasMorePlates = true;
            } else {
                hasMorePlates = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupTitles != null ? groupTitles.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A position beyond the stored groups has no children.
        if (groupData == null || groupPosition >= groupData.size()) {
            return 0;
        }
        String title = groupTitles.get(groupPosition);
        if ("股票".equals(title)) {
            // For example, 8 stocks with hasMoreStocks set give 6 children, five items and the
            // expand row; after expanding, they give all 8.
            return hasMoreStocks ? maxVisibleItems + 1 : groupData.get(groupPosition).size();
        } else if ("板块".equals(title)) {
            return hasMorePlates ? maxVisibleItems + 1 : groupData.get(groupPosition).size();
        } else if ("基金".equals(title)) {
            return hasMoreFunds ? maxVisibleItems + 1 : groupData.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getHeaderView(groupPosition, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // isLastChild selects the expand row only while the group's flag is set. Once the flag is
        // cleared, the last child is an ordinary item.
        String title = groupTitles.get(groupPosition);

        if ("股票".equals(title)) {
            return isLastChild && hasMoreStocks ? getMoreView(parent, "股票", groupPosition) : getItemView(groupPosition, childPosition, convertView, parent);

        } else if ("板块".equals(title)) {
            return isLastChild && hasMorePlates ? getMoreView(parent, "板块", groupPosition) : getItemView(groupPosition, childPosition, convertView, parent);

        } else if ("基金".equals(title)) {
            return isLastChild && hasMoreFunds ? getMoreView(parent, "基金", groupPosition) : getItemView(groupPosition, childPosition, convertView, parent);

        } else {
            return null;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    protected View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        View view = null;
        // A recycled header is reused only if its Integer tag equals this group position. Item
        // views carry a String tag and never pass this check.
        if (convertView != null && convertView.getTag() instanceof Integer && (int) convertView.getTag() == groupPosition) {
            view = convertView;
        }

        if (view == null && inflater != null) {
            view = inflater.inflate(R.layout.searchbox_history_tips_header, parent, false);
            view.setTag(groupPosition);
        }
        TextView titleTextView = (TextView) view.findViewById(R.id.searchbox_tips_textview);
        View gap = view.findViewById(R.id.searchbox_list_header_gap);
        titleTextView.setText(groupTitles.get(groupPosition));

        // Only the first group hides its top gap; other headers keep the gap visibility from the
        // layout.
        if (groupPosition == 0) {
            gap.setVisibility(View.GONE);
        }
        return view;
    }


    private View getItemView(int groupPosition, final int position, View view, ViewGroup parent) {
        SearchStockItemView itemView = null;
        // Reuse needs the String tag set below, so a header view, tagged with an Integer, is never
        // taken as an item row.
        if (view != null && view.getTag() != null && "SearchStockItemView".equals(view.getTag())) {
            itemView = (SearchStockItemView) view;
        }

        if (itemView == null) {
            itemView = new SearchStockItemView(context);
            itemView.setCallBack(itemCallBack);
            itemView.setTag("SearchStockItemView");
            QLog.dd("kelly", "创建SearchStockItemView");
        }

        String title = groupTitles.get(groupPosition);
        BaseStockData data = null;
        // workType defaults to 1 and module to the stock module. Fund rows keep work type 1 and
        // change only the module.
        int workType = 1;
        String module = "searchModuleCommunityStock";
        if ("股票".equals(title)) {
            workType = 1;
            ArrayList list = groupData.get(groupPosition);
            // A position past the end of the list gives null data, which bindData receives as it
            // is.
            data = list != null ? position < list.size() ? (BaseStockData) list.get(position) : null : null;
            module = "searchModuleCommunityStock";

        } else if ("板块".equals(title)) {
            workType = 4;
            ArrayList list = groupData.get(groupPosition);
            data = list != null ? position < list.size() ? (BaseStockData) list.get(position) : null : null;
            module = "searchModuleCommunitySector";

        } else if ("基金".equals(title)) {
            ArrayList list = groupData.get(groupPosition);
            data = list != null ? position < list.size() ? (BaseStockData) list.get(position) : null : null;
            module = "searchModuleCommunityFund";

        }

        final BaseStockData clickedData = data;
        final String clickDataModule = module;
        itemView.bindData(data, workType, searchKeyword);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("scene", "searchSceneCommunity");
                params.put("module", clickDataModule);
                params.put("searchText", searchKeyword);
                // An empty string stands in when the item or its name is null.
                params.put("contentId", clickedData != null && clickedData.mStockName != null ? clickedData.mStockName : "");
                // The position counts from 0 within its own group, not across the whole list.
                params.put("clickSerialNumber", position + "");
                params.put("searchModuleCommunityStock", stockCount + "");
                params.put("searchModuleCommunitySector", plateCount + "");
                params.put("searchModuleCommunityFund", fundCount + "");
                CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail", params);

                if (eventListener != null) {
                    eventListener.onListItemClicked(clickedData);
                }
            }
        });

        return itemView;
    }

    protected View getMoreView(ViewGroup parent, final String groupTitle, final int groupPosition) {
        // A fresh expand row is inflated on every call, with no view reuse. It shows the expand
        // arrow instead of the more arrow.
        View view = LayoutInflater.from(context).inflate(R.layout.searchbox_item_hasmore, parent, false);

        View moreIcon = view.findViewById(R.id.search_more_arrow_img);
        moreIcon.setVisibility(View.GONE);

        View collapIcon = view.findViewById(R.id.search_expand_arrow_img);
        collapIcon.setVisibility(View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes getChildrenCount return the full list size on the next
                // redraw. Nothing sets it again until updateData runs.
                if ("股票".equals(groupTitle)) {
                    if (hasMoreStocks) {
                        hasMoreStocks = false;
                    }

                } else if ("板块".equals(groupTitle)) {
                    if (hasMorePlates) {
                        hasMorePlates = false;
                    }

                } else if ("基金".equals(groupTitle)) {
                    if (hasMoreFunds) {
                        hasMoreFunds = false;
                    }
                }
                notifyDataSetChanged();
                hideKeyboard();
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.searchbox_tips_textview);

        if ("股票".equals(groupTitle)) {
            textView.setText("展开更多股票");

        } else if ("板块".equals(groupTitle)) {
            textView.setText("展开更多板块");

        } else if ("基金".equals(groupTitle)) {
            textView.setText("展开更多基金");

        }
        return view;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be a SearchBoxActivity for this cast to work. The keyboard is hidden
        // only when some view holds focus.
        View view = ((SearchBoxActivity)context).getCurrentFocus();
        if(view != null ) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
