/*
 * Delegate that receives the result of the base-stock lookup started by a click on a
 * common-section row. It opens StockDetailsActivity for that one stock.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

class ListViewExpandAdapterHQ$3$1 implements ISmartDB.SmartDBBaseStockDataQueryDelegate
{
	final ListViewExpandAdapterHQ$3 parentListener;

	ListViewExpandAdapterHQ$3$1( final ListViewExpandAdapterHQ$3 parentListener )
	{
		this.parentListener = parentListener;
	}

	@Override
	public void result_queryBaseStockData( int requestId , BaseStockData stockData )
	{
		// Only a result with request id 0 opens the screen; any other id is dropped without
		// notice.
		if ( requestId == 0 )
		{
			Bundle b = new Bundle( );
			// The details screen takes a list plus a current index, so the single stock goes into
			// a one-element list and index 0 selects it.
			ArrayList<BaseStockData> list = new ArrayList<BaseStockData>( );
			list.add( stockData );
			b.putSerializable( "simpledatalist" , list );
			b.putInt( "current" , 0 );
			TPActivityHelper.showActivity( ( Activity ) parentListener.adapter.context , StockDetailsActivity.class , b , 102 , 101 );
		}
	}
}
