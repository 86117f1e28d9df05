/*
 * Shows one row for one research report. The constructor inflates the row's own layout and looks
 * up its five text views. bindNews fills the time, title, agency name, rating and report type, and
 * hides each optional view when its field is empty. Ratings use the same five-word color mapping
 * as the agency rows. A sixth color is used only for the type label. setMargins shifts the title,
 * source and time views, whose layout params must be RelativeLayout ones.
 */
package com.tencent.portfolio.stockdetails.analysis;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.date.SimpleDateFormatUtil;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import java.util.ArrayList;

public class CAnalysisYanbaoView extends LinearLayout {

	private TextView timeView;
	private TextView titleView;
	private TextView sourceView;
	private TextView ratingView;
	private TextView typeView;

	private int mode = 0;
	/**
	 * Holds six colors: indices 0 to 4 follow the rating words in bindNews, and index 5 is for the
	 * type label. The capacity of 5 is only the starting size.
	 */
	private ArrayList<Integer> ratingColors = new ArrayList<Integer>(5);

	public CAnalysisYanbaoView(Context context) {
		this(context, null);
	}

	public CAnalysisYanbaoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this view puts the children inside it, so the findViewById calls below can
		// find them.
		inflater.inflate(R.layout.stockdetails_stocknews_yanbao_item, this, true);

		timeView = (TextView) findViewById(R.id.news_listview_stocknews_time);
		titleView = (TextView) findViewById(R.id.news_listview_stocknews_title);
		sourceView = (TextView) findViewById(R.id.news_listview_stocknews_src);
		ratingView = (TextView) findViewById(R.id.news_listview_stocknews_pj);
		typeView = (TextView) findViewById(R.id.news_listview_stocknews_typestr);
		
		Resources resource = PConfiguration.sApplicationContext.getResources();
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_mc));
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_jc));
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_zx));
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_zc));
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_mr));
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_jbdq));
	}

	public void bindNews(CEachNews2ListItem news) {
		// news must not be null, since its fields are read directly.
		setVisibility(View.VISIBLE);

		// 设置发布时间
		timeView.setText(SimpleDateFormatUtil.formatDisplayTime(1, news.newsDatetime));
		// 标题
		String title = news.newsTitle;
		titleView.setText(title);

		// 后台返回了机构名称
		if (!TextUtils.isEmpty(news.jgjc)) {
			sourceView.setText(news.jgjc);
			sourceView.setVisibility(View.VISIBLE);
		}
		else {
			sourceView.setVisibility(View.GONE);
		}

		// 后台指定了机构评级
		if (!TextUtils.isEmpty(news.mAgencyRate)) {
			ratingView.setVisibility(View.VISIBLE);

			// 设置颜色
			int index = -1;
			// A non-empty rating that matches none of the five words still ends with the view
			// hidden, through the else branch below.
			String text = news.mAgencyRate;
			if ("卖出".equals(text)) {
				index = 0;
			} else if ("减持".equals(text)) {
				index = 1;
			} else if ("中性".equals(text)) {
				index = 2;
			} else if ("增持".equals(text)) {
				index = 3;
			} else if ("买入".equals(text)) {
				index = 4;
			}

			if (index >= 0 && index < ratingColors.size()) {
				ratingView.setTextColor(ratingColors.get(index));
				// 设置评级名称
				ratingView.setText(news.mAgencyRate);
				ratingView.setVisibility(View.VISIBLE);
			}
			else {
				ratingView.setVisibility(View.GONE);
			}
		}
		else {
			ratingView.setVisibility(View.GONE);
		}
		
		// 后台指定研报类型
		if (!TextUtils.isEmpty(news.typeStr)) {
			// Index 5 is the last color added in the constructor.
			typeView.setTextColor(ratingColors.get(5));
			typeView.setText(news.typeStr);
			typeView.setVisibility(View.VISIBLE);
		}
		else {
			typeView.setVisibility(View.GONE);
		}
	}

	/**
	 * The left margin goes to the title and source views, and the right margin goes to the title
	 * and time views.
	 */
	public void setMargins(int left, int right) {
		if (titleView != null) {
			// The cast holds only when these views sit in a RelativeLayout in the inflated layout.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			lp.leftMargin = left;
			lp.rightMargin = right;
			titleView.setLayoutParams(lp);
		}

		if (sourceView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sourceView.getLayoutParams();
			lp.leftMargin = left;
			sourceView.setLayoutParams(lp);
		}

		if (titleView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
			lp.rightMargin = right;
			timeView.setLayoutParams(lp);
		}
	}
}
