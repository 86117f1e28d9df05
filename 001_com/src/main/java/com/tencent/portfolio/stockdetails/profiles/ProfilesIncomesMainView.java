/*
 * Renders a revenue breakdown for one report period as a ring chart with up to four text rows,
 * plus an expandable list of further income items. The caller binds a ProfilesIncomesMainData with
 * setProfilesIncomeMainData and picks a period with setReportData. The HandicapStatusButton
 * switches between the sector (or business), product and region breakdowns through onIndexChanged.
 * Each of these paths finds currentData for the active mode and period, shows either the chart
 * layout or a no-data message, and calls refreshItems to fill the rows, the chart and the
 * other-income list. viewMode, reportIndex, businessMode and the expand state persist between
 * calls, so the last mode or period chosen carries into the next bind.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResouceUtil;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * Also acts as the mode selector's listener, so a tap on a segment leads straight to setViewMode.
 */
public class ProfilesIncomesMainView extends RelativeLayout implements HandicapStatusButton.OnIndexChangedListener {
	
	
	/**
	 * Active breakdown mode, also the segment index pushed to modeButton; it starts at product
	 * until selectDefaultMode or the user changes it.
	 */
	private int viewMode = 1;
	/**
	 * Cleared on the first non-null bind, so selectDefaultMode runs only once; later binds keep
	 * whatever mode the user last chose.
	 */
	private boolean firstBind = true;
	
	/**
	 * Position in the report-period list. setProfilesIncomeMainData reads each mode list at this
	 * position, while setReportData and setViewMode look up the period string at this position in
	 * getReportStrArray.
	 */
	private int reportIndex = 0;
	/**
	 * When true, mode 0 is worded 业务 instead of 行业 in the chart title and the no-data text.
	 */
	private boolean businessMode = false;
	/**
	 * Whether the other-income list is currently shown; the shared expand listener flips it.
	 */
	private boolean expanded = false;
	
	private HandicapStatusButton modeButton;
	private HSIncomeCircularView circularView;
	private TextView industryLabel;
	
	/**
	 * Rows 1 to 4 mirror the first four income items, each with a colour bar, name, amount and
	 * share; row 4's name is a plain TextView that also toggles the other-income list.
	 */
	private LinearLayout layout1;
	private ImageView barImage1;
	private AutofitTextView industryName1;
	private AutofitTextView income1;
	private AutofitTextView percent1;
	
	private LinearLayout layout2;
	private ImageView barImage2;
	private AutofitTextView industryName2;
	private AutofitTextView income2;
	private AutofitTextView percent2;
	
	private LinearLayout layout3;
	private ImageView barImage3;
	private AutofitTextView industryName3;
	private AutofitTextView income3;
	private AutofitTextView percent3;
	
	private LinearLayout layout4;
	private ImageView barImage4;
	private TextView industryName4;
	private AutofitTextView income4;
	private AutofitTextView percent4;
	
	/**
	 * Created anew whenever the other-income list has ten or more entries; tapping it collapses
	 * the list.
	 */
	private ProfilesIncomesOtherToggleView otherToggleView;
	private TextView expandShrinkButton;
	private LinearLayout otherIncomesLayout;
	
	
	/**
	 * Exactly one of mainLayout and noDataLayout is visible at a time, as chosen by
	 * setHasDataView.
	 */
	private LinearLayout mainLayout;
	private LinearLayout noDataLayout;
	private TextView noDataText;
	
	/**
	 * mainData holds the whole bound dataset; currentData is the single period entry for the
	 * active mode that refreshItems draws.
	 */
	private ProfilesIncomesMainData mainData = null;
	private ProfilesIncomesData currentData = null;
	/**
	 * The user's last expand choice, reapplied whenever a non-empty other-income list is shown; an
	 * empty list collapses the view without overwriting it.
	 */
	private boolean expandedPreference;
	
	
	
	/**
	 * All three constructors inflate and wire the layout the same way, so every child view field
	 * is set before any public method can run.
	 */
	public ProfilesIncomesMainView(Context context)
	{
		super(context);
		initViews(context);
	}
	
	public ProfilesIncomesMainView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		initViews(context);
	}
	
	public ProfilesIncomesMainView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context,attrs,defStyle);
		initViews(context);
	}
	
	
	/**
	 * Picks the first mode whose list has an entry at reportIndex, checking product, then sector,
	 * then region; if none qualifies, viewMode is left unchanged. Only the size > 0 test guards
	 * get(reportIndex), so reportIndex must be within range of each list it checks.
	 */
	private void selectDefaultMode()
	{
		if(this.mainData != null && this.mainData.getProductIncomeArray() != null
				&& this.mainData.getProductIncomeArray().size() > 0
				&& this.mainData.getProductIncomeArray().get(this.reportIndex) != null)
		{
			this.viewMode = 1;
		}
		else if(this.mainData != null && this.mainData.getSectorIncomeArray() != null
				&& this.mainData.getSectorIncomeArray().size() > 0
				&& this.mainData.getSectorIncomeArray().get(this.reportIndex) != null)
		{
			this.viewMode = 0;
		}
		else if(this.mainData != null && this.mainData.getRegionIncomeArray() != null
				&& this.mainData.getRegionIncomeArray().size() > 0
				&& this.mainData.getRegionIncomeArray().get(this.reportIndex) != null)
		{
			this.viewMode = 2;
		}
	}
	
	/**
	 * Binds new data, redraws the active mode by list position reportIndex, then syncs the mode
	 * button and the title. A null argument still runs the switch, so the no-data view appears
	 * with the current mode's message. This path indexes the lists directly, whereas setReportData
	 * and setViewMode match entries by period string.
	 */
	public void setProfilesIncomeMainData(ProfilesIncomesMainData data)
	{
		this.mainData = data;
		
		// A null bind does not consume the flag, so the default mode is still chosen on the first
		// real data.
		if(this.firstBind && (this.mainData != null))
		{
			selectDefaultMode();
			this.firstBind = false;
		}
		
		// Modes are 0 = sector/business, 1 = product, 2 = region. Each mode falls back to the
		// no-data view when its list is missing or has no entry at reportIndex.
		switch(viewMode)
		{
			//选中行业模式
			case 0:
				if(this.mainData != null && this.mainData.getSectorIncomeArray() != null
						&& this.mainData.getSectorIncomeArray().size() > 0
						&& this.reportIndex < this.mainData.getSectorIncomeArray().size()
						&& this.mainData.getSectorIncomeArray().get(this.reportIndex) != null)
				{
					this.viewMode = 0;
					this.currentData = this.mainData.getSectorIncomeArray().get(this.reportIndex);
					if(this.currentData != null)
					{
						setHasDataView(true);
						refreshItems();
					}
					else
					{
						//没有数据
						setHasDataView(false);
					}
				}
				else
				{
					//没有数据
					setHasDataView(false);
				}
				break;
			//选中产品模式
			case 1:
				if(this.mainData != null && this.mainData.getProductIncomeArray() != null
						&& this.mainData.getProductIncomeArray().size() > 0
						&& this.reportIndex < this.mainData.getProductIncomeArray().size()
						&& this.mainData.getProductIncomeArray().get(this.reportIndex) != null)
				{
					this.viewMode = 1;
					this.currentData = this.mainData.getProductIncomeArray().get(this.reportIndex);
					if(this.currentData != null)
					{
						setHasDataView(true);
						refreshItems();
					}
					else
					{
						//没有数据
						setHasDataView(false);
					}
				}
				else
				{
					//没有数据
					setHasDataView(false);
				}
				break;
			//选中地区模式
			case 2:
				if(this.mainData != null && this.mainData.getRegionIncomeArray() != null
				&& this.mainData.getRegionIncomeArray().size() > 0
				&& this.reportIndex < this.mainData.getRegionIncomeArray().size()
				&& this.mainData.getRegionIncomeArray().get(this.reportIndex) != null)
				{
					this.viewMode = 2;
					this.currentData = this.mainData.getRegionIncomeArray().get(this.reportIndex);
					if(this.currentData != null)
					{
						setHasDataView(true);
						refreshItems();
					}
					else
					{
						//没有数据
						setHasDataView(false);
					}
				}
				else
				{
					//没有数据
					setHasDataView(false);
				}
				break;
		}
		
		// Runs after the switch so the selector and the title reflect the mode used for this
		// render, including when the no-data view is shown.
		this.modeButton.setIndex(this.viewMode);
		if(this.industryLabel != null)
		{
			this.industryLabel.setText(modeTitle(this.viewMode));
		}
	}
	
	
	/**
	 * Mode 0 follows businessMode, and any unknown mode falls back to the product title.
	 */
	private String modeTitle(int mode)
	{
		switch(mode)
		{
			case 0:
			{
				return this.businessMode ? "业务" : "行业";
			}
			case 1:
				return "产品";
			case 2:
				return "地区";
		}
		
		return "产品";
	}
	
	
	/**
	 * Reports the click event, updates the title at once, then delegates to setViewMode. Indexes
	 * outside 0..2 still report the event but change nothing else.
	 */
	@Override
	public void onIndexChanged(HandicapStatusButton hsBtn, final int index) {
		CBossReporter.reportEventName("sd_revenue_click");
		switch(index)
		{
			case 0:
				this.industryLabel.setText(this.businessMode ? "业务" : "行业");
				setViewMode(0);
				break;
			case 1:
				this.industryLabel.setText("产品");
				setViewMode(1);
				break;
			case 2:
				this.industryLabel.setText("地区");
				setViewMode(2);
				break;
		}
	}
	
	
	/**
	 * Selects a report period by its position in getReportStrArray and redraws the active mode by
	 * matching that period string, so the mode lists need not follow the period list's order. For
	 * example, with periods [A, B] and a product list holding only B's entry, setReportData(1)
	 * finds that entry although it sits at list position 0. reportIndex changes only when the
	 * active mode's list is non-empty; otherwise the old index is kept and the no-data view is
	 * shown. Nothing happens before data is bound.
	 */
	public void setReportData(int index)
	{
		if(this.mainData == null)
		{
			return;
		}
		
		switch(this.viewMode)
		{
			//行业
			case 0:
				if(this.mainData.getSectorIncomeArray() != null && this.mainData.getSectorIncomeArray().size() > 0)
				{

					this.reportIndex = index;
				
					this.currentData = findDataForPeriod(this.reportIndex, this.viewMode);
					if(this.currentData != null)
					{
						setHasDataView(true);
						refreshItems();
					}
					else
					{
						//没有数据
						setHasDataView(false);
					}
				}
				else
				{
					//没有数据
					setHasDataView(false);
				}
				break;
			//产品
			case 1:
				if(this.mainData.getProductIncomeArray() != null && this.mainData.getProductIncomeArray().size() > 0)
				{
					this.reportIndex = index;
					this.currentData = findDataForPeriod(this.reportIndex, this.viewMode);
					if(this.currentData != null)
					{
						setHasDataView(true);
						refreshItems();
					}
					else
					{
						//没有数据
						setHasDataView(false);
					}
				}
				else
				{
					//没有数据
					setHasDataView(false);
				}
				break;
				
			//地区
			case 2:
				if(this.mainData.getRegionIncomeArray() != null && this.mainData.getRegionIncomeArray().size() > 0)
				{
					this.reportIndex = index;
					this.currentData = findDataForPeriod(this.reportIndex, this.viewMode);
					if(this.currentData != null)
					{
						setHasDataView(true);
						refreshItems();
					}
					else
					{
						//没有数据
						setHasDataView(false);
					}
				}
				else
				{
					//没有数据
					setHasDataView(false);
				}
				break;
		}
	}
	
	
	
	/**
	 * 显示的label旧的
	 * 行业   产品   地区
	 * 显示的label新的
	 * 业务  产品  地区
	 */
	
	/**
	 * 使用业务字眼
	 */
	public void useBusinessLabels()
	{
		String[] labels = new String[]{"业务", "产品", "地区"};
		if(this.modeButton != null)
		{
			this.modeButton.updateContents(labels);
		}
		this.businessMode = true;
	}
	
	/**
	 * 使用原有字眼
	 */
	public void useIndustryLabels()
	{
		String[] labels = new String[]{"行业", "产品", "地区"};
		if(modeButton != null)
		{
			modeButton.updateContents(labels);
		}
		this.businessMode = false;
	}
	
	

	/**
	 * 初始化各种view
	 */
	private void initViews(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.stockdetails_hs_profile_main_income_layout, null, false);
		this.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		
		this.modeButton = (HandicapStatusButton)rootView.findViewById(R.id.hs_income_change_mode);
		this.modeButton.setOnIndexChangedListener(this);
		
		this.circularView = (HSIncomeCircularView)rootView.findViewById(R.id.hs_income_circular_view);
		this.industryLabel = (TextView)rootView.findViewById(R.id.hs_income_circular_view_industry);
		
		this.layout1 = (LinearLayout)rootView.findViewById(R.id.hs_income_circular_view_layout1);
		this.barImage1 = (ImageView)rootView.findViewById(R.id.hs_income_circular_view_income_image1);
		this.industryName1 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_industry_name1);
		this.income1 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_income_value1_income);
		this.percent1 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_income_value1_zhanbi);
		this.layout2 = (LinearLayout)rootView.findViewById(R.id.hs_income_circular_view_layout2);
		this.barImage2 = (ImageView)rootView.findViewById(R.id.hs_income_circular_view_income_image2);
		this.industryName2 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_industry_name2);
		this.income2 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_income_value2_income);
		this.percent2 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_income_value2_zhanbi);

		this.layout3 = (LinearLayout)rootView.findViewById(R.id.hs_income_circular_view_layout3);
		this.barImage3 = (ImageView)rootView.findViewById(R.id.hs_income_circular_view_income_image3);
		this.industryName3 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_industry_name3);
		this.income3 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_income_value3_income);
		this.percent3 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_income_value3_zhanbi);
		
		this.layout4 = (LinearLayout)rootView.findViewById(R.id.hs_income_circular_view_layout4);
		this.barImage4 = (ImageView)rootView.findViewById(R.id.hs_income_circular_view_income_image4);
		this.industryName4 = (TextView)rootView.findViewById(R.id.hs_income_circular_view_income_industry_name4);
		this.income4 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_income_value4_income);
		this.percent4 = (AutofitTextView)rootView.findViewById(R.id.hs_income_circular_view_income_income_value4_zhanbi);
		
		this.expandShrinkButton = (TextView)rootView.findViewById(R.id.hs_income_circular_view_income_expand_shrink);
		// One listener serves both the expand/shrink text and row 4's name, and every tap stores
		// the new state as the preference.
		OnClickListener expandListener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				setExpanded(!expanded);
				CBossReporter.reportEventName("hangqing.geguye.jiankuang.zhuyinggouchengzhankai");
			}
		};
		
		this.industryName4.setOnClickListener(expandListener);
		this.expandShrinkButton.setOnClickListener(expandListener);

		
		this.otherIncomesLayout = (LinearLayout)rootView.findViewById(R.id.hs_income_circular_view_income_other);
		
		this.mainLayout = (LinearLayout) rootView.findViewById(R.id.hs_main_income_layout);
		this.noDataLayout = (LinearLayout) rootView.findViewById(R.id.hs_main_income_no_data_layout);
		this.noDataText = (TextView) rootView.findViewById(R.id.hs_main_income_no_data_text);
	}
	
	
	
	/**
	 * The message depends on viewMode and businessMode at call time, so callers set viewMode
	 * before calling this.
	 */
	private void setHasDataView(boolean hasData)
	{
		if(hasData)
		{
			this.mainLayout.setVisibility(View.VISIBLE);
			this.noDataLayout.setVisibility(View.GONE);
		}
		else
		{
			this.mainLayout.setVisibility(View.GONE);
			this.noDataLayout.setVisibility(View.VISIBLE);
			String noDataString;
			switch (this.viewMode)
			{
				case 0:
					noDataString = this.businessMode ? "暂无业务数据" : "暂无行业数据";
					break;
				case 1:
					noDataString = "暂无产品数据";
					break;
				case 2:
					noDataString = "暂无地区数据";
					break;
				default:
					noDataString = "暂无数据";
					break;
			}
			this.noDataText.setText(noDataString);
		}
	}
	
	
	
	/**
	 * With no data bound yet, only the mode is recorded; the next setProfilesIncomeMainData
	 * renders it. Like setReportData, this matches the entry by period, not by list position.
	 */
	private void setViewMode(int mode)
	{
		// Choosing the mode that is already active does nothing, so a repeated tap does not
		// redraw.
		if(this.viewMode != mode)
		{
			this.viewMode = mode;
			if(this.mainData == null)
			{
				return;
			}
			switch(this.viewMode)
			{
				//选中行业模式
				case 0:
					if(this.mainData != null && this.mainData.getSectorIncomeArray() != null
							&& this.mainData.getSectorIncomeArray().size() > 0)
					{
						this.currentData = findDataForPeriod(this.reportIndex, this.viewMode);
						if(this.currentData != null)
						{
							setHasDataView(true);
							refreshItems();
						}
						else
						{
							//没有数据
							setHasDataView(false);
						}
					}
					else
					{
						//没有数据
						setHasDataView(false);
					}
					break;
				//选中产品模式
				case 1:
					if(this.mainData != null && this.mainData.getProductIncomeArray() != null
							&& this.mainData.getProductIncomeArray().size() > 0)
					{
						this.currentData = findDataForPeriod(this.reportIndex, this.viewMode);
						if(this.currentData != null)
						{
							setHasDataView(true);
							refreshItems();
						}
						else
						{
							//没有数据
							setHasDataView(false);
						}
					}
					else
					{
						//没有数据
						setHasDataView(false);
					}
					break;
				//选中地区模式
				case 2:
					if(this.mainData != null && this.mainData.getRegionIncomeArray() != null
					&& this.mainData.getRegionIncomeArray().size() > 0)
					{
						this.currentData = findDataForPeriod(this.reportIndex, this.viewMode);
						if(this.currentData != null)
						{
							setHasDataView(true);
							refreshItems();
						}
						else
						{
							//没有数据
							setHasDataView(false);
						}
					}
					else
					{
						//没有数据
						setHasDataView(false);
					}
					break;
			}
		}
	}
	
	/**
	 * Redraws the chart, rows and other-income list from currentData; a null or empty incomes list
	 * leaves every view as it was. The chart is cleared first so that slices from an earlier
	 * period or mode do not pile up.
	 */
	private void refreshItems()
	{
		if (this.currentData != null && this.currentData.getIncomesArray() != null && this.currentData.getIncomesArray().size() > 0) {
			this.circularView.clear();
			logUpdateState();

			//设置item可见
			int count = this.currentData.getIncomesArray().size();
			// Must run before bindItemRow, because it paints the default bar colours that
			// bindItemRow may then override for a trailing 其他收入之和 item. Counts above four leave
			// row visibility as the previous render set it.
			setTargetItemVisible(count);

			// In the two negative branches, a null item or an unparsable percent lands in the
			// outer catch, which stops the remaining rows and slices and also skips the
			// other-income list.
			try {
				//判断" 其他/前五/亚洲等......"是否是负数，如果负数，则单独处理，避免跟其他"正"的一起比较
				boolean firstIsOnly1 = isFirstNegativeOnly(this.currentData.getIncomesArray().get(count - 1), count > 1 ? this.currentData.getIncomesArray().get(count - 2) : null);
				boolean secondIsOnly1 = isSecondNegativeOnly(this.currentData.getIncomesArray().get(count - 1), count > 1 ? this.currentData.getIncomesArray().get(count - 2) : null);



				// totalPercent sums the items used as the base for chart shares; totalPercent3 is
				// used only when the trailing positive item must be added to that base.
				double totalPercent = 0;
				double totalPercent3 = 0;
				// Last item negative: the shares are rescaled over the other items, and the
				// negative item gets a zero slice but keeps its own percent label. Example:
				// percents 60, 30, -10 give totalPercent 90 and slices 66.67, 33.33 and 0.
				if (firstIsOnly1) {
					for (int i = 0; i < count - 1; i++) {

						totalPercent += Double.valueOf(this.currentData.getIncomesArray().get(i).getIncomePercent());
					}


					for (int i = 0; i < count - 1; i++) {
						ProfilesIncomesItem currentItem2 = this.currentData.getIncomesArray().get(i);
						double percent = Double.valueOf(currentItem2.getIncomePercent());
						double perventInTotal3 = percent / totalPercent;


						bindItemRow(i, currentItem2, this.currentData.getIncomesArray().size());
						this.circularView.addItem(currentItem2.getIncomeName(), perventInTotal3 * 100, barColorFor(i, currentItem2, this.currentData.getIncomesArray().size()), currentItem2.getIncomePercent());


					}


					ProfilesIncomesItem currentItem21 = this.currentData.getIncomesArray().get(count - 1);

					bindItemRow(count - 1, currentItem21, this.currentData.getIncomesArray().size());
					this.circularView.addItem(currentItem21.getIncomeName(), 0, barColorFor(count - 1, currentItem21, this.currentData.getIncomesArray().size()), currentItem21.getIncomePercent());

				} else if (secondIsOnly1) {
					for (int i = 0; i < count - 2; i++) {


						totalPercent += Double.valueOf(this.currentData.getIncomesArray().get(i).getIncomePercent());
					}

					totalPercent3 = totalPercent + Double.valueOf(this.currentData.getIncomesArray().get(count - 1).getIncomePercent());


					for (int i = 0; i < count - 2; i++) {
						ProfilesIncomesItem currentItem2 = this.currentData.getIncomesArray().get(i);
						double percent = Double.valueOf(currentItem2.getIncomePercent());
						double perventInTotal3 = percent / totalPercent3;


						bindItemRow(i, currentItem2, this.currentData.getIncomesArray().size());
						this.circularView.addItem(currentItem2.getIncomeName(), perventInTotal3 * 100, barColorFor(i, currentItem2, this.currentData.getIncomesArray().size()), currentItem2.getIncomePercent());


					}

					ProfilesIncomesItem currentItem21 = this.currentData.getIncomesArray().get(count - 2);

					bindItemRow(count - 2, currentItem21, this.currentData.getIncomesArray().size());
					this.circularView.addItem(currentItem21.getIncomeName(), 0, barColorFor(count - 2, currentItem21, this.currentData.getIncomesArray().size()), currentItem21.getIncomePercent());

					ProfilesIncomesItem currentItem32 = this.currentData.getIncomesArray().get(count - 1);
					double percent = Double.valueOf(currentItem32.getIncomePercent());
					double perventInTotal3 = percent / totalPercent3;


					bindItemRow(count - 1, currentItem32, this.currentData.getIncomesArray().size());
					this.circularView.addItem(currentItem32.getIncomeName(), perventInTotal3 * 100, barColorFor(count - 1, currentItem32, this.currentData.getIncomesArray().size()), currentItem32.getIncomePercent());


				} else
				{
					//遍历增加item
					for (int i = 0; i < count; i++) {
						// When there is no single trailing negative, each item's raw percent
						// becomes its slice, including negatives when both of the last two items
						// are negative. Null items are skipped, and a percent that fails to parse
						// drops only that item's slice, since its row is already bound.
						ProfilesIncomesItem currentItem3 = this.currentData.getIncomesArray().get(i);


						if (currentItem3 == null) {
							continue;
						} else {
							bindItemRow(i, currentItem3, this.currentData.getIncomesArray().size());

							try {
								double d = Double.valueOf(currentItem3.getIncomePercent());
								this.circularView.addItem(currentItem3.getIncomeName(),
										d, barColorFor(i, currentItem3, this.currentData.getIncomesArray().size()),
										currentItem3.getIncomePercent());
							}
							//数值转换可能产生例外
							catch (Exception e) {
								QLog.de("ProfilesIncomesMainView", "updateViewData cause exception 2!!!");
							}
						}

					}
				}

				//其它收入明细
				setIncomesOtherData(this.currentData.getIncomesList());
			} catch (Exception e) {
				QLog.de("ProfilesIncomesMainView", "updateViewData cause exception 1 !!!");
			}
		}
	}
	
	
	/**
	 * Shows the first count rows and paints their bars with colours 1 to count; counts outside
	 * 0..4 change nothing.
	 */
	private void setTargetItemVisible(int count)
	{
		switch(count)
		{
			case 0:
			{
				this.layout1.setVisibility(View.GONE);
				this.layout2.setVisibility(View.GONE);
				this.layout3.setVisibility(View.GONE);
				this.layout4.setVisibility(View.GONE);
				break;
			}
			case 1:
			{
				this.layout1.setVisibility(View.VISIBLE);
				this.layout2.setVisibility(View.GONE);
				this.layout3.setVisibility(View.GONE);
				this.layout4.setVisibility(View.GONE);

				this.barImage1.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color1));
				break;
			}
			case 2:
			{
				this.layout1.setVisibility(View.VISIBLE);
				this.layout2.setVisibility(View.VISIBLE);
				this.layout3.setVisibility(View.GONE);
				this.layout4.setVisibility(View.GONE);
				this.barImage1.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color1));
				this.barImage2.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color2));
				break;
			}
			case 3:
			{
				this.layout1.setVisibility(View.VISIBLE);
				this.layout2.setVisibility(View.VISIBLE);
				this.layout3.setVisibility(View.VISIBLE);
				this.layout4.setVisibility(View.GONE);
				this.barImage1.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color1));
				this.barImage2.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color2));
				this.barImage3.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color3));
				break;
			}
			case 4:
			{
				this.layout1.setVisibility(View.VISIBLE);
				this.layout2.setVisibility(View.VISIBLE);
				this.layout3.setVisibility(View.VISIBLE);
				this.layout4.setVisibility(View.VISIBLE);
				this.barImage1.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color1));
				this.barImage2.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color2));
				this.barImage3.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color3));
				this.barImage4.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color4));
				break;
			}
		}
	}
	
	
	/**
	 * Fills the text row for indexes 0..3 with the name, amount and formatted share; higher
	 * indexes appear only in the chart. The 其他收入之和 item gets colour 5 only when it is the last
	 * item, which matches barColorFor so the bar and the slice agree.
	 */
	private void bindItemRow(int index, ProfilesIncomesItem item, int total)
	{
		boolean isYuGu = "其他收入之和".equals(item.getIncomeName()) && (index == (total-1));
		switch(index)
		{
			case 0:
			{
				this.industryName1.setText(item.getIncomeName());
				this.income1.setText(item.getIncome());
				this.percent1.setText(formatPercent(item.getIncomePercent()));
				
				if(isYuGu)
				{
					this.barImage1.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color5));
				}
				break;
			}
			case 1:
			{
				this.industryName2.setText(item.getIncomeName());
				this.income2.setText(item.getIncome());
				this.percent2.setText(formatPercent(item.getIncomePercent()));
				
				if(isYuGu)
				{
					this.barImage2.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color5));
				}
				break;
			}
			case 2:
			{
				this.industryName3.setText(item.getIncomeName());
				this.income3.setText(item.getIncome());
				this.percent3.setText(formatPercent(item.getIncomePercent()));
				
				if(isYuGu)
				{
					this.barImage3.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color5));
				}
				break;
			}
			case 3:
			{
				this.industryName4.setText(item.getIncomeName());
				this.income4.setText(item.getIncome());
				this.percent4.setText(formatPercent(item.getIncomePercent()));
				
				if(isYuGu)
				{
					this.barImage4.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color5));
				}
				break;
			}
		}
	}
	
	
	/**
	 * Appends a percent sign to a non-empty value, so 12.5 becomes 12.5%; null or empty input
	 * gives an empty string, and a lone % is returned unchanged.
	 */
	private String formatPercent(String percent)
	{
		String resultString = "";
		if(TextUtils.isEmpty(percent))
		{
			return resultString;
		}
		resultString = percent;
		
		//如果只是%，直接返回
		if(!percent.equals("%"))
		{
			resultString = percent+"%";
		}
		return resultString;
	}
	
	
	/**
	 * Rebuilds the other-income list from scratch on each refresh. A null or empty list hides both
	 * the list and the button, collapsing without touching expandedPreference, so the user's
	 * choice survives periods that lack details.
	 */
	private void setIncomesOtherData(ArrayList<ProfilesIncomesItem> otherList)
	{
		this.otherIncomesLayout.removeAllViews();
		if(otherList == null || otherList.size() < 1)
		{
			this.otherIncomesLayout.setVisibility(View.GONE);
			this.expandShrinkButton.setVisibility(View.GONE);
			setExpandedState(false, false);
		}
		else
		{
			this.expandShrinkButton.setVisibility(View.VISIBLE);
			// Reapplies the stored choice, which stays false until the user first expands the
			// list.
			setExpanded(expandedPreference);
			
			if(this.getContext() == null)
			{
				return;
			}
			
			// A gap view leads the list, and null entries are skipped when item views are added.
			this.otherIncomesLayout.addView(new ProfilesIncomesOtherGapView(this.getContext()));
			for(final ProfilesIncomesItem item : otherList)
			{
				if(item == null)
				{
					continue;
				}
				ProfilesIncomesOtherItemView itemView = new ProfilesIncomesOtherItemView(this.getContext());
				itemView.setProfilesIncomeData(item);
				this.otherIncomesLayout.addView(itemView);
			}
			
			// The threshold counts null entries too, because it uses the list size rather than the
			// number of views added.
			if(otherList.size() >= 10)
			{
				this.otherToggleView = new ProfilesIncomesOtherToggleView(getContext());
				this.otherToggleView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						setExpanded(false);
					}
				});
				
				this.otherIncomesLayout.addView(otherToggleView);
			}
		}
	}
	

	/**
	 * Updates the button text, the list visibility and expanded together; saveToPreference decides
	 * whether the choice is remembered for later refreshes.
	 */
	private void setExpandedState(boolean expand, boolean saveToPreference)
	{
		if(expand)
		{
			this.expandShrinkButton.setText(ResouceUtil.getString(R.string.shrink));
			this.otherIncomesLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			this.expandShrinkButton.setText(ResouceUtil.getString(R.string.expand));
			this.otherIncomesLayout.setVisibility(View.GONE);
		}
		
		this.expanded = expand;
		if(saveToPreference)
		{
			this.expandedPreference = this.expanded;
		}
	}

	/**
	 * User-driven form that always remembers the choice.
	 */
	private void setExpanded(boolean expand)
	{
		setExpandedState(expand, true);
	}

	
	
	/**
	 * 获取饼图颜色
	 */
	private int barColorFor(int index, ProfilesIncomesItem item, int total)
	{
		boolean isYuGu = "其他收入之和".equals(item.getIncomeName()) && (index == (total-1));
		switch(index)
		{
			case 0:
			{
				if(isYuGu)
				{
					return SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color5);
				}
				return SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color1);
			}
			case 1:
			{
				if(isYuGu)
				{
					return SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color5);
				}
				return SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color2);
			}
			case 2:
			{
				if(isYuGu)
				{
					return SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color5);
				}
				return SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color3);
			}
			case 3:
			{
				if(isYuGu)
				{
					return SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color5);
				}
				return SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color4);
			}
		}
		return SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_income_bar_color1);
	}
	
	
	

	
	/**
	 * Logs the active mode and, when reportIndex is in range, the matching period string.
	 */
	private void logUpdateState()
	{
		switch(this.viewMode)
		{
			case 1:
			{
				QLog.de("ProfilesIncomesMainView", "updateViewData:当前分类模式为:按产品");
				break;
			}
			case 0:
			{
				QLog.de("ProfilesIncomesMainView", "updateViewData:当前分类模式为:按行业");
				break;
			}
			case 2:
			{
				QLog.de("ProfilesIncomesMainView", "updateViewData:当前分类模式为:按地区");
				break;
			}
		}
		if(this.mainData != null && this.mainData.getReportStrArray() != null && this.reportIndex < this.mainData.getReportStrArray().size())
		{
			QLog.de("ProfilesIncomesMainView", "updateViewData:当前报告期为:"+this.mainData.getReportStrArray().get(this.reportIndex));
		}
	}
	
	
	
	/**
	 * Returns the first entry in the mode's list whose report string equals the period at index in
	 * getReportStrArray. Returns null when that list is absent, the index is out of range, the
	 * mode is unknown or nothing matches. Callers must first check that the mode's list is
	 * non-null, because the loops iterate it directly.
	 */
	private ProfilesIncomesData findDataForPeriod(int index, int mode)
	{
		if(this.mainData != null && this.mainData.getReportStrArray() != null && index < this.mainData.getReportStrArray().size())
		{
			String targetPeriod = this.mainData.getReportStrArray().get(index);
			switch(mode)
			{
				case 0:
				{
					for(ProfilesIncomesData item : this.mainData.getSectorIncomeArray())
					{
						if(item == null)
						{
							continue;
						}
						if(item.getReportData().equals(targetPeriod))
						{
							return item;
						}
					}
					break;
				}
				
				case 1:
				{
					for(ProfilesIncomesData item : this.mainData.getProductIncomeArray())
					{
						if(item == null)
						{
							continue;
						}
						if(item.getReportData().equals(targetPeriod))
						{
							return item;
						}
					}
					break;
				}
				
				case 2:
				{
					for(ProfilesIncomesData item : this.mainData.getRegionIncomeArray())
					{
						if(item == null)
						{
							continue;
						}
						if(item.getReportData().equals(targetPeriod))
						{
							return item;
						}
					}
					break;
				}
			}
		}
		
		return null;
	}
	

	
	
	/**
	 * 判断队列最后一个为负数，倒数第二个不是负数
	 */
	private boolean isFirstNegativeOnly(ProfilesIncomesItem item, ProfilesIncomesItem item2)
	{
		boolean is1 = (item != null) && (item.getIncomePercent() != null) && (item.getIncomePercent().startsWith("-"));
		boolean is2 = (item2 != null) && (item2.getIncomePercent() != null) && (item2.getIncomePercent().startsWith("-"));
		
		return is1 && (!is2);
	}
	
	
	/**
	 * 判断队列倒数第二个为负数，最后一个不是负数
	 */
	private boolean isSecondNegativeOnly(ProfilesIncomesItem item, ProfilesIncomesItem item2)
	{
		boolean is1 = (item != null) && (item.getIncomePercent() != null) && (item.getIncomePercent().startsWith("-"));
		boolean is2 = (item2 != null) && (item2.getIncomePercent() != null) && (item2.getIncomePercent().startsWith("-"));
		
		return (!is1) && is2;
	}

	
	
	
	/**
	 * 恢复控件状态
	 */
	public void resetControls()
	{
		if(this.modeButton != null)
		{
			this.modeButton.resetTheme();
		}
		
		if(this.circularView != null)
		{
			this.circularView.refreshColors();
		}
	}
	
	

}
