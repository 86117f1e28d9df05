/*
 * Shows the list of report reasons for one subject and submits the chosen one. The subject id and
 * origin come from intent extras. ReportListAdapter calls back through onReportTypeSelected, which
 * stores the type id and enables the submit button once the id differs from "-1". Submitting needs
 * circle login; without it, or when the request returns -2, WXReLoginActivity opens and this
 * screen stays. A non-negative request result closes the screen with result 2, while the back
 * button or back key closes it with 1, and both carry the subject id as "report_id". The circle
 * auth listener is added in onCreate and removed in onDestroy.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.login.WXReLoginActivity;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.login.data.LoginManager$CircleAuthListener;
import com.tencent.portfolio.login.data.UserInfo;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.request2.image.ImageLoader;

public class ReportActivity extends TPBaseActivity implements LoginManager$CircleAuthListener, ReportListAdapter$IReportTypeSelected {
    // view 相关定义
    private PullToRefreshListView pullRefreshList = null;
    private ListView listView = null;
    private RelativeLayout topLayout;
    private RelativeLayout backButton;
    private RelativeLayout submitButton;
    private TextView submitText;
    private int enabledTextColor;
    private int disabledTextColor;
    private View headerView;
    private ReportListAdapter reportAdapter;

    private String subjectId;
    /**
     * typeId of the chosen reason; "-1" means none is chosen and keeps submit disabled.
     */
    private String selectedType = "-1";
    /**
     * Comes from the "bundle_from_type" extra. A value of 0 makes a submit also drop the subject
     * from SocialDataCacheManager.
     */
    private int fromType = -1;
    /**
     * Last value returned by reqIllegalReport, checked right after the call in submitReport.
     */
    private int requestResult = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置layout
        setContentView(R.layout.social_report_activity);
        // 添加登陆监听
        LoginManager.shared().addCircleAuthListener(this);
        // 初始化传递的参数
        readIntentExtras();
        // 初始化view
        initViews();
    }

    private void readIntentExtras() {
        // Missing extras leave subjectId null and fromType at -1.
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            if ( bundle.containsKey( "bundle_subject_id" ) ) {
                subjectId = bundle.getString( "bundle_subject_id" );
            }
            if ( bundle.containsKey("bundle_from_type") ) {
                fromType = bundle.getInt("bundle_from_type");
            }
        }
    }

    @Override
    public void onResume () {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On low-end devices the pending image loads are cancelled whenever the screen is hidden,
        // to save memory.
        if ( JarEnv.isLowerMachine() ) {
            ImageLoader.cancelAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除登陆监听
        LoginManager.shared().removeCircleAuthListener(this);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 当按下返回
        if ( keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode) ) {
            // Closes with the not-successful result 1, like the back button; returning true
            // consumes the key.
            closeWithResult( false );
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initViews() {
        Resources resources = getResources();
        enabledTextColor = resources.getColor(R.color.social_report_enable_text_color);
        disabledTextColor = resources.getColor(R.color.social_report_disable_text_color);

        // 初始化title
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);

        backButton = (RelativeLayout) findViewById(R.id.back_button);
        if ( backButton != null ) {
            backButton.setOnClickListener(new ReportActivity$1(this));
        }

        submitButton = (RelativeLayout) findViewById(R.id.submit_button);
        submitText = (TextView) findViewById(R.id.tv_title);
        // Runs while selectedType is still "-1", so the button starts disabled.
        updateSubmitState();

        ///////////////////////  Pull to refresh listView ///////////////////////
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pget_list_view);
        // The header has to exist before it is added to the list below.
        initHeaderView();
        if ( pullRefreshList != null ) {
            ListView localListView = (ListView) pullRefreshList.getRefreshableView();
            pullRefreshList.setCrashTag(localListView, "ReportActivity");

            listView = (ListView) pullRefreshList.getRefreshableView();
            if ( listView != null ) {
                listView.setDivider( null );
                // Added before setAdapter, which older ListView versions require; isSelectable
                // false stops the header from acting as a clickable item.
                listView.addHeaderView( headerView, null, false );
            }
            // Pull gestures are turned off, so the view works as a plain list.
            pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // The activity serves as both the context and the selection callback.
        reportAdapter = new ReportListAdapter( this, this );
        if ( listView != null && reportAdapter != null ) {
            listView.setAdapter( reportAdapter );
        }
    }

    private void initHeaderView() {
        // Inflated from the application context with no parent, so its root gets no layout params
        // from a parent.
        LayoutInflater inflater = LayoutInflater.from( PConfiguration.sApplicationContext );
        headerView = inflater.inflate( R.layout.social_report_activity_headeritem, null );
    }

    private void updateSubmitState() {
        if ( submitText != null && submitButton != null ) {
            if ( "-1".equals(selectedType) ) {
                // 将按钮置为无效的
                submitButton.setClickable(false);
                submitButton.setEnabled(false);

                // 将文字置为无效的颜色
                submitText.setTextColor(disabledTextColor);
            } else {
                submitButton.setClickable(true);
                submitButton.setEnabled(true);

                // 将文字置为有效的颜色
                submitText.setTextColor(enabledTextColor);

                // A new listener is attached on each enabled update.
                submitButton.setOnClickListener(new ReportActivity$2(this));
            }
        }
    }

    final void onSubmitClicked() {
        if ( LoginManager.shared().getCircleUserInfo() == null ) {
            // 跳转登陆界面登陆
            gotoLogin();
        } else {
            // 进行举报
            if ( fromType == 0 ) {
                // The subject leaves the cache before the request is made, so it is dropped even
                // if the request is never sent.
                SocialDataCacheManager.getInstance().removeSubject( subjectId );
            }
            submitReport();
        }
    }

    /**
     * Uses result code 2 on success and 1 otherwise. Both carry subjectId under "report_id", and
     * it is null if the extra was absent.
     */
    void closeWithResult( boolean isSucess ) {
        Intent intent = new Intent();
        intent.putExtra("report_id", subjectId);
        if ( isSucess ) {
            TPActivityHelper.closeActivityWithResult( this, 2, intent );
        } else {
            TPActivityHelper.closeActivityWithResult( this, 1, intent );
        }
    }

    private void submitReport() {
        // Only this return value decides the next step. For example, -2 opens login and keeps the
        // screen, -1 does nothing, and 0 closes with result 2.
        requestResult = SocialRequestCallCenter.Shared.reqIllegalReport( this.subjectId, this.selectedType, new ReportActivity$3(this));
        // 负值表示请求未发出，-2 表示未登录
        if ( this.requestResult < 0 ) {
            if ( this.requestResult == -2 ) {
                gotoLogin();
            }
        } else {
            closeWithResult( true );
        }
    }

    private void gotoLogin() {
        // 跳转登陆界面
        TPActivityHelper.showActivity(this,
                WXReLoginActivity.class, null,
                104,
                110
        );
    }

    // LoginManager.CircleAuthListener接口
    @Override
    public void circleAuthUseable( UserInfo userInfo ) {

    }

    @Override
    public void circleAuthUnUseable( int errorCode ) {

        // errorCode is not used. Login opens only when AppRunningStatus reports that social login
        // status is needed.
        if ( AppRunningStatus.shared().isNeedSocialLoginStatus() ) {
            // 跳转登陆界面登陆
            gotoLogin();
        }
    }

    // ReportListAdapter.IReportTypeSelected接口
    @Override
    public void onReportTypeSelected( String typeId ) {
        // Called by ReportListAdapter$1 after a row tap; for example, tapping the third row passes
        // "2" and enables submit.
        this.selectedType = typeId;
        updateSubmitState();
    }
}
