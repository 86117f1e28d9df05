/*
 * Builds and drives the section layout of a stock detail page shown in an ExpandableListView.
 * updateStock turns the stock into a numeric section type, and a builder for that type fills two
 * parallel lists: group components (the section headers) and children components (the section
 * contents), where group i and children component i form one list section. Each builder written in
 * this class adds the quote section at index 0 and the graph section at index 1, then section 1 at
 * index 2 and, for HS index layouts, a second section at index 3. The list adapter reads counts
 * and views through the getters near the end, while the page calls the refresh, tab, pause and
 * report methods, which find their target by list index and section type and cast it. Those
 * methods first check the list sizes, so with an empty or short layout they do nothing or return a
 * default.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.stockdetails.baike.StockDetailsBaikeInfoBean;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProvider;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderHS;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderHk;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderWithBrief;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.hs.diagnosis.HSDiagnosisUtil;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNoticeResponse;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzDataCallCenter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentEx;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentWithZixunTab;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.stockdetails.section1provider.FJSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.FJSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.FtseSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.FuturesSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.FuturesSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.FuturesWithoutNewsSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.FuturesWithoutNewsSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HBJJSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HBJJSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HKGPSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HKGPSection1ChildrenProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.HKGPSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HKGPSection1ProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.HKIdxHGTSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HKIdxHGTSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HKIdxSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HKIdxSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HKQZJNSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HKQZJNSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPBSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPBSection1ChildrenProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.HSGPBSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPBSection1ProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.HSGPNQSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPSection1ChildrenProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.HSGPSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPSection1ProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.HSPlateHY1Section1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSPlateHY1Section1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HSPlateSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSPlateSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HSZQSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSZQSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.IHKIdxSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.KCBGPSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.KCBGPSection1ChildrenProviderWIthZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.KCBGPSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.KCBGPSection1ProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.KJSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.KJSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.QZSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.QZSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.RelatedIndexSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.RelatedIndexSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.Section1ChildrenProviderNull;
import com.tencent.portfolio.stockdetails.section1provider.SpotGoodsSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.Section1ProviderNull;
import com.tencent.portfolio.stockdetails.section1provider.UKGPSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.UKGPSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.UKIndexSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.UKIndexSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.USADRGPSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.USGPSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.USGPSection1ChildrenProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.USGPSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.USGPSection1ProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.USIndexSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.USIndexSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.WHSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.WHSection1Provider;
import com.tencent.portfolio.stockdetails.section2provider.HSCSI500IdxSection2ChildrenProvider;
import com.tencent.portfolio.stockdetails.section2provider.HSIdxSection2ChildrenProvider;
import com.tencent.portfolio.stockdetails.section2provider.HSIdxSection2Provider;
import com.tencent.portfolio.stockdetails.template.factory.CsIndexTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.HdFuturesTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.SpotGoodsTemplateFactory;
import com.tencent.portfolio.stockdetails.template.factory.TemplateFactory;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailPromotionBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventBean;
import com.tencent.portfolio.stockdetails.utils.FuturesStockUtils;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsTemplateHelper {
    /**
     * Stock codes, in the mStockCode.toString(12) form, that isIndexCode matches exactly and
     * case-sensitively. A match switches buildHSIndexSections and buildHKIndexSections to their
     * index layout instead of the board layout or the plain quote-and-graph layout; for example
     * "hkCES300" matches, and in the HK builder it then gets the HGT section 1 pair.
     */
    public static final String[] indexCodes = {"sh000001", "sh000004", "sh000005", "sh000006", "sh000007",
            "sh000688", "sh000008", "sz399001", "sz399110", "sz399120", "sz399130", "sz399131", "sz399132",
            "sz399133", "sz399134", "sz399135", "sz399136", "sz399137", "sz399138", "sz399139", "sz399140",
            "sz399150", "sz399160", "sz399170", "sz399180", "sz399190", "sz399200", "sz399210", "sz399220",
            "sz399230", "sz399006", "sz399230", "sh000300", "sz399300",
            "hkHSI", "hkHSCEI", "hkHSCCI", "sh000016", "sz399005", "sh000159", "hkCES100", "hkCES300",
            "sz399905", "sh000905", "sz399673"};


    /**
     * Section type from resolveSectionType for the current stock, with 0 meaning no layout.
     * Building, refreshing, tab switching and event reporting all switch on this value, and only
     * updateStock changes it, so it always describes the lists built last.
     */
    private int sectionType = 0;
    /**
     * Last tab passed to setChildTab; it is stored before the size check, so getTabIndex returns
     * the requested tab even when no section 1 component exists to receive it.
     */
    private int tabIndex = 0;
    /**
     * Stock of the current layout. The builders read this field instead of taking a parameter, so
     * updateStock has to assign it before building, and setGraphParams and the report methods also
     * read it.
     */
    private BaseStockData stockData = null;
    /**
     * Context given to every provider a builder creates; destroy sets it to null, so any build
     * after destroy would pass null to the new providers.
     */
    private Context context = null;
    /**
     * These three callbacks are passed unchanged into the providers: the group button listener
     * into every group, the graph callback into the graph group and the plain graph children, and
     * adapterNotify into most children components.
     */
    private IGroupBtnSelectedListener groupBtnListener = null;
    private VerticalGraphView.VerticalGraphViewCallback graphCallback = null;
    private IAdapterNotify adapterNotify = null;
    /**
     * Group components in list order. Index i pairs with childrenComponents index i, and many
     * accessors cast index 0 to QuoteProvider and index 1 to GraphProvider, so that order must be
     * kept when adding a builder.
     */
    private ArrayList<IGroupComponent> groupComponents = new ArrayList<>();
    /**
     * Children components in the same order as groupComponents: quote content at 0, graph content
     * at 1, section 1 content at 2 and, when present, section 2 content at 3.
     */
    private ArrayList<IChildrenComponent> childrenComponents = new ArrayList<>();
    /**
     * Quote group of the latest build, also kept outside the list for getQuoteOffset. Each builder
     * here assigns it; the template-factory path copies it from its base helper after building,
     * and clearComponents does not reset it.
     */
    private QuoteProvider quoteProvider;

    /**
     * Keeps the four collaborators for later builds; nothing is built until updateStock is called
     * with a non-null stock.
     */
    public DetailsTemplateHelper(Context context,
                                 IGroupBtnSelectedListener groupBtnSelectedListener,
                                 VerticalGraphView.VerticalGraphViewCallback graphCallback,
                                 IAdapterNotify notifyListener) {
        QLog.Assert(context != null);
        QLog.Assert(groupBtnSelectedListener != null);
        QLog.Assert(graphCallback != null);
        QLog.Assert(notifyListener != null);

        this.context = context;
        groupBtnListener = groupBtnSelectedListener;
        this.graphCallback = graphCallback;
        adapterNotify = notifyListener;
    }

    public void notifyStockUpdate(BaseStockData data, boolean refresh) {
    }

    /**
     * Classifies a stock by testing its predicates in a fixed order and returning the first match,
     * so the order settles overlaps: a stock for which both isHSGP_B and isHSGP hold gets 22, and
     * one for which both isHSGP_A_KCB and isHSGP hold gets 18. Null input or no matching predicate
     * returns 0, for which buildSectionsForType builds nothing. Type 11 is never returned here.
     */
    public static int resolveSectionType(BaseStockData data) {
        if (data == null) {
            return 0;
        }

        // The isHSGP_B test comes first so those stocks get type 22, although buildSectionsForType
        // sends 1 and 22 to the same builder, which checks isHSGP_B again to choose the B
        // components.
        if (data.isHSGP_B()) {
            return 22;
        } else if (data.isCsZs()) {
            return 26;
        } else if (data.isJWZS()) {
            return 21;
        } else if (data.isHSGP_A_KCB()) {
            return 18;
        } else if (data.isHSGP()) {
            return 1;
        } else if (data.isHKGP()) {
            return 2;
        } else if (data.isUSGP()) {
            // isUS_PS_OTC splits US stocks: true gives 15, built by buildUSADRSections, otherwise
            // 3 for buildUSStockSections.
            return (data.isUS_PS_OTC()) ? 15 : 3;
        } else if (data.isUKGP()) {
            return 16;
        } else if (data.isUKZS()) {
            return 17;
        } else if (data.isFJ()) {
            return 4;
        } else if (data.isKJ()) {
            return 5;
        } else if (data.isHBJJ()) {
            return 6;
        } else if (data.isHSZS()) {
            return 7;
        } else if (data.isHKZS()) {
            return 8;
        } else if (data.isUSZS()) {
            return 9;
        } else if (data.isHKQZ_JN()) {
            // isHKQZ_JN is tested before isHKQZ, so a stock matching both gets 19 and the HKQZJN
            // layout rather than 10.
            return 19;
        } else if (data.isHKQZ()) {
            return 10;
        } else if (data.isHSQZ()) {
            // isHSQZ stocks share type 1 with HS stocks, so they get the HS stock builder, the
            // same tab events and the same section 1 dispatch.
            return 1;
        } else if (data.isHSZQ()) {
            return 12;
        } else if (data.isWH()) {
            return 13;
        }else if (data.isPTHY1()){
            // isPTHY1 is tested before isHSPT, so such a plate gets 24 and buildHYPlateSections
            // instead of 14 and buildPlateSections.
            return 24;
        }else if (data.isHSPT()) {
            return 14;
        } else if (data.isFTSE()) {
            return 20;
        }else if (data.isFutures()) {
            // Types 25, 26 and 27 are not built by a builder in this class but through a template
            // factory in buildTemplateFactorySections.
            return 23;
        } else if (data.isHkOMDDFutures()) {
            return 25;
        } else if (data.isSpotGoods()) {
            return 27;
        }
        return 0;
    }

    /**
     * Empties both lists from the front, calling clearGroup on each group and destroy on each
     * child before dropping it, so the components of the old stock release their own resources.
     * quoteProvider, sectionType and tabIndex keep their values.
     */
    private void clearComponents() {
        while (groupComponents.size() > 0) {
            IGroupComponent item = groupComponents.remove(0);
            item.clearGroup();
        }
        while (childrenComponents.size() > 0) {
            IChildrenComponent item = childrenComponents.remove(0);
            item.destroy();
        }
    }

    private void buildSectionsForType(ExpandableListView listview,StockDetailsFragment fragment) {
        // Clearing first means a rebuild never mixes old and new components. For type 0 or any
        // value without a case the lists stay empty, and the size checks in the other methods then
        // turn most calls into no-ops.
        clearComponents();
        switch (sectionType) {
            // Types 1 and 22 share one builder; inside it isHSGP_B picks the B variant components
            // for type 22.
            case 1:
            case 22:
                buildHSStockSections(listview, fragment);
                break;
            case 2:
                buildHKStockSections(fragment);
                break;
            case 3:
                buildUSStockSections(fragment);
                break;
            case 4:
                buildFJSections();
                break;
            case 5:
                buildKJSections();
                break;
            case 6:
                buildHBJJSections();
                break;
            case 7:
                buildHSIndexSections(listview, fragment);
                break;
            case 8:
                buildHKIndexSections(listview, fragment);
                break;
            case 9:
                buildUSIndexSections();
                break;
            case 10:
                buildQZSections(listview, fragment);
                break;
            case 12:
                buildHSConvertibleSections();
                break;
            case 13:
                buildWHSections();
                break;
            case 14:
                buildPlateSections(listview,fragment);
                break;
            case 15:
                buildUSADRSections();
                break;
            case 16:
                buildUKStockSections();
                break;
            case 17:
                buildUKIndexSections(listview, fragment);
                break;
            case 18:
                //科创板股票详情页
                buildKCBSections(fragment);
                break;
            case 19:
                //恒生港股通精选 详情页
                buildHKQZJNSections(listview, fragment);
                break;
            case 20:
                buildFtseSections(listview,fragment);
                break;
            case 21:
                buildRelatedIndexSections(listview, fragment);
                break;
            case 23:
                buildFuturesSections();
                break;
            case 24:
                buildHYPlateSections(listview,fragment);
                break;
            case 25:
            case 26:
            case 27:
                buildTemplateFactorySections(listview, fragment);
                break;
            default:
                break;
        }
    }

    /**
     * HK OMDD futures (25), CS index (26) and spot goods (27): the template factory that
     * DetailsTemplateHelperBase picks for the type adds the quote, graph and section components
     * to this helper's lists in the usual order and sets the quote provider on its helper.
     */
    private void buildTemplateFactorySections(ExpandableListView listView, StockDetailsFragment fragment) {
        // The factory receives this helper's own list objects, so whatever it adds lands directly
        // in groupComponents and childrenComponents, while the separate base helper is where the
        // quote provider is read back from after building.
        DetailsTemplateHelperBase templateHelper = new DetailsTemplateHelperBase(context, groupBtnListener, graphCallback, adapterNotify, listView);
        TemplateFactory factory;
        // Type 25 gets HdFuturesTemplateFactory and 26 gets CsIndexTemplateFactory; any other type
        // reaching this method, which from buildSectionsForType can only be 27, gets
        // SpotGoodsTemplateFactory.
        if (sectionType == 25) {
            factory = new HdFuturesTemplateFactory(templateHelper, stockData, context, groupBtnListener, graphCallback, adapterNotify, groupComponents, childrenComponents);
        } else if (sectionType == 26) {
            factory = new CsIndexTemplateFactory(templateHelper, stockData, context, groupBtnListener, graphCallback, adapterNotify, groupComponents, childrenComponents);
        } else {
            factory = new SpotGoodsTemplateFactory(templateHelper, stockData, context, groupBtnListener, graphCallback, adapterNotify, groupComponents, childrenComponents);
        }
        factory.buildProviders(listView, fragment);
        // Read after buildProviders so getQuoteOffset sees the quote group the factory made; if
        // the base helper's field is still null, quoteProvider becomes null and the offset falls
        // back to 0.
        quoteProvider = templateHelper.quoteProvider;
    }

    /**
     * Layout for type 24 (isPTHY1): quote section, graph section with graph type 0 and HS graph
     * children, then an HY1 plate section whose group forwards title clicks to its children
     * component.
     */
    private void buildHYPlateSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context,0);
        // The same QuoteProvider is stored in the field for getQuoteOffset and added at group
        // index 0, where the accessors look for it.
        quoteProvider = quote_provider;
        quote_provider.setStockData(this.stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        // In this builder the graph group is given null for the two arguments that the HS, KCB,
        // HK, US, UK stock and US ADR builders fill with the quote provider.
        graph_provider.setGraphType(0);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProviderHS graph_children_provider_HS = new GraphChildrenProviderHS(context, adapterNotify,stockData);
        // The same HS graph children class is used without the Level-2 quick pay row.
        graph_children_provider_HS.setQuickPayEnabled(false);
        childrenComponents.add(graph_children_provider_HS);
        // section 1
        HSPlateHY1Section1Provider hsPlateSection1Provider = new HSPlateHY1Section1Provider(
                context, 2,
                groupBtnListener,stockData);
        groupComponents.add(hsPlateSection1Provider);

        // The children component gets the list view, the fragment and the stock in its
        // constructor; the 20 here is the same value getDefaultRowCount returns.
        HSPlateHY1Section1ChildrenProvider hsHySection1ChildrenProvider = new HSPlateHY1Section1ChildrenProvider(
                context,adapterNotify,
                20,
                listView,
                fragment,
                this.stockData
        );
        childrenComponents.add(hsHySection1ChildrenProvider);
        // The link is made after both exist, so a tap on the group's title reaches the children
        // component that owns the section content.
        hsPlateSection1Provider.setTitleItemClickListener(hsHySection1ChildrenProvider);
    }

    /**
     * Layout for type 14 (isHSPT): the same quote and graph shape as the HY1 plate layout, but the
     * plate group itself gets the list view and fragment, the children component also receives the
     * group, and title clicks are routed through setBlockTitleItemClicked.
     */
    private void buildPlateSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context,0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(this.stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(0);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProviderHS graph_children_provider_HS = new GraphChildrenProviderHS(context, adapterNotify,stockData);
        graph_children_provider_HS.setQuickPayEnabled(false);
        childrenComponents.add(graph_children_provider_HS);
        // section 1
        HSPlateSection1Provider hsPlateSection1Provider = new HSPlateSection1Provider(
                context, 2,
                groupBtnListener,stockData, listView, fragment);
        groupComponents.add(hsPlateSection1Provider);

        // This children component is given its group as well, so both sides hold a reference to
        // each other once the link below is made.
        HSPlateSection1ChildrenProvider hsPlateSection1ChildrenProvider = new HSPlateSection1ChildrenProvider(
                context,adapterNotify,
                20,
                hsPlateSection1Provider,
                listView,
                fragment,
                this.stockData
        );
        childrenComponents.add(hsPlateSection1ChildrenProvider);
        // Routes block title clicks from the group to the children component; without it the tab
        // in the header would not change the content below.
        hsPlateSection1Provider.setBlockTitleItemClicked(hsPlateSection1ChildrenProvider);
    }

    /**
     * Layout for type 13 (isWH): graph type 7 with plain graph children; the section 1 group is
     * built without the stock, and only its children component receives it, through setStockData.
     */
    private void buildWHSections() {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context,0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        // Type 13 is the only builder here that uses graph type 7; reportKLineClick gives type 13
        // its own chart event table to match.
        graph_provider.setGraphType(7);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProvider graph_children_provider_simple = new GraphChildrenProvider(context, graphCallback,stockData);
        // The simple GraphChildrenProvider is prepared explicitly here; the HS variant is
        // configured through setQuickPayEnabled instead.
        graph_children_provider_simple.setupChildren();
        childrenComponents.add(graph_children_provider_simple);
        // section 1
        WHSection1Provider whSection1Provider = new WHSection1Provider(
                context, 2,
                groupBtnListener);
        groupComponents.add(whSection1Provider);

        WHSection1ChildrenProvider whSection1ChildrenProvider = new WHSection1ChildrenProvider(
                context,adapterNotify);
        // These children take the stock by setter because their constructor has no stock argument;
        // the setter runs before the component is added, so it has data before the adapter asks
        // for rows.
        whSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(whSection1ChildrenProvider);
    }

    /**
     * Layout for types 1 and 22. The graph group receives the quote provider for both quote
     * arguments. isHSGPNQ picks graph type 0, plain graph children and the HSGPNQ section group;
     * otherwise graph type 6 with quick-pay HS graph children. isHSGP_B picks the B section
     * components, and the A/B style flag from isZixunTabEnabled picks the variants with a news
     * tab.
     */
    private void buildHSStockSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, quote_provider, quote_provider,stockData);
        //可转债走势图点击联动数据
        if (this.stockData != null && this.stockData.isHSGP() && !this.stockData.isHSGPNQ()) {
            // 沪深股票
            graph_provider.setBondFromStockCallback((HsKzzDataCallCenter.HsKzzGetBondFromStockCallback) quote_provider);
        }
        // Before this, a non-NQ isHSGP stock gets bond lookups answered by the quote provider
        // itself, cast to the callback interface. The NQ test is then repeated for graph type,
        // graph children and section group, so all three follow the same stock property.
        if (stockData.isHSGPNQ()) {
            //neeq
            graph_provider.setGraphType(0);
        } else {
            graph_provider.setGraphType(6);
        }
        // Added at index 1 after the quote group at 0, the order refreshQuoteData, pauseGraph and
        // the other graph accessors rely on.
        groupComponents.add(graph_provider);
        // graph children
        if (stockData.isHSGPNQ()) {
            // neeq
            GraphChildrenProvider graph_children_simple = new GraphChildrenProvider(context, graphCallback,stockData);
            graph_children_simple.setupChildren();
            childrenComponents.add(graph_children_simple);
        } else {
            GraphChildrenProviderHS graph_children_provider_HS = new GraphChildrenProviderHS(context, adapterNotify,stockData);
            // Quick pay is turned on only for the non-NQ HS graph children; the NQ branch uses the
            // plain GraphChildrenProvider, which has no such switch and is set up with
            // setupChildren instead.
            graph_children_provider_HS.setQuickPayEnabled(true);
            childrenComponents.add(graph_children_provider_HS);
        }
        // section 1
        IGroupComponent section1_provider = null;
        // The chosen section group is kept in a common-type variable so the children step below
        // can link to it, whichever of the five classes it is.
        if (stockData.isHSGPNQ()) {
            HSGPNQSection1Provider hsgpnQSection1Provider = new HSGPNQSection1Provider(
                    context, 2,
                    groupBtnListener,stockData);
            section1_provider = hsgpnQSection1Provider;
            groupComponents.add(hsgpnQSection1Provider);
        } else if (this.stockData.isHSGP_B()) {
            //沪深B股
            if (isZixunTabEnabled()) {
                HSGPBSection1ProviderWithZixunTab hsgpBSection1ProviderWithZixunTab = new HSGPBSection1ProviderWithZixunTab(
                        context, 2,
                        groupBtnListener,stockData,fragment);
                section1_provider = hsgpBSection1ProviderWithZixunTab;
                groupComponents.add(hsgpBSection1ProviderWithZixunTab);
            } else {
                HSGPBSection1Provider hsgpBSection1Provider = new HSGPBSection1Provider(
                        context, 2,
                        groupBtnListener,stockData);
                section1_provider = hsgpBSection1Provider;
                groupComponents.add(hsgpBSection1Provider);
            }
        } else {
            if (isZixunTabEnabled()){
                HSGPSection1ProviderWithZixunTab hsgpSection1ProviderWithZixunTab = new HSGPSection1ProviderWithZixunTab(
                        context, 2,
                        groupBtnListener,stockData,fragment
                );
                section1_provider = hsgpSection1ProviderWithZixunTab;
                groupComponents.add(hsgpSection1ProviderWithZixunTab);
            } else {
                HSGPSection1Provider hsgpSection1Provider = new HSGPSection1Provider(
                        context, 2,
                        groupBtnListener,stockData,fragment);
                section1_provider = hsgpSection1Provider;
                groupComponents.add(hsgpSection1Provider);
            }
        }
        // section 1 children
        if (this.stockData.isHSGP_B()) {
            //沪深B股详情页
            if (isZixunTabEnabled()) {
                // The children choice looks only at isHSGP_B and the style flag, not at isHSGPNQ,
                // so an NQ stock that is not a B variant gets the HSGP children paired with the
                // HSGPNQ group.
                IChildrenComponetWithZixunTab hsgpbSection1ChildrenProviderWithZixunTab = new HSGPBSection1ChildrenProviderWithZixunTab(
                        context,adapterNotify,
                        20,
                        listView,
                        fragment);
                // The instanceof check links a news-tab group to its children component so tab
                // changes in the header reach this content; when the group is not a news-tab type,
                // no link is made.
                if (section1_provider instanceof IGroupComponentWithZixunTab) {
                    ((IGroupComponentWithZixunTab) section1_provider).setChildComponent(hsgpbSection1ChildrenProviderWithZixunTab);
                }
                // Stock data goes in after construction because these children constructors take
                // no stock.
                hsgpbSection1ChildrenProviderWithZixunTab.setStockData(this.stockData);
                childrenComponents.add(hsgpbSection1ChildrenProviderWithZixunTab);
            } else {
                HSGPBSection1ChildrenProvider hsgpbSection1ChildProvider = new HSGPBSection1ChildrenProvider(
                        context,adapterNotify,
                        20,
                        listView,
                        fragment);
                hsgpbSection1ChildProvider.setStockData(this.stockData);
                childrenComponents.add(hsgpbSection1ChildProvider);
            }
        } else  {
            if (isZixunTabEnabled()){
                IChildrenComponetWithZixunTab hsgpSection1ChildrenProviderWithZixunTab = new HSGPSection1ChildrenProviderWithZixunTab(
                        context,adapterNotify,
                        20,
                        listView,
                        fragment );
                if (section1_provider instanceof IGroupComponentWithZixunTab) {
                    ((IGroupComponentWithZixunTab) section1_provider).setChildComponent(hsgpSection1ChildrenProviderWithZixunTab);
                }
                hsgpSection1ChildrenProviderWithZixunTab.setStockData(this.stockData);
                childrenComponents.add(hsgpSection1ChildrenProviderWithZixunTab);
            } else {
                HSGPSection1ChildrenProvider hsgpSection1ChildrenProvider = new HSGPSection1ChildrenProvider(
                        context,adapterNotify,
                        20,
                        listView,
                        fragment );
                // Type 1 dispatch methods such as setChildTab and refreshChildData cast index 2 to
                // this class.
                hsgpSection1ChildrenProvider.setStockData(this.stockData);
                childrenComponents.add(hsgpSection1ChildrenProvider);
            }
        }
    }

    /**
     * Layout for type 18 (isHSGP_A_KCB): the same quote and graph shape as a non-NQ HS stock,
     * graph type 6 with quick-pay HS children, then the KCB section 1 pair in news-tab or plain
     * form; unlike the HS builder, the section children get neither the list view nor the
     * fragment.
     */
    private void buildKCBSections(StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, quote_provider, quote_provider,stockData);
        graph_provider.setGraphType(6);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProviderHS graph_children_provider_HS = new GraphChildrenProviderHS(context, adapterNotify,stockData);
        graph_children_provider_HS.setQuickPayEnabled(true);
        childrenComponents.add(graph_children_provider_HS);
        // section 1
        IGroupComponent section1_provider = null;
        //科创板股票
        if (isZixunTabEnabled()) {
            // The group and children choices each read isZixunTabEnabled, and the link below is
            // made only when the group built is a news-tab group.
            KCBGPSection1ProviderWithZixunTab section1Provider = new KCBGPSection1ProviderWithZixunTab(
                    context, 2,
                    groupBtnListener, stockData, fragment);
            section1_provider = section1Provider;
            groupComponents.add(section1Provider);
        } else {
            KCBGPSection1Provider section1Provider = new KCBGPSection1Provider(
                    context, 2,
                    groupBtnListener, stockData);
            section1_provider = section1Provider;
            groupComponents.add(section1Provider);
        }

        //section children
        if (isZixunTabEnabled()) {
            // The 20 passed here matches getDefaultRowCount; the stock is set right after
            // construction and before the component joins the list.
            IChildrenComponetWithZixunTab kcbgpSection1ChildrenProviderWIthZixunTab = new KCBGPSection1ChildrenProviderWIthZixunTab(context, adapterNotify,
                    20);
            if (section1_provider instanceof IGroupComponentWithZixunTab) {
                ((IGroupComponentWithZixunTab) section1_provider).setChildComponent(kcbgpSection1ChildrenProviderWIthZixunTab);
            }
            kcbgpSection1ChildrenProviderWIthZixunTab.setStockData(stockData);
            childrenComponents.add(kcbgpSection1ChildrenProviderWIthZixunTab);
        } else {
            KCBGPSection1ChildrenProvider section1ChildProvider = new KCBGPSection1ChildrenProvider(context, adapterNotify,
                    20);
            section1ChildProvider.setStockData(stockData);
            childrenComponents.add(section1ChildProvider);
        }

    }

    /**
     * Layout for type 12 (isHSZQ): graph type 6 with quick-pay HS children; the graph gets null
     * for both quote arguments but, when isHSConvertibleBonds holds, a stock-from-bond callback
     * backed by the quote provider.
     */
    private void buildHSConvertibleSections() {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);

        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);

        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        // 可转债走势图点击联动数据
        if (this.stockData != null && this.stockData.isHSConvertibleBonds()) {
            // 沪深可转债
            graph_provider.setStockFromBondCallback((HsKzzDataCallCenter.HsKzzGetStockFromBondCallback) quote_provider);
        }

        // For a type 12 stock where isHSConvertibleBonds is false, no stock lookup callback is
        // attached and the graph is set up exactly as below.
        graph_provider.setGraphType(6);
        groupComponents.add(graph_provider);
        // graph children

        GraphChildrenProviderHS graph_children_provider_HS = new GraphChildrenProviderHS(context, adapterNotify,stockData);
        graph_children_provider_HS.setQuickPayEnabled(true);
        childrenComponents.add(graph_children_provider_HS);

        // section 1
        HSZQSection1Provider hszqSection1Provider = new HSZQSection1Provider(context, 2, groupBtnListener, stockData);
        groupComponents.add(hszqSection1Provider);

        // Type 12 dispatch (refreshChildData cancelRequests, setChildTab loadSection) casts index
        // 2 to this class.
        HSZQSection1ChildrenProvider section1ChildrenProvider = new HSZQSection1ChildrenProvider(context, adapterNotify);
        section1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(section1ChildrenProvider);
    }

    /**
     * Layout for type 2 (isHKGP): graph type 8 with HK graph children, then section 1 in news-tab
     * or old form depending on AbtInfoCallCenter's isNewStyle, the same flag isZixunTabEnabled
     * returns.
     */
    private void buildHKStockSections(StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, quote_provider, quote_provider,stockData);
        graph_provider.setGraphType(8);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProviderHk graph_children_provider = new GraphChildrenProviderHk(context, adapterNotify,stockData);
        graph_children_provider.setupChildren();
        childrenComponents.add(graph_children_provider);
        // section 1
        IGroupComponent section1_provider = null;
        // Group and children are chosen from two separate reads of the flag, and the link below is
        // only made when the group built is the news-tab type.
        if (AbtInfoCallCenter.getInstance().isNewStyle()) {
            // 港股 abt 新样式
            HKGPSection1ProviderWithZixunTab hkgpSection1ProviderWithZixunTab = new HKGPSection1ProviderWithZixunTab(
                    context, 2,
                    groupBtnListener,stockData,fragment);
            section1_provider = hkgpSection1ProviderWithZixunTab;
            groupComponents.add(hkgpSection1ProviderWithZixunTab);
        } else {
            // 港股 旧样式
            HKGPSection1Provider hkgpSection1Provider = new HKGPSection1Provider(
                    context, 2,
                    groupBtnListener,stockData);
            section1_provider = hkgpSection1Provider;
            groupComponents.add(hkgpSection1Provider);
        }

        // section 1 children
        if (AbtInfoCallCenter.getInstance().isNewStyle()) {
            // 港股 abt 新样式
            IChildrenComponetWithZixunTab hkgpSection1ChildrenProviderWithZixunTab = new HKGPSection1ChildrenProviderWithZixunTab(context,adapterNotify);
            // The stock is set before the link and before adding, so the children component has it
            // by the time the group can forward a tab change.
            hkgpSection1ChildrenProviderWithZixunTab.setStockData(stockData);
            if (section1_provider instanceof IGroupComponentWithZixunTab) {
                ((IGroupComponentWithZixunTab) section1_provider).setChildComponent(hkgpSection1ChildrenProviderWithZixunTab);
            }
            childrenComponents.add(hkgpSection1ChildrenProviderWithZixunTab);
        } else {
            // 港股 旧样式
            HKGPSection1ChildrenProvider hkgpSection1ChildrenProvider = new HKGPSection1ChildrenProvider(context,adapterNotify);
            hkgpSection1ChildrenProvider.setStockData(this.stockData);
            // Type 2 dispatch methods (setChildTab, refreshChildData, isHkChildFlagSet) cast index
            // 2 to HKGPSection1ChildrenProvider.
            childrenComponents.add(hkgpSection1ChildrenProvider);
        }

    }

    /**
     * Layout for type 3: graph type 2 with plain graph children set up explicitly, then the US
     * section 1 pair in news-tab or old form.
     */
    private void buildUSStockSections(StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);

        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);

        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, quote_provider, quote_provider,stockData);
        graph_provider.setGraphType(2);
        groupComponents.add(graph_provider);
        // graph children

        GraphChildrenProvider graph_children_provider_SG = new GraphChildrenProvider(context, graphCallback,stockData);
        graph_children_provider_SG.setupChildren();
        childrenComponents.add(graph_children_provider_SG);

        // section 1
        IGroupComponent section1_provider = null;
        if (isZixunTabEnabled()) {
            // 美股 abt 新样式
            USGPSection1ProviderWithZixunTab section1ProviderWithZixunTab = new USGPSection1ProviderWithZixunTab(context, 2, groupBtnListener,stockData,fragment);
            section1_provider = section1ProviderWithZixunTab;
            groupComponents.add(section1ProviderWithZixunTab);
        } else {
            // 美股 旧样式
            USGPSection1Provider uSGPSection1Provider = new USGPSection1Provider(context, 2, groupBtnListener,stockData);
            section1_provider = uSGPSection1Provider;
            groupComponents.add(uSGPSection1Provider);
        }

        // section 1 children
        if (isZixunTabEnabled()) {
            // 美股 abt 新样式
            USGPSection1ChildrenProviderWithZixunTab section1ChildrenProviderWithZixunTab = new USGPSection1ChildrenProviderWithZixunTab(context, stockData, adapterNotify);
            // The US children take the stock through their constructor, so no setStockData follows
            // here; only the group-to-children link is added.
            if (section1_provider instanceof IGroupComponentWithZixunTab) {
                ((IGroupComponentWithZixunTab) section1_provider).setChildComponent(section1ChildrenProviderWithZixunTab);
            }
            childrenComponents.add(section1ChildrenProviderWithZixunTab);
        } else {
            // 美股 旧样式
            USGPSection1ChildrenProvider section1ChildrenProvider = new USGPSection1ChildrenProvider(context, stockData, adapterNotify);
            childrenComponents.add(section1ChildrenProvider);
        }

    }

    /**
     * Layout for type 16 (isUKGP): graph type 9 with plain graph children and one UK stock section
     * pair; there is no style variant.
     */
    private void buildUKStockSections() {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, quote_provider, quote_provider,stockData);
        graph_provider.setGraphType(9);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProvider graph_children_provider_SG = new GraphChildrenProvider(context, graphCallback,stockData);
        graph_children_provider_SG.setupChildren();
        childrenComponents.add(graph_children_provider_SG);
        // section 1
        UKGPSection1Provider ukgpSection1Provider = new UKGPSection1Provider(context, 2, groupBtnListener,stockData);
        groupComponents.add(ukgpSection1Provider);
        // section 1 children
        UKGPSection1ChildrenProvider ukgpSection1ChildrenProvider = new UKGPSection1ChildrenProvider(context, adapterNotify);
        ukgpSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(ukgpSection1ChildrenProvider);
    }

    /**
     * Layout for type 17 (isUKZS): graph type 9 with plain graph children; the graph gets no quote
     * arguments, and the section children receive the stock, list view and fragment in their
     * constructor.
     */
    private void buildUKIndexSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(9);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProvider graph_children_provider_SG = new GraphChildrenProvider(context, graphCallback,stockData);
        graph_children_provider_SG.setupChildren();
        childrenComponents.add(graph_children_provider_SG);
        // section 1
        UKIndexSection1Provider uKIndexSection1Provider = new UKIndexSection1Provider(context, 2, groupBtnListener,stockData);
        groupComponents.add(uKIndexSection1Provider);
        // section 1 children
        UKIndexSection1ChildrenProvider uKIndexSection1ChildrenProvider = new UKIndexSection1ChildrenProvider(context, stockData,
                listView, fragment,
                adapterNotify);
        childrenComponents.add(uKIndexSection1ChildrenProvider);
    }

    /**
     * Layout for type 15: graph type 2, an ADR section group but the ordinary US children class,
     * which is why refreshChildData and setChildTab handle 15 with the same
     * USGPSection1ChildrenProvider calls as 3.
     */
    private void buildUSADRSections() {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, quote_provider, quote_provider,stockData);
        graph_provider.setGraphType(2);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProvider graph_children_provider_SG = new GraphChildrenProvider(context, graphCallback,stockData);
        graph_children_provider_SG.setupChildren();
        childrenComponents.add(graph_children_provider_SG);
        // section 1
        USADRGPSection1Provider usadrgpSection1Provider = new USADRGPSection1Provider(context, 2, groupBtnListener,stockData);
        groupComponents.add(usadrgpSection1Provider);
        // section 1 children
        USGPSection1ChildrenProvider usadrgpSection1ChildrenProvider = new USGPSection1ChildrenProvider(context, stockData, adapterNotify);
        childrenComponents.add(usadrgpSection1ChildrenProvider);
    }

    /**
     * Layout for type 5 (isKJ): graph type 4 with plain graph children and the KJ section pair,
     * whose children take the stock by setter.
     */
    private void buildKJSections() {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        // Type 5 also has its own chart events in reportKLineClick, where klineType 0 and 1 map to
        // the two networth events.
        graph_provider.setGraphType(4);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProvider graph_children_provider_SG = new GraphChildrenProvider(context, graphCallback,stockData);
        graph_children_provider_SG.setupChildren();
        childrenComponents.add(graph_children_provider_SG);
        // section 1
        KJSection1Provider kjSection1Provider = new KJSection1Provider(context, 2, groupBtnListener,stockData);
        groupComponents.add(kjSection1Provider);
        // section 1 children
        KJSection1ChildrenProvider kjSection1ChildrenProvider = new KJSection1ChildrenProvider(context, adapterNotify);
        kjSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(kjSection1ChildrenProvider);
    }

    /**
     * Layout for type 4 (isFJ): graph type 3 with quick-pay HS graph children, then the FJ section
     * pair.
     */
    private void buildFJSections() {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);

        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);

        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(3);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProviderHS graph_children_provider_HS = new GraphChildrenProviderHS(context, adapterNotify,stockData);
        graph_children_provider_HS.setQuickPayEnabled(true);
        childrenComponents.add(graph_children_provider_HS);
        // section 1
        FJSection1Provider fjSection1Provider = new FJSection1Provider(context, 2, groupBtnListener,stockData);
        groupComponents.add(fjSection1Provider);
        // section 1 children
        FJSection1ChildrenProvider fjSection1ChildrenProvider = new FJSection1ChildrenProvider(context, adapterNotify);
        fjSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(fjSection1ChildrenProvider);
    }

    /**
     * Layout for type 6 (isHBJJ): graph type 5 with plain graph children, then the HBJJ section
     * pair.
     */
    private void buildHBJJSections() {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(5);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProvider graph_children_provider_SG = new GraphChildrenProvider(context, graphCallback,stockData);
        graph_children_provider_SG.setupChildren();
        childrenComponents.add(graph_children_provider_SG);
        // section 1
        HBJJSection1Provider hbjjSection1Provider = new HBJJSection1Provider(context, 2, groupBtnListener,stockData);
        groupComponents.add(hbjjSection1Provider);
        // section 1 children
        HBJJSection1ChildrenProvider hbjjSection1ChildrenProvider = new HBJJSection1ChildrenProvider(context, adapterNotify);
        hbjjSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(hbjjSection1ChildrenProvider);
    }

    /**
     * Layout for type 7 (isHSZS). isHSZSNQ picks graph type 0 with plain graph children, otherwise
     * type 6 with HS graph children without quick pay. Listed index codes then get an empty
     * section 1 plus an index section 2; codes accepted by RelatedFundAdapter.filterSupportedBoard
     * get an empty section 1 plus a fund section at index 3; any other code gets only the quote
     * and graph sections.
     */
    private void buildHSIndexSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        if (stockData.isHSZSNQ()) {
            graph_provider.setGraphType(0);
        } else {
            graph_provider.setGraphType(6);
        }
        groupComponents.add(graph_provider);
        // graph children
        if (!stockData.isHSZSNQ()) {
            // The NQ test is read once for the graph type and once here, so the graph type and the
            // children class always agree for the same stock.
            GraphChildrenProviderHS graph_children_provider_SG = new GraphChildrenProviderHS(context, adapterNotify,stockData);
            graph_children_provider_SG.setQuickPayEnabled(false);
            childrenComponents.add(graph_children_provider_SG);
        } else {
            GraphChildrenProvider graph_children_provider_SG = new GraphChildrenProvider(context, graphCallback,stockData);
            graph_children_provider_SG.setupChildren();
            childrenComponents.add(graph_children_provider_SG);
        }

        //根据是否是指数,创建不同的详情section, 的第2部分
        if (isIndexCode(stockData.mStockCode.toString(12))) {
            //是指数
            // section 1, 指数的section1没有内容，但是要占位
            Section1ProviderNull section1ProviderNull = new Section1ProviderNull(
                    context, 2,
                    groupBtnListener);
            // The placeholder pair keeps section 2 at index 3, where refreshSection2Data,
            // setSection2Tab and setSection2Option look for it, even though section 1 shows
            // nothing.
            groupComponents.add(section1ProviderNull);

            // section 1 children
            Section1ChildrenProviderNull section1ChildProviderNull = new Section1ChildrenProviderNull(
                    context,adapterNotify);
            childrenComponents.add(section1ChildProviderNull);

            //section2 指数的section2包括上方按钮,和底部列表
            HSIdxSection2Provider hsIdxSection2Provider = new HSIdxSection2Provider(
                    context, 3,
                    groupBtnListener,stockData);
            // The section 2 group gets 3 as its second argument and the stock, while its children
            // also receive the list view and fragment.
            groupComponents.add(hsIdxSection2Provider);

            HSIdxSection2ChildrenProvider section2ChildrenProvider = new HSIdxSection2ChildrenProvider(
                    context,listView,fragment,
                    adapterNotify,stockData);
            childrenComponents.add(section2ChildrenProvider);
        } else if (!TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(stockData.getStockCodeStr(12)))) {
            // section 1, 板块指数下方没有tab,相关基金放在最下面
            Section1ProviderNull section1ProviderNull = new Section1ProviderNull(
                    context, 2,
                    groupBtnListener);
            // A non-empty result from filterSupportedBoard selects this branch; the layout then
            // has four sections, with placeholder groups at both index 2 and index 3.
            groupComponents.add(section1ProviderNull);

            // section 1 children
            Section1ChildrenProviderNull section1ChildProviderNull = new Section1ChildrenProviderNull(
                    context,adapterNotify);
            childrenComponents.add(section1ChildProviderNull);

            //沪深板块指数，且有基金数据则显示section
            Section1ProviderNull sectionepProviderNull = new Section1ProviderNull(
                    context, 2,
                    groupBtnListener);
            // This second placeholder heads the fund list at index 3; the section 2 methods tell
            // it apart from the index layout by checking for HSCSI500IdxSection2ChildrenProvider.
            groupComponents.add(sectionepProviderNull);

            //沪深板块指数详情页section children
            HSCSI500IdxSection2ChildrenProvider hsCSI500IdxSection2ChildrenProvider = new HSCSI500IdxSection2ChildrenProvider(
                    context, listView, fragment, adapterNotify, stockData);
            childrenComponents.add(hsCSI500IdxSection2ChildrenProvider);
        }

    }


    /**
     * Layout for type 8 (isHKZS): graph type 8 with plain graph children. Listed codes get section
     * 1 from the HGT pair for "hkCES300" or the HKIdx pair otherwise; supported boards get the
     * related-index pair; other codes get no section 1, so the section 1 methods return at their
     * size checks.
     */
    private void buildHKIndexSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(8);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProvider graph_children_provider_SG = new GraphChildrenProvider(context, graphCallback,stockData);
        graph_children_provider_SG.setupChildren();
        childrenComponents.add(graph_children_provider_SG);

        //根据是否是指数,创建不同的详情section, 的第2部分
        if (isIndexCode(stockData.mStockCode.toString(12))) {
            // isIndexCode has already matched exactly and case-sensitively, so only the code
            // "hkCES300" itself reaches this branch despite equalsIgnoreCase.
            if ("hkCES300".equalsIgnoreCase(stockData.mStockCode.toString(12))) {
                //是指数
                HKIdxHGTSection1Provider hkIdxHGTSection1Provider = new HKIdxHGTSection1Provider(
                        context, 2,
                        groupBtnListener,stockData);
                groupComponents.add(hkIdxHGTSection1Provider);

                // section 1 children
                HKIdxHGTSection1ChildrenProvider section1ChildProviderNull = new HKIdxHGTSection1ChildrenProvider(
                        context, listView, fragment,
                        adapterNotify,stockData);
                // This children class receives the stock both in its constructor and through
                // setStockData.
                section1ChildProviderNull.setStockData(stockData);
                childrenComponents.add(section1ChildProviderNull);
            }
            else {
                //是指数
                HKIdxSection1Provider hkIdxSection1Provider = new HKIdxSection1Provider(
                        context, 2,
                        groupBtnListener,stockData);
                groupComponents.add(hkIdxSection1Provider);

                // section 1 children
                HKIdxSection1ChildrenProvider section1ChildProviderNull = new HKIdxSection1ChildrenProvider(
                        context, listView, fragment,
                        adapterNotify,stockData);
                childrenComponents.add(section1ChildProviderNull);
            }

        } else if (!TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(stockData.getStockCodeStr(12)))) {
            //不是指数,是板块指数,且有基金数据则显示section
            RelatedIndexSection1Provider relatedIndexSection1Provider = new RelatedIndexSection1Provider(
                    context, 2,
                    groupBtnListener,stockData);
            // Index 2 of type 8 can therefore hold an index children component or
            // RelatedIndexSection1ChildrenProvider, which is why the type 8 cases below use
            // instanceof instead of a direct cast.
            groupComponents.add(relatedIndexSection1Provider);

            RelatedIndexSection1ChildrenProvider relatedIndexSection1ChildrenProvider = new RelatedIndexSection1ChildrenProvider(
                    context, stockData, listView, fragment,
                    adapterNotify);
            childrenComponents.add(relatedIndexSection1ChildrenProvider);
        }
    }

    /**
     * Layout for type 9 (isUSZS): graph type 2 with plain graph children and the US index section
     * pair, whose children take the stock by setter.
     */
    private void buildUSIndexSections() {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(2);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProvider graph_children_provider_SG = new GraphChildrenProvider(context, graphCallback,stockData);
        graph_children_provider_SG.setupChildren();
        childrenComponents.add(graph_children_provider_SG);

        USIndexSection1Provider usIndexSection1Provider = new USIndexSection1Provider(
                context, 2,
                groupBtnListener,stockData);
        groupComponents.add(usIndexSection1Provider);
        USIndexSection1ChildrenProvider usIndexSection1ChildrenProvider = new USIndexSection1ChildrenProvider(
                context,adapterNotify);
        usIndexSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(usIndexSection1ChildrenProvider);
    }

    /**
     * Layout for type 10 (isHKQZ): graph type 8 with HK graph children; the section children
     * receive their group, the fragment, the list view and a new DetailsTemplateHelperBase built
     * from this helper's callbacks and list view.
     */
    private void buildQZSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(8);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProviderHk graph_children_provider = new GraphChildrenProviderHk(context, adapterNotify,stockData);
        graph_children_provider.setupChildren();
        childrenComponents.add(graph_children_provider);
        // section 1
        QZSection1Provider qzSection1Provider = new QZSection1Provider(
                context, 2,
                groupBtnListener,stockData);

        groupComponents.add(qzSection1Provider);
        // The extra base helper is created per build and owned by this children component; it is
        // separate from the one used for template-factory types.
        QZSection1ChildrenProvider qzSection1ChildrenProvider = new QZSection1ChildrenProvider(
                context,adapterNotify, qzSection1Provider, fragment, listView,
                new DetailsTemplateHelperBase(context, groupBtnListener, graphCallback, adapterNotify, listView));
        // Stock data is set through setBaseStockData after construction, not through the
        // constructor.
        qzSection1ChildrenProvider.setBaseStockData(stockData);
        childrenComponents.add(qzSection1ChildrenProvider);


    }

    /**
     * Layout for type 19 (isHKQZ_JN): the same shape as the type 10 layout, with the HKQZJN
     * section classes and their own base helper.
     */
    private void buildHKQZJNSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;

        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);

        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);

        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(8);
        groupComponents.add(graph_provider);

        // graph children
        GraphChildrenProviderHk graph_children_provider = new GraphChildrenProviderHk(context, adapterNotify,stockData);
        graph_children_provider.setupChildren();
        childrenComponents.add(graph_children_provider);

        // section 1
        HKQZJNSection1Provider HKQZJNSection1Provider = new HKQZJNSection1Provider(
                context, 2,
                groupBtnListener,stockData);

        groupComponents.add(HKQZJNSection1Provider);
        HKQZJNSection1ChildrenProvider HKQZJNSection1ChildrenProvider = new HKQZJNSection1ChildrenProvider(
                context,adapterNotify, HKQZJNSection1Provider, fragment, listView,
                new DetailsTemplateHelperBase(context, groupBtnListener, graphCallback, adapterNotify, listView));
        HKQZJNSection1ChildrenProvider.setBaseStockData(stockData);
        childrenComponents.add(HKQZJNSection1ChildrenProvider);
    }

    /**
     * Layout for type 20 (isFTSE): graph type 10 with brief graph children; section 1 uses a
     * UKIndexSection1Provider group over Ftse children, and both are added only when the group
     * reports at least one group position.
     */
    private void buildFtseSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;

        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);

        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);

        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(10);
        groupComponents.add(graph_provider);

        // graph children
        GraphChildrenProviderWithBrief graph_children_provider = new GraphChildrenProviderWithBrief(context, adapterNotify,stockData);
        graph_children_provider.setupChildren();
        childrenComponents.add(graph_children_provider);

        // section 1
        UKIndexSection1Provider UKIndexSection1Provider = new UKIndexSection1Provider(context, 2, groupBtnListener,stockData);
        // Adding both or neither keeps the two lists the same length, so index 2 never has a group
        // without its children component; with no positions the layout has only quote and graph
        // sections.
        if(!UKIndexSection1Provider.getGroupPositions().isEmpty()) {
            groupComponents.add(UKIndexSection1Provider);

            // section 1 children
            FtseSection1ChildrenProvider ftseSection1ChildrenProvider = new FtseSection1ChildrenProvider(context, stockData,
                    listView, fragment,
                    adapterNotify);
            childrenComponents.add(ftseSection1ChildrenProvider);
        }
    }


    /**
     * Layout for type 21 (isJWZS): graph type 6 with HS graph children without quick pay, then the
     * related-index pair, added only when the group reports positions.
     */
    private void buildRelatedIndexSections(ExpandableListView listView, StockDetailsFragment fragment) {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;

        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);

        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);

        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(6);
        groupComponents.add(graph_provider);

        // graph children
        GraphChildrenProviderHS graph_children_provider_HS = new GraphChildrenProviderHS(context, adapterNotify,stockData);
        graph_children_provider_HS.setQuickPayEnabled(false);
        childrenComponents.add(graph_children_provider_HS);

        // section 1
        RelatedIndexSection1Provider relatedIndexSection1Provider = new RelatedIndexSection1Provider(context, 2, groupBtnListener,stockData);

        // Same rule as the FTSE layout: with an empty position list neither section 1 component is
        // added, and the section 1 methods then return at their size checks.
        if(!relatedIndexSection1Provider.getGroupPositions().isEmpty()) {
            groupComponents.add(relatedIndexSection1Provider);

            // section 1 children
            RelatedIndexSection1ChildrenProvider relatedIndexSection1ChildrenProvider = new RelatedIndexSection1ChildrenProvider(context, stockData,
                    listView, fragment,
                    adapterNotify);
            childrenComponents.add(relatedIndexSection1ChildrenProvider);
        }
    }

    /**
     * Layout for type 23 (isFutures): graph type 11 with plain graph children;
     * FuturesStockUtils.isFuturesCode on the toString(12) code picks the news pair or the pair
     * without news.
     */
    private void buildFuturesSections() {
        // quote
        QuoteProvider quote_provider = new QuoteProvider(context, 0);
        quoteProvider = quote_provider;
        quote_provider.setStockData(stockData);
        groupComponents.add(quote_provider);
        // quote children
        QuoteChildrenProvider quote_children_provider = new QuoteChildrenProvider(context, adapterNotify,stockData);
        childrenComponents.add(quote_children_provider);
        // graph
        GraphProvider graph_provider = new GraphProvider(context,
                1,
                groupBtnListener, graphCallback, null, null,stockData);
        graph_provider.setGraphType(11);
        groupComponents.add(graph_provider);
        // graph children
        GraphChildrenProvider graph_children_provider = new GraphChildrenProvider(context, graphCallback,stockData);
        graph_children_provider.setupChildren();
        childrenComponents.add(graph_children_provider);

        // The two pairs expose different methods, so refreshChildData and setChildTab tell them
        // apart with instanceof for types 23 and 25.
        if (FuturesStockUtils.isFuturesCode(stockData.mStockCode.toString(12))) {
            FuturesSection1Provider futuresSection1Provider = new FuturesSection1Provider(context,
                    2,
                    groupBtnListener);
            groupComponents.add(futuresSection1Provider);
            FuturesSection1ChildrenProvider futuresSection1ChildrenProvider = new FuturesSection1ChildrenProvider(context,
                    adapterNotify);
            futuresSection1ChildrenProvider.setStockData(stockData);
            childrenComponents.add(futuresSection1ChildrenProvider);
        } else {
            FuturesWithoutNewsSection1Provider futuresSection1Provider = new FuturesWithoutNewsSection1Provider(context,
                    2,
                    groupBtnListener);
            groupComponents.add(futuresSection1Provider);
            FuturesWithoutNewsSection1ChildrenProvider futuresSection1ChildrenProvider = new FuturesWithoutNewsSection1ChildrenProvider(context,
                    adapterNotify);
            futuresSection1ChildrenProvider.setStockData(stockData);
            childrenComponents.add(futuresSection1ChildrenProvider);
        }
    }

    /**
     * Entry point for showing a stock. A null stock leaves the current layout and stock untouched;
     * otherwise the field is set before the type is resolved and the builder runs, because every
     * builder reads stockData rather than the argument.
     */
    public void updateStock(BaseStockData stock, ExpandableListView listview, StockDetailsFragment fragment) {
        if (stock == null) {
            return;
        }
        stockData = stock;
        sectionType = resolveSectionType(stock);
        buildSectionsForType(listview ,fragment);
    }

    /**
     * Returns the constant 20, the same value passed to many section children constructors; no
     * state is read.
     */
    public int getDefaultRowCount() {
        return 20;
    }

    /**
     * Returns the constant 44, which is also the fallback of getChildRowHeight.
     */
    public int getDefaultItemHeight() {
        return 44;
    }

    /**
     * Refreshes the quote section and the graph children from the graph's latest realtime data.
     * Both lists need at least two entries so that indexes 0 and 1 exist.
     */
    public void refreshQuoteData(BaseStockData stock) {
        if (this.groupComponents.size() < 2 || this.childrenComponents.size() < 2) {
            return;
        }
        try {
            // The casts rely on the builder order; any exception in the block, including a failed
            // cast, is printed and the remaining steps are skipped.
            QuoteProvider quote = (QuoteProvider) this.groupComponents.get(0);
            GraphProvider graph = (GraphProvider) this.groupComponents.get(1);
            // The quote group is fed from the graph group's realtime data, while the stock
            // argument goes only to the quote children.
            quote.updateRealtimeData(graph.getRealtimeData());
            QuoteChildrenProvider quoteChild = (QuoteChildrenProvider) this.childrenComponents.get(0);
            quoteChild.onStockDataChanged(stock);

            // 分时图刷新
            GraphChildrenProvider graphChildrenProvider = (GraphChildrenProvider) this.childrenComponents.get(1);
            // Both checks pass whenever the cast succeeded on a non-null entry, so the graph
            // children receive the same realtime data through onRealtimeDataUpdated.
            if (graphChildrenProvider != null) {
                if (graphChildrenProvider instanceof GraphChildrenProvider) {
                    graphChildrenProvider.onRealtimeDataUpdated(graph.getRealtimeData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the graph group's realtime data to the graph children through onRealtimeDataChanged,
     * not the onRealtimeDataUpdated used by refreshQuoteData; the quote section is left alone.
     */
    public void refreshGraphData(BaseStockData stock) {
        if (this.groupComponents.size() < 2 || this.childrenComponents.size() < 2) {
            return;
        }
        try {
            GraphProvider graph = (GraphProvider) this.groupComponents.get(1);
            //这里不刷新quoteChild了，quoteChild随quote一起刷新
            GraphChildrenProvider graphChildrenProvider = (GraphChildrenProvider) this.childrenComponents.get(1);
            if (graphChildrenProvider != null) {
                graphChildrenProvider.onRealtimeDataChanged(graph.getRealtimeData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Pauses the graph group's drawing (its texture view).
     */
    public void pauseGraph() {
        if (this.groupComponents.size() < 2 || this.childrenComponents.size() < 2) {
            return;
        }
        GraphProvider graph = (GraphProvider) this.groupComponents.get(1);
        graph.onGroupDetached();
    }

    /**
     * True only when a layout with quote and graph exists and the graph group reports
     * isGraphTouchActive; otherwise false.
     */
    public boolean isGraphReady() {
        if (this.groupComponents.size() < 2 || this.childrenComponents.size() < 2) {
            return false;
        }
        GraphProvider graph = (GraphProvider) this.groupComponents.get(1);
        return graph.isGraphTouchActive();
    }

    /**
     * Reads hasFundsItems from the section 1 children for type 2 only; every other type, and any
     * layout without section 1, gives false.
     */
    public boolean isHkChildFlagSet() {
        if (this.groupComponents.size() < 2 || this.childrenComponents.size() < 2) {
            return false;
        }
        // Together with the check above this needs at least three children, so a section 1
        // component exists at index 2 before it is cast.
        if (this.childrenComponents.size() <= 2) {
            return false;
        }
        boolean hasFundsItems = false;
        if (this.sectionType == 2) {
            HKGPSection1ChildrenProvider hkGpSection1ChildrenProvider = (HKGPSection1ChildrenProvider) this.childrenComponents.get(2);
            hasFundsItems = hkGpSection1ChildrenProvider.hasFundsItems();
        }
        return hasFundsItems;
    }

    /**
     * For type 1 the answer is hasAdapterData and for type 22 hasPendingData, both from the
     * component at index 2; other types give false.
     */
    public boolean isHsChildFlagSet() {
        if (this.groupComponents.size() < 2 || this.childrenComponents.size() < 2) {
            return false;
        }
        if (this.childrenComponents.size() <= 2) {
            return false;
        }
        boolean hasFundsItems = false;
        if (this.sectionType == 1) {
            HSGPSection1ChildrenProvider hsGpSection1ChildrenProvider = (HSGPSection1ChildrenProvider) this.childrenComponents.get(2);
            hasFundsItems = hsGpSection1ChildrenProvider.hasAdapterData();
        } else if (this.sectionType == 22) {
            HSGPBSection1ChildrenProvider hsGpbSection1ChildrenProvider = (HSGPBSection1ChildrenProvider) this.childrenComponents.get(2);
            hasFundsItems = hsGpbSection1ChildrenProvider.hasPendingData();
        }
        return hasFundsItems;
    }

    /**
     * For type 14 the answer is hasPendingData and for type 24 hasExtraContent of the component at
     * index 2; other types give false.
     */
    public boolean isPlateChildFlagSet() {
        if (this.groupComponents.size() < 2 || this.childrenComponents.size() < 2) {
            return false;
        }
        if (this.childrenComponents.size() <= 2) {
            return false;
        }
        boolean isPlateChildFlagSet = false;
        if (this.sectionType == 14) {
            HSPlateSection1ChildrenProvider hsPlateSection1ChildrenProvider = (HSPlateSection1ChildrenProvider) this.childrenComponents.get(2);
            isPlateChildFlagSet = hsPlateSection1ChildrenProvider.hasPendingData();
        }else if(this.sectionType == 24){
            HSPlateHY1Section1ChildrenProvider hsPlateSection1ChildrenProvider = (HSPlateHY1Section1ChildrenProvider) this.childrenComponents.get(2);
            isPlateChildFlagSet = hsPlateSection1ChildrenProvider.hasExtraContent();
        }

        return isPlateChildFlagSet;
    }

    /**
     * Clears the graph group's touch state; a no-op until quote and graph sections exist.
     */
    public void resumeGraph() {
        if (groupComponents.size() < 2 || childrenComponents.size() < 2) {
            return;
        }
        GraphProvider graph = (GraphProvider) groupComponents.get(1);
        graph.resetGraphTouchState();
    }

    /**
     * Cancels the graph group's pending data request; a no-op until quote and graph sections
     * exist.
     */
    public void releaseGraph() {
        if (groupComponents.size() < 2 || childrenComponents.size() < 2) {
            return;
        }
        GraphProvider graph = (GraphProvider) groupComponents.get(1);
        graph.cancelDataRequest();
    }

    /**
     * Forwards the stored stock plus the display options to the graph group's updateStockData, so
     * it uses the stock of the current layout, not a caller-supplied one.
     */
    public void setGraphParams(int maxValue, boolean isPreClosePrice, boolean isPreVolume,
                               boolean isTimeIndicator) {
        if (groupComponents.size() < 2 || childrenComponents.size() < 2) {
            return;
        }

        GraphProvider graph = (GraphProvider) groupComponents.get(1);
        graph.updateStockData(stockData, maxValue, isPreClosePrice, isPreVolume, isTimeIndicator);
    }

    /**
     * Needs only two groups, as the children list is not checked; restores the quote group's
     * detail visibility.
     */
    public void refreshQuote() {
        if (groupComponents.size() <= 1) {
            return;
        }
        QuoteProvider quote = (QuoteProvider) groupComponents.get(0);
        quote.restoreDetailVisibility();
    }

    /**
     * Reports a chart tab click: section type selects an event table, klineType selects the event
     * id, and for minute charts klineDuration selects a minute value. Types 1, 7, 12, 18, 21 and
     * 22 share one table, 2, 8, 10 and 19 another, and the US, UK, plate, FTSE and futures types a
     * third without minute charts.
     */
    public void reportKLineClick(int klineType, int klineDuration) {
        String eventId = "";
        int klineMinute = -1;
        // The stock id for the report comes from the stockData field, so this should run only
        // after updateStock has set a stock.
        switch (sectionType) {
            case 1:
            case 7:
            case 12:
            case 18:
            case 21:
            case 22: {
                switch (klineType) {
                    case 0:
                        eventId = "sd_timesharing_click";
                        break;
                    case 1:
                        eventId = "sd_fiveday_click";
                        break;
                    case 2:
                        eventId = "sd_daykmap_click";
                        break;
                    case 3:
                        eventId = "sd_weekkmap_click";
                        break;
                    case 4:
                        eventId = "sd_month_monthkmap_click";
                        break;
                    case 5: {
                        eventId = "sd_minutekmap_click";
                        switch (klineDuration) {
                            // In this table the duration codes 58, 49, 50, 51 and 52 map to 1, 5,
                            // 15, 30 and 60 minutes; an unknown code leaves klineMinute at -1.
                            case 58: {
                                klineMinute = 1;
                                break;
                            }
                            case 49: {
                                klineMinute = 5;
                                break;
                            }
                            case 50: {
                                klineMinute = 15;
                                break;
                            }
                            case 51: {
                                klineMinute = 30;
                                break;
                            }
                            case 52: {
                                klineMinute = 60;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 2:
            case 8:
            case 10:
            case 19: {
                switch (klineType) {
                    case 0:
                        eventId = "sd_timesharing_click";
                        break;
                    case 1:
                        eventId = "sd_fiveday_click";
                        break;
                    case 2:
                        eventId = "sd_daykmap_click";
                        break;
                    case 3:
                        eventId = "sd_weekkmap_click";
                        break;
                    case 4:
                        // klineType 4 reports "sd_yearkmap_click" in this table, while the first
                        // table reports "sd_month_monthkmap_click" for the same index.
                        eventId = "sd_yearkmap_click";
                        break;
                    case 5: {
                        eventId = "sd_minutekmap_click";
                        switch (klineDuration) {
                            // This table uses the duration codes 79 to 83 for the same five minute
                            // values as the first table.
                            case 79: {
                                klineMinute = 1;
                                break;
                            }
                            case 80: {
                                klineMinute = 5;
                                break;
                            }
                            case 81: {
                                klineMinute = 15;
                                break;
                            }
                            case 82: {
                                klineMinute = 30;
                                break;
                            }
                            case 83: {
                                klineMinute = 60;
                                break;
                            }
                            default: {
                                break;
                            }
                        }

                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 3:
            case 9:
            case 14:
            case 15:
            case 16:
            case 17:
            case 20:
            case 23:
            case 24:
            {
                // This table has no case 5, so minute-chart clicks for these types keep
                // klineMinute at -1 and are reported without a minute.
                switch (klineType) {
                    case 0:
                        eventId = "sd_timesharing_click";
                        break;
                    case 1:
                        eventId = "sd_fiveday_click";
                        break;
                    case 2:
                        eventId = "sd_daykmap_click";
                        break;
                    case 3:
                        eventId = "sd_weekkmap_click";
                        break;
                    case 4:
                        eventId = "sd_yearkmap_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            // Type 13 has no five-day chart, so its indexes shift: klineType 1 is the day chart
            // here and 3 the month chart.
            case 13: {
                switch (klineType) {
                    case 0:
                        eventId = "sd_timesharing_click";
                        break;
                    case 1:
                        eventId = "sd_daykmap_click";
                        break;
                    case 2:
                        eventId = "sd_weekkmap_click";
                        break;
                    case 3:
                        eventId = "sd_month_monthkmap_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            // Type 4 has no case for klineType 1, so that index leaves the event id empty.
            case 4: {
                switch (klineType) {
                    case 0:
                        eventId = "sd_timesharing_click";
                        break;
                    case 2:
                        eventId = "sd_daykmap_click";
                        break;
                    case 3:
                        eventId = "sd_weekkmap_click";
                        break;
                    case 4:
                        eventId = "sd_month_monthkmap_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            // Type 5 reports networth events instead of chart events for its two graph tabs.
            case 5: {
                switch (klineType) {
                    case 0:
                        eventId = "sd_historical_networth";
                        break;
                    case 1:
                        eventId = "sd_realtime_networth";
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }

        // Only a minute chart with a known duration code has a positive klineMinute. Example: type
        // 1, klineType 5, klineDuration 49 gives "sd_minutekmap_click" with minute "5" through
        // reportTwoProperties; the same click with duration 60 gives the event with stockid only.
        if (klineMinute > 0) {
            CBossReporter.reportTwoProperties(eventId, "stockid", stockData.mStockCode.toString(4), "minute", String.valueOf(klineMinute));
        } else {
            CBossReporter.reportSingleProperty(eventId, "stockid", stockData.mStockCode.toString(4));
        }
    }

    //点击资讯 tab
    public void reportProfileTabClick(int index, BaseStockData stockData) {
        // Maps a section 1 tab index to an event id with one table per section type; the tables
        // for 1, 2, 3, 18 and 22 also depend on the style flag, and those for 1 and 22 on
        // HSDiagnosisUtil.isDiagnosisOpen, which inserts a tab and shifts the indexes after it. An
        // index or type without a case leaves the id empty and nothing is reported.
        String eventId = "";
        switch (this.sectionType) {
            case 1: {
                // This condition reads the stockData argument, which shadows the field, while
                // reportEvent later takes the stock id from the field.
                if (stockData.isHSGP() && !stockData.isHSGPNQ() && AbtInfoCallCenter.getInstance().isNewStyle()) {
                    // Example for the new style: with diagnosis open, index 3 reports
                    // "hq.HS.zhengu_click" and index 4 "sd_saolei_click"; with it closed, index 3
                    // reports "sd_saolei_click" and index 5 has no event.
                    if (HSDiagnosisUtil.isDiagnosisOpen()) {
                        switch (index) {
                            case 0:
                                eventId = "hq.gegu_xiangqingye.newsGroup.tabclick";
                                break;
                            case 1:
                                eventId = "sd_fund_click";
                                break;
                            case 2:
                                eventId = "sd_profiletab_click";
                                break;
                            case 3:
                                eventId = "hq.HS.zhengu_click";
                                break;
                            case 4:
                                eventId = "sd_saolei_click";
                                break;
                            case 5:
                                eventId = "sd_finance_click";
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (index) {
                            case 0:
                                eventId = "hq.gegu_xiangqingye.newsGroup.tabclick";
                                break;
                            case 1:
                                eventId = "sd_fund_click";
                                break;
                            case 2:
                                eventId = "sd_profiletab_click";
                                break;
                            case 3:
                                eventId = "sd_saolei_click";
                                break;
                            case 4:
                                eventId = "sd_finance_click";
                                break;
                            default:
                                break;
                        }
                    }

                } else {
                    // Old-style tables: the diagnosis tab sits at index 2, so with it open index 2
                    // reports "hq.HS.zhengu_click" and index 7 the research report; with it closed
                    // the research report is index 6.
                    if (HSDiagnosisUtil.isDiagnosisOpen()) {
                        switch (index) {
                            case 0:
                                eventId = "sd_news_tab_click";
                                break;
                            case 1:
                                eventId = "sd_announce_click";
                                break;
                            case 2:
                                eventId = "hq.HS.zhengu_click";
                                break;
                            case 3:
                                eventId = "sd_saolei_click";
                                break;
                            case 4:
                                eventId = "sd_fund_click";
                                break;
                            case 5:
                                eventId = "sd_profiletab_click";
                                break;
                            case 6:
                                eventId = "sd_finance_click";
                                break;
                            case 7:
                                eventId = "sd_reseach_report_click";
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (index) {
                            case 0:
                                eventId = "sd_news_tab_click";
                                break;
                            case 1:
                                eventId = "sd_announce_click";
                                break;
                            case 2:
                                eventId = "sd_saolei_click";
                                break;
                            case 3:
                                eventId = "sd_fund_click";
                                break;
                            case 4:
                                eventId = "sd_profiletab_click";
                                break;
                            case 5:
                                eventId = "sd_finance_click";
                                break;
                            case 6:
                                eventId = "sd_reseach_report_click";
                                break;
                            default:
                                break;
                        }
                    }

                }
                break;
            }
            case 2: {
                // Type 2 has four tabs in the new style and six in the old one; only the old one
                // has news, announcement and research report events.
                if (AbtInfoCallCenter.getInstance().isNewStyle()) {
                    switch (index) {
                        case 0:
                            eventId = "hq.gegu_xiangqingye.newsGroup.tabclick";
                            break;
                        case 1:
                            eventId = "sd_fund_click";
                            break;
                        case 2:
                            eventId = "sd_profiletab_click";
                            break;
                        case 3:
                            eventId = "sd_finance_click";
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (index) {
                        case 0:
                            eventId = "sd_news_tab_click";
                            break;
                        case 1:
                            eventId = "sd_announce_click";
                            break;
                        case 2:
                            eventId = "sd_fund_click";
                            break;
                        case 3:
                            eventId = "sd_profiletab_click";
                            break;
                        case 4:
                            eventId = "sd_finance_click";
                            break;
                        case 5:
                            eventId = "sd_reseach_report_click";
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 3: {
                // Type 3 has three tabs in the new style and five in the old one.
                if (AbtInfoCallCenter.getInstance().isNewStyle()) {
                    switch (index) {
                        case 0:
                            eventId = "hq.gegu_xiangqingye.newsGroup.tabclick";
                            break;
                        case 1:
                            eventId = "sd_profiletab_click";
                            break;
                        case 2:
                            eventId = "sd_finance_click";
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (index) {
                        case 0:
                            eventId = "sd_news_tab_click";
                            break;
                        case 1:
                            eventId = "sd_announce_click";
                            break;
                        case 2:
                            eventId = "sd_profiletab_click";
                            break;
                        case 3:
                            eventId = "sd_finance_click";
                            break;
                        case 4:
                            eventId = "sd_reseach_report_click";
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            // Type 4 has three tabs: brief, holdings and announcements.
            case 4: {
                switch (index) {
                    case 0:
                        eventId = "hq.gegu_xiangqingye.changnei_brief_click";
                        break;
                    case 1:
                        eventId = "hq.gegu_xiangqingye.changnei_chicang_tab";
                        break;
                    case 2:
                        eventId = "sd_announce_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            // Types 5 and 6 share the two-tab table of announcements and profile.
            case 5:
            case 6: {
                switch (index) {
                    case 0:
                        eventId = "sd_announce_click";
                        break;
                    case 1:
                        eventId = "sd_profile_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            // Types 7 and 8 share a table whose tabs are the rise, fall and turnover lists.
            case 7:
            case 8: {
                switch (index) {
                    case 0:
                        eventId = "sd_raise_rate_list";
                        break;
                    case 1:
                        eventId = "sd_fall_rate_list";
                        break;
                    case 2:
                        eventId = "sd_turnover_rate";
                        break;
                    default:
                        break;
                }
                break;
            }
            // Type 10 puts profile first and has a fourth warrant tab.
            case 10: {
                switch (index) {
                    case 0:
                        eventId = "sd_profile_click";
                        break;
                    case 1:
                        eventId = "sd_announce_click";
                        break;
                    case 2:
                        eventId = "sd_news_tab_click";
                        break;
                    case 3:
                        eventId = "sd_warrant_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            case 12: {
                switch (index) {
                    case 0:
                        eventId = "sd_news_tab_click";
                        break;
                    case 1:
                        eventId = "sd_announce_click";
                        break;
                    case 2:
                        eventId = "sd_profile_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            // The break follows the closing brace here, which ends this case the same way as a
            // break inside it.
            case 14: {
                switch (index){
                    case 0:
                        eventId = "hq.bkdetail.cfgtabclick";
                        break;
                    case 1:
                        eventId = "hangqing.geguye.pt_newstab_clicked";
                        break;
                    case 2:
                        eventId = "hangqing.geguye.pt_fundtab_clicked";
                        break;
                    case 3:
                        eventId = "hq.bkdetail.yanbaotabclick";
                        break;
                    case 4:
                        eventId = "hq.bkdetail.xghytabclick";
                        break;
                    default:
                        break;
                }
            }
            break;
            // Type 15 puts profile first, then news and finance.
            case 15: {
                switch (index) {
                    case 0:
                        eventId = "sd_profiletab_click";
                        break;
                    case 1:
                        eventId = "sd_news_tab_click";
                        break;
                    case 2:
                        eventId = "sd_finance_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            case 16: {
                switch (index) {
                    case 0:
                        eventId = "sd_profiletab_click";
                        break;
                    case 1:
                        eventId = "sd_finance_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            case 18: {
                if (AbtInfoCallCenter.getInstance().isNewStyle()) {
                    switch (index) {
                        case 0:
                            eventId = "hq.gegu_xiangqingye.newsGroup.tabclick";
                            break;
                        case 1:
                            eventId = "sd_fund_click";
                            break;
                        case 2:
                            eventId = "sd_profiletab_click";
                            break;
                        case 3:
                            eventId = "sd_finance_click";
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (index) {
                        case 0:
                            eventId = "sd_news_tab_click";
                            break;
                        case 1:
                            eventId = "sd_announce_click";
                            break;
                        case 2:
                            eventId = "sd_fund_click";
                            break;
                        case 3:
                            eventId = "sd_profiletab_click";
                            break;
                        case 4:
                            eventId = "sd_finance_click";
                            break;
                        case 5:
                            eventId = "sd_reseach_report_click";
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 19: {
                switch (index) {
                    case 0:
                        eventId = "sd_announce_click";
                        break;
                    case 1:
                        eventId = "sd_news_tab_click";
                        break;
                    case 2:
                        eventId = "sd_warrant_click";
                        break;
                    default:
                        break;
                }
                break;
            }
            // Type 22 checks only the style flag, not the stock; the new style has four tabs
            // without diagnosis and five with it, where the diagnosis tab takes index 3.
            case 22: {
                if (AbtInfoCallCenter.getInstance().isNewStyle()) {
                    if (HSDiagnosisUtil.isDiagnosisOpen()) {
                        switch (index) {
                            case 0:
                                eventId = "hq.gegu_xiangqingye.newsGroup.tabclick";
                                break;
                            case 1:
                                eventId = "sd_fund_click";
                                break;
                            case 2:
                                eventId = "sd_profiletab_click";
                                break;
                            case 3:
                                eventId = "hq.HS.zhengu_click";
                                break;
                            case 4:
                                eventId = "sd_finance_click";
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (index) {
                            case 0:
                                eventId = "hq.gegu_xiangqingye.newsGroup.tabclick";
                                break;
                            case 1:
                                eventId = "sd_fund_click";
                                break;
                            case 2:
                                eventId = "sd_profiletab_click";
                                break;
                            case 3:
                                eventId = "sd_finance_click";
                                break;
                            default:
                                break;
                        }
                    }

                } else {
                    // Old style for type 22: with diagnosis open the extra tab takes index 2 and
                    // pushes fund, profile, finance and research report one place later.
                    if (HSDiagnosisUtil.isDiagnosisOpen()) {
                        switch (index) {
                            case 0:
                                eventId = "sd_news_tab_click";
                                break;
                            case 1:
                                eventId = "sd_announce_click";
                                break;
                            case 2:
                                eventId = "hq.HS.zhengu_click";
                                break;
                            case 3:
                                eventId = "sd_fund_click";
                                break;
                            case 4:
                                eventId = "sd_profiletab_click";
                                break;
                            case 5:
                                eventId = "sd_finance_click";
                                break;
                            case 6:
                                eventId = "sd_reseach_report_click";
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (index) {
                            case 0:
                                eventId = "sd_news_tab_click";
                                break;
                            case 1:
                                eventId = "sd_announce_click";
                                break;
                            case 2:
                                eventId = "sd_fund_click";
                                break;
                            case 3:
                                eventId = "sd_profiletab_click";
                                break;
                            case 4:
                                eventId = "sd_finance_click";
                                break;
                            case 5:
                                eventId = "sd_reseach_report_click";
                                break;
                            default:
                                break;
                        }
                    }

                }
                break;
            }
            // Type 23 has a news tab and a contract tab.
            case 23: {
                switch (index) {
                    case 0:
                        eventId = "sd_news_tab_click";
                        break;
                    case 1:
                        eventId = "hq.gegu_xiangqingye.future_contract.click";
                        break;
                    default:
                        break;
                }
                break;
            }
            // Type 24 starts with a tab of its own event, then news and a tab sharing an event id
            // with type 14.
            case 24: {
                switch (index){
                    case 0:
                        eventId = "hq.bkdetail.zhytabclick";
                        break;
                    case 1:
                        eventId = "hangqing.geguye.pt_newstab_clicked";
                        break;
                    case 2:
                        eventId = "hq.bkdetail.cfgtabclick";
                        break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }

        // Only a mapped index sends an event; the stock check and extra data happen in
        // reportEvent.
        if (!TextUtils.isEmpty(eventId)) {
            this.reportEvent(eventId);
        }
    }

    /**
     * Sends one event with the stock id and, under the new style, the A/B report info. Without a
     * stock or stock code nothing is sent.
     */
    private void reportEvent(String eventId) {
        if (stockData == null || stockData.mStockCode == null) {
            return;
        }

        Map<String, String> information = new HashMap<>();
        if (AbtInfoCallCenter.getInstance().isNewStyle()) {
            try {
                // Any exception while reading the response chain is printed and the event still
                // goes out, with stockid but without report_info.
                String requestDataBossString = AbtInfoCallCenter.getInstance().getResponse().getReportInfo().toString();
                information.put("report_info", requestDataBossString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        information.put("stockid", stockData.mStockCode.toString(4));
        CBossReporter.reportMap(eventId, information);
    }

    /**
     * Only type 7 maps news tabs: tab 0 and tab 1 have events, every other tab or type sends
     * nothing.
     */
    public void reportNewsTabClick(int tab) {
        String eventId = "";
        switch (this.sectionType) {
            case 7: {
                if (tab == 0) {
                    eventId = "sd_news_tab_click";
                } else if (tab == 1) {
                    eventId = "hangqing.geguye.sd_chengfengu_tab_click";
                }

                break;
            }
            default:
                break;
        }
        if (!TextUtils.isEmpty(eventId)) {
            CBossReporter.reportSingleProperty(eventId, "stockid", stockData.mStockCode.toString(4));
        }
    }

    /**
     * Asks the graph group to reload its data; a no-op until quote and graph sections exist.
     */
    public void reloadGraphData() {
        if (groupComponents.size() < 2 || childrenComponents.size() < 2) {
            return;
        }
        GraphProvider graph = (GraphProvider) groupComponents.get(1);
        graph.refreshGraph();
    }

    /**
     * Makes one type-specific call on the section 1 children at index 2: stop, cancel, release or
     * pause for most types, refreshCurrentTab for type 4 and, for type 23 or 25 futures children
     * with news, refreshNews. Types without a case, such as 7, 21 and 26, and layouts with fewer
     * than three children do nothing.
     */
    public void refreshChildData() {
        if (childrenComponents.size() <= 2) {
            return;
        }
        switch (this.sectionType) {
            case 1: {
                HSGPSection1ChildrenProvider hsGpSection1ChildrenProvider = (HSGPSection1ChildrenProvider) childrenComponents.get(2);
                hsGpSection1ChildrenProvider.stopRequests();
                break;
            }
            case 2: {
                HKGPSection1ChildrenProvider HKGPSection1ChildrenProvider = (HKGPSection1ChildrenProvider) childrenComponents.get(2);
                HKGPSection1ChildrenProvider.releaseNewsBuilder();
                break;
            }
            case 3: {
                USGPSection1ChildrenProvider usGpSection1ChildrenProvider = (USGPSection1ChildrenProvider) childrenComponents.get(2);
                usGpSection1ChildrenProvider.onPause();
                break;
            }
            case 4: {
                FJSection1ChildrenProvider fjSection1ChildrenProvider = (FJSection1ChildrenProvider) childrenComponents.get(2);
                fjSection1ChildrenProvider.refreshCurrentTab();
                break;
            }
            case 5: {
                KJSection1ChildrenProvider kjSection1ChildrenProvider = (KJSection1ChildrenProvider) childrenComponents.get(2);
                kjSection1ChildrenProvider.cancel();
                break;
            }
            case 6: {
                HBJJSection1ChildrenProvider hbjjSection1ChildrenProvider = (HBJJSection1ChildrenProvider) childrenComponents.get(2);
                hbjjSection1ChildrenProvider.release();
                break;
            }
            case 8: {
                // Index 2 of type 8 holds either an index children component or a related-index
                // one, so instanceof picks the call; any other class is left alone.
                if (childrenComponents.get(2) instanceof IHKIdxSection1ChildrenProvider) {
                    IHKIdxSection1ChildrenProvider hkIdxSection1ChildrenProvider = (IHKIdxSection1ChildrenProvider) childrenComponents.get(2);
                    hkIdxSection1ChildrenProvider.stopRequest();
                } else if (childrenComponents.get(2) instanceof RelatedIndexSection1ChildrenProvider) {
                    RelatedIndexSection1ChildrenProvider childrenProvider = (RelatedIndexSection1ChildrenProvider) childrenComponents.get(2);
                    childrenProvider.cancelRequest();
                }
                break;
            }
            case 9: {
                USIndexSection1ChildrenProvider usIndexSection1ChildrenProvider = (USIndexSection1ChildrenProvider) childrenComponents.get(2);
                usIndexSection1ChildrenProvider.stopRequest();
                break;
            }
            case 10: {
                QZSection1ChildrenProvider qzSection1ChildrenProvider = (QZSection1ChildrenProvider) childrenComponents.get(2);
                qzSection1ChildrenProvider.cancelRefreshSectionData();
                break;
            }
            case 12: {
                HSZQSection1ChildrenProvider hszqSection1ChildrenProvider = (HSZQSection1ChildrenProvider) childrenComponents.get(2);
                hszqSection1ChildrenProvider.cancelRequests();
                break;
            }
            case 13: {
                WHSection1ChildrenProvider whSection1ChildrenProvider = (WHSection1ChildrenProvider) childrenComponents.get(2);
                whSection1ChildrenProvider.cancelRequests();
                break;
            }
            case 14: {
                HSPlateSection1ChildrenProvider hsPlateSection1ChildrenProvider = (HSPlateSection1ChildrenProvider) childrenComponents.get(2);
                hsPlateSection1ChildrenProvider.releaseAdapters();
                break;
            }
            case 15: {
                // Type 15 uses the US stock children class, so it gets the same onPause as type 3.
                USGPSection1ChildrenProvider usadrgpSection1ChildrenProvider = (USGPSection1ChildrenProvider) childrenComponents.get(2);
                usadrgpSection1ChildrenProvider.onPause();
                break;
            }
            case 16: {
                UKGPSection1ChildrenProvider UKGPSection1ChildrenProvider = (UKGPSection1ChildrenProvider) childrenComponents.get(2);
                UKGPSection1ChildrenProvider.cancelRequests();
                break;
            }
            case 17: {
                UKIndexSection1ChildrenProvider ukIndexSection1ChildrenProvider = (UKIndexSection1ChildrenProvider) childrenComponents.get(2);
                ukIndexSection1ChildrenProvider.recycle();
                break;
            }
            case 18: {
                KCBGPSection1ChildrenProvider kcbgpSection1ChildrenProvider = (KCBGPSection1ChildrenProvider) childrenComponents.get(2);
                kcbgpSection1ChildrenProvider.onPause();
                break;
            }
            case 19: {
                HKQZJNSection1ChildrenProvider hkQZJNSection1ChildrenProvider = (HKQZJNSection1ChildrenProvider) childrenComponents.get(2);
                hkQZJNSection1ChildrenProvider.cancelRefreshSectionData();
                break;
            }
            case 20: {
                FtseSection1ChildrenProvider ftseSection1ChildrenProvider = (FtseSection1ChildrenProvider) childrenComponents.get(2);
                ftseSection1ChildrenProvider.recycle();
                break;
            }
            case 22: {
                HSGPBSection1ChildrenProvider hsGpbSection1ChildrenProvider = (HSGPBSection1ChildrenProvider) childrenComponents.get(2);
                hsGpbSection1ChildrenProvider.pauseAdapters();
                break;
            }
            case 23:
            case 25: {
                // Type 25 is built by a template factory, so its index 2 is only acted on when it
                // is one of these two futures classes.
                if (childrenComponents.get(2) instanceof FuturesSection1ChildrenProvider) {
                    FuturesSection1ChildrenProvider kjSection1ChildrenProvider = (FuturesSection1ChildrenProvider) childrenComponents.get(2);
                    kjSection1ChildrenProvider.refreshNews();
                } else if (childrenComponents.get(2) instanceof FuturesWithoutNewsSection1ChildrenProvider) {
                    FuturesWithoutNewsSection1ChildrenProvider kjSection1ChildrenProvider = (FuturesWithoutNewsSection1ChildrenProvider) childrenComponents.get(2);
                    kjSection1ChildrenProvider.recycle();
                }
                break;
            }
            case 24: {
                HSPlateHY1Section1ChildrenProvider hsPlateSection1ChildrenProvider = (HSPlateHY1Section1ChildrenProvider) childrenComponents.get(2);
                hsPlateSection1ChildrenProvider.onPause();
                break;
            }
            case 27: {
                // Type 27 is cast directly, so it relies on the spot goods factory putting this
                // class at index 2.
                SpotGoodsSection1ChildrenProvider spotGoodsSection1ChildrenProvider = (SpotGoodsSection1ChildrenProvider) childrenComponents.get(2);
                spotGoodsSection1ChildrenProvider.cancelRefreshSectionData();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Section 2 exists only in the HS and CS index layouts at position 3, and only for listed indexes or
     * supported boards.
     */
    public void refreshSection2Data() {
        // Section 2 needs at least four children; the index layout recycles its section 2 content,
        // while the board fund list cancels its requests.
        if (this.childrenComponents.size() <= 3) {
            return;
        }
        switch (this.sectionType) {
            case 7:
            case 26: {
                if (childrenComponents.get(3) instanceof HSIdxSection2ChildrenProvider) {
                    HSIdxSection2ChildrenProvider hsIdxSection2ChildrenProvider = (HSIdxSection2ChildrenProvider) childrenComponents.get(3);
                    hsIdxSection2ChildrenProvider.recycle();
                } else if (childrenComponents.get(3) instanceof HSCSI500IdxSection2ChildrenProvider) {
                    HSCSI500IdxSection2ChildrenProvider hsCSI500IdxSection2ChildrenProvider = (HSCSI500IdxSection2ChildrenProvider) childrenComponents.get(3);
                    hsCSI500IdxSection2ChildrenProvider.cancelRequests();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The type argument is not read; the answer depends on the section type and the component at
     * index 2. Types without a case, and type 8 with neither expected class, give false.
     */
    public boolean isSectionFlagged(int type) {
        if (childrenComponents.size() <= 2) {
            return false;
        }
        switch (this.sectionType) {
            case 8: {
                if (childrenComponents.get(2) instanceof IHKIdxSection1ChildrenProvider) {
                    IHKIdxSection1ChildrenProvider hkIdxSection1ChildProvider = (IHKIdxSection1ChildrenProvider) childrenComponents.get(2);
                    // For an index child the flag is hasData, for a related-index child it is
                    // hasAdapter.
                    return hkIdxSection1ChildProvider.hasData();
                } else if (childrenComponents.get(2) instanceof RelatedIndexSection1ChildrenProvider) {
                    RelatedIndexSection1ChildrenProvider relatedIndexSection1ChildrenProvider = (RelatedIndexSection1ChildrenProvider) childrenComponents.get(2);
                    return relatedIndexSection1ChildrenProvider.hasAdapter();
                }
                break;
            }
            case 17: {
                UKIndexSection1ChildrenProvider ukIndexSection1ChildProvider = (UKIndexSection1ChildrenProvider) childrenComponents.get(2);
                return ukIndexSection1ChildProvider.hasRelatedFund();
            }
            case 14: {
                HSPlateSection1ChildrenProvider hsPlateSection1ChildrenProvider = (HSPlateSection1ChildrenProvider) childrenComponents.get(2);
                return hsPlateSection1ChildrenProvider.hasCurrentAdapter();
            }
            case 20: {
                FtseSection1ChildrenProvider ftseSection1ChildrenProvider = (FtseSection1ChildrenProvider) childrenComponents.get(2);
                return ftseSection1ChildrenProvider.hasRelatedFund();
            }
            case 24:{
                HSPlateHY1Section1ChildrenProvider hsPlateSection1ChildrenProvider = (HSPlateHY1Section1ChildrenProvider) childrenComponents.get(2);
                return hsPlateSection1ChildrenProvider.isIndicatorTab();
            }
            default:
                break;
        }

        return false;
    }

    /**
     * Loads or switches to a section 1 tab by calling the matching method of the component at
     * index 2; the method name differs by class, but each receives the tab and the animation flag,
     * and type 14 and 24 also get the current stock.
     */
    public void setChildTab(int tab, boolean isAnimate) {
        this.tabIndex = tab;
        if (this.childrenComponents.size() <= 2) {
            return;
        }
        switch (this.sectionType) {
            case 1: {
                HSGPSection1ChildrenProvider hsGpSection1ChildrenProvider = (HSGPSection1ChildrenProvider) this.childrenComponents.get(2);
                hsGpSection1ChildrenProvider.loadTab(tab, isAnimate);
                break;
            }
            case 2: {
                HKGPSection1ChildrenProvider hkGpSection1ChildrenProvider = (HKGPSection1ChildrenProvider) this.childrenComponents.get(2);
                hkGpSection1ChildrenProvider.loadTab(tab, isAnimate);
                break;
            }
            case 3: {
                USGPSection1ChildrenProvider usGpSection1ChildrenProvider = (USGPSection1ChildrenProvider) this.childrenComponents.get(2);
                usGpSection1ChildrenProvider.loadTab(tab, isAnimate);
                break;
            }
            case 4: {
                FJSection1ChildrenProvider fjSection1ChildrenProvider = (FJSection1ChildrenProvider) this.childrenComponents.get(2);
                fjSection1ChildrenProvider.switchTab(tab, isAnimate);
                break;
            }
            case 5: {
                KJSection1ChildrenProvider kjSection1ChildrenProvider = (KJSection1ChildrenProvider) this.childrenComponents.get(2);
                kjSection1ChildrenProvider.loadTab(tab, isAnimate);
                break;
            }
            case 6: {
                HBJJSection1ChildrenProvider hbjjSection1ChildrenProvider = (HBJJSection1ChildrenProvider) this.childrenComponents.get(2);
                hbjjSection1ChildrenProvider.loadData(tab, isAnimate);
                break;
            }
            case 8: {
                // Type 8 again chooses by class: index children refresh, related-index children
                // load a page.
                if (this.childrenComponents.get(2) instanceof IHKIdxSection1ChildrenProvider) {
                    IHKIdxSection1ChildrenProvider hkIdxSection1ChildProvider = (IHKIdxSection1ChildrenProvider) this.childrenComponents.get(2);
                    hkIdxSection1ChildProvider.refresh(tab, isAnimate);
                } else if (this.childrenComponents.get(2) instanceof RelatedIndexSection1ChildrenProvider) {
                    RelatedIndexSection1ChildrenProvider childrenProvider = (RelatedIndexSection1ChildrenProvider) this.childrenComponents.get(2);
                    childrenProvider.loadPage(tab, isAnimate);
                }
                break;
            }
            case 9: {
                USIndexSection1ChildrenProvider usIndexSection1ChildrenProvider = (USIndexSection1ChildrenProvider) this.childrenComponents.get(2);
                usIndexSection1ChildrenProvider.selectTab(tab, isAnimate);
                break;
            }
            case 10: {
                QZSection1ChildrenProvider qzsection1Child = (QZSection1ChildrenProvider) childrenComponents.get(2);
                qzsection1Child.refreshSectionData(tab, isAnimate);
                break;
            }
            case 12: {
                HSZQSection1ChildrenProvider hszqSection1ChildrenProvider = (HSZQSection1ChildrenProvider) this.childrenComponents.get(2);
                hszqSection1ChildrenProvider.loadSection(tab, isAnimate);
                break;
            }
            case 13: {
                WHSection1ChildrenProvider whSection1ChildrenProvider = (WHSection1ChildrenProvider) this.childrenComponents.get(2);
                whSection1ChildrenProvider.loadNews(tab, isAnimate);
                break;
            }
            case 14: {
                HSPlateSection1ChildrenProvider hsPlateSection1ChildrenProvider = (HSPlateSection1ChildrenProvider) childrenComponents.get(2);
                hsPlateSection1ChildrenProvider.loadData(tab, isAnimate,this.stockData);
                break;
            }
            case 15: {
                USGPSection1ChildrenProvider usadrgpSection1ChildrenProvider = (USGPSection1ChildrenProvider) this.childrenComponents.get(2);
                usadrgpSection1ChildrenProvider.loadTab(tab, isAnimate);
                break;
            }
            case 16: {
                UKGPSection1ChildrenProvider ukgpSection1ChildrenProvider = (UKGPSection1ChildrenProvider) this.childrenComponents.get(2);
                ukgpSection1ChildrenProvider.loadTabData(tab, isAnimate);
                break;
            }
            case 17: {
                UKIndexSection1ChildrenProvider ukIndexSection1ChildrenProvider = (UKIndexSection1ChildrenProvider) this.childrenComponents.get(2);
                ukIndexSection1ChildrenProvider.refreshTab(tab, isAnimate);
                break;
            }
            case 18: {
                KCBGPSection1ChildrenProvider kcbgPsection1ChildProvider = (KCBGPSection1ChildrenProvider) childrenComponents.get(2);
                kcbgPsection1ChildProvider.loadSection(tab, isAnimate);
                break;
            }
            case 19: {
                HKQZJNSection1ChildrenProvider hkQZJNSection1ChildProvider = (HKQZJNSection1ChildrenProvider) childrenComponents.get(2);
                hkQZJNSection1ChildProvider.refreshSectionData(tab, isAnimate);
                break;
            }
            case 20: {
                FtseSection1ChildrenProvider ftseSection1ChildrenProvider = (FtseSection1ChildrenProvider) childrenComponents.get(2);
                ftseSection1ChildrenProvider.refreshTab(tab, isAnimate);
                break;
            }
            case 22: {
                HSGPBSection1ChildrenProvider hsgPbsection1Child = (HSGPBSection1ChildrenProvider) childrenComponents.get(2);
                hsgPbsection1Child.switchTab(tab, isAnimate);
                break;
            }
            case 23:
            case 25: {
                // Types 23 and 25 share this case; the news pair uses loadTab and the pair without
                // news uses loadData.
                if (childrenComponents.get(2) instanceof FuturesSection1ChildrenProvider) {
                    FuturesSection1ChildrenProvider kjSection1ChildrenProvider = (FuturesSection1ChildrenProvider) childrenComponents.get(2);
                    kjSection1ChildrenProvider.loadTab(tab, isAnimate);
                } else if (childrenComponents.get(2) instanceof FuturesWithoutNewsSection1ChildrenProvider) {
                    FuturesWithoutNewsSection1ChildrenProvider kjSection1ChildrenProvider = (FuturesWithoutNewsSection1ChildrenProvider) childrenComponents.get(2);
                    kjSection1ChildrenProvider.loadData(tab, isAnimate);
                }
                break;
            }
            case 24: {
                HSPlateHY1Section1ChildrenProvider hsPlateSection1ChildrenProvider = (HSPlateHY1Section1ChildrenProvider) childrenComponents.get(2);
                hsPlateSection1ChildrenProvider.loadData(tab, isAnimate,this.stockData);
                break;
            }
            case 27: {
                SpotGoodsSection1ChildrenProvider spotGoodsSection1ChildrenProvider = (SpotGoodsSection1ChildrenProvider) childrenComponents.get(2);
                spotGoodsSection1ChildrenProvider.refreshSectionData(tab, isAnimate);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Forwards a position to the section 1 component for types 8, 14, 17 and 20, each through its
     * own method; other types ignore it.
     */
    public void setChildPosition(int position) {
        if (this.childrenComponents.size() <= 2) {
            return;
        }
        switch (this.sectionType) {
            case 8: {
                if (this.childrenComponents.get(2) instanceof IHKIdxSection1ChildrenProvider) {
                    IHKIdxSection1ChildrenProvider hkIdxSection1Child = (IHKIdxSection1ChildrenProvider) this.childrenComponents.get(2);
                    hkIdxSection1Child.setMarket(position);
                } else if (this.childrenComponents.get(2) instanceof RelatedIndexSection1ChildrenProvider) {
                    RelatedIndexSection1ChildrenProvider ukIndexSection1Child = (RelatedIndexSection1ChildrenProvider) this.childrenComponents.get(2);
                    ukIndexSection1Child.switchType(position);
                }
                break;
            }
            case 14: {
                // The type 14 call is guarded by instanceof even though buildPlateSections only
                // places this class at index 2.
                if (this.childrenComponents.get(2) instanceof HSPlateSection1ChildrenProvider) {
                    HSPlateSection1ChildrenProvider hsPlateSection1ChildrenProvider = (HSPlateSection1ChildrenProvider) this.childrenComponents.get(2);
                    hsPlateSection1ChildrenProvider.switchTab(position);
                }

                break;
            }
            case 17:
            case 20: {
                // For type 20, index 2 holds FtseSection1ChildrenProvider, so the call happens
                // only if that class is also a UKIndexSection1ChildrenProvider.
                if (this.childrenComponents.get(2) instanceof UKIndexSection1ChildrenProvider) {
                    UKIndexSection1ChildrenProvider ukIndexSection1Child = (UKIndexSection1ChildrenProvider) this.childrenComponents.get(2);
                    ukIndexSection1Child.setTab(position);
                }
                break;
            }
            default:
                break;
        }
    }

    public void setSection2Tab(int tab) {
        // Only the listed HS index variant and the CS index have selectable section 2 tabs; the board variant is
        // skipped by the class check.
        if (this.childrenComponents.size() <= 3 || (this.sectionType != 7 && this.sectionType != 26)) {
            return;
        }
        // The board variant fails this check, so a tab index is only applied to the index section
        // 2.
        if (this.childrenComponents.get(3) instanceof HSIdxSection2ChildrenProvider) {
            HSIdxSection2ChildrenProvider hsIdxSection2ChildrenProvider = (HSIdxSection2ChildrenProvider) this.childrenComponents.get(3);
            hsIdxSection2ChildrenProvider.selectTab(tab);
        }
    }

    /**
     * The third argument is not read. For types 7 and 26 the index section 2 refreshes the tab,
     * while the board fund list reloads its funds with only the animation flag.
     */
    public void setSection2Option(int tab, boolean isAnimate, boolean param) {
        if (this.childrenComponents.size() <= 3) {
            return;
        }
        switch (this.sectionType) {
            case 7:
            case 26: {
                if (childrenComponents.get(3) instanceof HSIdxSection2ChildrenProvider) {
                    HSIdxSection2ChildrenProvider hsIdxSection2ChildrenProvider = (HSIdxSection2ChildrenProvider) childrenComponents.get(3);
                    hsIdxSection2ChildrenProvider.refreshTab(tab, isAnimate);
                } else if (childrenComponents.get(3) instanceof HSCSI500IdxSection2ChildrenProvider) {
                    HSCSI500IdxSection2ChildrenProvider hsCSI500IdxSection2ChildrenProvider = (HSCSI500IdxSection2ChildrenProvider) childrenComponents.get(3);
                    hsCSI500IdxSection2ChildrenProvider.reloadFunds(isAnimate);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the last tab stored by setChildTab, 0 before any call.
     */
    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * For a position inside the list, returns the group component's getGroupCount value; any
     * position outside the list, negative or too large, returns 19.
     */
    public int getGroupViewType(int groupPosition) {
        if (groupPosition >= groupComponents.size() || groupPosition < 0) {
            return 19;
        }
        IGroupComponent element = groupComponents.get(groupPosition);
        return element.getGroupCount();
    }

    /**
     * Returns the children component's getChildViewType for the child. Any exception, such as a
     * position past the list end, is swallowed and gives 44, the getDefaultItemHeight value.
     */
    public int getChildRowHeight(int groupPosition, int childPosition) {
        try {
            IChildrenComponent component = childrenComponents.get(groupPosition);
            return component.getChildViewType(childPosition);
        } catch (Exception e) {

        }

        return 44;
    }

    /**
     * One group per section; each builder here keeps the children list the same length.
     */
    public int getGroupCount() {
        return groupComponents.size();
    }

    /**
     * No range check: callers must pass a position below getGroupCount, or the list lookup throws.
     */
    public View getGroupView(int groupPosition, View convertView) {
        IGroupComponent component = groupComponents.get(groupPosition);
        return component.getGroupView(convertView);
    }

    /**
     * Returns 0 for an empty list or a position past the end, otherwise the children component's
     * own count; a negative position is not checked.
     */
    public int getChildCount(int groupPosition) {
        if (childrenComponents.size() == 0) {
            return 0;
        }
        if (groupPosition >= childrenComponents.size()) {
            return 0;
        }
        IChildrenComponent component = childrenComponents.get(groupPosition);
        return component.getChildCount();
    }

    /**
     * Like getGroupView this has no range check, so the position must come from the same layout
     * that getGroupCount and getChildCount reported.
     */
    public View getChildView(int groupPosition, int childPosition, View convertView) {
        IChildrenComponent component = childrenComponents.get(groupPosition);
        return component.getChildView(childPosition, convertView);
    }

    /**
     * Returns entry row of the group's getGroupPositions list, unboxed from Integer; a group index
     * or row past the end returns 0. Negative values are not checked.
     */
    public int getGroupItemInt(int groupIndex, int row) {

        if (groupIndex < groupComponents.size() && row < groupComponents.get(groupIndex).getGroupPositions().size()) {
            return (Integer) groupComponents.get(groupIndex).getGroupPositions().get(row);
        }
        return 0;
    }

    /**
     * Binds through the children component of the group, so the view must have been made for the
     * same group and position.
     */
    public void bindChildView(int groupPosition, int childPosition, View view) {
        IChildrenComponent component = childrenComponents.get(groupPosition);
        component.bindChildView(childPosition, view);
    }

    /**
     * Only groups that implement IGroupComponentEx take part; the others are skipped.
     */
    public void onGroupPageChanged() {
        if (groupComponents != null) {
            for (IGroupComponent item : groupComponents) {
                // updateGroupState is called on each such group in list order, quote first.
                if (item instanceof IGroupComponentEx) {
                    ((IGroupComponentEx) item).updateGroupState();
                }
            }
        }
    }

    /**
     * A display mode change goes to every IGroupComponentEx group as setGroupExpanded(displayMode);
     * the graph group hands it to its graph view.
     */
    public void onGroupPageChanged(int displayMode) {
        if (groupComponents != null) {
            for (IGroupComponent item : groupComponents) {
                // Every IGroupComponentEx group receives the same display mode.
                if (item instanceof IGroupComponentEx) {
                    ((IGroupComponentEx) item).setGroupExpanded(displayMode);
                }
            }
        }
    }

    /**
     * Tells every IGroupComponentEx group through onGroupDetached that it is no longer shown;
     * pauseGraph does the same for the graph group alone.
     */
    public void notifyGroupsInactive() {
        if (groupComponents != null) {
            for (IGroupComponent item : groupComponents) {
                if (item instanceof IGroupComponentEx) {
                    ((IGroupComponentEx) item).onGroupDetached();
                }
            }
        }
    }

    /**
     * Clears every group and destroys every child, then empties both lists and drops the context;
     * unlike clearComponents it iterates first and clears the list afterwards.
     */
    public void destroy() {
        context = null;
        if (groupComponents != null) {
            for (IGroupComponent item : groupComponents) {
                item.clearGroup();
            }
            groupComponents.clear();
        }
        if (childrenComponents != null) {
            for (IChildrenComponent item : childrenComponents) {
                item.destroy();
            }
            childrenComponents.clear();
        }
    }

    /**
     * Passes the news tab index to every IGroupComponentEx group, so header tabs stay in step with
     * the selected content.
     */
    public void setNewsTab(int tab) {
        if (groupComponents != null) {
            for (IGroupComponent item : groupComponents) {
                if (item instanceof IGroupComponentEx) {
                    ((IGroupComponentEx) item).onNewsTabChanged(tab);
                }
            }
        }
    }

    /**
     * Returns the graph group's realtime data once two groups exist, otherwise null; the children
     * list is not checked.
     */
    public StockRealtimeData getGraphRealtimeData() {
        if (groupComponents != null && groupComponents.size() >= 2) {
            GraphProvider graphProvider = (GraphProvider) groupComponents.get(1);
            return graphProvider.getRealtimeData();
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller affect this helper's layout.
     */
    public ArrayList<IGroupComponent> getGroupComponents() {
        return groupComponents;
    }

    /**
     * Returns the live children list, which must stay aligned with the group list.
     */
    public ArrayList<IChildrenComponent> getChildrenComponents() {
        return childrenComponents;
    }

    /**
     * Builds a list view of indexCodes on each call and tests exact, case-sensitive membership;
     * null finds no match.
     */
    private boolean isIndexCode(String code) {
        List<String> list = Arrays.asList(indexCodes);
        if (list.contains(code)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs quote and graph sections, then hands the event bean to the quote children at index 0.
     */
    public void setTodayBigEvent(CStockDetailTodayBigEventBean mTodayBigEventBean) {
        if (groupComponents.size() >= 2 && childrenComponents.size() >= 2) {
            QuoteChildrenProvider quoteChildrenProvider = (QuoteChildrenProvider) childrenComponents.get(0);
            quoteChildrenProvider.updateTodayBigEvent(mTodayBigEventBean);
        }
    }

    /**
     * Same precondition as setTodayBigEvent; the promotion bean also goes to the quote children.
     */
    public void setPromotion(CStockDetailPromotionBean mPromotionBean) {
        if (groupComponents.size() >= 2 && childrenComponents.size() >= 2) {
            QuoteChildrenProvider quoteChildrenProvider = (QuoteChildrenProvider) childrenComponents.get(0);
            quoteChildrenProvider.updatePromotion(mPromotionBean);
        }
    }

    /**
     * Sends the info to the graph children at index 1, cast to GraphChildrenProvider.
     */
    public void setBaikeInfo(StockDetailsBaikeInfoBean mBaikeInfoBean) {
        if (groupComponents.size() >= 2 && childrenComponents.size() >= 2) {

            IChildrenComponent iChildrenComponent = childrenComponents.get(1);
            ((GraphChildrenProvider) iChildrenComponent).setBaikeInfo(mBaikeInfoBean);

        }
    }

    /**
     * 收到交易风险通知的回调
     */
    public void onRiskNoticeReceived(HsRiskNoticeResponse response) {
        // Acts only when a section 1 exists and the response has show_notice equal to 1; null or
        // any other value leaves the page unchanged.
        if (childrenComponents.size() < 3 || groupComponents.size() < 3) {
            return;
        }
        if (response == null || response.show_notice != 1) {
            return;
        }

        //label可见
        IGroupComponent group = groupComponents.get(2);
        // Only the two HS section group classes react: the plain one shows a tip, the news-tab one
        // promotes its risk tab; other groups at index 2 are ignored.
        if (group instanceof HSGPSection1Provider) {
            HSGPSection1Provider provider = (HSGPSection1Provider) group;
            provider.showRiskTip();
        } else if (group instanceof HSGPSection1ProviderWithZixunTab) {
            HSGPSection1ProviderWithZixunTab provider = (HSGPSection1ProviderWithZixunTab) group;
            provider.promoteRiskTab();
        }
        //接口请求
        IChildrenComponent child = childrenComponents.get(2);
        // The matching children component marks its risk overview dirty so it requests it again;
        // other classes at index 2 are ignored.
        if (child instanceof HSGPSection1ChildrenProvider) {
            HSGPSection1ChildrenProvider provider = (HSGPSection1ChildrenProvider) child;
            provider.markRiskOverviewDirty();
        } else if (child instanceof HSGPSection1ChildrenProviderWithZixunTab) {
            HSGPSection1ChildrenProviderWithZixunTab provider = (HSGPSection1ChildrenProviderWithZixunTab) child;
            provider.markRiskOverviewDirty();
        }
    }

    /**
     * Needs only one child, since the quote children sit at index 0 in each layout built here.
     */
    public void setQuoteVisible(boolean isVisible) {
        if (childrenComponents.size() == 0) {
            return;
        }
        QuoteChildrenProvider quoteChildrenProvider = (QuoteChildrenProvider) childrenComponents.get(0);
        if (quoteChildrenProvider != null) {
            quoteChildrenProvider.setVisible(isVisible);
        }
    }

    /**
     * Only a section 1 component implementing INewsBuilderGroup receives the loading state; any
     * other class ignores it.
     */
    public void setNewsVisible(boolean isVisible) {
        if (childrenComponents.size() <= 2) {
            return;
        }

        if (childrenComponents.get(2) instanceof INewsBuilderGroup) {
            INewsBuilderGroup nbGroup = (INewsBuilderGroup) childrenComponents.get(2);
            nbGroup.setLoadingState(isVisible);
        }
    }

    /**
     * Same rule as setNewsVisible: the count reaches index 2 only through INewsBuilderGroup.
     */
    public void setNewsCount(int count) {
        if (childrenComponents.size() <= 2) {
            return;
        }

        if (childrenComponents.get(2) instanceof INewsBuilderGroup) {
            INewsBuilderGroup nbGroup = (INewsBuilderGroup) childrenComponents.get(2);
            nbGroup.setNewsCount(count);
        }
    }

    /**
     * True only when a section 1 exists and implements INewsBuilderGroup.
     */
    public boolean hasNewsBuilder() {
        if (childrenComponents.size() <= 2) {
            return false;
        }

        if (childrenComponents.get(2) instanceof INewsBuilderGroup) {
            return true;
        }

        return false;
    }


    /**
     * The emptiness check is followed by a read of index 1, so this needs at least two groups.
     */
    public TextureView getGraphTextureView() {
        if (groupComponents == null || groupComponents.size() == 0) {
            return null;
        }
        GraphProvider graph = (GraphProvider) groupComponents.get(1);
        if (graph != null) {
            return graph.getTextureView();
        }
        return null;
    }

    /**
     * Same lookup as getGraphTextureView, returning the graph group's VerticalGraphView.
     */
    public VerticalGraphView getGraphView() {
        if (groupComponents == null || groupComponents.size() == 0) {
            return null;
        }
        GraphProvider graph = (GraphProvider) groupComponents.get(1);
        if (graph != null) {
            return graph.getGraphView();
        }
        return null;
    }

    /**
     * Same lookup, returning the graph group's touch view.
     */
    public View getGraphExtraView() {
        if (groupComponents == null || groupComponents.size() == 0) {
            return null;
        }
        GraphProvider graph = (GraphProvider) groupComponents.get(1);
        if (graph != null) {
            return graph.getGraphTouch();
        }
        return null;
    }

    /**
     * 刷新所有数据
     */
    public void refreshAllData() {
        // The graph reloads first, then section 1 and section 2 run their stop or cancel calls;
        // each step checks its own list sizes.
        reloadGraphData();
        refreshChildData();
        refreshSection2Data();
    }


    /**
     * 下拉分页 进度更新
     */
    public void updatePullData(int state, int progress, int itemCount) {
        // Forwards pull progress to section 1 and to section 2 when they implement
        // IPullToLoadMoreData; both can receive it.
        if (childrenComponents.size() >= 3) {
            if (childrenComponents.get(2) instanceof IPullToLoadMoreData) {
                ((IPullToLoadMoreData) childrenComponents.get(2)).onPullProgress(state, progress, itemCount);
            }
        }
        if (childrenComponents.size() >= 4) {
            if (childrenComponents.get(3) instanceof IPullToLoadMoreData) {
                ((IPullToLoadMoreData) childrenComponents.get(3)).onPullProgress(state, progress, itemCount);
            }
        }
    }

    /**
     * Section 2's answer replaces section 1's when both implement IPullToLoadMoreData. Example:
     * index 2 says true and index 3 says false, so the result is false.
     */
    public boolean hasMoreData() {
        boolean hasMoreData = false;
        if (childrenComponents.size() >= 3) {
            if (childrenComponents.get(2) instanceof IPullToLoadMoreData) {
                hasMoreData = ((IPullToLoadMoreData) childrenComponents.get(2)).hasMoreData();
            }
        }
        if (childrenComponents.size() >= 4) {
            if (childrenComponents.get(3) instanceof IPullToLoadMoreData) {
                hasMoreData = ((IPullToLoadMoreData) childrenComponents.get(3)).hasMoreData();
            }
        }
        return hasMoreData;
    }

    /**
     * Both sections that implement IPullToLoadMoreData are asked to load more, section 1 first.
     */
    public void loadMoreData() {
        if (childrenComponents.size() >= 3) {
            if (childrenComponents.get(2) instanceof IPullToLoadMoreData) {
                ((IPullToLoadMoreData) childrenComponents.get(2)).loadMore();
            }
        }
        if (childrenComponents.size() >= 4) {
            if (childrenComponents.get(3) instanceof IPullToLoadMoreData) {
                ((IPullToLoadMoreData) childrenComponents.get(3)).loadMore();
            }
        }
    }

    /**
     * Returns 2 for type 10, 1 for types 14 and 24, and 0 for every other type, including 0 when
     * there is no layout.
     */
    public int getKLineMode() {
        int mode = 0;
        switch (this.sectionType) {
            case 10:
                mode = 2;
                break;
            case 14:
            case 24:
                mode = 1;
                break;
            default:
                break;
        }

        return mode;
    }

    /**
     * Returns 7 for types 1 and 22, 5 for type 18 and 2 for every other type.
     */
    public int getTimeShareMode() {
        int mode = 2;

        switch (this.sectionType) {
            case 1:
            case 22:
                mode = 7;
                break;
            case 18:
                mode = 5;
                break;
            default:
                break;
        }

        return mode;
    }

    /**
     * Returns 0 for type 19 and 1 for every other type.
     */
    public int getChildLayoutType() {
        int layoutType = 1;
        switch (this.sectionType) {
            case 19:
                layoutType = 0;
                break;
            default:
                break;
        }
        return layoutType;
    }

    /**
     * Calls slideOut on the quote group and the graph children; needs both lists to hold two
     * entries.
     */
    public void pauseRealtime() {
        if (groupComponents.size() < 2 || childrenComponents.size() < 2) {
            return;
        }

        QuoteProvider quoteProvider = (QuoteProvider) groupComponents.get(0);
        if (quoteProvider != null) {
            quoteProvider.slideOut();
        }

        GraphChildrenProvider graphChildrenProvider = (GraphChildrenProvider) childrenComponents.get(1);
        if (graphChildrenProvider != null) {
            graphChildrenProvider.slideOut();
        }
    }

    /**
     * The counterpart of pauseRealtime, calling slideIn on the same two components.
     */
    public void resumeRealtime() {
        if (groupComponents.size() < 2 || childrenComponents.size() < 2) {
            return;
        }

        QuoteProvider quoteProvider = (QuoteProvider) groupComponents.get(0);
        if (quoteProvider != null) {
            quoteProvider.slideIn();
        }

        GraphChildrenProvider graphChildrenProvider = (GraphChildrenProvider) childrenComponents.get(1);
        if (graphChildrenProvider != null) {
            graphChildrenProvider.slideIn();
        }
    }

    /**
     * Reads the quoteProvider field, not the group list, so it works without a size check and
     * returns 0 when no quote group was ever built.
     */
    public float getQuoteOffset() {
        return quoteProvider != null ? quoteProvider.getStockTipsHeight() : 0;
    }

    /**
     * Asks every group and then every child to refresh, with no size or type checks.
     */
    public void notifyDataChanged() {
        for (IGroupComponent component : groupComponents) {
            component.refreshGroup();
        }
        for (IChildrenComponent component : childrenComponents) {
            component.refreshChildren();
        }
    }

    /**
     * 是否大行情资讯tab是否展开
     */
    private boolean isZixunTabEnabled() {
        // Same flag AbtInfoCallCenter.isNewStyle, so the HK builder and the report methods that
        // call isNewStyle directly follow the same A/B setting.
        return AbtInfoCallCenter.getInstance().isNewStyle();
    }
}
