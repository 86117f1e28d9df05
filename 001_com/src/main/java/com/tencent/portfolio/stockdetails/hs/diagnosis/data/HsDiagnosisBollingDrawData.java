/*
 * Carries a response that holds only a support/resistance series: a status code and message, a
 * list of SsLineBean reused from HSDiagnosisTechnologyData, and one separately stored item.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

import java.util.List;

/**
 * 沪深股票 -> 个股诊断 -> 技术面与指标  部分解析
 */

public class HsDiagnosisBollingDrawData {


    /**
     * An int that reads 0 when never set, which is the same value as the success code.
     */
    private int retcode; // 0 - 请求成功
    private String retmsg; // 失败的话会有错误提示语

    private List<HSDiagnosisTechnologyData.SsLineBean> ssLine; // 压力线与支撑线
    private HSDiagnosisTechnologyData.SsLineBean firstSslLineItem; // 第一个压力线与支撑线数据


    public List<HSDiagnosisTechnologyData.SsLineBean> getSsLine() {
        return ssLine;
    }

    public void setSsLine(List<HSDiagnosisTechnologyData.SsLineBean> ssLine) {
        this.ssLine = ssLine;
    }

    public HSDiagnosisTechnologyData.SsLineBean getFirstSslLineItem() {
        return firstSslLineItem;
    }

    public void setFirstSslLineItem(HSDiagnosisTechnologyData.SsLineBean firstSslLineItem) {
        this.firstSslLineItem = firstSslLineItem;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    @Override
    public String toString() {
        return "HsDiagnosisBollingDrawData{" +
                "retcode=" + retcode +
                ", retmsg='" + retmsg + '\'' +
                ", ss_line=" + ssLine +
                ", firstSslLineItem=" + firstSslLineItem +
                '}';
    }
}
