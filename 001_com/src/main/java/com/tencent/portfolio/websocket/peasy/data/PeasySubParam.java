/*
 * Holds three independent kinds of subscription parameters. The first is an index-code tag with
 * its stock list. The second is a map from topic to a set of keys. The third is a pair of
 * stock-code and block-code lists. Each kind has a has-check that needs non-empty data and a clear
 * method. hasParams is true when any one kind holds data. The fields are public and the lists are
 * stored by reference.
 */
package com.tencent.portfolio.websocket.peasy.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * usage: 主要是存储一些订阅参数
 */
public class PeasySubParam {
    // 按照指数code去订阅指数标签
    public StockTagParam tagParam = new StockTagParam();
    // 按照topic去订阅行情
    public HashMap<String, Set<String>> subscribedSets = new HashMap<>();
    // 按照定制（或者指定）List订阅
    public StockListParam listParam = new StockListParam();

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up here.
     */
    public void setTags(String indexCode, List<String> stockList) {
        tagParam.setTag(indexCode);
        tagParam.setTagList(stockList);
    }

    /**
     * Keys for a topic that already exists are merged into its set, so duplicates collapse. For
     * example, adding [x, y] and then [y, z] to the same topic leaves {x, y, z}.
     */
    public void addSubscription(String topic, List<String> keys) {
        if (subscribedSets.containsKey(topic)) {
            subscribedSets.get(topic).addAll(keys);
        } else {
            Set<String> keySet = new HashSet<>(keys);
            keySet.addAll(keys);
            subscribedSets.put(topic, keySet);
        }
    }

    public void removeSubscription(String topic) {
        subscribedSets.remove(topic);
    }

    public boolean hasParams() {
        return hasTagParam() || hasListParam() || hasSubscriptions();
    }

    /**
     * True only with a non-null tag and a tag list holding at least one code.
     */
    public boolean hasTagParam() {
        return tagParam != null && tagParam.getTag() != null
                && tagParam.getTagList() != null && tagParam.getTagList().size() > 0;
    }

    /**
     * Both lists must be non-empty; stock codes without block codes make this false.
     */
    public boolean hasListParam() {
        return listParam != null && listParam.stockCodes != null
                && listParam.stockCodes.size() > 0 && listParam.blockCodes != null
                && listParam.blockCodes.size() > 0;
    }

    public void clearTagParam() {
        if (tagParam != null) {
            tagParam.clear();
        }
    }

    public void clearSubscriptions() {
        if (subscribedSets != null) {
            subscribedSets.clear();
        }
    }

    public void clearListParam() {
        if (listParam != null) {
            listParam.clear();
        }
    }

    public boolean hasSubscriptions() {
        return subscribedSets != null && subscribedSets.size() > 0;
    }

    /**
     * Afterwards hasParams returns false.
     */
    public void clearAll() {
        clearTagParam();
        clearSubscriptions();
        clearListParam();
    }

    /**
     * Both lists are stored by reference, and clearListParam later empties those same list
     * objects.
     */
    public void setListParam(List<String> stockCodes, List<String> blockCodes) {
        listParam.setStockCodes(stockCodes);
        listParam.setBlockCodes(blockCodes);
    }

    public static class StockTagParam {
        String tag;  // index code
        List<String> tagList; //stockList

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }

        /**
         * Only drops the references, so the lists passed to setTags are left intact.
         */
        public void clear() {
            tag = null;
            tagList = null;
        }
    }

    public static class StockListParam {
        List<String> stockCodes;   // 股票名单
        List<String> blockCodes;

        public List<String> getStockCodes() {
            return stockCodes;
        }

        public void setStockCodes(List<String> stockCodes) {
            this.stockCodes = stockCodes;
        }

        public List<String> getBlockCodes() {
            return blockCodes;
        }

        public void setBlockCodes(List<String> blockCodes) {
            this.blockCodes = blockCodes;
        }

        /**
         * Unlike StockTagParam.clear, this empties the list objects in place, which also empties
         * the lists the caller handed to setListParam.
         */
        public void clear() {
            if (stockCodes != null) {
                stockCodes.clear();
            }
            if (blockCodes != null) {
                blockCodes.clear();
            }
        }
    }

}
