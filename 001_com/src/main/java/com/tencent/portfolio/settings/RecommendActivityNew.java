/*
 * Shows a grid of recommended apps taken from the shared remote-control static data, and opens the
 * tapped app's target link with an ACTION_VIEW intent. If that data is not cached yet, onCreate
 * shows a non-cancelable progress dialog and requests it. The completion or failure callback then
 * dismisses the dialog and either fills the grid or shows a network-error toast. Icons come from
 * the shared image cache, and each finished async load calls notifyDataSetChanged so getView runs
 * again and finds the cached bitmap.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RecommendApp;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;

import java.util.List;

public class RecommendActivityNew extends TPBaseActivity implements TPImageCache.ImageCacheDelegate, RemoteControlAgentCenter.RemoteControlStaticListener
{
	/**
	 * Used only as a null check before the network-error toasts are shown.
	 */
	private RelativeLayout 		contentLayout;
	private GridView 			gridView;
	private RomoteCtrlStaticData 			staticData;
	private RecommendAdapter				adapter;
	private CustomProgressDialog progressDialog = null;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings_recommend);
		
		contentLayout = (RelativeLayout) findViewById(R.id.feedback_activity_content);
		gridView = (GridView) findViewById(R.id.application_grid);
		
		ImageView closeButton = (ImageView) findViewById(R.id.recommend_close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				TPActivityHelper.closeActivity(RecommendActivityNew.this);
			}
		});
		
		// A null value means the singleton has not fetched the data yet; passing this activity
		// makes it the listener for onSyncRemoteStaticDataComplete or
		// onSyncRemoteStaticDataFailed.
		staticData = RemoteControlAgentCenter.getInstance().staticData;
		if(staticData == null)
		{
			// The dialog is shown before the request so that either callback's
			// dismissProgressDialog finds it showing.
			showProgressDialog();
			RemoteControlAgentCenter.getInstance().requestStaticData(this);
		}
		else
		{
			populateApps();
		}		
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// The dialog is also dismissed in onStop and onDestroy; once it has been cancelled and
		// nulled, a second call does nothing.
		dismissProgressDialog();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		dismissProgressDialog();
	}
	
	@Override
	public void onBackPressed()
	{
		TPActivityHelper.closeActivity(this);
	}
	
	/**
	 * Expects staticData to be non-null, which both callers check first. A null or empty app list
	 * shows the error toast and leaves the grid without an adapter.
	 */
	private void populateApps()
	{
		List<RecommendApp> apps = staticData.recommendApps;
		if(apps != null && apps.size() > 0)
		{
			adapter = new RecommendAdapter(RecommendActivityNew.this, apps);
			gridView.setAdapter(adapter);
		
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					/* open with browser */
					try 
					{
		                // The position indexes the same list the adapter holds. A parse failure or
		                // a link no activity can open throws, and the catch only prints it, so the
		                // tap has no other effect.
		                Uri uri = Uri.parse(adapter.getApp(position).target);
		                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		                startActivity(intent);
					} catch (Exception e) 
					{				
						e.printStackTrace();
					}						
				}
			 });
		}
		else
		{
			if(contentLayout != null)
			{
				DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
			}
		}
	}
	
	/**
	 * Holds a cell's child views as the cell's tag, so findViewById runs once per inflated cell
	 * rather than on every bind.
	 */
	private class GridHolder
	{
		ImageView	icon;
		TextView nameView;
	}
	
	private class RecommendAdapter extends BaseAdapter
	{
		private List<RecommendApp> apps;
		private LayoutInflater 	inflater;
		@Override
		public Object getItem(int arg0)
		{
			return getApp(arg0);
		}

		public RecommendAdapter(Context context, List<RecommendApp> apps)
		{
			this.apps = apps;
			this.inflater = (LayoutInflater)context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount()
		{
			return apps.size();
		}
		
		public RecommendApp getApp(int index)
		{
			return apps.get(index);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			GridHolder holder = null;
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.settings_recommend_item, null);
				holder = new GridHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.recommend_app_image);
				holder.nameView = (TextView) convertView.findViewById(R.id.recommend_app_name);
				convertView.setTag(holder);
			}
			else
			{
				// A recycled cell already carries the holder set when it was first inflated.
				holder = (GridHolder) convertView.getTag();
			}
			RecommendApp recommendApp = apps.get(position);
			if(recommendApp != null)
			{
				// On a cache miss the icon is cleared so a recycled cell does not keep the
				// previous app's picture, and an async load starts with the activity as delegate;
				// imageLoaded later redraws the grid.
				Bitmap bitmap = TPImageCache.shared().getCacheBitmapByUrl(recommendApp.imgSrc);
				if(bitmap == null)
				{
					holder.icon.setImageDrawable(null);
					TPImageCache.shared().asyncGetImageByUrl(recommendApp.imgSrc, true, RecommendActivityNew.this);
				}
				else
				{
					holder.icon.setImageBitmap(bitmap);
				}
				holder.nameView.setText(recommendApp.appName);
			}
			return convertView;
		}
		
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Null observers are skipped; any other observer is passed to BaseAdapter.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}
	}
	
	private void showProgressDialog()
	{
		// The dialog is built once and reused until dismissProgressDialog nulls it, after which
		// the next call builds a new one.
		if(progressDialog == null)
		{
			progressDialog = CustomProgressDialog.createDialog(this,PConfiguration.sApplicationContext.getResources().getString(R.string.PortfolioWaitingDialogContent));
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}
	
	private void dismissProgressDialog()
	{
		if(progressDialog != null && progressDialog.isShowing())
		{
			// The field is nulled only when the dialog was showing, so a dialog that was created
			// but hidden is kept.
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	@Override
	public void onSyncRemoteStaticDataComplete(
			RomoteCtrlStaticData romoteCtrlStaticData) 
	{
		dismissProgressDialog();
		// The field takes the callback's value even when it is null, so a later populateApps would
		// need a fresh non-null result.
		this.staticData = romoteCtrlStaticData;
		if(staticData != null)
		{
			populateApps();
		}
		else
		{
			if(contentLayout != null)
			{
				DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
			}
		}		
	}

	@Override
	public void onSyncRemoteStaticDataFailed() {
		dismissProgressDialog();
		if(contentLayout != null)
		{
			DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
		}
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String requestUrl) 
	{
		// The adapter is still null if no grid was populated, for example when the app list was
		// empty.
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void imageFailed(String requestUrl) {
		
	}
}
