/*
 * Passes an app share request on to the QQ SDK. onCreate shows a loading dialog, creates a Tencent
 * instance and, depending on the fromTo extra, calls shareToQQ, shareToQzone or publishToQzone
 * with the intent's own extras as share parameters. The SDK's result comes back through
 * onActivityResult into a CustomUiListener. That listener closes the page through showResult and
 * broadcasts 0, 1 or 2 for complete, error or cancel. The dialog hides after one second or when
 * the page is destroyed.
 */
package com.tencent.portfolio.share.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.share.ShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

/**
 * QQ分享中间页
 */
public class QQShareWrapperActivity extends TPBaseActivity {

    private static String TAG ="QQShareWrapperActivity";
	public final static int SHARE_TO_QQ = 0;
	public final static int SHARE_TO_QZone = 1;
	public final static int PUBLISH_TO_QZone = 2;
	
	/**
	 * Created in onCreate only when the intent has extras; showResult and onDestroy release it and
	 * then null it, so it is released at most once.
	 */
	private Tencent mTencent = null;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Creates the dialog once, not dismissable by touches outside it, and shows that same dialog
	 * on later calls.
	 */
	private void showProgress(Context pContext){
		if(progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(pContext,PConfigurationCore.sApplicationContext.getResources().getString(R.string.data_loading));
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}
	
	private void hideProgress(){
		if (progressDialog!=null) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QLog.dd(TAG,TAG+" oncreate: "+this);
        showProgress(this);
		Bundle pBundle = getIntent().getExtras();
		if (pBundle!= null) {
			// 初始化Tencent对象
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", PConfigurationCore.sApplicationContext);
			// Bundle.getInt returns 0 for a missing key, so a bundle without fromTo shares to QQ.
			int type = pBundle.getInt("fromTo");
			if (type == SHARE_TO_QQ) {
				if (this.mTencent!=null) {
					// The intent's full extras are passed on unchanged as the share parameters.
					this.mTencent.shareToQQ(this, getIntent().getExtras(), new CustomUiListener(QQShareWrapperActivity.this));
				}
			}else if(type == SHARE_TO_QZone){
				if (this.mTencent!=null) {
					this.mTencent.shareToQzone(this, getIntent().getExtras(), new CustomUiListener(QQShareWrapperActivity.this));
				}
			}else if(type == PUBLISH_TO_QZone){
				if (this.mTencent!=null) {
					this.mTencent.publishToQzone(this, getIntent().getExtras(), new CustomUiListener(QQShareWrapperActivity.this));
				}
			}
		}else {
			// Without extras there is nothing to share, so the page closes at once.
			TPActivityHelper.closeActivity(this);
		}
        // The Handler uses the main thread's looper and hides the dialog after 1000 ms, whether or
        // not the share has returned.
        new Handler().postDelayed(new Runnable(){
        	public void run() {
        		hideProgress();
        	}
        }, 1000);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		QLog.dd(TAG,TAG+" onDestroy: "+this);
		// Releasing here covers a page that is destroyed before any SDK callback arrives.
		if (this.mTencent!=null) {
			this.mTencent.releaseResource();
			this.mTencent = null;
		}
		hideProgress();
		this.progressDialog = null;
	}
	
	/**
	 * The listener calls this on every outcome; it releases the SDK instance and closes the page.
	 */
	public void showResult(){
		if (mTencent!=null) {
			mTencent.releaseResource();
			mTencent = null;
		}
		TPActivityHelper.closeActivity(this);
	}

	// 上报分享结果
	private void reportResult(int result) {
		// The result is 0 for complete, 1 for error and 2 for cancel, as sent by CustomUiListener.
		ShareUtils.broadcastShareResult(6,result);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		QLog.dd(TAG,TAG+" onActivityResult requestCode"+requestCode+" resultCode："+resultCode+" data："+(data!=null?data.toString():""));
    	super.onActivityResult(requestCode, resultCode, data);
    	// 10104: QQ空间分享，10103: QQ分享
    	if (requestCode == 10104 || requestCode == 10103) {
    		// -1 and 0 are RESULT_OK and RESULT_CANCELED: on success the data goes to the SDK,
    		// which calls back into a new listener, and on cancel the page closes without
    		// reporting a result.
    		if (resultCode == -1) {
    			Tencent.handleResultData(data, new CustomUiListener(QQShareWrapperActivity.this));
    		}else if (resultCode == 0) {
    			TPActivityHelper.closeActivity(this);
			}
    	}
	}

    private static class CustomUiListener implements IUiListener {

        /**
         * Held weakly so a pending SDK callback does not keep a finished page reachable; once the
         * page is collected, the callbacks only log.
         */
        private WeakReference<QQShareWrapperActivity> activityRef;

        public CustomUiListener(QQShareWrapperActivity shareActivity) {
            this.activityRef = new WeakReference<QQShareWrapperActivity>(shareActivity);
        }

    	@Override
    	public void onComplete(Object arg0) {
            QLog.dd(TAG,TAG + " onComplete arg0" + arg0.toString());
            if (activityRef != null) {
                QQShareWrapperActivity shareActivity = activityRef.get();
                if (shareActivity != null) {
                    shareActivity.showResult();
                    shareActivity.reportResult(0);
                }
            }
    	}

    	@Override
    	public void onError(UiError arg0) {
            QLog.dd(TAG,TAG + " onError UiError" + arg0.toString());
            if (activityRef != null) {
                QQShareWrapperActivity shareActivity =  activityRef.get();
                //这里专门对分享手机qq进行了定制逻辑
                if (arg0.errorCode==-6 && shareActivity != null){
                    // Toasts run only while the activity is still reachable.
                    if (arg0.errorMessage.equals("打开浏览器失败!")) {
                        Toast.makeText(shareActivity, "请安装手机QQ客户端后分享。", Toast.LENGTH_SHORT).show();
                    }else if ("低版本手Q不支持该项功能!".equals(arg0.errorMessage)) {
                        try {
                            Uri localUri=Uri.parse("http://im.qq.com/download/");
                            shareActivity.startActivity(new Intent("android.intent.action.VIEW", localUri));
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }else{
                        Toast.makeText(shareActivity, arg0.errorMessage,Toast.LENGTH_SHORT).show();
                    }
                }
                // Every error, whether -6 or not, closes the page and reports 1.
                if (shareActivity != null) {
                    shareActivity.showResult();
                    shareActivity.reportResult(1);
                }
            }

    	}

    	@Override
    	public void onCancel() {
            QLog.dd(TAG,TAG + " onCancel");
            if (activityRef != null) {
                QQShareWrapperActivity shareActivity =  activityRef.get();
                if (shareActivity != null) {
                    shareActivity.showResult();
                    shareActivity.reportResult(2);
                }
            }
    	}

		@Override
		public void onWarning(int errorCode) {
			// Warning -19 is only logged, as QQ lacking read permission for the shared file; other
			// warnings are ignored.
			if (errorCode == -19) {
				QLog.dd(TAG,"onWarning: 请授权手Q访问分享的文件的读取权限!");
			}
		}
    }

}
