/*
 * Builds one of two sub-settings lists, market quotes or display, chosen by the BUNDLE_SUB_SETTING
 * int extra, which defaults to SUB_HANGQING_SETTING. The rows are rebuilt on every onResume, so
 * values changed in the screens they open appear on return. Each row keeps its Chinese label as
 * its tag, and onClick switches on that tag to report an event and open the matching screen. Cache
 * clearing goes through CacheDeleted, whose completion callback rebuilds the rows so the
 * cache-size text updates.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.find.personalcenter.SwitchSkinActivity;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.skin.SkinConfig;

public class SubCommonSettingActivity extends TPBaseActivity implements View.OnClickListener, CacheDeleted.CacheDeleteCompleted 
{
	private RelativeLayout rootView;
	private LinearLayout settingsLayout;
	private LayoutInflater inflater;
	private TextView titleText;
	/**
	 * Created on the first cache-clear click and reused after that.
	 */
	private CacheDeleted cacheDeleter = null;
	/**
	 * Holds SUB_HANGQING_SETTING or SUB_COMMON_SETTING. Any other value gives an empty list and
	 * leaves the title as laid out.
	 */
	private int settingType;
	
	public static final String BUNDLE_SUB_SETTING = "bundle_sub_setting";
	public static final int SUB_HANGQING_SETTING = 0;
	public static final int SUB_COMMON_SETTING = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sub_common_setting_activity);
		
		rootView = (RelativeLayout)findViewById(R.id.rootview);
	
		settingsLayout = (LinearLayout)findViewById(R.id.sub_setting_layout);
		titleText = (TextView)findViewById(R.id.setting_title_text);
		
		ImageView closeButton = (ImageView) findViewById(R.id.setting_title_cancel);
		if(closeButton != null)
		{
			closeButton.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					TPActivityHelper.closeActivity(SubCommonSettingActivity.this);				
				}
			});
		}
		inflater = LayoutInflater.from(this);
		settingType = getIntent().getIntExtra(BUNDLE_SUB_SETTING, SUB_HANGQING_SETTING);
	
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Rebuilding here picks up settings changed in the child activities opened from these
		// rows.
		populateItems();
	}
	
	@Override
	public void onBackPressed()
	{
		TPActivityHelper.closeActivity(this);
	}

	private void populateItems()
	{
		// Old rows are removed first, so repeated resumes or cache refreshes do not stack
		// duplicate rows.
		settingsLayout.removeAllViews();
		switch(settingType)
		{
		case SUB_HANGQING_SETTING:
			titleText.setText("行情设置");
			addHangqingSettingItems();
			break;
		case SUB_COMMON_SETTING:
			titleText.setText("显示设置");
			addDisplaySettingItems();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The label is both the shown text and the tag onClick switches on, so a label must match its
	 * onClick case exactly. A label with no case below gets only its text and the click listener.
	 */
	private View createItemView(String itemName)
	{
		View item = inflater.inflate(R.layout.sub_common_setting_item, null);
		item.setTag(itemName);
		TextView items = (TextView)item.findViewById(R.id.setting_textview);
		items.setText(itemName);
		item.setOnClickListener(this);
		
		TextView tipTextView = (TextView) item.findViewById(R.id.setting_content);
		View enterImg = item.findViewById(R.id.enter_image);
		//设置缓存、版本等
		switch (itemName) {
			case "清除缓存":
				tipTextView.setVisibility(View.VISIBLE);
				tipTextView.setText(CacheDeleted.getTotalCacheSize());
				break;
			case "版本":
				tipTextView.setVisibility(View.VISIBLE);
				tipTextView.setText("8.8.0");
				enterImg.setVisibility(View.GONE);
				break;
			case "行情刷新":
				tipTextView.setVisibility(View.VISIBLE);
				// Any interval other than 5, including the 31,536,000 value RefreshRateActivity
				// can store, shows the first refresh string.
				if (AppRunningStatus.shared().autoRefreshInterval() != 5) {
					tipTextView.setText(R.string.setting_hangqing_refresh_content1);
				} else {
					tipTextView.setText(R.string.setting_hangqing_refresh_content);
				}
				break;
			case "涨跌显示":
				tipTextView.setVisibility(View.VISIBLE);
				// A show mode other than 0 or 1 makes the tip visible but leaves its text as
				// inflated.
				switch (BaseUtilsRunningStatus.getInstance().getShowMode()) {
					case 0:
						tipTextView.setText(R.string.setting_hangqing_showcolor_content1);
						break;
					case 1:
						tipTextView.setText(R.string.setting_hangqing_showcolor_content2);
						break;
					default:
						break;
				}
				break;
			case "字体大小":
				tipTextView.setVisibility(View.VISIBLE);
				// An unrecognised font value falls back to the small-size label.
				switch (AppUserConfigAgent.shared().getNewsFontSize()) {
					case "smallFont":
						tipTextView.setText(R.string.setting_news_textsize_small_string);
						break;
					case "midFont":
						tipTextView.setText(R.string.setting_news_textsize_mid_string);
						break;
					case "bigFont":
						tipTextView.setText(R.string.setting_news_textsize_big_string);
						break;
					default:
						tipTextView.setText(R.string.setting_news_textsize_small_string);
						break;
				}
				break;
			case "皮肤切换":
				tipTextView.setVisibility(View.VISIBLE);
				String name = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
				// An unrecognised skin state makes the tip visible but leaves its text unset.
				if ("skin_state_black".equals(name)) {
					tipTextView.setText(R.string.black_skin_name);
				} else if ("skin_state_white".equals(name)) {
					tipTextView.setText(R.string.white_skin_name);
				} else if ("skin_state_panda".equals(name)) {
					tipTextView.setText(R.string.panda_skin_name);
				}
				break;
			case "软件更新":
				if (PConfiguration.sChannelID.equals("16")) {
					item.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
		return item;
	}
	
	/*
	 * Method: addDisplaySettingItems()
	 * Description: 添加显示设置项目
	 * */
	private void addDisplaySettingItems()
	{
		String[] itemArray = {"皮肤切换", "字体大小", "清除缓存"};
		for(int i = 0; i < itemArray.length; i++)
		{
			View item = createItemView(itemArray[i]);
			// The last row hides its divider so the list does not end with a line.
			if(i == itemArray.length - 1)
			{
				item.findViewById(R.id.divider).setVisibility(View.GONE);	
			}
			settingsLayout.addView(item);
		}
	}
	
	/*
	 * Method: addHangqingSettingItems()
	 * Description: 添加行情设置项目
	 * */
	private void addHangqingSettingItems()
	{
		String[] itemArray = {"行情刷新", "K线设置", "涨跌显示", "公告PDF自动打开"};
		for(int i = 0; i < itemArray.length; i++)
		{
			View item = createItemView(itemArray[i]);
			if(i == itemArray.length - 1)
			{
				item.findViewById(R.id.divider).setVisibility(View.GONE);	
			}
			settingsLayout.addView(item);
		}
	} 

	@Override
	public void onClick(View view) 
	{
		
		// Views whose tag is not a String are ignored.
		if(view.getTag() instanceof String)
		{
			switch((String)view.getTag())
			{
			case "推荐给好友":
				CBossReporter.reportEventName("set.guanyu.share.click");
				
				break;
			case "行情刷新":
				CBossReporter.reportEventName("set.market.refresh.click");
				TPActivityHelper.showActivity(this, RefreshRateActivity.class, null, 102, 110);
				break;
			case "K线设置":
				CBossReporter.reportEventName("set.market.k.click");
				TPActivityHelper.showActivity(this, HSKLineSetActivity.class, null, 102, 110);
				break;
			case "涨跌显示":
				CBossReporter.reportEventName("set.market.zhangdie.click");
				TPActivityHelper.showActivity(this, DisplaySettingsActivity.class, null, 102, 110);
				break;
			case "字体大小":
				CBossReporter.reportEventName("set.xianshi.ziti.click");
				TPActivityHelper.showActivity(this, NewsFontSizeSettingActivity.class, null, 102, 110);
				break;
			case "皮肤切换":
				CBossReporter.reportEventName("set.xianshi.pifu.click");
				TPActivityHelper.showActivity(this, SwitchSkinActivity.class, null, 102, 101);
				break;
			case "清除缓存":
				CBossReporter.reportEventName("set.xianshiclean.click");
				//清除各处缓存的数据
				GGraphDataRegister.clearAll();
				
				// Graph data registers have already been cleared above, before the confirm dialog
				// is shown.
				if(cacheDeleter == null)
				{
					cacheDeleter = new CacheDeleted(this);
				}
				// The listener is set again on every click because notiCacheDeleteCompleted clears
				// it after each completion.
				cacheDeleter.setCompleteListener(this);
				cacheDeleter.showConfirmDialog();
				break;
			case "公告PDF自动打开":
				CBossReporter.reportEventName("set.market.pdf.click");
				TPActivityHelper.showActivity(this, NewsDocAutoDownloadActivity.class, null, 102, 110);
				break;
			default:
				break;
			}			
			
			
		}
	}

	@Override
	public void notiCacheDeleteCompleted() 
	{
		// Rebuilding the rows reloads the cache-size text from CacheDeleted.getTotalCacheSize.
		populateItems();
		cacheDeleter.clearCompleteListener();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
}
