/*
 * Shows a bottom popup grid of share targets over an activity, dims the activity window while
 * open, and reports the choice when it closes. Clicking an item maps its name to a numeric target,
 * stores RESULT_OK with that target in an Intent, dismisses, then starts sharing either a
 * screenshot or the supplied parameters. Cancel stores RESULT_CANCELED with no Intent, and the
 * dismiss listener restores the window and passes the stored result on. Items and params must be
 * stored before initViews, which builds the adapter from them.
 */
package com.tencent.portfolio.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.funcshymodule.utils.SHYShareUtils;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.io.File;
import java.util.ArrayList;

public class WhereToShareActivity extends PopupWindow {
	
	private static final String TAG = WhereToShareActivity.class.getSimpleName();
	
	private Activity activity = null;
	
	private GridView gridView = null;
	
	private ArrayList<ShareItemData> shareItems = null;
	private TextView cancelText = null;
	
	//////////////////////////////////////
	// 结果处理
	//////////////////////////////////////

	private IShareResultListener shareResultListener;
	/**
	 * Until a choice is made this stays 0, which equals RESULT_CANCELED, so an outside-touch
	 * dismissal reports a cancel with a null Intent.
	 */
	private int result;
	private Intent resultIntent;

	/**
	 * 分享结果回调
	 */

	public interface IShareResultListener {
		void onShareResult(int result, Intent resultIntent);
	}

	public void setShareResultListener(IShareResultListener listener) {
		shareResultListener = listener;
	}
	///////////////////////////////////////////

	/**
	 * 分享类型，1：截图分享，其他：按分享参数分享
	 */

	private int shareType;
	private ShareParams shareParams;

	

	/**
	 * 构造函数
	 * @param context
	 */
	public WhereToShareActivity(Activity context,ArrayList<ShareItemData> items, ShareParams params) {
		activity = context;
		View containerView = View.inflate(activity, R.layout.news_om_share_view, null);
		setContentView(containerView);
		setShareItems(items);
		setShareParams(params);
		setupWindow();
		initViews(containerView);
				
	}

	public void show(View parent) {
		// After the popup is shown, the activity window is dimmed to 0.6 alpha for the white skin
		// and to 0.4 otherwise.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// 背景变暗
		changeWindowAlpha("skin_state_white".equals(SkinConfig.getSkinState(activity))?0.6f:0.4f);
	}

	private void setShareItems(ArrayList<ShareItemData> items) {
		shareItems = items;
	}


	private void setShareParams(ShareParams params){
		shareParams = params;
	}

	private void setupWindow() {
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.PopupFromBottomAnimation);
		setOutsideTouchable(true);
		setFocusable(true);
		// A transparent background is set first; below API level 23 it is replaced by an empty
		// BitmapDrawable.
		setBackgroundDrawable(new ColorDrawable(0));
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			setBackgroundDrawable(new BitmapDrawable());
		}
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Alpha 1 also clears the dim flag, undoing the dimming done by show.
				changeWindowAlpha(1);
				// 退出时 处理结果
				if (shareResultListener != null) {
					shareResultListener.onShareResult(result, resultIntent);
				}
			}
		});

	}
	private void initViews(View containerView) {
		cancelText = (TextView)containerView.findViewById(R.id.m_share_cancel_text);
		cancelText.setBackground(SkinResourcesUtils.getDrawable(R.drawable.shares_om_dialog_corners_bg));
		
		gridView = (GridView)containerView.findViewById(R.id.share_where_to_share_om_dialog_grid);
		final ShareOMListAdapter adapter = new ShareOMListAdapter(activity, shareItems);
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				ShareItemData item = (ShareItemData) adapter.getItem(position);
				
				// Target numbers: QZone 1, SinaWB 3, Winxin 4, PengYouQuan 5, ShouQQ 6, CIRCLE 7.
				// A name outside this list does nothing and the popup stays open.
				if(item.name.equals("mShareToSinaWB")){
					
					handleShareChoice(3);
					
				}else if(item.name.equals("mShareToShouQQ")){
					
					handleShareChoice(6);
					
				}else if(item.name.equals("mShareToWinxin")){
					
					handleShareChoice(4);
					
				}else if(item.name.equals("mShareToPengYouQuan")){
					
					handleShareChoice(5);
					
				}else if(item.name.equals("mShareToQZone")){
					
					handleShareChoice(1);
					
				}else if(item.name.equals("mShareToCIRCLE")){
					
					handleShareChoice(7);
					
				}
				
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancel();
			}
		});
	}
	
	private void handleShareChoice(int where){
		// The result is stored and the popup dismissed before sharing starts.
		dismissWithResult(where);
		
		// A shareType of 1 shares a screenshot; any other value sends the constructor's parameters
		// through the SHY module.
		if(shareType == 1){
			shareWithImage(where);
		}else{
			this.shareViaShyModule(where);
		}
	}
	
	private void dismissWithResult(int where){
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putInt("result_share_where", where);
		intent.putExtras(data);
		
		result = Activity.RESULT_OK;
		resultIntent = intent;
		dismiss();
	}
	
	/**
	 * The parameter holds the target number and hides the field of the same name.
	 */
	private void shareWithImage(int shareType){
		ShareParams sp = new ShareParams();
		sp.mShareUiType = 1;
		sp.mSummary = "";
		sp.mTitle = "分享图片";
		// If no screenshot file exists, nothing is shared, though the result was already reported
		// as OK.
		File bmp = new CShareScreenShot().getScreenShotFile(1);
		if(null != bmp && bmp.exists()){
			// For target 7 no image path is attached.
			if(shareType != 7){
				sp.mImgFilePaths = new String[1];
				sp.mImgFilePaths[0] = bmp.getAbsolutePath();
			}
			ShareManager.INSTANCE.performShare(activity, shareType, sp);
		}
	}

	private void shareViaShyModule(int where){
		SHYShareUtils.share(activity, where, shareParams);
	}

	private void onCancel() {
		result = Activity.RESULT_CANCELED;	
		resultIntent = null;
		dismiss();
	}
	
	private void changeWindowAlpha(float alpha) {
		try {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = alpha;
			// Only an exact 1 clears the dim flag; any other value sets it along with the alpha.
			if(alpha == 1f){
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}else{
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}

			activity.getWindow().setAttributes(lp);
		} catch (Exception e) {
			QLog.e(TAG, "changeWindowAlpha:" + e);
		}
	}
}
