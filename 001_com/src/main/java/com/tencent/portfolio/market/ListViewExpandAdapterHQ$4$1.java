/*
 * Delegate for the stock-type lookup started by a click on a forex row. It passes the returned
 * list and index unchanged to StockDetailsActivity, under "simpledatalist" and "current".
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

class ListViewExpandAdapterHQ$4$1 implements ISmartDB.SmartDBStockTypeQueryDelegate
{
	final ListViewExpandAdapterHQ$4 parentListener;

	ListViewExpandAdapterHQ$4$1( final ListViewExpandAdapterHQ$4 parentListener )
	{
		this.parentListener = parentListener;
	}

	@Override
	public void result_SearchStocksType( ArrayList<BaseStockData> stockTypeList , int curIndex )
	{
		Bundle b = new Bundle( );
		b.putSerializable( "simpledatalist" , stockTypeList );
		b.putInt( "current" , curIndex );
		// As in the other listeners, the adapter's context must be an Activity for this cast to
		// succeed.
		TPActivityHelper.showActivity( ( Activity ) parentListener.adapter.context , StockDetailsActivity.class , b , 102 , 101 );
	}
}
