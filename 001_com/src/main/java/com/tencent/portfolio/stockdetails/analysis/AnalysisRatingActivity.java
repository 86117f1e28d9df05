/*
 * Shows the institutions' investment ratings for one stock. It reads an InvestRateData from the
 * launching intent's extras. It builds a header that holds a title sentence and a bar chart of the
 * rating counts. Below the header, a list shows each agency's rating through
 * AnalysisRatingAdapter. The back button and the back key both close the screen through
 * TPActivityHelper.
 */
package com.tencent.portfolio.stockdetails.analysis;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

/**
 * 个股详情，分析策略，投资评级
 */
public class AnalysisRatingActivity extends TPBaseActivity {
	public static final String BUNDLE_DATA = "bundle_data";

	private ListView listView;
	private AnalysisRatingAdapter adapter;

	private InvestRateData rateData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.stockdetails_hsgp_analysis_rating_activity);

		// Must run before initViews, which reads rateData's fields without a null check.
		loadRateData();

		initViews();
	}

	private void loadRateData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			rateData = (InvestRateData) bundle.getSerializable(BUNDLE_DATA);
		}
	}

	private void initViews() {
		findViewById(R.id.analysis_ratings_detail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});

		View view = LayoutInflater.from(this).inflate(R.layout.stockdetails_hsgp_analysis_rating_header, null);

		//根据 rateData 确定机构评级状态
		TextView textView = (TextView) view.findViewById(R.id.analysis_ratings_title);
		String text = TextUtils.isEmpty(rateData.pjtj_desc) ? "机构评级" : rateData.pjtj_desc + "机构评级";

		// 只有一种评级数量最多时，追加主要评级
		if (rateData.pjtj_num_list != null) {
			// The loop tracks the largest count, its first index, and how many entries share it.
			// With counts [1,5,4,0,2] it ends with max 5, index 1 and count 1, so the name at
			// index 1 is appended. With [1,4,4,0,2] the count is 2, so nothing is appended. When
			// every count is 0, index stays -1 and the title stays plain.
			int count = 0;
			int max = 0;
			int index = -1;
			for (int i = 0, len = rateData.pjtj_num_list.size(); i < len; i++) {
				int num = rateData.pjtj_num_list.get(i);
				if (num > max) {
					max = num;
					index = i;
					count = 1;
				}
				else if (num == max) {
					count++;
				}
			}

			if (count == 1 && index >= 0 && index < rateData.pjtj_name_list.size()) {
				text += "以" + rateData.pjtj_name_list.get(index) + "为主";
			}
		}
		textView.setText(text);

		//柱状图
		RateColumnarCharView columnarCharView = (RateColumnarCharView) view.findViewById(R.id.analysis_ratings_columnarCharView);
		columnarCharView.setData(rateData.pjtj_num_list, rateData.pjtj_name_list);

		listView = (ListView) findViewById(R.id.analysis_ratings_listview);
		listView.setDivider(null);
		// The header is added before setAdapter and marked not selectable, so it scrolls with the
		// rows but ignores clicks.
		listView.addHeaderView(view, null, false);
		adapter = new AnalysisRatingAdapter(this, rateData.jgpj_info);
		listView.setAdapter(adapter);
	}

	private void finishActivity() {
		TPActivityHelper.closeActivity(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent arg1) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
			finishActivity();
			return true;
		}

		return super.onKeyUp(keyCode, arg1);
	}
}
