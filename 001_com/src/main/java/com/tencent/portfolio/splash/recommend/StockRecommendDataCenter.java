/*
 * Holds one shared list of stock recommendations and hands them out in a repeating rotation, which
 * two questionnaire answers can reorder. setRecommendList stores the list and restarts the
 * rotation. applyFilter parses each answer into a keyword set and reorders that same list into
 * three groups: items meeting every non-empty set first, items matching either set next, and the
 * rest last. nextRecommend and takeRecommendations then walk that order from the start and wrap at
 * the end.
 */
package com.tencent.portfolio.splash.recommend;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StockRecommendDataCenter {
    private static final String logTag = StockRecommendDataCenter.class.getSimpleName();
    /**
     * volatile together with the double-checked lock in getInstance creates the instance once and
     * makes it visible to other threads once it is assigned.
     */
    private static volatile StockRecommendDataCenter instance = null;

    /**
     * Picks which code-to-keyword table mapCodeToKeywords uses; QUESTION2 keywords are later
     * compared with an item's market, QUESTION3 keywords with its kind.
     */
    public enum Type {
        QUESTION2,
        QUESTION3
    }

    public static StockRecommendDataCenter getInstance() {
        if (instance == null) {
            synchronized (StockRecommendDataCenter.class) {
                if (instance == null) {
                    instance = new StockRecommendDataCenter();
                }
            }
        }
        return instance;
    }

    //所有推荐信息列表
    private List<StockRecommendInfo> allRecommendations;
    //轮播列表
    //与allRecommendations为同一对象，存在过滤规则时按筛选结果重新排序
    private List<StockRecommendInfo> rotationList = new ArrayList<>();
    /**
     * -1 means nothing has been handed out yet, so the first nextRecommend call increments to
     * index 0.
     */
    private int rotationIndex = -1;//当前轮播列表的索引
    //推荐信息总数量
    private int recommendCount;

    /**
     * A null list is ignored and the previous state is kept. The list is stored by reference, so
     * later filtering reorders the caller's list in place. recommendCount is fixed at this size.
     */
    public void setRecommendList(List<StockRecommendInfo> recommendList) {
        if (recommendList == null) return;
        this.allRecommendations = recommendList;
        this.recommendCount = recommendList.size();

        resetRotation();
    }

    public int getRecommendCount() {
        return this.recommendCount;
    }

    /**
     * Advances and wraps the index: with three items, successive calls return indices 0, 1, 2, 0.
     * On an empty list the index becomes 0, fails the bounds check, and null is returned.
     */
    public StockRecommendInfo nextRecommend() {
        if (this.rotationList == null) return null;

        rotationIndex++;
        if (rotationIndex >= rotationList.size()) {
            rotationIndex = 0;
        }
        if (rotationIndex >= 0 && rotationIndex < this.rotationList.size()) {
            return this.rotationList.get(rotationIndex);
        }
        return null;
    }

    /**
     * 从推荐轮播列表中取出的一批数据
     *
     * @param count 数据数量
     * @return 轮播列表的一批数据
     */
    public List<StockRecommendInfo> takeRecommendations(int count) {
        // Each slot comes from nextRecommend, so a batch continues the rotation and wraps. With
        // fewer items than count, entries repeat, and an empty list yields count null entries. A
        // count of zero or less gives an empty list.
        List<StockRecommendInfo> res = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            res.add(nextRecommend());
        }
        return res;
    }

    /**
     * @param q2Option Question2的选项，例如：question2=1,2
     * @param q3Option Question3的选项，例如：question3=1,2
     */
    public void applyFilter(String q2Option, String q3Option) {
        Set<String> q2Keywords = parseFilterKeywords(Type.QUESTION2, q2Option);
        //全选时理解为不限
        if (q2Keywords.size() == 4) {
            q2Keywords.clear();
        }
        Set<String> q3Keywords = parseFilterKeywords(Type.QUESTION3, q3Option);
        if (q3Keywords.size() == 4) {
            q3Keywords.clear();
        }
        // With no restriction on either question the method returns before resetting, so the
        // current rotation order and position are kept.
        if (q2Keywords.isEmpty() && q3Keywords.isEmpty()) return;
        if (this.allRecommendations == null) return;

        //重置轮播，每次筛选都回到第一个开始
        resetRotation();
        //筛选结果，排在前面
        sortRecommendations(q2Keywords, q3Keywords);
    }

    /**
     * Every non-empty set must match, and an empty set imposes nothing. With both sets empty
     * nothing matches, so the result is false.
     */
    public boolean matches(Set<String> q2Keywords, Set<String> q3Keywords, StockRecommendInfo info) {
        if (!q2Keywords.isEmpty() && !q3Keywords.isEmpty()) {//q2,q3都有筛选条件，则都必须满足（&&）
            return matchesMarket(q2Keywords, info) && matchesKind(q3Keywords, info);
        } else if (!q2Keywords.isEmpty() && q3Keywords.isEmpty()){//q2有条件、q3无条件
            return matchesMarket(q2Keywords, info);
        } else if (q2Keywords.isEmpty() && !q3Keywords.isEmpty()){//q2无条件、q3有条件
            return matchesKind(q3Keywords, info);
        } //q2,q3都无条件
        return false;
    }

    /**
     * The three groups are collected before the clear because rotationList is the same object as
     * allRecommendations at this point; clearing first would empty the source. Each group keeps
     * the items' original relative order.
     */
    private void sortRecommendations(Set<String> q2Keywords, Set<String> q3Keywords) {
        List<StockRecommendInfo> l1 = new ArrayList<>();
        List<StockRecommendInfo> l2 = new ArrayList<>();
        List<StockRecommendInfo> l3 = new ArrayList<>();
        for (StockRecommendInfo info : this.allRecommendations) {
            if (matches(q2Keywords, q3Keywords, info)) {
                l1.add(info);
                continue;
            }
            if (matchesAny(q2Keywords, q3Keywords, info)) {
                l2.add(info);
                continue;
            }
            l3.add(info);
        }

        this.rotationList.clear();
        this.rotationList.addAll(l1);//符合条件的，放最前面
        this.rotationList.addAll(l2);//q2或q3满足的放中间
        this.rotationList.addAll(l3);//都不满足的放后面
    }

    /**
     * A null item or an empty market never matches, and an empty keyword set always returns false.
     */
    private boolean matchesMarket(Set<String> q2Keywords, StockRecommendInfo info) {
        for (String keyword : q2Keywords) {
            if (info == null) continue;
            String market = info.getMarket();
            if (TextUtils.isEmpty(market)) continue;
            if (keyword.equals(market)) return true;
        }
        return false;
    }

    private boolean matchesKind(Set<String> q3Keywords, StockRecommendInfo info) {
        for (String keyword : q3Keywords) {
            if (info == null) continue;
            String kind = info.getKind();
            if (TextUtils.isEmpty(kind)) continue;
            if (keyword.equals(kind)) return true;
        }
        return false;
    }

    /**
     * Unlike matches, an empty set just contributes false, so this is true when either set hits.
     */
    public boolean matchesAny(Set<String> q2Keywords, Set<String> q3Keywords, StockRecommendInfo info) {
        return matchesMarket(q2Keywords, info) || matchesKind(q3Keywords, info);
    }

    /**
     * Points the rotation at the full list itself and rewinds, so the next call returns its first
     * item.
     */
    private void resetRotation() {
        rotationList = allRecommendations;//可以直接用List而不用新建
        rotationIndex = -1;
    }

    /**
     * 将问卷选项分别转为问卷2（市场）和问卷3（分类）的筛选关键字
     * @param q 问卷类型
     * @param questionOption 问卷选项，格式为 key=选项1,选项2
     * @return 返回筛选的关键字
     */
    public Set<String> parseFilterKeywords(Type q, String questionOption) {
        // Everything after the first '=' is split on commas; without '=', indexOf gives -1 and the
        // whole string is used. For example, "question2=1,2" gives {hs, hk, us}. Unknown codes add
        // nothing, and questionOption must be non-null.
        Set<String> keywords = new HashSet<>(5);

        //get options
        int i = questionOption.indexOf("=") + 1;
        String sub = questionOption.substring(i);
        String[] options = sub.split(",");
        for (String opt : options) {
            keywords.addAll(mapCodeToKeywords(q, opt));
        }
        return keywords;
    }

    /**
     * Code 4 maps only for QUESTION3, and code 5 is QUESTION3's shorthand for all four kind
     * keywords.
     */
    public Set<String> mapCodeToKeywords(Type q, String code) {
        Set<String> keywords = new HashSet<>(2);

        switch (code) {
            case "1":
                if (q == Type.QUESTION2) keywords.add("hs");
                else if (q == Type.QUESTION3) keywords.add("jbm");
                break;
            case "2":
                if (q == Type.QUESTION2) {
                    keywords.add("hk");
                    keywords.add("us");
                } else if (q == Type.QUESTION3) keywords.add("jsm");
                break;
            case "3":
                if (q == Type.QUESTION2) keywords.add("fund");
                else if (q == Type.QUESTION3) keywords.add("zjm");
                break;
            case "4":
                if (q == Type.QUESTION3) keywords.add("xxm");
                break;
            case "5":
                if (q == Type.QUESTION3) {
                    keywords.add("jbm");
                    keywords.add("jsm");
                    keywords.add("zjm");
                    keywords.add("xxm");
                }
        }

        return keywords;
    }
}
