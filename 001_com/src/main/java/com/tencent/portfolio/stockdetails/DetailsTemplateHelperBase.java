/*
 * Chooses and builds the layout of a stock detail list from the kind of stock shown.
 * updateStockData stores the stock and gets a template id from DetailsTemplateHelperUtil. An id of
 * 0 is sent to two analytics reports. bindTemplate then empties the shared component lists and
 * asks the matching TemplateFactory to build its providers into the given ExpandableListView.
 * Factories are created on first use per id and kept in templateFactories; each one receives this
 * helper, the current stockData and the two component lists. The view-event methods are empty
 * hooks for subclasses.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.template.factory.CloseFundTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.CsIndexTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.FtseTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.FuturesTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HBJJTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HdFuturesTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HkIndexTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HkQZJNTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HkQZTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HkStockTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HsIndexTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HsPtHy1TemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HsPtTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HsStockTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HsZQTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.JwzsTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.KcbStockTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.OpenFundTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.SpotGoodsTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.TemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.UkIndexTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.UkStockTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.UsIndexTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.UsStockTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.WhTemplateFactory;

import java.util.ArrayList;

public class DetailsTemplateHelperBase {
	// 0 means no template
	protected int templateType = 0;
	protected int pageIndex = 0;
	/**
	 * Set only by updateStockData and passed to each factory when it is built; null until then.
	 */
	protected BaseStockData stockData = null;
	protected Context context = null;
	protected IGroupBtnSelectedListener groupBtnListener = null;
	protected VerticalGraphView.VerticalGraphViewCallback graphCallback = null;
	protected ExpandableListView listView;
	protected IAdapterNotify adapterNotify = null;
	/**
	 * Set through setQuoteProvider; this class stores it without reading it.
	 */
	protected QuoteProvider quoteProvider;
	
	//在addcomponent的时候push进去，在destory的时候push出来
	protected ArrayList<IGroupComponent> groupComponents = new ArrayList<IGroupComponent>();
	/**
	 * The same two list objects go to every factory built here; clearComponents empties them
	 * before each new template is built.
	 */
	protected ArrayList<IChildrenComponent> childrenComponents= new ArrayList<IChildrenComponent>();
	/**
	 * Factories already built, keyed by template id, so switching back to a type reuses its
	 * factory instead of building a new one.
	 */
	protected SparseArray<TemplateFactory> templateFactories = new SparseArray<TemplateFactory>();
	
	/**
	 * Read through getState; nothing in this class changes it from 0.
	 */
	protected int state = 0;
	
	/**
	 * Package-private. stockData stays null here, and no factory is built before updateStockData
	 * has set it.
	 */
	DetailsTemplateHelperBase(Context context, IGroupBtnSelectedListener groupBtnListener,
									   VerticalGraphView.VerticalGraphViewCallback graphCallback,
									   IAdapterNotify adapterNotify, ExpandableListView listView) {
		this.context = context;
		this.groupBtnListener = groupBtnListener;
		this.graphCallback = graphCallback;
		this.adapterNotify = adapterNotify;
		this.listView = listView;
	}
	
	/**
	 * Each component is taken out of its list before it is destroyed, so a destroyed component is never
	 * left in the list. Group components are destroyed before children.
	 */
	private void clearComponents(){
		while(groupComponents.size()>0){
			IGroupComponent temp = groupComponents.remove(0);
			temp.clearGroup();
		}
		
		while(childrenComponents.size()>0){
			IChildrenComponent temp = childrenComponents.remove(0);
			temp.destroy();
		}
	}
	
	/**
	 * Returns the cached factory for the id when there is one; otherwise builds one from the
	 * switch below. An id with no case, 0 included, returns null and caches nothing.
	 */
	private TemplateFactory createTemplateFactory(int stockTemplateType) {
		TemplateFactory tf  = templateFactories.get(stockTemplateType);
		if(null != tf){
			return tf;
		}
		
		switch (stockTemplateType) {
		// DetailsTemplateHelperUtil gives 1 both to stocks passing isHSGP and to those passing
		// isHSQZ.
		case 1:
			tf = new HsStockTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 2:
			tf = new HkStockTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		// DetailsTemplateHelperUtil gives 15 to US stocks where isUS_PS_OTC is true and 3 to other
		// US stocks; both get the US factory.
		case 15:
		case 3:
			tf = new UsStockTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 16:
			tf = new UkStockTemplateFactory(this, stockData, context,
					groupBtnListener,
					graphCallback,
					adapterNotify,
					groupComponents,
					childrenComponents
			);
			break;
		case 17:
			tf = new UkIndexTemplateFactory(this, stockData, context,
					groupBtnListener,
					graphCallback,
					adapterNotify,
					groupComponents,
					childrenComponents
			);
			break;
		case 18:
			tf = new KcbStockTemplateFactory(this, stockData, context,
					groupBtnListener,
					graphCallback,
					adapterNotify,
					groupComponents,
					childrenComponents
			);
			break;
		case 4:
			tf = new CloseFundTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 5:
			tf = new OpenFundTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 6:
			tf = new HBJJTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 7:
			tf = new HsIndexTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 8:
			tf = new HkIndexTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 9:
			tf = new UsIndexTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 19:
			tf = new HkQZJNTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 13:
			tf = new WhTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 14:
			tf = new HsPtTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;

		// 22 comes from isHSGP_B and builds the same class as 1, but it is cached under its own
		// id, so stocks of types 1 and 22 each get their own factory instance.
		case 22:
			tf = new HsStockTemplateFactory(this, stockData, context,
					groupBtnListener,
					graphCallback,
					adapterNotify,
					groupComponents,
					childrenComponents
			);
			break;
		case 10:
			tf = new HkQZTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 12:
			tf = new HsZQTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 21:
			tf = new JwzsTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 23:
			tf = new FuturesTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 25:
			tf = new HdFuturesTemplateFactory(this, stockData, context,
					groupBtnListener,
					graphCallback,
					adapterNotify,
					groupComponents,
					childrenComponents
			);
			break;
		case 26:
			tf = new CsIndexTemplateFactory(this, stockData, context,
					groupBtnListener,
					graphCallback,
					adapterNotify,
					groupComponents,
					childrenComponents
			);
			break;
		case 24:
			tf = new HsPtHy1TemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 20:
			tf = new FtseTemplateFactory(this, stockData, context, 
					groupBtnListener, 
					graphCallback, 
					adapterNotify, 
					groupComponents, 
					childrenComponents
					);
			break;
		case 27:
			tf = new SpotGoodsTemplateFactory(this, stockData, context,
					groupBtnListener,
					graphCallback,
					adapterNotify,
					groupComponents,
					childrenComponents
			);
			break;
		// Ids with no case leave tf null; with 0 this is the no-template path, and bindTemplate
		// then builds nothing.
		default:
			break;
		}
		
		if(null != tf){
			// Stored under the templateType field; bindTemplate passes that same field, so the key
			// matches the id looked up at the top.
			templateFactories.put(templateType, tf);
		}

		return tf;
	}
	
	private void bindTemplate(ExpandableListView expandableListView, StockDetailsFragment hostFragment){
		//加入新模板前，清空引用。
		clearComponents();
		
		// Components were cleared first, so when this returns null the previous template's
		// components are already gone and none replace them.
		TemplateFactory templateFacotory = createTemplateFactory(templateType);
		if(null != templateFacotory){
			// The list passed in here is used, not the listView field set in the constructor.
			templateFacotory.buildProviders(expandableListView, hostFragment);
		}
	}
	
	public void updateStockData(BaseStockData stockData, ExpandableListView groupListView, StockDetailsFragment hostFragment) {
		// A null stock is ignored, and the current stock, template id and components are kept.
		if(stockData == null){
			return;
		}
		this.stockData = stockData;
		this.templateType = DetailsTemplateHelperUtil.getTemplateType(stockData);
		// no template matches this stock: report it
		if(templateType==0){
			// Builds an identifier for the report: the stock code string when it is not empty,
			// else name and type, plus the code from mStockCode when present. Example: an empty
			// code string, name X, type Y and a null mStockCode give "name:X, type:Y".
			String stockIdentifier = stockData.getStockCodeStr();
			if(TextUtils.isEmpty(stockIdentifier)) {
				stockIdentifier = "name:" + stockData.mStockName + ", type:" + stockData.mStockType;
				if (stockData.mStockCode != null) {
					stockIdentifier += ", code:" + stockData.mStockCode.toString(4);
				}
			}
			// The activity path and the identifier go to both reports below; the second one also
			// carries mStockType.
			String pathString = JarEnv.refreshAndGetActivityRefPath();
			MDMG.getBossReportComponent().reportEvent("jichu.jichu.stockDetail_empty_view","stockid", stockIdentifier, "path", pathString);
			BeaconReport.getInstance().report(BeaconEvent.builder()
					.withAppKey("YOUR_BEACON_APP_KEY")
					.withCode("stock_detail_page_empty_view")
					.withParams("stockid",stockIdentifier)
					.withParams("stockType", stockData.mStockType)
					.withParams("path",pathString).build());
		}
		// Runs for id 0 too, so the previous stock's components are still cleared when no template
		// matches.
		bindTemplate(groupListView, hostFragment);
	}
	
	public void setQuoteProvider(QuoteProvider quoteProvider) {
		this.quoteProvider = quoteProvider;
	}
	
	/**
	 * Empty default; a no-op unless a subclass overrides it.
	 */
	public void onViewEvent(int componentType, 
			int eventType, int datePosition, String identifier, View sourceView, ViewGroup hostView){
		
	}
	
	/**
	 * Also an empty default, for events that carry a page number and url instead of a data
	 * position.
	 */
	public void onTemplateViewEvent(int componentType, int eventType, int pageNum, String url, View sourceView, ViewGroup hostView){
		
	}
	
	
	
	/** Hook for subclasses; does nothing by default. */
	public void onNewsItemUpdate(CEachNews2ListItem item, int position) {

	}
	
	public int getState() {
		return state;
	}
}
