/*
 * Shows one row for one agency: its name, its colored rating and its publish date. The rating word
 * picks one of five colors. Any other word, or null, hides the rating view. A date in yyyy-MM-dd
 * form becomes a today or yesterday label, a month-day pair for the current year, or the plain
 * date for other years.
 */
package com.tencent.portfolio.stockdetails.analysis;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CAnalysisRatingView extends LinearLayout {

	private TextView nameView = null;
	private TextView ratingView = null;
	private TextView dateView = null;

	/**
	 * The colors are kept in the same order as the indices that bindValues gives the five rating
	 * words, from 卖出 at 0 to 买入 at 4.
	 */
	private ArrayList<Integer> ratingColors = new ArrayList<Integer>(5);

	public CAnalysisRatingView(Context context) {
		this(context, null);
		init();
	}

	public CAnalysisRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Each call appends five more colors. Lookups only read indices 0 to 4, so repeated calls
	 * leave the shown colors unchanged.
	 */
	public void init() {
		Resources resource = PConfiguration.sApplicationContext.getResources();

		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_mc));
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_jc));
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_zx));
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_zc));
		ratingColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_mr));

		nameView = (TextView) findViewById(R.id.analysis_ratings_one_name);
		ratingView = (TextView) findViewById(R.id.analysis_ratings_one_pj);
		dateView = (TextView) findViewById(R.id.analysis_ratings_one_date);
	}

	public void bindItem(AgencyRateItem item) {
		if (null == item) {
			bindValues("--", "--", "--");
		}
		else {
			bindValues(item.jgjc, item.tzpj, item.fbrq);
		}
	}

	public void bindValues(String name, String rate, String date) {
		setVisibility(View.VISIBLE);
		nameView.setText(name);

		// Stays -1 for any word not listed below, including the "--" that bindItem passes for a
		// null item.
		int index = -1;
		if ("卖出".equals(rate)) {
			index = 0;
		} else if ("减持".equals(rate)) {
			index = 1;
		} else if ("中性".equals(rate)) {
			index = 2;
		} else if ("增持".equals(rate)) {
			index = 3;
		} else if ("买入".equals(rate)) {
			index = 4;
		}

		if (index >= 0 && index < ratingColors.size()) {
			ratingView.setVisibility(View.VISIBLE);
			ratingView.setText(rate);
			ratingView.setTextColor(ratingColors.get(index));
		}
		else {
			ratingView.setVisibility(View.GONE);
		}

		dateView.setText(formatDate(date));
	}

	private String formatDate(String date) {
		// Null, empty or strings shorter than ten characters are returned unchanged, as is "--".
		if (!TextUtils.isEmpty(date) && date.length() >= "yyyy-MM-dd".length()) {
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.US);
			String nowDate = sdf.format(now);
			// Yesterday is now minus 86,400,000 ms, which is 24 hours, formatted with the same
			// pattern so that its first ten characters compare directly.
			String preDate = sdf.format(new Date(now.getTime() - 86400000));

			String year = nowDate.substring(0, 4);

			if (date.substring(0, 10).equalsIgnoreCase(nowDate.substring(0, 10))) {
				date = "今天";
			} else if (preDate.substring(0, 10).equals(date.substring(0, 10))) {
				date = "昨天";
			} else if (date.startsWith(year)) {
				// For example, a date in the current year that is neither today nor yesterday
				// keeps only characters 5 to 9, the MM-dd part.
				date = date.substring(5, 10);
			} else {
				date = date.substring(0, 10);
			}
		}

		return date;
	}
}
