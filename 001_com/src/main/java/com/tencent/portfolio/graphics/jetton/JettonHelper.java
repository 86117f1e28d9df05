/*
 * Looks up the algorithm for a bar-type or period code in JettonAlgorithmFactory and runs it on
 * the bar at targetPos. It returns null when the code has no algorithm.
 */
package com.tencent.portfolio.graphics.jetton;

import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.jetton.algorithm.IJettonAlgorithm;
import com.tencent.portfolio.graphics.jetton.algorithm.JettonAlgorithmFactory;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;

public class JettonHelper {

    public static JettonBean calculateJetton(GKlinesData data, int klineType,int targetPos){
        IJettonAlgorithm algorithm = JettonAlgorithmFactory.createForKlineType(klineType);
        if (algorithm!=null) {
            return algorithm.calculate(data,targetPos);
        }
        return null;
    }

    /**
     * The same number can mean different algorithms here and in calculateJetton: cycle 3 gives the
     * day algorithm, while klineType 3 gives the week one.
     */
    public static JettonBean calculateJettonByCycle(GKlinesData data, int cycle,int targetPos){
        //cycle转为筹码用的Type，二者并不能简单的对应
        IJettonAlgorithm algorithm = JettonAlgorithmFactory.createForPeriod(cycle);
        if (algorithm!=null) {
            return algorithm.calculate(data,targetPos);
        }
        return null;
    }

}
