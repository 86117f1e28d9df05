/*
 * Shows broker queues on a stock detail page as a list of pre-built rows, each row pairing a
 * buy-side item with a sell-side item. updateData takes a RealtimeLongHK and turns the buy and
 * sell broker lists, plus the order-book levels, into flat lists of view items. It then pushes the
 * first N of those items into the rows. N is the app-wide AppRunningStatus.mJJSShowNum, cycled
 * through 5, 10 and 40 by the switch button, and the adapter's count reads the same value. After a
 * switch the view sends a broadcast, and each instance registered for that action refreshes its
 * rows from the shared count.
 */
package com.tencent.portfolio.stockdetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersItem;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersQueue;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersQueueData;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersViewItem;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueue;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;
import com.tencent.portfolio.widget.ExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪商View
 * 
 */
public class StockDetailJJSView extends RelativeLayout {

	private Context mContext;

	// 控制列表
	private ExpandListView jjsListView;

	// 控制列表适配器
	private BrokersAdapter brokersAdapter;

	// 买方经纪商
	private List<HKBrokersItem> buyBrokers = null;

	// 卖方经纪商
	private List<HKBrokersItem> sellBrokers = null;

	// 控制列表Item
	private List<StockDetailBrokerDetailItemView> brokerItemViews = new ArrayList<StockDetailBrokerDetailItemView>(
			40);

	// 控制列表数据
	private List<HKBrokersViewItem> buyViewItems = null;
	/**
	 * Null until built. A null or short list makes the getters return null, which renders a blank
	 * half-row.
	 */
	private List<HKBrokersViewItem> sellViewItems = null;

	// 昨日收盘价格
	private TNumber cqYesterday;

	// switch level2
	private LinearLayout switchLevelLayout;

	// switch level2 text
	private TextView switchLevelText;

	/**
	 * Null whenever not registered. registerSwitchReceiver relies on this null check so the
	 * receiver is never registered twice.
	 */
	private SwichJJSShowNumReceiver switchNumReceiver = null;

	/**
	 * Each constructor registers here and onAttachedToWindow registers again; the null check makes
	 * the second call do nothing.
	 */
	public StockDetailJJSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		registerSwitchReceiver();
	}

	public StockDetailJJSView(Context context) {
		super(context);
		initView(context);
		registerSwitchReceiver();
	}

	public StockDetailJJSView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		registerSwitchReceiver();
	}

	/**
	 * createBrokerItemViews runs here while cqYesterday is still null, so every row starts blank.
	 * The method ends by showing the current shared count on the switch label.
	 */
	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.stockdetail_jjs_view, this, true);
		this.createBrokerItemViews();
		this.brokersAdapter = new BrokersAdapter();
		this.jjsListView = (ExpandListView)findViewById(R.id.jjs_list);
		this.jjsListView.setAdapter(this.brokersAdapter);
		this.switchLevelLayout = (LinearLayout) findViewById(R.id.jjs_switch_level2_yaout);
		this.switchLevelText = (TextView) findViewById(R.id.jjs_switch_level2_text);

		this.switchLevelLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onSwitchLevelClick();
			}
		});
		this.updateShowNum(AppRunningStatus.shared().mJJSShowNum);
	}

	/**
	 * 填充数据
	 */
	public void updateData(RealtimeLongHK longHK) {
		// 01.重新设置买卖经纪列表为空
		buyBrokers = null;
		sellBrokers = null;
		buyViewItems = null;
		sellViewItems = null;
		// 02.如果实时长对象为空，直接刷新并返回
		if (longHK == null) {
			// The lists were cleared above, so each early return refreshes the rows with null
			// items and old brokers are blanked rather than left on screen.
			this.updateBrokerViews(AppRunningStatus.shared().mJJSShowNum);
			return;
		}
		// 03.获取经纪商列表
		HKBrokersQueueData brokersData = longHK.hKBrokersQueueData;
		HandicapQueueData handicapData = longHK.mHandicapQueueData;
		// Passed to each row on refresh. It is stored before the brokers check, so it updates even
		// when no broker data arrived.
		cqYesterday = longHK.cqYesterday;
		// 04.对买卖经纪商进行赋值
		if (brokersData == null) {
			this.updateBrokerViews(AppRunningStatus.shared().mJJSShowNum);
			return;
		}
		HKBrokersQueue buyBrokers = brokersData.getBuyBrokersQueue();
		HKBrokersQueue sellBrokers = brokersData.getSellBrokersQueue();
		// 05.如果买卖经纪商为空，直接刷新并返回
		if (buyBrokers == null || sellBrokers == null) {
			this.updateBrokerViews(AppRunningStatus.shared().mJJSShowNum);
			return;
		}
		// 06.获得买卖经纪列表
		this.buyBrokers = buyBrokers.getBrokersItems();
		this.sellBrokers = sellBrokers.getBrokersItems();
		// 07.构建列表数据
		this.buildBrokerViewItems(handicapData);
		this.updateBrokerViews(AppRunningStatus.shared().mJJSShowNum);
	}

	/***
	 * 创建Broker Item View ，最大个数为40个
	 */
	private void createBrokerItemViews() {
		// Fixed at 40 rows, the largest show count, so updateBrokerViews and the adapter can index
		// any position below the count without inflating anything new.
		for (int i = 0; i < 40; ++i) {
			StockDetailBrokerDetailItemView itemView = (StockDetailBrokerDetailItemView) LayoutInflater
					.from(mContext).inflate(
							R.layout.stockdetail_broker_item_view, null);
			// 刷新数据
			itemView.updateBrokers(null, null, this.cqYesterday);
			this.brokerItemViews.add(itemView);
		}
	}

	/***
	 * 刷新前 num 个View的数据
	 */
	private void updateBrokerViews(int num) {
		// num must not exceed 40, the number of pre-built rows. Positions beyond either item list
		// get null and show blank.
		for (int i = 0; i < num; ++i) {

			HKBrokersViewItem buyViewItem = getBuyViewItem(i);

			HKBrokersViewItem sellViewItem = getSellViewItem(i);

			this.brokerItemViews.get(i).updateBrokers(buyViewItem, sellViewItem,
					cqYesterday);
		}
	}

	/**
	 * 获得指定位置的View
	 */
	private StockDetailBrokerDetailItemView getBrokerItemView(int position) {
		int index = position;
		StockDetailBrokerDetailItemView itemView = null;
		// Out-of-range positions return null instead of throwing.
		if (index < 0 || index >= this.brokerItemViews.size()) {
			return itemView;
		}
		return this.brokerItemViews.get(index);
	}

	/**
	 * 获得买方Item
	 */
	private HKBrokersViewItem getBuyViewItem(int position) {
		if (this.buyViewItems != null && position >= 0
				&& position < this.buyViewItems.size()) {

			return this.buyViewItems.get(position);
		} else {
			return null;
		}
	}

	/**
	 * 获得卖方Item
	 */
	private HKBrokersViewItem getSellViewItem(int position) {

		if (this.sellViewItems != null && position >= 0
				&& position < this.sellViewItems.size()) {

			return this.sellViewItems.get(position);
		}
		return null;
	}

	/**
	 * 根据经纪人ID列表和买卖盘信息构建Item列表
	 */
	private void buildBrokerViewItems(HandicapQueueData handicapData) {
		// Each side is rebuilt only when it is non-empty. A missing side keeps the list left by
		// updateData, which is empty.
		if (this.buyBrokers != null && this.buyBrokers.size() > 0) {
			this.buildViewItems(handicapData, true);
		}
		if (this.sellBrokers != null && this.sellBrokers.size() > 0) {
			this.buildViewItems(handicapData, false);
		}
	}

	/**
	 * 构建买方或卖方列表
	 */
	private void buildViewItems(HandicapQueueData handicapData, boolean isBuy) {
		// 买方或卖方队列
		HandicapQueue queue = isBuy ? handicapData.buyHandicapQueue
				: handicapData.sellHandicapQueue;
		// 买方或卖方经纪商 列表
		List<HKBrokersItem> brokersList = isBuy ? this.buyBrokers
				: this.sellBrokers;
		// 买方或卖方经纪商Item列表
		List<HKBrokersViewItem> viewList = new ArrayList<HKBrokersViewItem>();

		// 遍历买方或卖方经纪商列表
		for (int i = 0; i < brokersList.size(); ++i) {
			HKBrokersItem brokersItem = brokersList.get(i);
			// 备注为空时只显示经纪ID信息
			if (brokersItem.brokersNote == null) {
				// 添加第i位商家信息
				HKBrokersViewItem viewItem = new HKBrokersViewItem(
						brokersItem.brokersId, brokersItem.brokersName);
				viewList.add(viewItem);
				continue;
			}
			// stalls is 1-based, so stalls 3 maps to level index 2. Only stalls 1 to 10 are
			// accepted, and the side's queue must hold exactly 10 levels.
			int count = brokersItem.stalls - 1;
			// 买卖档位信息不存在
			if (count < 0 || count > 9 || queue.getHandicapData() == null ||
					queue.getHandicapData().size() != 10) {
				// A placeholder level with "--" fields, still labelled with side and stall, e.g.
				// 买3.
				HKBrokersViewItem viewItem = new HKBrokersViewItem("--", "--",
						"--", isBuy ? "买" + String.valueOf(brokersItem.stalls)
								: "卖" + String.valueOf(brokersItem.stalls));
				viewList.add(viewItem);
			}
			// 根据经纪商所在档位信息构建档位Item
			else {
				HandicapData handicap = (HandicapData) queue.getHandicapData()
						.get(count);
				String price = handicap.getQuotes();
				// A level item holding the quote price, the level's number text or "--" when that
				// is empty, the hanging count, and a label such as 卖2.
				HKBrokersViewItem viewItem = new HKBrokersViewItem(price,
						!TextUtils.isEmpty(handicap.getNumberBuySell()) ? handicap.getNumberBuySell() : "--",
						handicap.getNumberOfHanging(), isBuy ? "买"
								+ String.valueOf(brokersItem.stalls) : "卖"
								+ String.valueOf(brokersItem.stalls));
				viewList.add(viewItem);
			}

			// 添加第i位商家信息
			if (TextUtils.isEmpty(brokersItem.brokersId)) {
				continue;
			}

			HKBrokersViewItem viewItem = new HKBrokersViewItem(
					brokersItem.brokersId, brokersItem.brokersName);
			viewList.add(viewItem);
		}

		// 将构建完的列表赋值给前端显示列表
		if (isBuy) {
			this.buyViewItems = viewList;
		} else {
			this.sellViewItems = viewList;
		}
	}

	/**
	 * 经纪商 项适配器
	 * 
	 * 
	 */
	class BrokersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is the shared show count, not the data size; rows with no data show
			// blank.
			return AppRunningStatus.shared().mJJSShowNum;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Hands out the same pre-built row for a position each time and ignores convertView.
			return StockDetailJJSView.this.getBrokerItemView(position);
		}
	}

	// ----------------------- 经纪人控件内部 ------------------------

	private void sendSwitchNumBroadcast() {
		// Delivered to every receiver registered for this action, including those of other
		// instances.
		Intent intent = new Intent("com.tencent.portfolio.MATCH_BROADCAST_JJS_SWITCH_NUM");
		this.mContext.sendBroadcast(intent);
	}

	public void onHidden() {
	}

	/**
	 * 更新对外显示数目
	 */
	public void updateShowNum(int num) {
		this.updateSwitchText(num);
	}

	// 更新Switch-level文本
	private void updateSwitchText(int num) {
		// 40 shows as "All", matching the largest step of the switch cycle.
		if (40 == num) {
			this.switchLevelText.setText("All");
		} else {
			this.switchLevelText.setText("" + num);
		}
	}

	// switch-level 状态变换
	private void onSwitchLevelClick() {
		// 01.屏幕内显示5位经纪人 → 切换至10位经纪人
		// 02.屏幕内显示10位经纪人 → 切换至ALL（40位经纪人）
		// 03.屏幕内显示ALL → 切换至5位经纪人
		int countJJS = 0;
        // Any value other than 5 or 10, including 40, wraps back to 5.
        switch (AppRunningStatus.shared().mJJSShowNum) {
            case 5:
                countJJS = 10;
                break;

            case 10:
                countJJS = 40;
                break;
            default:
                countJJS = 5;
                break;

        }
        CBossReporter.reportSingleProperty("hq.HKStock.sd_broker_click", "switch", String.valueOf(countJJS));

		// Written to the shared AppRunningStatus, so other instances and later views use the new
		// count. This view refreshes itself directly. Its own receiver is unregistered before the
		// broadcast and registered again after it.
		AppRunningStatus.shared().mJJSShowNum = countJJS;
		// 更新Show-number
		this.updateShowNum(AppRunningStatus.shared().mJJSShowNum);
		// 更新可视区域Item
		this.updateBrokerViews(AppRunningStatus.shared().mJJSShowNum);
		// 更新显示列表
		this.brokersAdapter.notifyDataSetChanged();
		// 反注册显示通知
		this.unregisterSwitchReceiver();
		// 发送选择经纪人个数广播
		this.sendSwitchNumBroadcast();
		// 注册显示广播
		this.registerSwitchReceiver();
	}

	// 注册显示个数通知
	private void registerSwitchReceiver() {
		// Registers with mContext, so the receiver stays active until unregisterSwitchReceiver
		// runs, as it does in onDetachedFromWindow.
		if (null == this.switchNumReceiver) {
			this.switchNumReceiver = new SwichJJSShowNumReceiver();
			IntentFilter broadcastSwitchNumFilter = new IntentFilter(
					"com.tencent.portfolio.MATCH_BROADCAST_JJS_SWITCH_NUM");
			this.mContext.registerReceiver(this.switchNumReceiver,
					broadcastSwitchNumFilter);
		}
	}

	// 反注册显示个数通知
	private void unregisterSwitchReceiver() {

		if (null != this.switchNumReceiver) {
			this.mContext.unregisterReceiver(this.switchNumReceiver);
			// Nulling the field lets a later register call create a fresh receiver.
			this.switchNumReceiver = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.registerSwitchReceiver();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.unregisterSwitchReceiver();
	}

	/**
	 * Only steps back from 40 to 10. It changes the shared value without refreshing the rows or
	 * the label.
	 */
	public void resetShowNum() {
		// 恢复ShowNum显示数目
		if (AppRunningStatus.shared().mJJSShowNum == 40)
			AppRunningStatus.shared().mJJSShowNum = 10;
	}

	/**
	 * Same reset as resetShowNum, followed by the same refresh and broadcast steps as a switch
	 * click. Nothing happens when the count is not 40.
	 */
	public void resetShowNumAndRefresh() {
		// 恢复ShowNum显示数目
		if (AppRunningStatus.shared().mJJSShowNum == 40) {
			AppRunningStatus.shared().mJJSShowNum = 10;
			// 更新Show-number
			this.updateShowNum(AppRunningStatus.shared().mJJSShowNum);
			// 更新可视区域Item
			this.updateBrokerViews(AppRunningStatus.shared().mJJSShowNum);
			// 更新显示列表
			this.brokersAdapter.notifyDataSetChanged();
			// 反注册显示通知
			this.unregisterSwitchReceiver();
			// 发送选择经纪人个数广播
			this.sendSwitchNumBroadcast();
			// 注册显示广播
			this.registerSwitchReceiver();
		}
	}

	// switch-number 广播
	private class SwichJJSShowNumReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 根据经纪人 显示个数 更新View界面
			StockDetailJJSView.this.updateShowNum(AppRunningStatus.shared().mJJSShowNum);
			// Reads the shared count rather than anything from the intent, which carries no
			// extras, then redraws the label, rows and list.
			StockDetailJJSView.this.updateBrokerViews(AppRunningStatus.shared().mJJSShowNum);
			StockDetailJJSView.this.brokersAdapter.notifyDataSetChanged();
		}
	}

}
