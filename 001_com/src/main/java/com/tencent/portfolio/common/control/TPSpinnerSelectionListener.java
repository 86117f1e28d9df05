package com.tencent.portfolio.common.control;

/**
 * <br/>延伸到外面的回调接口给外部调用
 * <br/>ExtraAdapte add per item's selected listener
 * extend interface for outer caller
 *
 */
public interface TPSpinnerSelectionListener {
        /**
         * Lets the adapter pass the chosen position to its spinner.
         */
        public void setSelection (int position);
        public void setSelection (int position, boolean animate);
        public int getSelectedItemPosition ();
        /**
         * Called once the drop-down has been hidden after a pick.
         */
        public void selectActionDone ();
}
