/*
 * Feeds an ExpandableListView with five fixed market sections whose rows come from the shared
 * CMarketData.mHQSectionDatas. The group count is recomputed from that data on every getGroupCount
 * call. getChildrenCount and getChildView choose the matching list by group position. Header and
 * row views are inflated once and reused through holder objects kept in the view tag; since reuse
 * crosses sections, each bind first resets the state it may change. Listeners on the header icons
 * and on forex rows open other screens, and private helpers choose icons by code and format price
 * and change strings.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemInfo;

import java.math.BigDecimal;
import java.util.Locale;

public class ListViewExpandAdapterHQ extends BaseExpandableListAdapter
{
	/**
	 * Number of groups reported to the list. It starts at five and refreshSectionCount overwrites
	 * it with either 0 or the full count.
	 */
	private int sectionCount;
	/**
	 * The array order fixes group positions 0 to 4. The switch statements here and the listeners
	 * bound to headers 1 and 3 all depend on it, so reordering it changes which data and click
	 * behaviour each header gets.
	 */
	String[] sectionNames = {"常用", "环球股票指数", "环球大宗商品", "外汇", "人民币牌价"};

	private LayoutInflater inflater;
	/**
	 * Must be an Activity, because the click listeners cast it when opening screens.
	 */
	Context context;
	Resources resources;

	public ListViewExpandAdapterHQ(Context ctx)
	{
		super();
		this.sectionCount = sectionNames.length;
		this.inflater = LayoutInflater.from(ctx);
		context = ctx;
		resources = ctx.getResources();
	}

	/**
	 * Shows no sections when there is no data or the common list is empty; otherwise it shows all
	 * five. Sections whose other lists are empty still appear, with no children.
	 */
	public void refreshSectionCount()
	{
		CNewStockData.CHQItemInfo hqData = CMarketData.shared().mHQSectionDatas;
		if (hqData == null)
		{
			sectionCount = 0;
		}
		else if (hqData.common.size() == 0)
		{
			sectionCount = 0;
		}
		else
		{
			sectionCount = sectionNames.length;
		}
	}

	/**
	 * Rows carry no item object and no id; views are filled directly from the shared data in
	 * getChildView.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return null;
	}

	/**
	 * 一级列表section的个数，无数据时为0
	 */
	@Override
	public int getGroupCount()
	{
		// Refreshing on every call keeps the count in step with the current shared data whenever
		// the list asks for it.
		refreshSectionCount();
		return this.sectionCount;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return 0;
	}

	/**
	 * 一级列表项（section标题）的View
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ListViewExpandAdapterHQ$ViewHolderGroup holder;
		// A convert view is reused only when its tag is a group holder. Otherwise a fresh header
		// is inflated and its views are cached in a new holder.
		if ( null != convertView && (convertView.getTag() instanceof ListViewExpandAdapterHQ$ViewHolderGroup))
		{
			QLog.dd("cui", "g:holder");
			holder = (ListViewExpandAdapterHQ$ViewHolderGroup) convertView.getTag();
		}
		else
		{
			QLog.dd("cui", "g:new");
			convertView = inflater.inflate(R.layout.view_cell_hqgroup, null);
			holder = new ListViewExpandAdapterHQ$ViewHolderGroup(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.quoteplus);
			holder.extraLayout = (LinearLayout) convertView.findViewById(R.id.layout_extra);
			holder.moreView = (ImageView) convertView.findViewById(R.id.img_more);
			convertView.setTag(holder);
		}

		if (isExpanded)
		{
			// Expanded headers show the minus icon, and only the fifth section (position 4) also
			// shows its extra layout. Collapsed headers always hide that layout.
			holder.arrowView.setImageDrawable(resources.getDrawable(R.drawable.quoteminus));

			if (groupPosition == 4)
			{
				holder.extraLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.extraLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.arrowView.setImageDrawable(resources.getDrawable(R.drawable.quoteplus));
			holder.extraLayout.setVisibility(View.GONE);
		}

		// Only positions 1 and 3 show the extra icon, each with a listener that opens its list
		// screen. All other headers hide it, which matters because a reused header may have shown
		// it before.
		if (groupPosition == 1)
		{
			// 环球股票指数
			if (holder.moreView != null)
			{
				holder.moreView.setVisibility(View.VISIBLE);
				holder.moreView.setOnClickListener(new ListViewExpandAdapterHQ$1(this));
			}

		}
		else if (groupPosition == 3)
		{
			// 外汇
			if (holder.moreView != null)
			{
				holder.moreView.setVisibility(View.VISIBLE);
				holder.moreView.setOnClickListener(new ListViewExpandAdapterHQ$2(this));
			}
		}
		else
		{
			if (holder.moreView != null)
			{
				holder.moreView.setVisibility(View.GONE);
			}
		}

		// The list only asks for positions below getGroupCount, which is at most five, so this
		// index stays inside sectionNames.
		holder.titleView.setText(sectionNames[groupPosition]);

		return (convertView);
	}

	/***
	 * 二级列表项（各section下的条项）的View
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ListViewExpandAdapterHQ$ViewHolderChild holder = new ListViewExpandAdapterHQ$ViewHolderChild(this);
		// Rows reuse views by the same tag check as headers. rootView is kept so the row's
		// background and clickability can be reset later.
		if ( null != convertView && (convertView.getTag() instanceof ListViewExpandAdapterHQ$ViewHolderChild))
		{
			QLog.dd("cui", "c:holder");
			holder = (ListViewExpandAdapterHQ$ViewHolderChild) convertView.getTag();
		}
		else
		{
			QLog.dd("cui", "c:new");
			convertView = inflater.inflate(R.layout.view_cell_hq, null);
			holder = new ListViewExpandAdapterHQ$ViewHolderChild(this);
			holder.rootView = convertView;
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_arrow);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.txt_price);
			holder.changeView = (TextView) convertView.findViewById(R.id.txt_change);
			convertView.setTag(holder);
		}

		// Rows are recycled across sections, so background and clickability are cleared before
		// each bind. Only forex rows, and common rows with a forex code, turn them back on.
		if (holder.rootView != null)
		{
			holder.rootView.setBackgroundColor(Color.TRANSPARENT);
			holder.rootView.setClickable(false);
		}

		String code = "";
		// There is no null check here because getGroupCount is 0 when this data is null, so the
		// list never asks for children then.
		CNewStockData.CHQItemInfo hqData = CMarketData.shared().mHQSectionDatas;
		switch (groupPosition)
		{
			case 0:
			// 常用
			{
				// In the common section, the row's code decides the icon, the number format and
				// whether the row is clickable.
				code = hqData.common.get(childPosition).code;

				holder.iconView.setImageDrawable(getIconDrawable(code));
				holder.nameView.setText(hqData.common.get(childPosition).name);

				// For these two codes, price and change are cut to two decimals: zdf "0.4567"
				// becomes "0.46" and then "+0.46%". Other codes show the raw price and a signed
				// percent.
				if ("hf_GC".equals(code) || "hf_CL".equals(code)) // 黄金和原油保留两位小数
				{
					holder.priceView.setText(formatPriceTwoDecimals(hqData.common.get(childPosition).zxj));
					holder.changeView.setText(formatChangePercent(formatPriceTwoDecimals(hqData.common.get(childPosition).zdf)));
				}
				else
				{
					holder.priceView.setText(hqData.common.get(childPosition).zxj);
					holder.changeView.setText(formatChangePercent(hqData.common.get(childPosition).zdf));
				}
				// The change colour is chosen from the parsed zdf, with 0 used when it does not
				// parse.
				TextViewUtil.updateColorByValue(holder.changeView, parseDoubleSafe(hqData.common.get(childPosition).zdf));

				// 判断外汇实时报价是否可以查看详情
				if (!TextUtils.isEmpty(code) && (code.startsWith("wh") || code.startsWith("WH")))
				{
					holder.rootView.setBackgroundResource(R.drawable.cell_two_bg);
					holder.rootView.setClickable(true);
					holder.rootView.setOnClickListener(new ListViewExpandAdapterHQ$3(this, childPosition));
				}

				break;
			}
			case 1:
			// 环球股票指数
			{
				// The index section shows the raw price and a signed percent change.
				holder.iconView.setImageDrawable(getIconDrawable(hqData.zsom.get(childPosition).code));
				holder.nameView.setText(hqData.zsom.get(childPosition).name);
				holder.priceView.setText(hqData.zsom.get(childPosition).zxj);
				TextViewUtil.updateColorByValue(holder.changeView, parseDoubleSafe(hqData.zsom.get(childPosition).zdf));
				holder.changeView.setText(formatChangePercent(hqData.zsom.get(childPosition).zdf));
				break;
			}
			case 2:
			// 环球大宗商品
			{
				// The commodity section rounds both price and change to two decimals before
				// formatting.
				holder.iconView.setImageDrawable(getIconDrawable(hqData.zsdz.get(childPosition).code));
				holder.nameView.setText(hqData.zsdz.get(childPosition).name);
				holder.priceView.setText(formatPriceTwoDecimals(hqData.zsdz.get(childPosition).zxj));
				TextViewUtil.updateColorByValue(holder.changeView, parseDoubleSafe(hqData.zsdz.get(childPosition).zdf));
				holder.changeView.setText(formatChangePercent(formatPriceTwoDecimals(hqData.zsdz.get(childPosition).zdf)));

				break;
			}
			case 3:
			// 外汇
			{
				// The forex section uses the zd field with formatChange, so its change gets a sign
				// but no percent sign. Every forex row becomes clickable, with a listener that
				// holds its position.
				holder.iconView.setImageDrawable(getIconDrawable(hqData.wh.get(childPosition).code));
				holder.nameView.setText(hqData.wh.get(childPosition).name);
				holder.priceView.setText(hqData.wh.get(childPosition).zxj);
				TextViewUtil.updateColorByValue(holder.changeView, parseDoubleSafe(hqData.wh.get(childPosition).zd));
				holder.changeView.setText(formatChange(hqData.wh.get(childPosition).zd));

				holder.rootView.setBackgroundResource(R.drawable.cell_two_bg);

				holder.rootView.setClickable(true);
				holder.rootView.setOnClickListener(new ListViewExpandAdapterHQ$4(this, childPosition));

				break;
			}
			case 4:
			// 人民币牌价
			{
				// The rate section shows hbuy and cbuy unformatted and uses a fixed grey change
				// colour instead of one derived from a value.
				holder.iconView.setImageDrawable(getIconDrawable(hqData.rmbpj.get(childPosition).code));
				holder.nameView.setText(hqData.rmbpj.get(childPosition).name);
				holder.priceView.setText(hqData.rmbpj.get(childPosition).hbuy);
				holder.changeView.setText(hqData.rmbpj.get(childPosition).cbuy);

				holder.changeView.setTextColor(resources.getColor(R.color.text_color_grey));

				break;
			}
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Positions outside 0 to 4 give zero children. Each case reads the list matching the
		// section order in sectionNames.
		int size = 0;
		CNewStockData.CHQItemInfo hqData = CMarketData.shared().mHQSectionDatas;

		switch (groupPosition)
		{
			case 0:
			// 常用
			{
				size = hqData.common.size();
				break;
			}
			case 1:
			// 环球股票指数
			{
				size = hqData.zsom.size();
				break;
			}
			case 2:
			// 环球大宗商品
			{
				size = hqData.zsdz.size();
				break;
			}
			case 3:
			// 外汇
			{
				size = hqData.wh.size();
				break;
			}
			case 4:
			// 人民币牌价
			{
				size = hqData.rmbpj.size();
				break;
			}
		}

		return size;

	}

	/**
	 * Returns false because getGroupId and getChildId return 0 for every position.
	 */
	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/**
	 * Compares the code against fixed codes in order, and the first match wins. A null or unknown
	 * code returns null, which leaves the ImageView with no drawable.
	 */
	private Drawable getIconDrawable(String stockCode)
	{
		Drawable icon = null;
		if ("s_usDJI".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.us_dow);
		}
		else if ("gzN225".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.nikkei);
		}
		else if ("hf_GC".equals(stockCode)) // 黄金
		{
			icon = resources.getDrawable(R.drawable.icon_gold);
		}
		else if ("hf_CL".equals(stockCode)) // 原油
		{
			icon = resources.getDrawable(R.drawable.icon_oil);
		}
		else if ("hf_OIL".equals(stockCode)) // 油
		{
			icon = resources.getDrawable(R.drawable.icon_oil);
		}
		else if ("hf_XAG".equals(stockCode)) // 白银
		{
			icon = resources.getDrawable(R.drawable.icon_silver);
		}
		else if ("whUSDCNY".equals(stockCode)) // 人民币
		{
			icon = resources.getDrawable(R.drawable.icon_rmb);
		}
		else if ("whDINIW".equals(stockCode)) // 美元指数
		{
			icon = resources.getDrawable(R.drawable.us_dow);
		}
		// 海外大盘开始
		else if ("s_usDJI".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.us_dow);
		}
		else if ("s_usIXIC".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.us_dow);
		}
		else if ("s_usINX".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.us_dow);
		}
		else if ("gzFTSE".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.ftse);
		}
		else if ("gzFCHI".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.cac40);
		}
		else if ("gzGDAXI".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.dax);
		}
		else if ("gzTRXFLDINP".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.rts);
		}
		else if ("gzFTSTI".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.sti);
		}
		else if ("gzTWII".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.twse);
		}
		else if ("gzN225".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.nikkei);
		}
		else if ("gzKS11".equals(stockCode))
		{
			icon = resources.getDrawable(R.drawable.kse);
		}
		// 海外大盘结束
		// 大宗开始
		else if ("hf_GC".equals(stockCode)) // 黄金
		{
			icon = resources.getDrawable(R.drawable.icon_gold);
		}
		else if ("hf_CL".equals(stockCode)) // 原油
		{
			icon = resources.getDrawable(R.drawable.icon_oil);
		}
		else if ("hf_CAD".equals(stockCode)) // 铜
		{
			icon = resources.getDrawable(R.drawable.london_copper);
		}
		else if ("hf_AHD".equals(stockCode)) // 铝
		{
			icon = resources.getDrawable(R.drawable.icon_alum);
		}
		else if ("hf_ZSD".equals(stockCode)) // 锌
		{
			icon = resources.getDrawable(R.drawable.zinc);
		}
		// 大宗结束
		// 外汇开始
		else if ("whDINIW".equals(stockCode)) // 美元指数
		{
			icon = resources.getDrawable(R.drawable.us_dow);
		}
		else if ("whEURUSD".equals(stockCode)) // 欧元
		{
			icon = resources.getDrawable(R.drawable.icon_eur);
		}
		else if ("whGBPUSD".equals(stockCode)) // 英镑
		{
			icon = resources.getDrawable(R.drawable.icon_gbp);
		}
		else if ("whUSDJPY".equals(stockCode)) // 日元
		{
			icon = resources.getDrawable(R.drawable.icon_jpy);
		}
		else if ("whUSDCAD".equals(stockCode)) // 加元
		{
			icon = resources.getDrawable(R.drawable.icon_cad);
		}
		else if ("whAUDUSD".equals(stockCode)) // 澳元
		{
			icon = resources.getDrawable(R.drawable.icon_aud);
		}
		else if ("whUSDHKD".equals(stockCode)) // 港币
		{
			icon = resources.getDrawable(R.drawable.icon_hkd);
		}
		// 外汇结束
		// 人民币牌价
		else if ("pjUSD".equals(stockCode)) // 美元
		{
			icon = resources.getDrawable(R.drawable.flag_usa);
		}
		else if ("pjEUR".equals(stockCode)) // 欧元
		{
			icon = resources.getDrawable(R.drawable.flag_eur);
		}
		else if ("pjGBP".equals(stockCode)) // 英镑
		{
			icon = resources.getDrawable(R.drawable.flag_gbp);
		}
		else if ("pjCAD".equals(stockCode)) // 加元
		{
			icon = resources.getDrawable(R.drawable.flag_cad);
		}
		else if ("pjJPY".equals(stockCode)) // 日元
		{
			icon = resources.getDrawable(R.drawable.flag_jpy);
		}
		else if ("pjHKD".equals(stockCode)) // 港币
		{
			icon = resources.getDrawable(R.drawable.flag_hkd);
		}

		return icon;
	}

	/**
	 * 涨跌值为正时加“+”，接近0时去掉“-”
	 */
	private String formatChange(String change)
	{
		// Examples: "0.52" gives "+0.52", "-0.52" stays as it is, "-0.00" gives "0.00", and null
		// gives "0".
		if (change == null)
		{
			change = "0";
		}
		else
		{
			double dChange = 0.0;
			try
			{
				// A string that does not parse leaves dChange at 0 and falls into the zero branch,
				// which only strips a leading minus, so "abc" comes back unchanged.
				dChange = Double.parseDouble(change);
			} catch (Exception e)
			{
			}

			// Values within ±0.000001 count as zero, so tiny values get neither a "+" nor a "-"
			// sign.
			if (dChange > 0.000001)
			{
				change = "+" + change;
			}
			else if (dChange < -0.000001)
			{
				// 负值保留减号
			}
			else
			{
				// 等于0时去掉减号
				String prefixTmp = "-";
				if (change.startsWith(prefixTmp))
				{
					change = change.substring(1);
				}
			}
		}
		return change;
	}

	/**
	 * 解析失败时返回0
	 */
	private double parseDoubleSafe(String value)
	{
		// A null value makes parseDouble throw, and that is caught like a format error, so both
		// cases return 0.
		double dblValue = 0;

		try
		{
			dblValue = Double.parseDouble(value);
		} catch (Exception e)
		{
		}

		return dblValue;
	}

	/**
	 * 在格式化涨跌值的基础上加“%”
	 */
	private String formatChangePercent(String changePercent)
	{
		// For example, "1.5" becomes "+1.5%" and null becomes "0%".
		return formatChange(changePercent) + "%";
	}


	/**
	 * 保留两位小数
	 */
	private String formatPriceTwoDecimals(String value)
	{
		// Input that does not parse becomes 0 and so yields "0.00".
		double dblValue = parseDoubleSafe(value);

		// The BigDecimal holds the exact binary value of the double, and HALF_UP rounds that
		// value: 3.14159 gives 3.14 and 2.5 gives 2.50.
		BigDecimal bd = new BigDecimal(dblValue);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		dblValue = bd.doubleValue();

		// Locale.US keeps the decimal separator a dot whatever the device locale.
		return String.format(Locale.US, "%.2f", dblValue);
	}

}
