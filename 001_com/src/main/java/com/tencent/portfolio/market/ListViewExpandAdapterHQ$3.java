/*
 * Click handler for a row in the common section. When clicked, it reads the row's item from the
 * shared market data. Only for codes starting with lowercase "wh" does it build a BaseStockData
 * and start a lookup, whose delegate opens the details screen.
 */
package com.tencent.portfolio.market;

import android.text.TextUtils;
import android.view.View;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemCZZZ;

class ListViewExpandAdapterHQ$3 implements View.OnClickListener
{
	final ListViewExpandAdapterHQ adapter;
	final int position;

	ListViewExpandAdapterHQ$3( final ListViewExpandAdapterHQ adapter , final int position )
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick( View v )
	{
		// The item is fetched by position at click time, not bind time, so it reflects whatever
		// the shared common list holds at that moment.
		CNewStockData.CHQItemCZZZ hqItem = CMarketData.shared( ).mHQSectionDatas.common.get( position );
		if ( hqItem != null )
		{
			// A null, empty or non-matching code gives no reaction, and the prefix check is
			// case-sensitive.
			if ( !TextUtils.isEmpty( hqItem.code ) && hqItem.code.startsWith( "wh" ) )
			{
				BaseStockData baseStockData = new BaseStockData( );
				baseStockData.mStockCode = new StockCode( hqItem.code );
				baseStockData.mStockName = hqItem.name;
				SmartDBDataManager.shared( ).queryBaseStockData( baseStockData , new ListViewExpandAdapterHQ$3$1( this ) );
			}
		}
	}
}
