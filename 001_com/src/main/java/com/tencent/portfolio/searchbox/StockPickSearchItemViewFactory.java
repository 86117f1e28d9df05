/*
 * Builds or recycles the row views of the stock-pick search list, with one method per row type, in
 * the convertView style of an adapter. Every method takes the same steps. It reuses convertView
 * only when that view's tag equals the type's class-name string, and otherwise creates the view
 * and sets that tag. It then passes fromType and params and binds the data. The tag is the only
 * type check, so a recycled view is cast on the strength of its tag alone.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;

import java.util.Map;

class StockPickSearchItemViewFactory {
    /**
     * Returns a view even for null itemData: a new view then stays unbound, and a reused one keeps
     * what it showed before. setFromType runs before bindData so that the click listener sees the
     * current source.
     */
    View getGoPickStockItemView(final SearchStockPickItemData itemData, View convertView, ViewGroup parent, Context context, int fromType, final Map<String,String > params) {
        StockPickSearchGoPickStockItemView itemView = null;
        // equals on the constant string rejects tags set by other row types, so the cast below
        // runs only on views tagged by this method.
        if (convertView != null && convertView.getTag() != null && "StockPickSearchGoPickStockItemView".equals(convertView.getTag())) {
            itemView = (StockPickSearchGoPickStockItemView) convertView;
        }
        if (itemView == null) {
            itemView = new StockPickSearchGoPickStockItemView(context);
            // Tagging right after creation is what lets a later call recycle this view; without
            // the tag it would be rebuilt every time.
            itemView.setTag("StockPickSearchGoPickStockItemView");
            // The dd log tells creation apart from reuse, which shows whether recycling works for
            // this row type.
            QLog.dd("StockPickSearchItemView", "创建StockPickSearchGoPickStockItemView");
        } else {
            QLog.dd("StockPickSearchItemView", "复用StockPickSearchGoPickStockItemView");
        }
        if (itemData != null) {
            itemView.setFromType(fromType);
            itemView.bindData(itemData,params);
        }
        return itemView;
    }
    /**
     * Same reuse-or-create flow for function rows. The tag string is unique to this type, so a
     * convertView from another row type is never cast to StockPickSearchFuncItemView.
     */
    View getFuncItemView(final SearchStockPickItemData itemData, View convertView, ViewGroup parent, Context context, int fromType, final Map<String,String > params) {
        StockPickSearchFuncItemView itemView = null;
        if (convertView != null && convertView.getTag() != null && "StockPickSearchFuncItemView".equals(convertView.getTag())) {
            itemView = (StockPickSearchFuncItemView) convertView;
        }
        if (itemView == null) {
            itemView = new StockPickSearchFuncItemView(context);
            itemView.setTag("StockPickSearchFuncItemView");
             QLog.dd("StockPickSearchItemView", "创建StockPickSearchFuncItemView");
        } else {
            QLog.dd("StockPickSearchItemView", "复用StockPickSearchFuncItemView");
        }
        if (itemData != null) {
            itemView.setFromType(fromType);
             itemView.bindData(itemData,params);
        }
        return itemView;
    }
    /**
     * Strategy rows recycle only views tagged "StockPickSearchStrategyItemView"; any other
     * convertView is dropped and a new view is built.
     */
    View getStrategyItemView(final SearchStockPickItemData itemData, View convertView, ViewGroup parent, Context context, int fromType, final Map<String,String > params) {
        StockPickSearchStrategyItemView itemView = null;
        if (convertView != null && convertView.getTag() != null && "StockPickSearchStrategyItemView".equals(convertView.getTag())) {
            itemView = (StockPickSearchStrategyItemView) convertView;
        }
        if (itemView == null) {
            itemView = new StockPickSearchStrategyItemView(context);
            itemView.setTag("StockPickSearchStrategyItemView");
            QLog.dd("StockPickSearchItemView", "创建StockPickSearchStrategyItemView");
        } else {
            QLog.dd("StockPickSearchItemView", "复用StockPickSearchStrategyItemView");
        }
        if (itemData != null) {
            itemView.setFromType(fromType);
            itemView.bindData(itemData,params);
        }
        return itemView;
    }
    /**
     * Strategic gold-stock rows follow the same flow, keyed on their own class-name tag.
     */
    View getStrategicGoldStockItemView(final SearchStockPickItemData itemData, View convertView, ViewGroup parent, Context context, int fromType, final Map<String,String > params) {
        StockPickSearchStrategicGoldStockItemView itemView = null;
        if (convertView != null && convertView.getTag() != null && "StockPickSearchStrategicGoldStockItemView".equals(convertView.getTag())) {
            itemView = (StockPickSearchStrategicGoldStockItemView) convertView;
        }
        if (itemView == null) {
            itemView = new StockPickSearchStrategicGoldStockItemView(context);
            itemView.setTag("StockPickSearchStrategicGoldStockItemView");
            QLog.dd("StockPickSearchItemView", "创建StockPickSearchStrategicGoldStockItemView");
        } else {
            QLog.dd("StockPickSearchItemView", "复用StockPickSearchStrategicGoldStockItemView");
        }
        if (itemData != null) {
            itemView.setFromType(fromType);
            itemView.bindData(itemData,params);
        }
        return itemView;
    }
    /**
     * Research rows follow the same flow; fromType and params are passed on before binding, just
     * as in the other methods.
     */
    View getResearchItemView(final SearchStockPickItemData itemData, View convertView, ViewGroup parent, Context context, int fromType, final Map<String,String > params) {
        StockPickSearchResearchItemView itemView = null;
        if (convertView != null && convertView.getTag() != null && "StockPickSearchResearchItemView".equals(convertView.getTag())) {
            itemView = (StockPickSearchResearchItemView) convertView;
        }
        if (itemView == null) {
            itemView = new StockPickSearchResearchItemView(context);
            itemView.setTag("StockPickSearchResearchItemView");
             QLog.dd("StockPickSearchItemView", "创建StockPickSearchResearchItemView");
        } else {
            QLog.dd("StockPickSearchItemView", "复用StockPickSearchResearchItemView");
        }
        if (itemData != null) {
            itemView.setFromType(fromType);
             itemView.bindData(itemData,params);
        }
        return itemView;
    }
    /**
     * Opinion rows follow the same flow; when itemData is null the view comes back without
     * fromType or data applied.
     */
    View getOpinionItemView(final SearchStockPickItemData itemData, View convertView, ViewGroup parent, Context context, int fromType, final Map<String,String > params) {
        StockPickSearchOpinionItemView itemView = null;
        if (convertView != null && convertView.getTag() != null && "StockPickSearchOpinionItemView".equals(convertView.getTag())) {
            itemView = (StockPickSearchOpinionItemView) convertView;
        }
        if (itemView == null) {
            itemView = new StockPickSearchOpinionItemView(context);
            itemView.setTag("StockPickSearchOpinionItemView");
            QLog.dd("StockPickSearchItemView", "创建StockPickSearchOpinionItemView");
        } else {
            QLog.dd("StockPickSearchItemView", "复用StockPickSearchOpinionItemView");
        }
        if (itemData != null) {
            itemView.setFromType(fromType);
            itemView.bindData(itemData,params);
        }
        return itemView;
    }
    /**
     * Fund rows follow the same flow, keyed on "StockPickSearchFundItemView".
     */
    View getFundItemView(final SearchStockPickItemData itemData, View convertView, ViewGroup parent, Context context, int fromType, final Map<String,String > params) {
        StockPickSearchFundItemView itemView = null;
        if (convertView != null && convertView.getTag() != null && "StockPickSearchFundItemView".equals(convertView.getTag())) {
            itemView = (StockPickSearchFundItemView) convertView;
        }
        if (itemView == null) {
            itemView = new StockPickSearchFundItemView(context);
            itemView.setTag("StockPickSearchFundItemView");
            QLog.dd("StockPickSearchItemView", "创建StockPickSearchFundItemView");
        } else {
            QLog.dd("StockPickSearchItemView", "复用StockPickSearchFundItemView");
        }
        if (itemData != null) {
            itemView.setFromType(fromType);
            itemView.bindData(itemData,params);
        }
        return itemView;
    }
    /**
     * The tag here has no "Search" in it because it matches the class name
     * StockPickPopularThemeItemView, which keeps the tag check and the cast in step.
     */
    View getPopularThemeItemView(final SearchStockPickItemData itemData, View convertView, ViewGroup parent, Context context, int fromType, final Map<String,String > params) {
        StockPickPopularThemeItemView itemView = null;
        if (convertView != null && convertView.getTag() != null && "StockPickPopularThemeItemView".equals(convertView.getTag())) {
            itemView = (StockPickPopularThemeItemView) convertView;
        }
        if (itemView == null) {
            itemView = new StockPickPopularThemeItemView(context);
            itemView.setTag("StockPickPopularThemeItemView");
            QLog.dd("StockPickSearchItemView", "创建StockPickPopularThemeItemView");
        } else {
            QLog.dd("StockPickSearchItemView", "复用StockPickPopularThemeItemView");
        }
        if (itemData != null) {
            itemView.setFromType(fromType);
            itemView.bindData(itemData,params);
        }
        return itemView;
    }
}
