/*
 * Base for factories that build stock-detail sections. The constructor stores the helper, stock,
 * context, listeners and the two output lists, and subclasses read them as protected fields. The
 * lists are kept by reference, not copied, so whatever a subclass appends is what the caller who
 * passed them sees.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

/**
 * Holds what every template factory builds with. buildProviders appends one group component and
 * its children component per section to the two lists the template helper reads.
 */
public abstract class AbstractTemplateFactory implements TemplateFactory {
    /**
     * No argument is checked for null, so a subclass that uses a field must cope with whatever was
     * passed in.
     */
    protected DetailsTemplateHelperBase templateHelper;
    protected BaseStockData stockData;
    protected Context context;
    protected IGroupBtnSelectedListener groupBtnSelectedListener;
    protected VerticalGraphView.VerticalGraphViewCallback graphCallback;
    protected IAdapterNotify adapterNotify;
    /**
     * The same list object the caller passed; appending here changes the caller's list directly.
     */
    protected ArrayList<IGroupComponent> groupComponents;
    /**
     * Index i here lines up with index i of groupComponents only while every section appends to
     * both lists.
     */
    protected ArrayList<IChildrenComponent> childrenComponents;

    public AbstractTemplateFactory(DetailsTemplateHelperBase templateHelper, BaseStockData stockData, Context context,
                                   IGroupBtnSelectedListener groupBtnSelectedListener,
                                   VerticalGraphView.VerticalGraphViewCallback graphCallback,
                                   IAdapterNotify adapterNotify,
                                   ArrayList<IGroupComponent> groupComponents,
                                   ArrayList<IChildrenComponent> childrenComponents) {
        this.templateHelper = templateHelper;
        this.stockData = stockData;
        this.context = context;
        this.groupBtnSelectedListener = groupBtnSelectedListener;
        this.graphCallback = graphCallback;
        this.adapterNotify = adapterNotify;
        this.groupComponents = groupComponents;
        this.childrenComponents = childrenComponents;
    }
}
