/*
 * Click handler for the extra icon on the fourth section header. It bundles that section's title
 * with the same fixed "dna" and "market" values as the second header, but opens
 * CMarketListActivity.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class ListViewExpandAdapterHQ$2 implements View.OnClickListener
{
	final ListViewExpandAdapterHQ adapter;

	ListViewExpandAdapterHQ$2( final ListViewExpandAdapterHQ adapter )
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick( View v )
	{
		Bundle b = new Bundle( );
		b.putString( "name" , adapter.sectionNames[ 3 ] );
		b.putString( "dna" , "wh_details" );
		b.putInt( "market" , 4 );

		TPActivityHelper.showActivity( ( Activity ) adapter.context , CMarketListActivity.class , b , 102 , 101 );
	}
}
