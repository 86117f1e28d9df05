package com.tencent.portfolio.graphics.chouma;

import com.tencent.portfolio.graphics.chouma.algorithm.ChouMaFenBuAlgorithmFactory;
import com.tencent.portfolio.graphics.chouma.algorithm.IChouMaAlgorithm;
import com.tencent.portfolio.graphics.chouma.data.ChouMaFenBuBean;
import com.tencent.portfolio.graphics.data.GKlinesData;

/**
 * K线筹码分布图辅助类。
 * @see IChouMaAlgorithm
 */
public class ChouMaFenBuHelper {
    /**
     * 计算筹码分布图数据
     *
     * @param data  K线数据
     * @param type  K线类型
     * @param index K线偏移
     * @return 计算出的筹码分布图数据，无法计算时返回null
     */
    public static ChouMaFenBuBean computeDistribution(GKlinesData data, int type, int index) {
        // The type value picks the algorithm; an unknown type yields null, so no distribution is
        // computed.
        IChouMaAlgorithm algorithm = ChouMaFenBuAlgorithmFactory.getAlgorithmByType(type);
        if (algorithm != null) {
            return algorithm.computeDistribution(data, index);
        } else {
            return null;
        }
    }

    /**
     * 计算筹码分布图数据
     *
     * @param data  K线数据
     * @param code  K线类型码
     * @param index K线偏移
     * @return 计算出的筹码分布图数据，无法计算时返回null
     */
    public static ChouMaFenBuBean computeDistributionByCode(GKlinesData data, int code, int index) {
        // Same as above, but keyed by the type code table instead of the K-line type.
        IChouMaAlgorithm algorithm = ChouMaFenBuAlgorithmFactory.getAlgorithmByCode(code);
        if (algorithm != null) {
            return algorithm.computeDistribution(data, index);
        } else {
            return null;
        }
    }
}
