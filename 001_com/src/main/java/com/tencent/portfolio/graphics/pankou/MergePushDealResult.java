/*
 * Holds the outcome of merging pushed deal data: the merged MingXiData, the id of the latest deal
 * and a boolean flag. A new instance starts with an empty MingXiData and an empty latestDealID, so
 * neither starts null.
 */
package com.tencent.portfolio.graphics.pankou;

/// 合并推送成交数据的结果

class MergePushDealResult {
    private MingXiData resultMingXiData; // 完整的成交明细(合并后的)
    private String latestDealID; // 最后一笔成交的id
    private boolean flag;

    MergePushDealResult() {
        super();
        latestDealID = "";
        resultMingXiData = new MingXiData();
    }

    MingXiData getResultMingXiData() {
        return resultMingXiData;
    }

    void setResultMingXiData(MingXiData resultMingXiData) {
        this.resultMingXiData = resultMingXiData;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "MergePushDealResult{" +
                ", resultMingXiData=" + resultMingXiData +
                ", latestDealID='" + latestDealID + '\'' +
                '}';
    }
}
