/*
 * Lets the user reorder, rename, add and delete portfolio groups, working on a copy of the group
 * list taken from MyGroupsDataModel. A nested adapter reads the activity's groupList directly, so
 * drops, deletions and editor results all take effect by changing that one list and then calling
 * refreshList. A delete is passed to the model at once, but a new order is written back only when
 * saveOrderAndExit runs from the done button or the back key. Tapping a row opens
 * MyGroupAddOrRenameActivity to rename, and tapping the footer opens it to add; results come back
 * with code 256 for add and 257 for rename. A user who is not logged in is first sent to login,
 * and a broadcast receiver then fetches the groups and opens the add editor.
 */
package com.tencent.portfolio.mygroups;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.login.WXQQLoginGuideChooseActivity;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupStocksCallBack;
import com.tencent.portfolio.user.PortfolioUserInfo;

import java.util.ArrayList;

public class MyGroupEditActivity extends TPBaseActivity
	implements IReqGetGroupStocksCallBack
{
	private DragSortListView listView = null;
	private MyGroupEditAdapter adapter = null;
	/**
	 * Holds PortfolioGroupData items. It is replaced, not changed in place, in onCreate and
	 * onReqGetGroupStocksComplete, which is why the adapter always reads it through
	 * activity.groupList instead of keeping its own reference.
	 */
	public ArrayList groupList;
	/**
	 * Set only by a drop whose positions differ, and never reset. saveOrderAndExit writes the
	 * order to the model only when this is true.
	 */
	private boolean orderChanged = false;

    private RelativeLayout emptyLayout;
	private Button doneButton;

	/**
	 * Its drawing cache is captured as the background image for the add/rename editor in
	 * openGroupEditor.
	 */
	private RelativeLayout blurLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.groups_edit_activity);

		if( null == groupList ) {
			groupList = new ArrayList<PortfolioGroupData>();
		}
		// The clear empties only the old list object; the clone assigned next is what the screen
		// edits, so dragging does not touch the model until saveOrderAndExit.
		groupList.clear();
		groupList = MyGroupsDataModel.INSTANCE.getAllGroupsInfoClone();
		QLog.dd("dianaly", "onCreate MyGroupEditActivity");
		initViews();
	}

	private void initViews()
	{
		listView = (DragSortListView )findViewById(R.id.listview);
		if (listView != null)
		{
			View view = getLayoutInflater().inflate(R.layout.groups_edit_header, listView,false);
			listView.addHeaderView(view);

			View footerView = getLayoutInflater().inflate(R.layout.groups_edit_footer, listView, false);
			ImageView btn =(ImageView)footerView.findViewById(R.id.listview_footer_common);
			if (btn != null)
			{
				btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						int loginState = PortfolioUserInfo.INSTANCE.getLoginState();
						// A state of 0 is treated as not logged in. The receiver is registered
						// before login starts so the user-info broadcast that follows is not
						// missed.
						if( loginState == 0 ){
							registerUserInfoReceiver();
							goToLogin();
						}
						else{
							// Add mode; the index is ignored for 256.
							openGroupEditor(256, 0);
						}
					}
				});				
			}
			listView.addFooterView(footerView);

			adapter = new MyGroupEditAdapter(this,this);
			if (adapter != null)
			{
				listView.setAdapter(adapter);
			}
			listView.setDivider(null);
			listView.setDropListener(dropListener);
		}
		emptyLayout = (RelativeLayout )findViewById(R.id.emptyview);
		blurLayout = (RelativeLayout )findViewById(R.id.footview);


		doneButton = (Button )findViewById(R.id.done);
		if (doneButton != null)
		{
			doneButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					saveOrderAndExit();
				}
			});
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		QLog.dd("dianaly", "onResume MyGroupEditActivity");
        // Redraws after returning from the editor or from login, since the list may have been
        // replaced or changed in the meantime.
        refreshList();
	}  //onResume end
 
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean isKeyUp = false;
		// Back saves the order and closes, and returning true consumes the key. Any other key
		// returns false without calling super.
		if((keyCode == KeyEvent.KEYCODE_BACK) && (isValidKeyUp(keyCode))) {
			saveOrderAndExit();
			isKeyUp = true;
		}
		return isKeyUp;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy so the receiver cannot call back into a destroyed
		// activity.
		unregisterUserInfoReceiver();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// The new group is appended unless its ID equals that of the current last group, which
		// stops the same result being added twice. For example, with [A,B] a result of B leaves
		// the list unchanged, while a result of C gives [A,B,C].
		if (resultCode == 256) { 
			if (data != null) { //add
				
				PortfolioGroupData myadddata = (PortfolioGroupData)data.getParcelableExtra("bundle_prama_data");
				if (groupList != null && myadddata != null) {
					int nowsize = groupList.size();
					QLog.dd("dianaly", "onActivityResult mGroupList size-- " + nowsize);

					if(myadddata.mGroupID != null) {
						if (!myadddata.mGroupID.equals(((PortfolioGroupData) groupList.get(nowsize - 1)).mGroupID)) {
							groupList.add(myadddata);
						}
					}
					refreshList();
				}
			}
		} else if (resultCode == 257) { //rename
			if (data != null) {
				PortfolioGroupData myrendata = (PortfolioGroupData)data.getParcelableExtra("bundle_prama_data");
				QLog.dd("dianaly", "ac-group--"+myrendata.mGroupName);
				if (groupList != null && myrendata != null) {

					int nowsize = groupList.size();
					// Linear search by group ID. Only the first match is renamed, and if nothing
					// matches the list is still refreshed unchanged.
					for (int i = 0; i < nowsize; i++) {
						if (groupList.get(i) != null) {
							if (((PortfolioGroupData) groupList.get(i)).mGroupID.equals(myrendata.mGroupID)) {
								((PortfolioGroupData) groupList.get(i)).mGroupName = myrendata.mGroupName;
								break;
							}
						}
					}
					refreshList();
				}
			}
		}
	}
 
 
	public void saveOrderAndExit( ){
    	if( isOrderChanged() ){
    		// Only the order needs saving here, because deletions were already sent to the model
    		// in deleteGroup.
    		MyGroupsDataModel.INSTANCE.updateGroupsOrder(groupList,true,false);
    	}
    	TPActivityHelper.closeActivity(this);
    }
 
	//drop listener(swap)  
	private DragSortListView.DropListener dropListener
		= new DragSortListView.DropListener()
	{
		@Override
		public void drop(int from, int to) {
			onDrop(from, to);
		}
	};
 
	final void onDrop(int from, int to) {
		// Dropping an item on its own position changes nothing, so orderChanged stays false.
		if (from != to) {  
			moveGroup(from, to);
			// The data list is moved first so that the list view's move and the refresh both see
			// the new order.
			listView.moveItem(from, to);  
			orderChanged = true; 
			refreshList();
		}  
	}  
	public void moveGroup(int from, int to) {  
		if (null == groupList)
			return;

		int nowsize = groupList.size();

		if ((from < 0 || from >= nowsize) || (to < 0 || to >= nowsize))
			return;

		// Remove-then-insert leaves the item at index to in the final list. For example, [A,B,C,D]
		// with from 0 and to 2 becomes [B,C,D] and then [B,C,A,D].
		Object obj = groupList.remove(from);  
		groupList.add(to, (PortfolioGroupData)obj);
	}   
 
 	//delete
	private void showDeleteConfirmDialog(final int index)
	{
		// The stock count stays 0 when the group has no item list or the model returns no counts,
		// and the message then says the group has no stocks.
		String deleteInfo = "";
		String title = "";
		int stocknum = 0;

		LayoutInflater inflater = (LayoutInflater)this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View view = inflater.inflate(R.layout.edit_deletegroup_dlg, null, false);
		TextView myTitleView = (TextView)view.findViewById(R.id.remove_group_dlg_title);
		TextView myContentView = (TextView)view.findViewById(R.id.remove_group_dlg_content);
		
		if (view != null)
		{			
			if(myTitleView != null)
			{
				if(groupList != null)
				{
					String groupName = ((PortfolioGroupData)groupList.get(index)).mGroupName;
					String groupID = ((PortfolioGroupData)groupList.get(index)).mGroupID;
					if(((PortfolioGroupData)groupList.get(index)).mGroupItems != null)
					{
						ArrayList<Integer> nums= MyGroupsDataModel.INSTANCE.getMarketCounts(groupID);
						if(nums != null && nums.size() > 0)
						{
							//取所有市场数
							stocknum = nums.get(0);
						}
						else
						{
							stocknum = 0;
						}
					}
					title = "确定要删除组合'" + groupName + "'?";
					myTitleView.setText(title);
				}
			}
			if(myContentView!=null)
			{
				String groupName = ((PortfolioGroupData)groupList.get(index)).mGroupName;
				deleteInfo = "该组合下共有" + stocknum + "只股票" ;
				if(stocknum == 0)
				{
					myContentView.setText("该组合下无股票");
				}
				else
					myContentView.setText(deleteInfo);
			}
			final AlertDialog dlg = new AlertDialog.Builder(this) 
			.setCustomTitle(view)		
			.setPositiveButton(R.string.deleteone_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Confirming deletes the row that was tapped; the negative button only closes
					// the dialog.
					deleteGroup(index);
				}
			})
			.setNegativeButton(R.string.deleteone_no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			})
			.create();
			TPShowDialogHelper.show(dlg);
		}
	}
 
	final void deleteGroup(int index)
	{
		if (null == groupList)
			return;

		PortfolioGroupData data;
		int nowsize = groupList.size();
		// The last remaining group cannot be deleted; a toast explains this and nothing is
		// removed.
		if(nowsize==1)
		{
			showToast("此为最后一个组合，无法删除！");
			return;
		}
		// An index at or past the end is ignored. The row is removed and redrawn first, then
		// removed from the model by its ID.
		if(index < nowsize)
		{
			data = (PortfolioGroupData)groupList.remove(index);
			refreshList();
			if (data != null) {
				String groupID = data.mGroupID;
				MyGroupsDataModel.INSTANCE.removeGroup(groupID);
			}
		}
	}

	private void showToast(String info)
	{
		// The toast is anchored to emptyLayout, so nothing is shown if that view is missing.
		if (emptyLayout != null) {
			TPToast.showToast(emptyLayout, info, -3);
		}
	}

	public void refreshList()
	{
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}	
	public boolean isOrderChanged()
	{
		return orderChanged;
	}
 
	/**
	 * Static, so it holds the activity only through the explicit field. Item IDs are just
	 * positions, which shift after every move or delete.
	 */
	static class MyGroupEditAdapter extends BaseAdapter  {
		private LayoutInflater inflater = null;
		final MyGroupEditActivity activity;
		public MyGroupEditAdapter(MyGroupEditActivity parent, Context context)
		{
			activity = parent;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if (null != activity.groupList)
				return activity.groupList.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			if (null != activity.groupList )
				return activity.groupList.get(position);
			else
				return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null){
				convertView = inflater.inflate(R.layout.groups_edit_listviewitem,parent,false);
				viewHolder = new ViewHolder(this);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.stock_group_item_name);
				viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentlayout);
				viewHolder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.deletebutton);
				convertView.setTag(viewHolder);

			} 
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (convertView != null) {
				
				if (viewHolder.deleteLayout != null) {
					// Listeners are set again on every bind, because a recycled row would
					// otherwise keep the position of the row it showed before.
					viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							activity.showDeleteConfirmDialog(position);
						}
					});
					
				}
				
				if (viewHolder.nameView != null) {
					if (null != activity.groupList) {
						PortfolioGroupData data = 
							(PortfolioGroupData)activity.groupList.get(position);

						if(data != null)
						{							
							// The group name is shortened by setShrinkGroupName before display.
							viewHolder.nameView.setText(TextViewUtil.setShrinkGroupName(data.mGroupName));
						}
					}
				}
				if (viewHolder.contentLayout != null) {
					viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							activity.openGroupEditor(257, position);
						}
					});

				}
				
			}
			return convertView;
		}
 
		static class ViewHolder {
			final MyGroupEditAdapter adapter;
			RelativeLayout deleteLayout;
			RelativeLayout contentLayout;
			TextView  nameView;
			ViewHolder(MyGroupEditAdapter adp) {
				adapter = adp;
			}
		}
	}

 	//login
    public void goToLogin(){
    	Bundle bundle = null;
        TPActivityHelper.showActivity(this, WXQQLoginGuideChooseActivity.class,
                bundle, 102, 110);
    }

	//login result
	@Override
    public
	void onReqGetGroupStocksComplete(ArrayList groupList1) {
    	
		// The fetched list is stored in the model and the follow-creator list is synced. The
		// screen then takes a fresh clone so it edits a copy again, and opens the add editor that
		// the user asked for before logging in.
		if(groupList == null)
			groupList = new ArrayList<PortfolioGroupData>();
		groupList.clear();
		groupList = groupList1;
	    //save
		MyGroupsDataModel.INSTANCE.updateGroupListAndStocksInfo(groupList);

        FollowGroupCreaters.INSTANCE.syncGroupCreatorList(MyGroupsDataModel.INSTANCE.getMyFollowGroupIDs());

		//reset
		groupList = MyGroupsDataModel.INSTANCE.getAllGroupsInfoClone();
		//editgroup view
		openGroupEditor(256, 0);
		
    }

    /**
     * Failure is ignored: the screen keeps its current list and no editor opens.
     */
    @Override
    public
	void onReqGetGroupStocksFailed(int errorID, int stockId) {
    	
    }

    //This class to process users info change
    public static class PortfolioUserInfoReceiver extends BroadcastReceiver {
    	
    	final MyGroupEditActivity activity;
    	
    	public PortfolioUserInfoReceiver(MyGroupEditActivity m) {
    		activity = m;
    	}
    	
    	public void onReceive(Context context, Intent intent) {
    		QLog.dd("dianaly", "PortfolioUserInfoReceiver::onReceive");
    		String action = intent.getAction();
    		// Only a user-info change starts a full group fetch, and the activity receives the
    		// result through onReqGetGroupStocksComplete.
    		if (action.equals("com.tencent.portfolio.user.action.USERINFO_CHANGED")) {
    			PortfolioDataRequestManager.Shared
    				.getAllGroupsList(activity);
    		}
    	}
	}

	private PortfolioUserInfoReceiver userInfoReceiver;
    final void registerUserInfoReceiver() {
		// Registered at most once. Only senders holding the named permission can deliver to it,
		// and the null handler runs it on the main thread.
		if( userInfoReceiver == null ){
			userInfoReceiver = new PortfolioUserInfoReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.tencent.portfolio.user.action.USERINFO_CHANGED");
			registerReceiver(userInfoReceiver, filter, 
		 		"com.tencent.portfolio.permission.USERINFO_RECEIVER", null);
		}
	}

	private void unregisterUserInfoReceiver(){
		if( userInfoReceiver != null ){
			unregisterReceiver(userInfoReceiver);
			userInfoReceiver = null;
		}
	}

	public void openGroupEditor(final int opentype, final int index)
	{
		// On devices that are not low-end, the cache is destroyed before being rebuilt so the
		// snapshot shows the current screen rather than a stale cache.
		if (blurLayout != null &&  !JarEnv.isLowerMachine()) {
			blurLayout.destroyDrawingCache();
			blurLayout.buildDrawingCache();
			Bitmap p = blurLayout.getDrawingCache();
			MyGroupBlurImageHelper.Shared.setGroupAddOrRenameImg(p);
		}

		Bundle bd = new Bundle();
		bd.putInt("bundle_prama_from", opentype);
		
		if (null != groupList)	{
			// The editor receives the current group count, and in rename mode also the group at
			// index. onActivityResult later dispatches on the result code, not on the request code
			// 1.
			bd.putInt("bundle_prama_groupsize", groupList.size());
		}
		if (opentype == 257) {//rename
			if (null != groupList) {
				PortfolioGroupData data =(PortfolioGroupData)groupList.get(index);
				bd.putSerializable("bundle_prama_data", data);
			}
		}
		TPActivityHelper.showActivity(this, MyGroupAddOrRenameActivity.class, bd, 1, 102, 110);
	}
 
}
