/*
 * Single-method callback that takes an int position for an overview click.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

public interface IOverviewClickListener {

    public void onOverviewClick(int position);

}
