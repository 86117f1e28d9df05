/*
 * Adapter for a list of Shanghai/Shenzhen industry rows: each row shows the name, price and
 * change, tags, up/flat/down counts, top stocks and an intraday line chart. loadData asks
 * HSIndustryDataCallCenter for the list and passes itself as the delegate; onDataReceived or
 * onDataFailed then updates loadState and tells the IRequestNotify owner, which is expected to
 * read getLoadState and refresh the list. getView reuses a cached view holder per row and hands it
 * to the update helpers. adjustNameStyles must run after price and percent text are set, because
 * ellipsizeName measures that text.
 */
package com.tencent.portfolio.stockdetails.industry;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryItemData;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryTopStock;
import com.tencent.portfolio.stockdetails.industry.request.HSIndustryDataCallCenter;
import com.tencent.portfolio.stockdetails.industry.utils.HsBlockIndustryUtils;
import com.tencent.portfolio.stockdetails.industry.view.HsIndustryTopStockItemView;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.webview.ActivityJump;
import com.tencent.portfolio.widget.UpDownFlatView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 沪深行业相关列表的 adapter，展示行业名称、行情、标签、领涨股与分时图。
 */

public class HSBlockIndustryRelateAdapter extends BaseAdapter implements HSIndustryDataCallCenter.IGetIndustryDataDelegate {
	// 加载状态：0 加载中，1 有数据，2 无数据或请求失败，3 请求失败且错误码为 0
	private int loadState = 0;
	/**
	 * Id of the last request issued through HSIndustryDataCallCenter; -1 means none has been
	 * issued yet, so there is nothing to cancel.
	 */
	private int requestId = -1;
	private BaseStockData stockData = null;

	/**
	 * Null until the first list arrives; getCount treats null as zero rows.
	 */
	private List<HsIndustryItemData> industryItems;

	private Context context;
	private IRequestNotify requestNotify;
	/**
	 * Passed back unchanged through IRequestNotify.onRequestCode so the owner can tell which
	 * request finished.
	 */
	private int requestType;
	private int industryLevel;
	
	private LayoutInflater inflater;
	/**
	 * The line colour and fill gradient are built once here, and the same instances are handed to
	 * the data set of every row's chart.
	 */
	private int lineColor;
	private GradientDrawable fillDrawable;

	public HSBlockIndustryRelateAdapter(Context context, IRequestNotify requestNotify, int requestType, int industryLevel) {
		this.context = context;
		this.requestNotify = requestNotify;
		this.requestType = requestType;
		this.industryLevel = industryLevel;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lineColor = DesignSpecificationColorUtil.getColor(TPColor.Blue);
		fillDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
				Color.parseColor("#213077EC"), Color.parseColor("#003077EC")});
	}

	/**
	 * Scans the characters once, remembering where the current run of digits began in start; when
	 * a non-digit character follows a run, a red span is set beginning at that run's start and
	 * start is reset to -1.
	 */
	protected static SpannableString highlightDigits(String text) {
		SpannableString result = new SpannableString(text);
		int color = DesignSpecificationColorUtil.getColor(TPColor.Red);
		char[] chars = text.toCharArray();
		boolean inDigits = false;
		int start = -1;

		for (int i = 0; i < chars.length; i++) {
			if (Character.isDigit(chars[i])) {
				if (!inDigits) {
					start = i;
				}

				inDigits = true;
			} else {
				if (start >= 0) {
					result.setSpan(new ForegroundColorSpan(color), start, Math.min(i + 1, chars.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					start = -1;
				}

				inDigits = false;
			}
		}

		return result;
	}

	/**
	 * Both modes pick the falling colour when percent is negative and the rising colour otherwise,
	 * using ±100 only as a sign for getColorByValue. Example: percent -1.234 with isPrice false
	 * gives "-1.23%"; percent 0 gives "+0.00%" in the rising colour.
	 */
	protected static SpannableString buildChangeText(double price, double percent, boolean isPrice) {
		String text;
		int textColor;

		if (isPrice) {
			if (percent < 0.0) {
				text = String.format(Locale.getDefault(), "%.2f", price);
				textColor = TextViewUtil.getColorByValue(-100.0);
			} else {
				text = String.format(Locale.getDefault(), "%.2f", price);
				textColor = TextViewUtil.getColorByValue(100.0);
			}
		} else {
			if (percent < 0.0) {
				text = String.format(Locale.getDefault(), "%.2f%%", percent);
				textColor = TextViewUtil.getColorByValue(-100.0);
			} else {
				text = String.format(Locale.getDefault(), "+%.2f%%", percent);
				textColor = TextViewUtil.getColorByValue(100.0);
			}
		}

		SpannableString result = new SpannableString(text);
		result.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return result;
	}

	@Override
	public int getCount() {
		return industryItems != null ? industryItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When industryItems is null the count is 0, so this returns null rather than touching the
		// list.
		return position < getCount() ? industryItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reassigned on every getView call and passed to the helpers as a parameter, so it only ever
	 * refers to the row being bound.
	 */
	private HSZiHangYeViewHolder viewHolder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if its tag is this holder type; otherwise a fresh row is
		// inflated and its child views are looked up once.
		if (convertView != null && convertView.getTag() instanceof HSZiHangYeViewHolder) {
			viewHolder = (HSZiHangYeViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.stockdetails_hs_industry_zihangye_layout, parent, false);

			viewHolder = new HSZiHangYeViewHolder();
			viewHolder.summaryView = convertView.findViewById(R.id.hs_industry_zihangye_summary);
			viewHolder.headerView = convertView.findViewById(R.id.hs_industry_zihangye_header);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.hs_industry_zihangye_count_text);
			viewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.hs_industry_title_layout);
			viewHolder.nameText = (DesignSpecificationTextView) convertView.findViewById(R.id.hs_industry_zihangye_name);
			viewHolder.priceText = (DesignSpecificationTextView) convertView.findViewById(R.id.hs_industry_zihangye_price);
			viewHolder.percentText = (DesignSpecificationTextView) convertView.findViewById(R.id.hs_industry_zihangye_percent);
			viewHolder.tagList = (LinearLayout) convertView.findViewById(R.id.hs_industry_zihangye_tag_list);
			viewHolder.klineChart = (LineChart) convertView.findViewById(R.id.hs_industry_zihangye_kline);
			viewHolder.zdfView = (UpDownFlatView) convertView.findViewById(R.id.hs_industry_zihangye_zdf_view);
			viewHolder.describeText = (TextView) convertView.findViewById(R.id.hs_industry_zihangye_describe);
			viewHolder.topStockList = (LinearLayout) convertView.findViewById(R.id.hs_industry_zihangye_topstock_list);
			viewHolder.dividerLine = convertView.findViewById(R.id.hs_industry_zihangye_divider_line);

			initChart(viewHolder.klineChart);
			convertView.setTag(viewHolder);
			// 整条 item 消费点击事件，不做处理
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		final HsIndustryItemData item = (HsIndustryItemData) getItem(position);

		// Branch order matters: the header cases are checked before the last-row case, so a
		// single-row list still shows its header and divider. At level 2, row 0 is the parent
		// industry and row 1 starts the related level-2 industries, and each gets its own header.
		if (position == 0) {
			if (industryLevel == 1) {
				viewHolder.countText.setText(String.format(Locale.getDefault(), "包含%d个二级行业", getCount()));
			} else {
				viewHolder.countText.setText("所属一级行业");
			}

			viewHolder.headerView.setVisibility(View.VISIBLE);
			viewHolder.dividerLine.setVisibility(View.VISIBLE);
		} else if (position == 1 && industryLevel == 2) {
			viewHolder.countText.setText("相关二级行业");
			viewHolder.headerView.setVisibility(View.VISIBLE);
			viewHolder.dividerLine.setVisibility(View.VISIBLE);
		} else if (position == getCount() - 1) {
			viewHolder.headerView.setVisibility(View.GONE);
			viewHolder.dividerLine.setVisibility(View.GONE);
		} else {
			viewHolder.headerView.setVisibility(View.GONE);
			viewHolder.dividerLine.setVisibility(View.VISIBLE);
		}

		// Setting the full name here also undoes any "..." truncation that ellipsizeName left on a
		// recycled view.
		viewHolder.nameText.setText(item.plate_basic.plate_name);
		viewHolder.priceText.setText(buildChangeText(item.plate_basic.price, item.plate_basic.change_percent, true));
		viewHolder.percentText.setText(buildChangeText(item.plate_basic.price, item.plate_basic.change_percent, false));

		if (TextUtils.isEmpty(item.plate_basic.brief)) {
			viewHolder.describeText.setVisibility(View.GONE);
		} else {
			viewHolder.describeText.setText(item.plate_basic.brief);
			viewHolder.describeText.setVisibility(View.VISIBLE);
		}

		// Must follow the price and percent setText calls, because the fitting logic measures the
		// text now in those views.
		adjustNameStyles(viewHolder, item.plate_basic.plate_name);

		int[] counts = new int[]{item.quote_statis.up_cnt, item.quote_statis.even_cnt, item.quote_statis.down_cnt};
		viewHolder.zdfView.setUpDownCount(counts);
		updateTags(viewHolder.tagList, viewHolder.titleLayout, item.plate_basic.tags);
		updateTopStocks(viewHolder.topStockList, item.top_stocks);
		setChartData(viewHolder.klineChart, item.min_kline);

		bindClickListeners(viewHolder, item);

		return convertView;
	}

	/**
	 * Summary, description and chart all open the same industry detail page for this row's item;
	 * the listeners are replaced on every bind, so a recycled row never opens its previous item.
	 */
	private void bindClickListeners(HSZiHangYeViewHolder viewHolder, final HsIndustryItemData item) {
		final View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HsBlockIndustryUtils.openIndustryDetailFromData(context, item);
			}
		};

		viewHolder.summaryView.setOnClickListener(clickListener);
		viewHolder.describeText.setOnClickListener(clickListener);
		viewHolder.klineChart.setOnClickListener(clickListener);
	}

	private void adjustNameStyles(HSZiHangYeViewHolder viewHolder, String name) {
		// Sizes are reset to the defaults first, because a recycled row may still carry the
		// smaller sizes from fitting a longer name.
		TextSizeStyle nameStyle = TextSizeStyle.XXL;
		TextSizeStyle priceStyle = TextSizeStyle.L;
		TextSizeStyle percentStyle = TextSizeStyle.L;
		viewHolder.nameText.setTextSizeStyle(nameStyle);
		viewHolder.priceText.setTextSizeStyle(priceStyle);
		viewHolder.percentText.setTextSizeStyle(percentStyle);

		// 名称与行情可用的总宽度：屏幕宽度减去 160dp
		int totalAvailableWidth = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(160));

		ellipsizeName(viewHolder, name, totalAvailableWidth);
	}

	/**
	 * Fits the name in three steps, each tried only if the previous one is not enough: shrink the
	 * name from 17dp down to 15dp, then shrink price and percent from 15dp down to 13dp, then cut
	 * characters from the name and append "...". Example: screenWidth 900px with price and percent
	 * views of 100px and 120px leaves textPadding 680px, so a 720px name starts the shrinking.
	 */
	private void ellipsizeName(HSZiHangYeViewHolder viewHolder, String text, int screenWidth) {
		TextView nameView = viewHolder.nameText;
		TextView priceView = viewHolder.priceText;
		TextView percentView = viewHolder.percentText;
		int priceWidth = (int) priceView.getPaint().measureText(priceView.getText().toString());
		int pricePadding = priceView.getPaddingStart() + priceView.getPaddingEnd();
		int percentWidth = (int) percentView.getPaint().measureText(percentView.getText().toString());
		int percentPadding = percentView.getPaddingStart() + percentView.getPaddingEnd();
		int priceViewWidth = priceWidth + pricePadding;
		int percentViewWidth = percentWidth + percentPadding;

		// Space left for the name after the price and percent views, each measured as text width
		// plus its start and end padding.
		int textPadding = screenWidth - priceViewWidth - percentViewWidth;
		float expectWidth = nameView.getPaint().measureText(text);

		//屏幕宽度不足以显示名称，则缩小字号
		if (expectWidth > textPadding) {
			float textSize =  17.0f;
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

			Paint textPaint = nameView.getPaint();
			//循环以找到最适合的字号展示名称,最小字号为15.0f
			while (textPaint.measureText(text) > textPadding && textSize >  15.0f) {
				textSize -= 1f;
				nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
				textPaint = nameView.getPaint();
			}

			int realWidth = (int) textPaint.measureText(text);
			// 缩小字号后，价格和百分比所需宽度是否会挤占名称展示空间，是则缩小其字号
			if (realWidth > textPadding) {
				float viewTextSize = 15.0f;
				priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, viewTextSize);
				percentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, viewTextSize);

				String priceStr = priceView.getText().toString();
				String percentStr = percentView.getText().toString();
				TextPaint paint = priceView.getPaint();
				// The name's final width is now fixed, so the space is recomputed as what remains
				// for the two quote texts beside it.
				textPadding = screenWidth - pricePadding - percentPadding - realWidth;
				while (true) {
					// The percent text is measured with the price view's paint; both views are
					// always set to the same size, so one paint stands for both.
					float priceContentWidth = paint.measureText(priceStr) + paint.measureText(percentStr);
					if (priceContentWidth > textPadding && viewTextSize > 13.0f) {
						viewTextSize -= 1.0f;
						priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, viewTextSize);
						percentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, viewTextSize);
						paint = priceView.getPaint();

					} else {
						break;
					}
				}

				//仍然挤占名称展示空间，使用省略号 并逐个查找合适长度
				int priceContentWidth = (int) (paint.measureText(priceStr) + paint.measureText(percentStr));
				if (priceContentWidth > textPadding) {
					// Width the name may use once price and percent are at their smallest size.
					int newPadding = screenWidth - priceContentWidth - pricePadding - percentPadding;
					int delta = 0;

					String ellipsize = text;
					// Drops one more trailing character per pass; stopping at delta == text.length
					// bounds the loop, so at worst the result is just "...".
					for (; textPaint.measureText(ellipsize) > newPadding && delta < text.length(); ) {
						delta++;
						ellipsize = text.substring(0, text.length() - delta) + "...";
					}

					nameView.setText(ellipsize);
				}
			}
		}
	}

	/**
	 * Each point's x is its index and its y is element 1 parsed as a float. Every point needs at
	 * least two elements. A null list clears the chart and returns early.
	 */
	private void setChartData(LineChart chart, List<List<String>> priceList) {
		if (priceList == null) {
			chart.clear();
			return;
		}

		List<Entry> entries = new ArrayList<>();
		for (int i = 0; i < priceList.size(); i++) {
			List<String> point = priceList.get(i);
			entries.add(new Entry(i, ValueUtils.parseFloat(point.get(1))));
		}

		// The label is empty because initChart turns off the legend that would show it.
		LineDataSet set = new LineDataSet(entries, "");
		set.setColor(lineColor);
		set.setLineWidth(1f);
		set.setDrawCircleHole(false);
		set.setDrawCircles(false);
		set.setHighlightEnabled(false);
		set.setDrawFilled(true);
		set.setFillDrawable(fillDrawable);
		set.setDrawValues(false);
		set.setMode(LineDataSet.Mode.LINEAR);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		LineData data = new LineData();
		data.addDataSet(set);
		data.setDrawValues(false);

		// Setting new data on each bind replaces whatever a recycled chart last showed.
		chart.setData(data);
	}

	// 配置分时图的样式
	private void initChart(LineChart chart) {
		// 图例
		Legend legend;
		// An empty no-data text keeps a cleared chart blank instead of showing the library's
		// default message.
		chart.setNoDataText("");
		chart.setDrawGridBackground(false);
		chart.setDragEnabled(false); //分时图不需要移动
		chart.setDrawBorders(false);
		chart.setDrawMarkers(false);
		chart.setPinchZoom(false);
		chart.setScaleEnabled(false);
		// Zero viewport offsets together with the zero extra offsets below let the line and fill
		// reach every edge of the view.
		chart.setViewPortOffsets(0, 0, 0, 0); // (左，上，右，下)
		legend = chart.getLegend();
		legend.setEnabled(false); //这是底部的说明图例，不需要显示

		// 将上下左右的空隙设置为0
		chart.setExtraLeftOffset(0);
		chart.setExtraRightOffset(0);
		chart.setExtraTopOffset(0);
		chart.setExtraBottomOffset(0);

		chart.getAxisLeft().g(0.0F);
		chart.getAxisLeft().h(0.0F);
		// Left axis line, grid, labels and zero line are all hidden, as are the right axis and the
		// X axis, so only the price line and its fill are drawn.
		chart.getAxisLeft().setDrawAxisLine(false);
		chart.getAxisLeft().setDrawGridLines(false);
		chart.getAxisLeft().setDrawLabels(false);
		chart.getAxisLeft().setDrawZeroLine(false);

		chart.getAxisRight().setEnabled(false); // 隐藏右轴
		chart.getXAxis().setDrawAxisLine(false);
		chart.getXAxis().setDrawGridLines(false);
		chart.getXAxis().setDrawLabels(false);
		chart.getDescription().setEnabled(false);
	}

	/**
	 * Reuses existing child views: it adds or removes views only to match the list size, then
	 * binds each stock by index. Example: 5 children and 3 stocks removes the 2 views starting at
	 * index 3. A null or empty list removes every child.
	 */
	private void updateTopStocks(LinearLayout topStocklist, List<HsIndustryTopStock> topStocks) {
		int childCount = topStocklist.getChildCount();
		if (topStocks == null || topStocks.isEmpty()) {
			topStocklist.removeAllViews();
			return;
		}

		if (childCount < topStocks.size()) {
			for (int i = childCount; i < topStocks.size(); i++) {
				topStocklist.addView(new HsIndustryTopStockItemView(context));
			}
		} else if (childCount > topStocks.size()) {
			topStocklist.removeViews(topStocks.size(), childCount - topStocks.size());
		}

		for (int i = 0; i < topStocks.size(); i++) {
			final View view = topStocklist.getChildAt(i);

			// Only HsIndustryTopStockItemView children are bound; any other child at that index is
			// left as it is.
			if (view instanceof HsIndustryTopStockItemView) {
				final HsIndustryTopStock topStock = topStocks.get(i);
				((HsIndustryTopStockItemView) view).bind(topStock);

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds a minimal BaseStockData that carries only the stock code,
						// converted by toSzShCode, which is what openStockDetail is given.
						BaseStockData data = new BaseStockData();
						data.mStockCode = new StockCode(HsBlockIndustryUtils.toSzShCode(topStock.stock_code));
						ActivityJump.openStockDetail(context, data);
					}
				});
			}
		}
	}

	private void updateTags(LinearLayout tagList, LinearLayout titleLayout, List<String> tags) {
		if (tagList == null) return;
		// Tags are rebuilt from scratch on each bind, so a recycled row never keeps the previous
		// row's tags.
		tagList.removeAllViews();

		if (tags == null || tags.isEmpty()) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
			// With no tags the title gets an 18dp top margin; with tags it gets 10dp, above the
			// visible tag row.
			layoutParams.topMargin = JarEnv.dip2pix(18);

			titleLayout.setLayoutParams(layoutParams);
			tagList.setVisibility(View.GONE);
			return;
		}

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
		layoutParams.topMargin = JarEnv.dip2pix(10);

		titleLayout.setLayoutParams(layoutParams);
		tagList.setVisibility(View.VISIBLE);

		for (int i = 0; i < tags.size(); i++) {
			// A thin divider, 1px wide and 10dp tall with 6dp side margins, goes before every tag
			// except the first; three tags therefore give five children.
			if (i != 0) {
				View divider = new View(context);
				divider.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2));

				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, JarEnv.dip2pix(10));
				dividerParams.gravity = Gravity.CENTER;
				dividerParams.leftMargin = dividerParams.rightMargin = JarEnv.dip2pix(6);

				tagList.addView(divider, dividerParams);
			}

			DesignSpecificationTextView textView = new DesignSpecificationTextView(context);
			textView.setTextSizeStyle(TextSizeStyle.S);
			textView.setTextWeightStyle(TextWeightStyle.Regular);
			textView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray));
			textView.setText(highlightDigits(tags.get(i)));

			tagList.addView(textView);
		}
	}

	/**
	 * Caches the child views of one inflated row so that binding does not look them up again; it
	 * is stored as the row view's tag.
	 */
	static class HSZiHangYeViewHolder {
		View summaryView;
		View headerView;
		LinearLayout titleLayout;
		DesignSpecificationTextView nameText;
		DesignSpecificationTextView priceText;
		DesignSpecificationTextView percentText;
		TextView countText;
		View dividerLine;
		UpDownFlatView zdfView;
		TextView describeText;
		LineChart klineChart;
		LinearLayout tagList;
		LinearLayout topStockList;
	}

	// 请求行业数据，尚无数据时置为加载中状态
	public void loadData(BaseStockData stockData){
		this.stockData = stockData;
		// The state goes back to loading only when no rows are shown yet, so a refresh keeps the
		// current list and its state until the response arrives.
		if (industryItems == null || industryItems.size() <= 0) {
			loadState = 0;
		}
		
		// Cancels the previous request before issuing a new one, so an older response cannot
		// arrive after the newer one.
		if (requestId != -1) {
			HSIndustryDataCallCenter.getInstance().cancelRequest(requestId);
		}
		
		requestId = HSIndustryDataCallCenter.getInstance().requestIndustryData(this.stockData, this.industryLevel, this);
	}
	
	public void cancelRequest() {
		if (requestId != -1) {
			HSIndustryDataCallCenter.getInstance().cancelRequest(requestId);
		}
	}
	
	public int getLoadState() {
		return loadState;
	}
	
	/**
	 * Only cancels the pending request; the loaded list and loadState are kept.
	 */
	public void release() {
		cancelRequest();
	}
	
	@Override
	public void onDataReceived(Object data) {
		// Any List is taken as the item list through an unchecked cast. Other data leaves the
		// previous list and state unchanged, unless no list is held, in which case the check below
		// sets the no-data state.
		if (data instanceof List) {
			this.industryItems = (List<HsIndustryItemData>) data;
			loadState = 1;
		}
		
		if (this.industryItems == null || this.industryItems.size() <= 0) {
			loadState = 2;
		}
		
		// The owner is notified after every response, including empty ones, so it can read
		// getLoadState and redraw.
		if (requestNotify != null) {
			requestNotify.onRequestCode(requestType);
		}
	}
	
	@Override
	public void onDataFailed(int code, int msg, boolean isOffline) {
		// A failure changes the state only when no rows are shown yet; an existing list stays
		// visible and keeps its state.
		if (industryItems == null || industryItems.size() <= 0) {
			if (code != 0) {
				loadState = 2;
			} else {
				loadState = 3;
			}
		}
		
		if (requestNotify != null) {
			requestNotify.onRequestCode(requestType);
		}
	}

	/**
	 * The list has no paging; every item arrives in a single response.
	 */
	public boolean canLoadMore() {
		return false;
	}

}
