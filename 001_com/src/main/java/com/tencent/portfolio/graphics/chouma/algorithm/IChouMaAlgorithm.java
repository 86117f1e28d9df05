package com.tencent.portfolio.graphics.chouma.algorithm;

import com.tencent.portfolio.graphics.chouma.data.ChouMaFenBuBean;
import com.tencent.portfolio.graphics.data.GKlinesData;

/**
 * 筹码分布图算法核心计算类
 */
public interface IChouMaAlgorithm {
    /**
     * 根据K线类型进行指定的计算方式去计算对应的筹码分布信息。
     *
     * @param data        计算基础数据
     * @param startOffset 计算时取数据起始位置
     * @return 计算后的结果包含信息
     */
    ChouMaFenBuBean computeDistribution(GKlinesData data, int startOffset);

    /**
     * 取出当前偏移量之前需要计算的数据量，通过换手率来确定往回找多少天的数据来计算。
     * 换手率统计逻辑为：
     * <p>
     * 换手率总和 > 参考值，
     * 且取的数据量 > 最小参考值
     * 且 数据量 < 最大计算上限，
     * 则取这些数据值
     * </p>
     *
     * @param data        计算基础数据
     * @param startOffset 计算时取数据起始位置
     * @return 取出的数据总量
     */
    int calcLookbackCount(GKlinesData data, int startOffset);

    /**
     * 计算每个换手点之间的权重关系，后一个值计算权重结束，保存该值用于后续的计算。
     * 每个值代表的意思为：从i对应的换手点向前计算到Cur点的权重
     *
     * @param data    缓存的股票数据
     * @param idx     当前基点的位置索引
     * @param i       正向开始取数据的索引（自底向顶）
     * @param scale   缓存的换手率比例系数
     * @return 以当前基点向下累乘至i之间的每日计算实际值
     */
    float calcWeight(GKlinesData data, int idx, int i, float[] scale);
}
