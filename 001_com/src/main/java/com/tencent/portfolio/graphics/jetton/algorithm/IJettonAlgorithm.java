package com.tencent.portfolio.graphics.jetton.algorithm;

import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;

/**
 * Implementations return null when no result can be built.
 */
public interface IJettonAlgorithm {

    /**
     * 计算筹码数据
     * @param data k线原始数据
     * @param targetPosition  具体的一根k线,集合对应index位置
     */
    JettonBean calculate(GKlinesData data, int targetPosition);
}
