package com.tencent.portfolio.social.common;

/**
 * One expression set: codes, drawable lookup, and usage history. getResId returns 0 for unknown
 * names.
 */
public interface IExpression {

    /**
     * 获取所有表情的名称数组
     */
    String[] getExpressionNames();

    /**
     * 去除表情码中的标识符
     *
     * @param code 待处理的表情
     * @return 除去表情符号中的标识后的数据
     */
    String stripCode(String code);

    /**
     * 获取表情对应的资源Id
     *
     * @param name 表情名称
     */
    int getResId(String name);

    /**
     * 获取最近使用过的表情
     *
     * @return 最近使用的表情列表
     */
    String[] getRecentExpressions();

    /**
     * 记录表情的使用情况
     *
     * @param code 待记录的表情
     */
    void recordUsage(String code);

}
