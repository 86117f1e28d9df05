/*
 * Binds rows of a fund hot list for a RecyclerView, using the items, stockDataList and helpers it
 * inherits from HotBangFragmentBaseAdapter. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which forward to createHolder and bindViewHolder. The bind step reads the
 * HotBangDataItemBean at the position and fills in rank, rank change, name, code, change and tag.
 * It then matches the item's symbol against stockDataList to pick the BaseStockData handed to the
 * add button. truncateByWidth is a standalone helper that limits the tag text by display width.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;

import java.util.ArrayList;

public class HotBangFundFragmentAdapter extends HotBangFragmentBaseAdapter {
    public HotBangFundFragmentAdapter(Context context, ArrayList<HotBangDataItemBean> dataSource, StockOperationCallBack callback) {
        super(context, dataSource, callback);
    }

    @Override
    public HotBangViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View convertView = inflater.inflate(R.layout.market_hotbang_fund_list_item_child, parent, false);
        HotBangViewHolder holder;
        holder = new HotBangViewHolder(convertView);
        return holder;
    }

    @Override
    public void bindViewHolder(HotBangViewHolder holder, int position) {
        // 先隐藏标签
        if (holder != null && holder.inforText != null) {
            // Holders are recycled, so a tag shown for an earlier item would stay visible unless
            // it is reset here; it becomes visible again only when the new item has a non-empty
            // tag.
            holder.inforText.setVisibility(View.INVISIBLE);
        }
        // 先数据校验，如果数据不合法，就直接返回一个空cell
        if (items == null || items.size() <= position) {
            // A null items list or a position past its end gives a cleared row instead of an
            // exception.
            clearItemViews(holder);
        } else {
            HotBangDataItemBean itemData = items.get(position);
            if (itemData == null) {
                clearItemViews(holder);
                return;
            }
            holder.rankText.setText("NO." + itemData.rank);
            // The raw rank string goes into the text, while its parsed integer drives the styling.
            setRankStyle(holder.rankText, TPInteger.parseStrToInteger(itemData.rank));

            int rankDelta = TPInteger.parseStrToInteger(itemData.rankdelta);
            // A positive delta shows the up arrow and the count, and a negative one shows the down
            // arrow with the absolute value, so -3 is shown as 3位; zero hides the arrow and shows
            // --.
            if (rankDelta > 0) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(R.drawable.hotbang_list_item_arrow_up);
                holder.levelText.setText(rankDelta + "位");
            } else if (rankDelta < 0) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(R.drawable.hotbang_list_item_arrow_down);
                holder.levelText.setText(Math.abs(rankDelta) + "位");
            } else {
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.levelText.setText("--");
            }

            holder.nameText.setText(itemData.name);
            StockCode code = new StockCode(itemData.symbol);
            // Rank type 3 formats the code with toString(10), and every other rank type uses
            // toString(6).
            if (3 == getRankType()) {
                holder.codeText.setText(code.toString(10));
            } else {
                holder.codeText.setText(code.toString(6));
            }
            // The text and its colour both come from the same zdf string, the colour from its
            // parsed double.
            holder.changeText.setText(TextViewUtil.toPStringP(itemData.zdf));
            TextViewUtil.updateColorByValue(holder.changeText, TPDouble.parseDouble(itemData.zdf));
            if (!TextUtils.isEmpty(itemData.tag)) {
                holder.inforText.setVisibility(View.VISIBLE);  // 显示标签
                holder.inforText.setText(truncateByWidth(itemData.tag,8));
            }
            BaseStockData stockData = null;
            boolean hasStock = false;
            // Finds the quote object whose code string equals the item symbol, and the first match
            // wins.
            for (BaseStockData temp : stockDataList) {
                if (temp != null && temp.getStockCodeStr().equals(itemData.symbol)) {
                    stockData = temp;
                    hasStock = true;
                    break;
                }
            }
            // When nothing matches, a bare BaseStockData that carries only the stock code is
            // passed, so the add button still gets a code.
            if (!hasStock) {
                stockData = new BaseStockData();
                stockData.mStockCode = new StockCode(itemData.symbol);
            }
            bindAddButton(holder, stockData);
            bindClickListener(holder, position);
        }
    }

    /**
     * Counts characters from U+4E00 to U+9FA5 as width 2 and every other char as 1, and cuts just
     * before the char that pushes the running width past maxWidth. With maxWidth 3, "a" followed
     * by two such characters reaches widths 1, 3 and 5, so the first two chars are returned. A
     * string that fits comes back unchanged; null, empty or a non-positive maxWidth gives an empty
     * string.
     */
    public static String truncateByWidth(String str, int maxWidth) {
        if (str == null || str.isEmpty() || maxWidth <= 0) {
            return "";
        }
        int currentWidth = 0;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // 判断是否为中文字符
            if (c >= 0x4E00 && c <= 0x9FA5) {
                currentWidth += 2;
            } else {
                currentWidth += 1;
            }

            // 如果当前宽度超过最大宽度，截断并返回
            if (currentWidth > maxWidth) {
                return str.substring(0, i);
            }
        }
        return str;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The ids are the positions themselves, so an item's id changes when it moves.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only holders built by createHolder.
        bindViewHolder((HotBangViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
