/*
 * Shows a read-only details page for one new-share offering, passed in through the launching
 * intent's extras as either a mainland record (market 0) or a Hong Kong record (market 2).
 * readIntentExtras must run before initViews, because the title, the buy footer and the adapter's
 * rows all read the market code and the record it loaded. The inner adapter flattens that record
 * into key/value rows once, when it is constructed, with "Header" rows marking sections. A
 * prospectus row with a usable id becomes a link that opens a news page through openNewsDetail.
 */
package com.tencent.portfolio.financialcalendar.homePage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;

import java.util.ArrayList;

public class IPODetailActivity extends TPBaseActivity
{
	// market标签
	public static final String BUNDLE_MAEKETTAB = "market";
	// IPO获取的数据
	public static final String BUNDLE_IPODETAILDATA = "ipo_detail_data";
	
	/* IPO详情数据 */
	private CNewStockData.CIPOHSDetailItem hsDetailItem = null;
	/**
	 * Only the record matching market is filled from the extras; the other stays null.
	 */
	private CNewStockData.CIPOHKDetailItem hkDetailItem = null;
	
	/* 当前市场标签页 */
	private int market = -1;
	
	/* ListView绑定 */
	private PullToRefreshListView listView = null;
	private IPODetailAdapter adapter = null;
	
	/* 用户是否购买了这个新股 */
	private boolean buyed = false;
	/**
	 * Inflated only in the bought mainland case and null otherwise.
	 */
	private View footerView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_ipo_4_detailview);
		
		// Order matters: initViews and the adapter it builds read market, buyed and the detail
		// records set here.
		readIntentExtras();
		initViews();
	}
	
	private void readIntentExtras(){
		Bundle data = this.getIntent().getExtras();
		// getInt yields 0 when the key is absent, so a missing market tag is handled as mainland.
		market = data.getInt(BUNDLE_MAEKETTAB);
		buyed = data.getBoolean("isbuyed");
		
		// The serializable extra is cast to the record type that matches the market, so the
		// extra's real type must agree with the market tag.
		if (market == 0)
			hsDetailItem = (CNewStockData.CIPOHSDetailItem)data.getSerializable(BUNDLE_IPODETAILDATA);
		else if(market == 2)
			hkDetailItem = (CNewStockData.CIPOHKDetailItem)data.getSerializable(BUNDLE_IPODETAILDATA);
	}
	
	private void initViews(){
		View btnBack = this.findViewById(R.id.Market_v2_List_NaviBtn_Back);
		if (btnBack != null){
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					TPActivityHelper.closeActivity(IPODetailActivity.this);
				}
			});
		}
		
		TextView titleView = (TextView)this.findViewById(R.id.Market_v2_List_Navigation_Title);
		String title = "";
		// The title falls back to an empty string when the record or its name field is missing or
		// empty.
		if (market == 0){
			if (hsDetailItem != null && !TextUtils.isEmpty(hsDetailItem.name))
				title = hsDetailItem.name;
		}else if (market == 2){
			if (hkDetailItem != null && !TextUtils.isEmpty(hkDetailItem.gpmc))
				title = hkDetailItem.gpmc;
		}
		
		titleView.setText(title);
		
        RefreshButton refreshButton = (RefreshButton) findViewById(R.id.Market_v2_NaviBtn_Refresh);
        // All data comes complete in the extras, so nothing is reloaded: the refresh button is
        // hidden and pull-to-refresh is disabled below.
        refreshButton.setVisibility(View.GONE);

        listView = (PullToRefreshListView)findViewById(R.id.ipo_detail_RefreshListView);
        listView.setCrashTag(listView.getRefreshableView(), "IPODetailActivity");
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        
        // The adapter fills its rows in its constructor from market and the loaded record, so both
        // must already be set here.
        adapter = new IPODetailAdapter(this);
        // The purchase footer and the top-right buy icon appear only for a mainland offering the
        // user has bought.
        if(market == 0&&buyed){
        	footerView = LayoutInflater.from(this).inflate(R.layout.ipo_detail_listview_footer, null);
        	listView.getRefreshableView().addFooterView(footerView);
        	RelativeLayout ipoDetailBuyIcon = (RelativeLayout) findViewById(R.id.ipodetail_buy_icon_rl);
        	ipoDetailBuyIcon.setVisibility(View.VISIBLE);
        	
        	if(ipoDetailBuyIcon!=null){
	        	ipoDetailBuyIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// If hsDetailItem is null, the bundle carries only invoke_from_type.
						CBossReporter.reportEventName("ask_to_purchase_righttop_click");
						Bundle bundle = new Bundle();
						if (hsDetailItem != null) {
							bundle.putString("stock_name", hsDetailItem.name);
							bundle.putString("stock_price", hsDetailItem.price);
							bundle.putString("stock_code", hsDetailItem.sgdm);
							bundle.putString("stock_symbol", hsDetailItem.symbol);
						}
						bundle.putInt("invoke_from_type", 2);
						TPActivityHelper.showActivity(IPODetailActivity.this, TransactionInitActivity.class, bundle);
					}
				});
        	}
			
        }else{
        	if(footerView!=null){
        		listView.getRefreshableView().removeFooterView(footerView);
        	}
        }
        // The footer, when present, is added before the adapter is attached.
        listView.getRefreshableView().setAdapter(adapter);
	}
	
	// 打开新闻详情
	private void openNewsDetail(String newsid){
		// Builds a news item with only the id and type 0 set, copies those fields into the
		// serialized "NewsItem" extra, and points SHYActivity at the package path of the fixed app
		// id and at a router URL built from the id.
		Bundle bundle = new Bundle();
		CEachNews2ListItem newsItem = new CEachNews2ListItem();
		newsItem.newsID = newsid;
		newsItem.newsType = 0;
		bundle.putInt("origin", 9);
		CEachNews2ListItem item = new CEachNews2ListItem();
		item.newsID = newsItem.newsID;
		item.newsType = newsItem.newsType;
		item.stockCode = newsItem.stockCode;
		item.stockName = newsItem.stockName;
		item.newsDatetime = newsItem.newsDatetime;
		item.newsTitle = newsItem.newsTitle;
		bundle.putSerializable("NewsItem", item);
		String appID = "com.tencent.shy.news_zixuangu";
		bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(appID));
		String routerURL = SHYUrlConstant.indexIdUrl(newsItem.newsID) + SHYUrlConstant.pathnameSuffix();
		bundle.putString("shyRouterUrl", routerURL);
		bundle.putString("shyAppID", appID);
		TPActivityHelper.showActivity(this, SHYActivity.class, bundle, 102, 110);
	}
	
	/**
	 * Read-only adapter over a flat list of PairData rows; a row whose key is "Header" is drawn as
	 * a section title instead of a key/value line.
	 */
	private class IPODetailAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private ArrayList<PairData> items;
		
		/**
		 * Pixel sizes read once from application resources: the width the key text is shrunk to
		 * fit, and the top margin for every section header but the first.
		 */
		private int keyWidth = 0;
		private int marginTop = 0;
		
		public IPODetailAdapter(Context context){
			inflater = LayoutInflater.from(context);
			Resources res = PConfiguration.sApplicationContext.getResources();
			keyWidth = res.getDimensionPixelOffset(R.dimen.market_ipo_detail_key_width);
			marginTop = res.getDimensionPixelOffset(R.dimen.market_ipo_detail_marginTop);
			
			buildItems();
		}
		
		/**
		 * Rebuilds items from scratch from market and the loaded record. A mainland record gives
		 * two header rows and their fields; a Hong Kong record gives fields with no header row;
		 * any other case leaves the list empty.
		 */
		private void buildItems(){
			if (items != null){
				items.clear();
				items = null;
			}
			items = new ArrayList<PairData>();
			
			if (market == 0 && hsDetailItem != null){
				// HS
				items.add(new PairData("Header", "申购进程"));
				items.add(new PairData("股票名称", hsDetailItem.name));
				// A symbol that starts with "s" loses its first two characters, so "sx123" is
				// shown as "123"; other symbols are shown unchanged.
				if(hsDetailItem.symbol!=null&&hsDetailItem.symbol.startsWith("s")){
					items.add(new PairData("股票代码", hsDetailItem.symbol.substring(2)));
				}else{
					items.add(new PairData("股票代码", hsDetailItem.symbol));
				}
				items.add(new PairData("申购代码", hsDetailItem.sgdm));
				items.add(new PairData("申购日期", hsDetailItem.sgrq));
				items.add(new PairData("中签号公布日", hsDetailItem.zqh));
				items.add(new PairData("中签率", hsDetailItem.wszql));
				items.add(new PairData("中签号", hsDetailItem.last));
				items.add(new PairData("资金解冻日", hsDetailItem.zjjdr));
				items.add(new PairData("上市日期", hsDetailItem.ssrq));
				
				items.add(new PairData("Header", "发行资料"));
				// Amounts pass through formatValue to get a unit or "--"; the plain text fields
				// are turned into "--" later by valueOrDash when blank.
				items.add(new PairData("发行价格", formatValue(hsDetailItem.price, "元")));
				items.add(new PairData("发行市盈率", hsDetailItem.syl));
				items.add(new PairData("发行总数", formatValue(hsDetailItem.volume, "万股")));
				items.add(new PairData("网上发行", formatValue(hsDetailItem.online_volume, "万股")));
				items.add(new PairData("申购数量上限", formatValue(hsDetailItem.sgsx, "万股")));
				String ansValue;
				try {
					// Upper limit of funds = issue price × share limit, e.g. price "10" and limit
					// "1.5" give 15.0, which is formatted by toCutNumber with 2 and shown in 万元. A
					// null or non-numeric input lands in the catch and yields "--".
					double sgsxPer10K = Double.parseDouble(hsDetailItem.price) * Double.parseDouble(hsDetailItem.sgsx);
					ansValue = TextViewUtil.toCutNumber(sgsxPer10K, 2);
				} catch (Exception e) {
					e.printStackTrace();
					ansValue = "--";
				}
				items.add(new PairData("申购资金上限", formatValue(ansValue, "万元")));
				items.add(new PairData("公司简介", hsDetailItem.gsjj));
				items.add(new PairData("经营范围", hsDetailItem.jjfw));
				items.add(new PairData("招股说明书", hsDetailItem.notice));
				
			}else if (market == 2 && hkDetailItem != null){
				items.add(new PairData("股票名称", hkDetailItem.gpmc));
				items.add(new PairData("股票代码", hkDetailItem.gpdm));
				items.add(new PairData("招股日期", hkDetailItem.sgrq));
				items.add(new PairData("上市日期", hkDetailItem.ssrq));
				items.add(new PairData("招股价", formatValue(hkDetailItem.zgj, "港元")));
				items.add(new PairData("招股总数", formatValue(hkDetailItem.zgzs, "万股")));
				items.add(new PairData("募集金额", formatValue(hkDetailItem.mjje, "港元")));
				items.add(new PairData("公开发行", formatValue(hkDetailItem.gkfx, "万股")));
				items.add(new PairData("每手股数", formatValue(hkDetailItem.msgs, "股")));
				items.add(new PairData("配售数量", formatValue(hkDetailItem.pssl, "万股")));
				items.add(new PairData("入场费", formatValue(hkDetailItem.rcf, "港元")));
				items.add(new PairData("1手中签率", hkDetailItem.yszql));
				items.add(new PairData("股票面值", formatValue(hkDetailItem.gpmz, "港元")));
				items.add(new PairData("所属行业", hkDetailItem.hy));
			}
		}
		
		/**
		 * Returns "--" for null, empty or the text "null". A value that starts with "." or "0" and
		 * parses to within ±0.000001 of zero is returned without a unit. Any other value except
		 * "--" gets a space and the unit, e.g. "12" with "万股" becomes "12 万股", while "0" stays "0"
		 * and "0.5" becomes "0.5 元".
		 */
		private final String formatValue(String value, String unit){
			if (value == null || value.length() == 0 || value.equals("null"))
				return "--";
			
			// Values that fail to parse fall through and get the unit as usual.
			if (value.startsWith(".") || value.startsWith("0")){
				// 数值接近0时，不带单位
				double valueInt = 0;
				try{
					valueInt = Double.valueOf(value);
					if (valueInt <= 0.000001 && valueInt >= -0.000001)
						return value;
				}catch(NumberFormatException e){}
			}
			
			// "--" can arrive from the computed fund limit and must stay bare.
			if (!value.equals("--"))
				value = value + " " + unit;

			return value;
		}
		
		private class ViewHolder{
			public TextView headerTitle;
			public View container;
			public TextView keyText;
			public TextView valueText;
		}
		
		private class PairData{
			public String key;
			public String value;
			
			public PairData(String k, String v){
				key = k;
				value = v;
			}
		}

		@Override
		public int getCount() {
			if (items != null)
				return items.size();
			return 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		/**
		 * No row is selectable; the prospectus link works through its own click listener on the
		 * value text.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// Views are recycled through a ViewHolder, so every branch below must set visibility,
			// text and colour again.
			if (convertView == null){
				convertView = inflater.inflate(R.layout.market_ipo_5_detail_list_item, null);
				
				holder = new ViewHolder();
				holder.headerTitle = (TextView)convertView.findViewById(R.id.ipo_detail_item_header_title);
				holder.container = convertView.findViewById(R.id.ipo_detail_item_lyt);
				holder.keyText = (TextView)convertView.findViewById(R.id.ipo_detail_item_txt1);
				holder.valueText = (TextView)convertView.findViewById(R.id.ipo_detail_item_txt2);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			final PairData pair = items.get(position);
			
			// Header rows show only the title and hide the key/value container; the first row gets
			// no top margin so the list starts flush.
			if (pair.key.equals("Header")){				
				holder.headerTitle.setVisibility(View.VISIBLE);
				holder.headerTitle.setText(pair.value);
				if (position == 0){
					((LinearLayout.LayoutParams)holder.headerTitle.getLayoutParams()).setMargins(0, 0, 0, 0);
				}else{
					((LinearLayout.LayoutParams)holder.headerTitle.getLayoutParams()).setMargins(0, marginTop, 0, 0);
				}

				holder.container.setVisibility(View.GONE);
			}else{
				holder.headerTitle.setVisibility(View.GONE);
				holder.container.setVisibility(View.VISIBLE);
				
				// 等比例自适应字体大小
				TextViewUtil.setAndShrinkTextSize(holder.keyText, keyWidth, pair.key, 14);
				
				// 招股说明书
				if (pair.key.equals("招股说明书") && pair.value != null && pair.value.length() > 3){
					// The prospectus value is used as a news id; only values longer than 3
					// characters become a clickable "点击查看" link that opens openNewsDetail with it.
					holder.valueText.setTextColor(SkinResourcesUtils.getColor(R.color.market_ipo_detail_content_link_color));
					holder.valueText.setText("点击查看");
					holder.valueText.setClickable(true);
					holder.valueText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// 打开新闻详情
							openNewsDetail(pair.value);
						}
					});
					
				}else{
					// A recycled view may have been the link row, so its colour and clickability
					// are reset here.
					holder.valueText.setTextColor(SkinResourcesUtils.getColor(R.color.market_ipo_detail_content_color));
					holder.valueText.setClickable(false);
					holder.valueText.setText(valueOrDash(pair.value));
				}
			}
			
			return convertView;
		}
	}
	
	/**
	 * Null or whitespace-only text is shown as "--"; any other text is returned unchanged, with
	 * its spaces kept.
	 */
	private final String valueOrDash(final String inStr){
		if (inStr == null || inStr.trim().length() < 1)
			return "--";
		return inStr;
	}
}
