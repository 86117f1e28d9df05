/*
 * Moves one item into or out of the selected area; ColumnManagerAdapter implements it.
 */
package com.tencent.portfolio.widget.column;

public interface IColumnManagerAdapterView {



     void hideAutoGroupItem(int moveMax, int moveTop, int i);

     void showAutoGroupItem(int toPosition, int itemNum);
}
