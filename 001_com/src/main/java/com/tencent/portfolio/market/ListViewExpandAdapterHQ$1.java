/*
 * Click handler for the extra icon on the second section header. It puts that section's title and
 * fixed "dna" and "market" values into a Bundle, then opens CMarketGlobalStockIndexActivity
 * through TPActivityHelper.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class ListViewExpandAdapterHQ$1 implements View.OnClickListener
{
	final ListViewExpandAdapterHQ adapter;

	ListViewExpandAdapterHQ$1( final ListViewExpandAdapterHQ adapter )
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick( View v )
	{
		Bundle b = new Bundle( );
		b.putString( "name" , adapter.sectionNames[ 1 ] );
		b.putString( "dna" , "wh_details" );
		b.putInt( "market" , 4 );

		// The adapter's context is cast to Activity here, so an adapter built from any other
		// Context throws ClassCastException on click.
		TPActivityHelper.showActivity( ( Activity ) adapter.context , CMarketGlobalStockIndexActivity.class , b , 102 , 101 );
	}
}
