/*
 * Shows the new-share (IPO) lists for two markets in one sectioned ListView, with market type 0
 * using Shanghai/Shenzhen data and 2 using Hong Kong data. setData flattens the chosen market's
 * section lists into one row list with a placeholder row before each non-empty section. It also
 * records one header position per section slot, or -1 for an empty section. getItemViewType,
 * isEnabled, bindHeader and bindItem all read that shared position list to tell headers from rows
 * and to find a row's section. A click on the header's one-key button either asks the user to log
 * in or opens the transaction screen.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;

import java.util.ArrayList;

/**
 * Adapter with two view types: 0 for section headers and 1 for data rows. Each type has its own
 * layout and view holder, stored in the view's tag.
 */
public class IPOListViewAdapter extends BaseAdapter implements android.view.View.OnClickListener {
    /**
     * Besides inflating rows, this inflater's context is the one onClick uses for login and for
     * starting the transaction screen.
     */
    private LayoutInflater inflater;
    //市场类型（0: 沪深, 2: 港股）
    private int marketType = -1;
    //沪深IPO的item数据
    private ArrayList<CNewStockData.CIPOHSDetailItem> hsItems = null;
    //港股IPO的item数据
    private ArrayList<CNewStockData.CIPOHKDetailItem> hkItems = null;
    //item总数（按分区展开后）
    private int itemCount = 0;
    //记录各个分组开始位
    private ArrayList<Integer> headerPositions = null;
    //记录每一列的宽度
    private int columnWidth = 0;
    /**
     * Width of the price column: the shared column width minus the price cell's right padding from
     * resources.
     */
    private int priceWidth = 0;
    //文字大小
    private int textSizeLarge = 16;
    /**
     * Headers use this size for column labels and one point more for the section title. Rows use
     * textSizeLarge and textSizeSmall instead.
     */
    private int textSizeMedium = 14;
    private int textSizeSmall = 8;

    /**
     * Works out the column widths once, from the global screen width and application resources.
     * The widths do not change when the data is replaced.
     */
    public IPOListViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        //列表4列的宽度
        Resources res = PConfiguration.sApplicationContext.getResources();
        // Splits the screen width left after both side margins into four equal columns. For
        // example, a 1080 px screen with 30 px margins gives (1080 - 60) / 4 = 255 px. A 20 px
        // price padding then leaves a priceWidth of 235 px.
        columnWidth = (int) (JarEnv.sScreenWidth -
                res.getDimensionPixelOffset(R.dimen.markets_functionbar_marginLeft) * 2) / 4;
        priceWidth = columnWidth - res.getDimensionPixelOffset(R.dimen.market_ipo_price_paddingRight);
    }

    /**
     * 填充数据
     * @param marketType 市场类型
     */
    public void setData(int marketType, Object data) {
        // setData must run before the list shows anything. Until it does, itemCount is 0 and
        // headerPositions is null, and the view-type methods would fail on that null list.
        this.marketType = marketType;
        //标题位置数组清空
        if (headerPositions != null)
        {
            headerPositions.clear();
            headerPositions = null;
        }
        // The list starts empty here and the fill method adds one entry per section slot. A slot's
        // index is then its section number, whether or not that section has rows.
        headerPositions = new ArrayList<Integer>();
        //数据按分区展开
        if (marketType == 0) {
            fillHsData((CNewStockData.CIPOHSDetailData) data);
        } else if (marketType == 2) {
            fillHkData((CNewStockData.CIPOHKDetailData) data);
        }
    }

    /**
     * Lays out the seven Shanghai/Shenzhen sections in a fixed order, each as a header slot
     * followed by its rows. For example, with 2 subscription items, no listing items and 3 lottery
     * items, headerPositions starts [0, -1, 3, ...]. Rows then sit at 1–2 and 4–6, and itemCount
     * is 7. A null data object leaves no headers and a count of 0.
     */
    private void fillHsData(CNewStockData.CIPOHSDetailData data) {
        if (hsItems != null) {
            hsItems.clear();
            hsItems = null;
        }
        hsItems = new ArrayList<CNewStockData.CIPOHSDetailItem>();
        // The same placeholder object stands in for every header row. This keeps hsItems indices
        // equal to list positions, so itemCount always matches hsItems.size().
        CNewStockData.CIPOHSDetailItem emptyItem = new CNewStockData.CIPOHSDetailItem();
        int startPos = 0;
        if (data != null) {
            //今日申购集合
            if (data.sgrqArrayList != null && data.sgrqArrayList.size() > 0) {
                // Each section advances startPos by one for its header and then by its row count.
                // The next section's header therefore lands right after this section's last row.
                headerPositions.add(startPos);
                startPos += 1;
                hsItems.add(emptyItem);
                startPos += data.sgrqArrayList.size();
                hsItems.addAll(data.sgrqArrayList);
            } else {
                // -1 keeps this section's slot without matching any list position. Later sections
                // still get their own fixed index in headerPositions.
                headerPositions.add(-1);
            }
            //今日上市集合
            if (data.ssrqArrayList != null && data.ssrqArrayList.size() > 0) {
                headerPositions.add(startPos);
                startPos += 1;
                hsItems.add(emptyItem);
                startPos += data.ssrqArrayList.size();
                hsItems.addAll(data.ssrqArrayList);
            } else {
                headerPositions.add(-1);
            }
            //今日公布中签集合
            if (data.zqhArrayList != null && data.zqhArrayList.size() > 0) {
                headerPositions.add(startPos);
                startPos += 1;
                hsItems.add(emptyItem);
                startPos += data.zqhArrayList.size();
                hsItems.addAll(data.zqhArrayList);
            } else {
                headerPositions.add(-1);
            }
            //即将公布中签集合
            if (data.jjzqArrayList != null && data.jjzqArrayList.size() > 0) {
                headerPositions.add(startPos);
                startPos += 1;
                hsItems.add(emptyItem);
                startPos += data.jjzqArrayList.size();
                hsItems.addAll(data.jjzqArrayList);
            } else {
                headerPositions.add(-1);
            }
            //即将上市集合
            if (data.jjssArrayList != null && data.jjssArrayList.size() > 0) {
                headerPositions.add(startPos);
                startPos += 1;
                hsItems.add(emptyItem);
                startPos += data.jjssArrayList.size();
                hsItems.addAll(data.jjssArrayList);
            } else {
                headerPositions.add(-1);
            }
            //即将发行集合
            if (data.jjfxArrayList != null && data.jjfxArrayList.size() > 0) {
                headerPositions.add(startPos);
                startPos += 1;
                hsItems.add(emptyItem);
                startPos += data.jjfxArrayList.size();
                hsItems.addAll(data.jjfxArrayList);
            } else {
                headerPositions.add(-1);
            }
            //未上市集合
            if (data.sgokArrayList != null && data.sgokArrayList.size() > 0) {
                headerPositions.add(startPos);
                startPos += 1;
                hsItems.add(emptyItem);
                startPos += data.sgokArrayList.size();
                hsItems.addAll(data.sgokArrayList);
            } else {
                headerPositions.add(-1);
            }
        }
        //数据总数包括header
        itemCount = startPos;
    }

    /**
     * Same layout as fillHsData, but with only three Hong Kong sections: today's subscriptions,
     * today's listings and upcoming offerings. Their slot indices are 0, 1 and 2, which is what
     * bindHeader and bindItem switch on.
     */
    private void fillHkData(CNewStockData.CIPOHKDetailData data) {
        if (hkItems != null) {
            hkItems.clear();
            hkItems = null;
        }
        hkItems = new ArrayList<CNewStockData.CIPOHKDetailItem>();
        CNewStockData.CIPOHKDetailItem emptyItem = new CNewStockData.CIPOHKDetailItem();
        int startPos = 0;
        if (data != null) {
            //今日申购集合
            if (data.sgrqArrayList != null && data.sgrqArrayList.size() > 0) {
                headerPositions.add(startPos);
                startPos += 1;
                hkItems.add(emptyItem);
                startPos += data.sgrqArrayList.size();
                hkItems.addAll(data.sgrqArrayList);
            } else {
                headerPositions.add(-1);
            }
            //今日上市集合
            if (data.ssrqArrayList != null && data.ssrqArrayList.size() > 0) {
                headerPositions.add(startPos);
                startPos += 1;
                hkItems.add(emptyItem);
                startPos += data.ssrqArrayList.size();
                hkItems.addAll(data.ssrqArrayList);
            } else {
                headerPositions.add(-1);
            }
            //即将发行集合
            if (data.jjfxArrayList != null && data.jjfxArrayList.size() > 0) {
                headerPositions.add(startPos);
                startPos += 1;
                hkItems.add(emptyItem);
                startPos += data.jjfxArrayList.size();
                hkItems.addAll(data.jjfxArrayList);
            } else {
                headerPositions.add(-1);
            }
        }
        //数据总数包括header
        itemCount = startPos;
    }

    @Override
    public int getCount() {
        // Header rows are included, because each section's placeholder counts as one position.
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Picks from the list of the current market type. A header position returns the shared
        // empty placeholder, and an out-of-range or negative position returns null.
        Object data = null;
        if (position >= 0) {
            if (marketType == 0) {
                if (hsItems != null && position < hsItems.size()) {
                    data = hsItems.get(position);
                }
            } else if (marketType == 2) {
                if (hkItems != null && position < hkItems.size()) {
                    data = hkItems.get(position);
                }
            }
        }
        return data;
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header only if it appears in headerPositions. The -1 entries never
        // match, since list positions are never negative.
        return headerPositions.contains(position) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay in step with getItemViewType, which only returns 0 or 1.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be selected or clicked. Only the one-key button inside a header
        // responds, through its own listener.
        return !headerPositions.contains(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list recycles views only within the same type, so a non-null convertView here
        // already has the layout for this type.
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                // A new view gets its holder stored in the tag. The instanceof check below then
                // finds the right holder for reused views as well.
                convertView = inflateHeader();
            }
            if (convertView.getTag() instanceof ViewHolderHeader) {
                bindHeader(position, (ViewHolderHeader) convertView.getTag());
            }
        } else if (type == 1){
            if (convertView == null) {
                convertView = inflateItem();
            }
            if (convertView.getTag() instanceof ViewHolderItem) {
                bindItem(position, (ViewHolderItem) convertView.getTag());
            }
        }
        if (convertView == null)
        {
            // Throwing here reports the position and count, instead of handing null back to the
            // ListView.
            throw new NullPointerException("IPOListViewAdapter getView() return null when: " + position + "/" + getCount());
        }
        return convertView;
    }

    private void bindHeader(int position, ViewHolderHeader holder) {
        // The slot index is the section number, because every section keeps a slot even when
        // empty. For example, with headerPositions [0, -1, 3], position 3 is section 2.
        int sectionIndex = headerPositions.indexOf(position);
        String title = null;
        String txt1 = null;
        String txt2 = null;
        String txt3 = null;
        String txt4 = null;
        if (marketType == 0) {
            switch (sectionIndex) {
                case 0:
                    //今日申购
                    title = "今日申购";
                    txt1 = "申购代码";
                    txt2 = "发行价";
                    txt3 = "发行市盈率";
                    txt4 = "申购上限";
                    break;
                case 1:
                    //今日上市
                    title = "今日上市";
                    txt1 = "股票代码";
                    txt2 = "发行价";
                    txt3 = "发行市盈率";
                    txt4 = "中签率";
                    break;
                case 2:
                    //今日公布中签
                    title = "今日公布中签";
                    txt1 = "股票代码";
                    txt2 = "发行价";
                    txt3 = "发行市盈率";
                    txt4 = "上市日期";
                    break;
                case 3:
                    //即将公布中签
                    title = "即将公布中签";
                    txt1 = "申购代码";
                    txt2 = "发行价";
                    txt3 = "发行市盈率";
                    txt4 = "公布日期";
                    break;
                case 4:
                    //即将上市
                    title = "即将上市交易";
                    txt1 = "申购代码";
                    txt2 = "发行价";
                    txt3 = "发行市盈率";
                    txt4 = "上市日期";
                    break;
                case 5:
                    //即将发行
                    title = "即将发行";
                    txt1 = "申购代码";
                    txt2 = "发行价";
                    txt3 = "发行市盈率";
                    txt4 = "申购日期";
                    break;
                case 6:
                    //未上市
                    title = "未上市";
                    txt1 = "股票代码";
                    txt2 = "发行价";
                    txt3 = "中签公布";
                    txt4 = "上市日期";
                    break;
                default:
                    break;
            }
        } else if (marketType == 2) {
            switch (sectionIndex) {
                case 0:
                    //今日申购
                    title = "今日申购";
                    txt1 = "申购代码";
                    txt2 = "招股价";
                    txt3 = "入场费";
                    txt4 = "上市日期";
                    break;
                case 1:
                    //今日上市
                    title = "今日上市";
                    txt1 = "股票代码";
                    txt2 = "招股价";
                    txt3 = "每手股数";
                    txt4 = "1手中签率";
                    break;
                case 2:
                    //即将发行
                    title = "即将发行";
                    txt1 = "申购代码";
                    txt2 = "招股价";
                    txt3 = "每手股数";
                    txt4 = "申购日期";
                    break;
                default:
                    break;
            }
        }
        // The section title is shown one point larger than the column labels.
        holder.title.setTextSize(textSizeMedium + 1);
        holder.title.setText(title);
        // The one-key subscription button appears only on the Shanghai/Shenzhen "today's
        // subscription" header. Every other header hides it with GONE, so a recycled header view
        // does not keep a button from an earlier section.
        if (marketType == 0 && sectionIndex == 0) {
            holder.oneKeyButton.setVisibility(View.VISIBLE);
            holder.oneKeyButton.setOnClickListener(this);
        } else {
            holder.oneKeyButton.setVisibility(View.GONE);
        }
        TextViewUtil.setAndShrinkTextSize(holder.text1, columnWidth, txt1, textSizeMedium);
        TextViewUtil.setAndShrinkTextSize(holder.text2, priceWidth, txt2, textSizeMedium);
        TextViewUtil.setAndShrinkTextSize(holder.text3, columnWidth, txt3, textSizeMedium);
        TextViewUtil.setAndShrinkTextSize(holder.text4, columnWidth, txt4, textSizeMedium);
        //除了列表顶部的header，其它header都显示分隔线
        if (position != 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化数值
     */
    private final String formatValue(String value, String unit) {
        // Null, empty and the literal text "null" all show as "--", and no unit is added to them.
        String resultStr = "--";
        if (value != null && value.length() != 0 && !value.equals("null")) {
            resultStr = value;
            // Only values that start with "0" or "." are parsed, to catch zero. A zero value such
            // as "0" or "0.00" is returned as written, without the unit.
            if (value.startsWith(".") || value.startsWith("0")) {
                try {
                    double dValue = Double.valueOf(value);
                    // Anything within one millionth of zero counts as zero. "0.5" parses to 0.5,
                    // fails this test and becomes "0.5 万股".
                    if (Math.abs(dValue) <= 0.000001) {
                        //显示为0
                        return value;
                    }
                } catch (NumberFormatException e) {
                    //do nothing
                }
            }
            // Everything that gets here takes a space and the unit, including text that failed to
            // parse, such as "0x", which becomes "0x 万股". A value that is exactly "--" is left
            // without a unit.
            if (!resultStr.equals("--")) {
                resultStr = resultStr + " " + unit;
            }
        }
        return resultStr;
    }

    private void bindItem(int position, ViewHolderItem holder) {
        // If no header is found before the position, the section falls back to the last slot.
        int sectionIndex = headerPositions.size() - 1;
        //查找当前item所属分组
        for (int i = sectionIndex; i >= 0; --i) {
            // Scans the slots from last to first and stops at the first real header that comes
            // before this position. Headers rise in order, so that is the nearest one above. For
            // example, with [0, -1, 3], position 5 finds header 3 (section 2), while position 2
            // skips 3 and -1 and finds 0 (section 0).
            int header = headerPositions.get(i);
            if (header >= 0 && header < position) {
                sectionIndex = i;
                break;
            }
        }
        //标题
        String title1 = null;
        String title2 = null;
        //价格
        String value2 = null;
        String value3 = null;
        String value4 = null;
        //沪深股票
        if (marketType == 0) {
            // Rows index straight into hsItems, because each header placeholder takes up its own
            // index there.
            CNewStockData.CIPOHSDetailItem item = hsItems.get(position);
            if (!TextUtils.isEmpty(item.symbol)) {
                if (item.symbol.startsWith("sh")) {
                    holder.icon.setVisibility(View.VISIBLE);
                    BaseStockData stockData = new BaseStockData(item.name, item.symbol, "");
                    // A symbol starting with "sh" looks up the stock's type in the local database.
                    // The result decides between the STAR-board icon and the plain Shanghai icon.
                    SmartDBDataModel.shared().queryStockTypeInDB(stockData);
                    if (stockData.isHSGP_A_KCB()) {
                        holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                    } else {
                        holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                    }
                } else if (item.symbol.startsWith("sz")) {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the text columns still
                    // line up with rows that show an icon.
                    holder.icon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }
            // Each section fills the four columns to match the labels bindHeader gives the same
            // section. Sections whose first column is labelled "申购代码" show sgdm, and the "股票代码"
            // sections show the symbol.
            switch (sectionIndex) {
                case 0:
                    //今日申购
                    title1 = item.name;
                    title2 = item.sgdm;
                    value2 = item.price;
                    value3 = item.syl;
                    value4 = formatValue(item.sgsx, "万股");
                    break;
                case 1:
                    //今日上市
                    title1 = item.name;
                    // Any symbol starting with "s" has its first two characters removed, so
                    // "sh600000" shows as "600000".
                    title2 = (item.symbol != null && item.symbol.startsWith("s")) ? item.symbol.substring(2) : item.symbol;
                    value2 = item.price;
                    value3 = item.syl;
                    value4 = item.wszql;
                    break;
                case 2:
                    //今日公布中签
                    title1 = item.name;
                    title2 = (item.symbol != null && item.symbol.startsWith("s")) ? item.symbol.substring(2) : item.symbol;
                    value2 = item.price;
                    value3 = item.syl;
                    value4 = item.ssrq;
                    break;
                case 3:
                    //即将公布中签
                    title1 = item.name;
                    title2 = item.sgdm;
                    value2 = item.price;
                    value3 = item.syl;
                    value4 = item.zqh;
                    break;
                case 4:
                    //即将上市
                    title1 = item.name;
                    title2 = item.sgdm;
                    value2 = item.price;
                    value3 = item.syl;
                    value4 = item.ssrq;
                    break;
                case 5:
                    //即将发行
                    title1 = item.name;
                    title2 = item.sgdm;
                    value2 = item.price;
                    value3 = item.syl;
                    value4 = item.sgrq;
                    break;
                case 6:
                    //未上市
                    title1 = item.name;
                    title2 = (item.symbol != null && item.symbol.startsWith("s")) ? item.symbol.substring(2) : item.symbol;
                    value2 = item.price;
                    value3 = item.zqh;
                    value4 = item.ssrq;
                    break;
                default:
                    break;
            }
        } else if (marketType == 2) {
            //港股
            CNewStockData.CIPOHKDetailItem item = hkItems.get(position);
            // Every Hong Kong row with a non-empty code gets the same Hong Kong market icon.
            if (!TextUtils.isEmpty(item.gpdm)) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }
            switch (sectionIndex) {
                case 0:
                    //今日申购
                    title1 = item.gpmc;
                    title2 = item.gpdm;
                    value2 = item.zgj;
                    value3 = item.rcf;
                    value4 = item.ssrq;
                    break;
                case 1:
                    //今日上市
                    title1 = item.gpmc;
                    title2 = item.gpdm;
                    value2 = item.zgj;
                    value3 = item.msgs;
                    value4 = item.yszql;
                    break;
                case 2:
                    //即将发行
                    String formatDate = null;
                    title1 = item.gpmc;
                    title2 = item.gpdm;
                    value2 = item.zgj;
                    value3 = item.msgs;
                    // Shortens a range such as "a-b~c-d" to "b~d". In each half it keeps only the
                    // text after the first '-', and only if that '-' is neither the first nor the
                    // last character.
                    if (item.sgrq != null && item.sgrq.contains("~")) {
                        String[] vs = item.sgrq.split("~");
                        // Text that splits into anything other than exactly two parts, such as
                        // "a~b~c", leaves formatDate null, which then shows as "--".
                        if (vs.length == 2) {
                            int pos;
                            for (int i = 0; i < 2; ++i) {
                                pos = vs[i].indexOf('-');
                                if (pos > 0 && pos < vs[i].length() - 1) {
                                    vs[i] = vs[i].substring(pos + 1);
                                }
                            }
                            formatDate = vs[0] + "~" + vs[1];
                        }
                    } else {
                        formatDate = item.sgrq;
                    }
                    value4 = formatDate;
                    break;
                default:
                    break;
            }
        }
        // Each value cell is given its column width and the large and small sizes to fit into. The
        // price column uses the narrower priceWidth.
        TextViewUtil.setAndShrinkTextSize(holder.titleUp, columnWidth, valueOrDash(title1), textSizeLarge, textSizeSmall);
        // The code line under the name is set as plain text, without fitting it to the column
        // width.
        holder.titleDown.setText(valueOrDash(title2));
        TextViewUtil.setAndShrinkTextSize(holder.value2, priceWidth, valueOrDash(value2), textSizeLarge, textSizeSmall);
        TextViewUtil.setAndShrinkTextSize(holder.value3, columnWidth, valueOrDash(value3), textSizeLarge, textSizeSmall);
        TextViewUtil.setAndShrinkTextSize(holder.value4, columnWidth, valueOrDash(value4), textSizeLarge, textSizeSmall);
    }

    private final String valueOrDash(String src) {
        // Null, empty and whitespace-only text all show as "--", the same placeholder formatValue
        // uses.
        return (src == null || src.trim().length() < 1) ? "--" : src;
    }

    /**
     * 加载列表头
     */
    private View inflateHeader() {
        // The header is inflated with no parent. Its holder goes in the tag, which getView checks
        // before binding.
        View view = inflater.inflate(R.layout.market_ipo_2_list_header, null);
        ViewHolderHeader holderHeader = new ViewHolderHeader();
        holderHeader.title = (TextView) view.findViewById(R.id.ipo_list_header_title);
        holderHeader.oneKeyButton = (TextView) view.findViewById(R.id.ipo_onekey_btn);
        holderHeader.text1 = (TextView) view.findViewById(R.id.ipo_list_header_txt1);
        holderHeader.text2 = (TextView) view.findViewById(R.id.ipo_list_header_txt2);
        holderHeader.text3 = (TextView) view.findViewById(R.id.ipo_list_header_txt3);
        holderHeader.text4 = (TextView) view.findViewById(R.id.ipo_list_header_txt4);
        holderHeader.divider = (LinearLayout) view.findViewById(R.id.main_hs_ipo_header_divider_layout);
        // getView's instanceof checks depend on this tag to find the holder when a view is reused.
        view.setTag(holderHeader);
        return view;
    }

    /**
     * 加载列表项
     */
    private View inflateItem() {
        View view = inflater.inflate(R.layout.market_ipo_3_list_item, null);
        ViewHolderItem holderItem = new ViewHolderItem();
        holderItem.titleUp = (TextView) view.findViewById(R.id.ipo_list_item_txt1_up);
        holderItem.titleDown = (TextView) view.findViewById(R.id.ipo_list_item_txt1_down);
        holderItem.value2 = (TextView) view.findViewById(R.id.ipo_list_item_txt2);
        holderItem.value3 = (TextView) view.findViewById(R.id.ipo_list_item_txt3);
        holderItem.value4 = (TextView) view.findViewById(R.id.ipo_list_item_txt4);
        holderItem.icon = (ImageView) view.findViewById(R.id.imageV_listitem_icon);
        view.setTag(holderItem);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the header's one-key button has this adapter as its listener, so every click here
        // is a one-key subscription request.
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginService.isLoggedIn()) {
            // A user who is not logged in is sent to the login flow, and nothing else happens on
            // this click.
            loginService.doLoginAction(inflater.getContext(), 1);
        } else {
            CBossReporter.reportEventName("market_stockapply");
            Bundle extras = new Bundle();
            extras.putInt("invoke_from_type", 3);
            // The inflater's context is cast to Activity, so the adapter must be built with an
            // Activity context or this cast fails. The extra marks the transaction screen as
            // opened from this list.
            TPActivityHelper.showActivity((Activity) inflater.getContext(), TransactionInitActivity.class,
                    extras);

        }
    }

    /**
     * Holder for one header view. It is filled once by inflateHeader and rebound by bindHeader
     * each time the view is reused.
     */
    private class ViewHolderHeader {
        //标题
        public TextView title;
        //一键申购按钮
        public TextView oneKeyButton;
        //数据字段
        public TextView text1;
        public TextView text2;
        public TextView text3;
        public TextView text4;
        public LinearLayout divider;
    }

    /**
     * Holder for one data row. It is filled once by inflateItem and rebound by bindItem each time
     * the row is reused.
     */
    private class ViewHolderItem {
        //标题
        public TextView titleUp;
        public TextView titleDown;
        //数据字段
        public TextView value2;
        public TextView value3;
        public TextView value4;
        //图标
        ImageView icon;
    }
}
