/*
 * Click handler for a forex row. It copies every item of the shared forex list, in order, into
 * BaseStockData objects. It then asks SmartDBDataManager to resolve stock types for the whole
 * list, using the clicked row's index, and the delegate opens the details screen.
 */
package com.tencent.portfolio.market;

import android.view.View;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemWh;

import java.util.ArrayList;

class ListViewExpandAdapterHQ$4 implements View.OnClickListener
{
	final ListViewExpandAdapterHQ adapter;
	final int position;

	ListViewExpandAdapterHQ$4( final ListViewExpandAdapterHQ adapter , final int position )
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick( View v )
	{
		ArrayList<BaseStockData> stockDatas = new ArrayList<BaseStockData>( );
		// The list is built in the same order as the rows, so position still names the clicked
		// item: the third row (position 2) selects stockDatas index 2.
		for ( int i = 0 ; i < CMarketData.shared( ).mHQSectionDatas.wh.size( ) ; i++ )
		{
			CNewStockData.CHQItemWh tem = CMarketData.shared( ).mHQSectionDatas.wh.get( i );
			BaseStockData baseStockData = new BaseStockData( );
			baseStockData.mStockCode = new StockCode( tem.code );
			baseStockData.mStockName = tem.name;
			stockDatas.add( baseStockData );
		}

		// An empty forex list, or a negative position, ends the click without starting a query.
		if ( stockDatas != null && stockDatas.size( ) > 0 )
		{
			if ( this.position < 0 )
			{
				return;
			}
			SmartDBDataManager.shared( ).queryStockType( stockDatas , this.position , new ListViewExpandAdapterHQ$4$1( this ) );
		}
	}
}
