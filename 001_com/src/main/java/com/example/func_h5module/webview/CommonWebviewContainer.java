/*
 * Hosts a CommonWebview inflated from a layout, together with an error/loading view driven by the
 * web view's page callbacks: loading on start, hidden on finish, an error message with retry on
 * failure. loadPage stores the URL so a retry can reload it; offline loads of non-file URLs show
 * an error instead of loading. Skin changes rebuild the error view and notify the page. destroy
 * drops the skin listener and releases the web view.
 */
package com.example.func_h5module.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.func_h5module.R;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

public class CommonWebviewContainer extends RelativeLayout implements ISkinUpdate, OnRetryListener {

    /**
     * The last URL given to loadPage; retries reload it.
     */
    private String pageUrl;
    private ErrorLayoutManager errorLayoutManager;

    private CommonWebview webview;


    public CommonWebviewContainer( Context context ) {
        super(context);
        initView();
    }

    public CommonWebviewContainer( Context context, AttributeSet attrs ){
        super( context, attrs );
        initView();
    }

    public CommonWebviewContainer( Context context, AttributeSet attrs, int defStyleAttr ){
        super( context, attrs, defStyleAttr );
        initView();
    }


    private void initView(){
        LayoutInflater.from( getContext()).inflate( R.layout.common_webview_container, this, true );

        // The layout must contain a CommonWebview with id h5_webview, or this cast fails.
        webview = (CommonWebview) findViewById( R.id.h5_webview );
        webview.setBackgroundColor( SkinResourcesUtils.getColor( com.example.base_CoreModule.R.color.common_background_color ));

        // Built before the listener is set, since every listener callback uses errorLayoutManager.
        initErrorLayout();
        webview.setPageListener( new CommonWebview.WebviewStateListener(){
            @Override
            public void onPageStarted2(){
                errorLayoutManager.showLoading();
            }

            @Override
            public void onPageFinished2(){
                errorLayoutManager.hideAllView();
            }

            @Override
            public void onPageError(){
                errorLayoutManager.hideAllView();
                errorLayoutManager.showProgramError( "加载失败，请点击重试" );
            }
        });

        registerSkinListener();
    }

    private void initErrorLayout(){
        TPCommonErrorView errorView = new TPCommonErrorView( getContext() );

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT );
        layoutParam.addRule( CENTER_IN_PARENT );
        addView( errorView, layoutParam );

        // The skin state picks the style; any state other than "skin_state_white" gets the same
        // style as the black state.
        String state = SkinConfig.getSkinState( TPJarEnv.appContext );
        if( "skin_state_black".equals( state )) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                    .style( 10001 )
                    .onRetryListener( this )
                    .build();
        }else if( "skin_state_white".equals( state )){
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                    .style( 10002 )
                    .onRetryListener( this )
                    .build();
        }else{
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                    .style( 10001 )
                    .onRetryListener( this )
                    .build();
        }
        // Starts hidden and appears only on page events or failed loads.
        errorLayoutManager.hideAllView();
    }

    public void setPageId( String pageId ){
        if( webview != null ) {
            webview.setPageId( pageId );
        }
    }

    private void registerSkinListener(){
        SkinManager.getInstance().addUpdateListener( this );
    }
    private void unregisterSkinListener(){
        SkinManager.getInstance().removeUpdateListener( this );
    }
    @Override
    public void onThemeUpdate(){
        // Hides the current manager's views, then initErrorLayout adds another TPCommonErrorView
        // and replaces the manager with one for the new skin.
        if(errorLayoutManager!=null) {
            errorLayoutManager.hideAllView();
        }
        webview.setBackgroundColor( SkinResourcesUtils.getColor( R.color.common_background_color ));
        initErrorLayout();

        if( webview != null ){
            webview.notifyThemeChanged();
        }
    }

    public void loadPage( String url ){
        pageUrl = url;
        loadCurrentUrl();
    }

    /**
     * Only file: URLs count as local, so they load even with no network.
     */
    private boolean isLocalUrl( String url ){
        if( TextUtils.isEmpty( url )){
            return false;
        }

        if( url.startsWith( "file:" )){
            return true;
        }

        return false;
    }
    private void loadCurrentUrl(){
        errorLayoutManager.hideAllView();

        // With network type 0 and a non-file URL, an error with retry is shown and nothing loads;
        // otherwise the URL loads and the page callbacks drive the error view.
        if( TPNetworkMonitor.getNetworkType() == 0 &&
                !isLocalUrl( pageUrl )){
            errorLayoutManager.showProgramError( "网络连接失败，请检查网络并重试" );
        }else{
            webview.loadUrl( pageUrl );
        }
    }

    public void refreshData(){
        webview.notifyRefreshData();
    }

    /**
     * Unregisters the skin listener first so no theme update reaches a released web view.
     */
    public void destroy(){
        unregisterSkinListener();
        if( webview != null ){
            webview.release();
        }
    }

    @Override
    public void onClickRetry(int retryType) {
        loadCurrentUrl();
    }
}
