/*
 * Builds the detail template for spot-goods codes: quote, graph and section-1 groups in that
 * order, each followed by its children provider. The graph gets null callbacks and generic graph
 * children, as in the open fund template. Section 1 depends on a flag from
 * SpotGoodsStockUtils.isSpotGoodsStock, computed from the stock code string. That flag is passed
 * into the section provider, and the same classes are built either way.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProvider;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.SpotGoodsSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.SpotGoodsSection1Provider;
import com.tencent.portfolio.stockdetails.utils.SpotGoodsStockUtils;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * Concrete template factory whose constructor only forwards its arguments to
 * AbstractTemplateFactory.
 */
public class SpotGoodsTemplateFactory extends AbstractTemplateFactory {


    public SpotGoodsTemplateFactory(DetailsTemplateHelperBase helperBase, BaseStockData baseStockData,
                                    Context context, IGroupBtnSelectedListener groupBtnSelectedListener,
                                    VerticalGraphView.VerticalGraphViewCallback verticalGraphViewCallback,
                                    IAdapterNotify adapterNotify,
                                    ArrayList<IGroupComponent> list,
                                    ArrayList<IChildrenComponent> list2) {
        super(helperBase, baseStockData, context, groupBtnSelectedListener, verticalGraphViewCallback, adapterNotify, list, list2);
    }

    @Override
    public void buildProviders(ExpandableListView expandableListView, StockDetailsFragment stockDetailsFragment) {

        QuoteProvider quoteProvider = new QuoteProvider(this.context, 0, this.stockData);
        this.templateHelper.setQuoteProvider(quoteProvider);
        this.groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(this.context, this.adapterNotify, this.stockData);
        this.childrenComponents.add(quoteChildrenProvider);

        // No quote-provider callbacks are passed and no bond setters are called on this graph.
        GraphProvider spotGraphProvider = new GraphProvider(this.context, 1, this.groupBtnSelectedListener, this.graphCallback, null, null, this.stockData);
        int stockType = StockGraphType.getMarketType(stockData);
        spotGraphProvider.setGraphType(stockType);
        this.groupComponents.add(spotGraphProvider);

        // setupChildren is called before the provider is added to childrenComponents.
        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(this.context, this.graphCallback, this.stockData);
        graphChildrenProvider.setupChildren();
        this.childrenComponents.add(graphChildrenProvider);

        // The code string is produced from mStockCode and tested by SpotGoodsStockUtils. stockData
        // is dereferenced here without a null test.
        String code = stockData.mStockCode.toString(12);
        boolean isSpotGoodsStock = SpotGoodsStockUtils.isSpotGoodsStock(code);
        // The section group receives the list view and the isSpotGoodsStock flag, along with id 2
        // and the stock data.
        SpotGoodsSection1Provider spotGoodsSection1Provider = new SpotGoodsSection1Provider(this.context, 2, this.groupBtnSelectedListener, stockData, expandableListView, isSpotGoodsStock);
        this.groupComponents.add(spotGoodsSection1Provider);

        // The children provider gets the group provider, the list view, the fragment and the
        // template helper. It receives stock data both through its constructor and again through
        // setBaseStockData.
        SpotGoodsSection1ChildrenProvider spotGoodsSection1ChildrenProvider = new SpotGoodsSection1ChildrenProvider(this.context, stockData, this.adapterNotify, spotGoodsSection1Provider, expandableListView, stockDetailsFragment, templateHelper);
        spotGoodsSection1ChildrenProvider.setBaseStockData(stockData);
        this.childrenComponents.add(spotGoodsSection1ChildrenProvider);
    }
}
