/*
 * Runs the screen that starts the video-recording step of account opening. A tap on its button
 * fetches a video verification code from AccountCallCenter, stores it, and launches
 * AccountVideoActivity with the code and its duration. When that activity returns RESULT_OK, the
 * flow moves to the ReviewVideoFragment step and passes on the activity's result extras. The fetch
 * request is cancelled before each new fetch and again when the view is destroyed.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.data.VideoRecordData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.account.utils.AccountConstants;

public class VideoIndicatorFragment extends AccountMainBaseFragment{

	private Button mNextStepBtn;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header title is set before inflation, so it is in place while the layout is built.
		updateHeaderSection("录制视频", 0);
		View view = inflater.inflate(R.layout.account_video_indicator_fragment, container, false);
		mNextStepBtn = (Button)view.findViewById(R.id.account_video_indicator_btn);
		
		// If the layout has no such button, the screen still shows but never starts a fetch.
		if(mNextStepBtn != null){
			mNextStepBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The progress dialog stays up for the whole request, and each of the two
					// callbacks below dismisses it before doing anything else.
					VideoIndicatorFragment.this.showTransactionProgressDialog(0);
					
					// Any request still pending from an earlier tap is cancelled before a new one
					// starts.
					AccountCallCenter.shared().cancelGetVideoVCRequest();
					AccountCallCenter.shared().executeGetVideoVC(getQsId(), getLoginAccountData().cust_id, getLoginAccountData().phone, new AccountCallCenter.GetVideoVCDelegate() {
						
						@Override
						public void onGetVideoVCFailed(int requestCode, int retCode, int resultCode,
								String errorMessage) {
							VideoIndicatorFragment.this.dismissTransactionProgressDialog();
							showRequestFail(requestCode, retCode, resultCode, errorMessage);
						}
						
						@Override
						public void onGetVideoVCComplete(VideoRecordData result, boolean isBadUser,
								long lenth) {
							VideoIndicatorFragment.this.dismissTransactionProgressDialog();
							
							// The code and duration are kept in base-class state for later steps,
							// and they are also passed directly to the video activity in the
							// extras below.
							setVideoCode(result.mVeriCode);
							setVideoDuration(result.mDuration);
							
							Bundle extras = new Bundle();
							extras.putString(AccountConstants.BUNDLE_KEY_QSID, getQsId());
							extras.putString(AccountConstants.BUNDLE_KEY_QSNAME, getQsName());
							// The phone key is put only when login data exists; without it the
							// extras have no phone entry at all.
							if(getLoginAccountData() != null)
								extras.putString(AccountConstants.BUNDLE_KEY_PHONE, getLoginAccountData().phone);
							extras.putInt(AccountConstants.BUNDLE_KEY_ENTERTYPE, getEnterType());
							extras.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_CODE, result.mVeriCode);
							extras.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_DURATION, result.mDuration);
							Intent videoIntent = new Intent(getActivity(), AccountVideoActivity.class);
							videoIntent.putExtras(extras);
							// Request code 100 must match the check in onActivityResult, or the
							// result is ignored.
							startActivityForResult(videoIntent, 100);
						}
					});
				}
			});
		}
		return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome, such as a cancelled recording, leaves the user on this screen with
		// nothing changed.
		if(resultCode==Activity.RESULT_OK && requestCode==100){
			goToStep("ReviewVideoFragment", data.getExtras(), false);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels any verification-code request still outstanding once the view is gone.
		AccountCallCenter.shared().cancelGetVideoVCRequest();
	}
}
