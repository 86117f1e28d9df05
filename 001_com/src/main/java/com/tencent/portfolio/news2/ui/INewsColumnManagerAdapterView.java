package com.tencent.portfolio.news2.ui;

interface INewsColumnManagerAdapterView {
    /**
     * 将fromGroup处的数据项移动到toGroup处
     *
     * @param fromGroup 数据项的原位置
     * @param toGroup   数据项的目标位置
     * @param position  从fromGroup起需要刷新的数据项数量
     */
    void moveFromGroup(int fromGroup, int toGroup, int position);

    /**
     * Moves the item at position into the selected groups; newGroupPosition is passed on as the
     * refresh count.
     */
    void moveToGroup(int position, int newGroupPosition);
}
