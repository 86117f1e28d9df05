/*
 * A FrameLayout that hosts a loading view and up to three lazily inflated error views. Each
 * inflated view is kept in a SparseArray keyed by the four layout ids. Once a manager is attached,
 * the loading layout is inflated at once and the error ViewStubs are added as children. Each error
 * view is inflated from its stub the first time its show method runs, gets a click listener when
 * retry is enabled, and is stored in the array. Showing a state makes its entry visible and sets
 * every other entry GONE, so after a show call at most one entry is visible.
 */
package com.tencent.portfolio.widget.error;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.tpwidget.R;

public class TPCommonErrorView extends FrameLayout {

    public static final int LOADING_LAYOUT_ID = 0x1;
    public static final int NETWORK_ERROR_LAYOUT_ID = 0x2;
    public static final int EMPTY_DATA_LAYOUT_ID = 0x3;
    public static final int PROGRAM_ERROR_LAYOUT_ID = 0x4;

    /**
     * Holds only inflated views: the loading view after attach, and each error view after its
     * first show. Uninflated stubs are absent, so hide and visibility checks skip them.
     */
    private SparseArray<View> layoutSparseArray = new SparseArray<>();

    private ErrorLayoutManager mErrorLayoutManager;

    public TPCommonErrorView(Context context) {
        this(context,null);
    }

    public TPCommonErrorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TPCommonErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideAllView(){
        for (int index = 0; index < layoutSparseArray.size(); index++) {
            View targetView = layoutSparseArray.valueAt(index);
            if(targetView.getVisibility()!=GONE){
                targetView.setVisibility(GONE);
            }
        }
    }

    /**
     * Must be called before any show method; inflateLayout and retryLoad read the manager's fields
     * without a null check.
     */
    public void setErrorLayoutManager(ErrorLayoutManager errorLayoutManager) {
        mErrorLayoutManager = errorLayoutManager;
        addAllLayoutToRootLayout();
    }

    /**
     * Children are added in this order, so later ones draw above earlier ones. Each stub sits in
     * this layout so that inflate replaces it in place.
     */
    private void addAllLayoutToRootLayout() {
        if (mErrorLayoutManager == null) {
            return;
        }
        if (mErrorLayoutManager.loadingLayoutResId != 0) {
            addLayoutResId(mErrorLayoutManager.loadingLayoutResId,LOADING_LAYOUT_ID);
        }
        if (mErrorLayoutManager.netWorkErrorViewStub != null) {
            addView(mErrorLayoutManager.netWorkErrorViewStub);
        }

        if (mErrorLayoutManager.emptyDataViewStub != null) {
            addView(mErrorLayoutManager.emptyDataViewStub);
        }

        if(mErrorLayoutManager.programErrorViewStub!=null){
            addView(mErrorLayoutManager.programErrorViewStub);
        }
    }

    private void addLayoutResId(int resId,int layoutId) {
        // With a null root the XML root's layout params are dropped, and addView gives it
        // FrameLayout's default MATCH_PARENT size.
        final View itemView = LayoutInflater.from(mErrorLayoutManager.mContext).inflate(resId, null);
        layoutSparseArray.put(layoutId,itemView);
        addView(itemView);
    }

    /**
     * Does nothing when no loading layout was configured.
     */
    void showLoadingView() {
        if(layoutSparseArray.get(LOADING_LAYOUT_ID)!=null){
            showHideViewByType(LOADING_LAYOUT_ID);
        }
    }

    /**
     * When no network stub exists, nothing changes and the current view stays shown.
     */
    void showNetWorkError(String errorMsg) {
        if(inflateLayout(NETWORK_ERROR_LAYOUT_ID)){
            showHideViewByType(NETWORK_ERROR_LAYOUT_ID);
            networkErrorViewAddData(errorMsg);
        }
    }

    void showEmptyDataView(String emptyMsg) {
        if(inflateLayout(EMPTY_DATA_LAYOUT_ID)){
            showHideViewByType(EMPTY_DATA_LAYOUT_ID);
            emptyDataViewAddData(emptyMsg);
        }
    }

    void showProgramError(String errorMsg){
        if(inflateLayout(PROGRAM_ERROR_LAYOUT_ID)){
            showHideViewByType(PROGRAM_ERROR_LAYOUT_ID);
            programErrorViewAddData(errorMsg);
        }
    }

    /**
     * The array entry is non-null here because inflateLayout succeeded first. An empty message, or
     * a layout without that TextView id, leaves the layout's own text.
     */
    private void networkErrorViewAddData(String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }

        View view = layoutSparseArray.get(NETWORK_ERROR_LAYOUT_ID).findViewById(R.id.common_error_layout_no_network_text);
        if(view==null ||!(view instanceof TextView)){
            return;
        }

        ((TextView)view).setText(msg);
    }

    /**
     * Same checks as networkErrorViewAddData, for the empty-data text.
     */
    private void emptyDataViewAddData(String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }

        View view = layoutSparseArray.get(EMPTY_DATA_LAYOUT_ID).findViewById(R.id.common_error_layout_no_data_text);
        if(view==null ||!(view instanceof TextView)){
            return;
        }

        ((TextView)view).setText(msg);
    }

    /**
     * Same checks as networkErrorViewAddData, for the program-error text.
     */
    private void programErrorViewAddData(String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }

        View view = layoutSparseArray.get(PROGRAM_ERROR_LAYOUT_ID).findViewById(R.id.common_error_layout_program_error_text);
        if(view==null ||!(view instanceof TextView)){
            return;
        }

        ((TextView)view).setText(msg);
    }

    /**
     * With loading and network views inflated, passing NETWORK_ERROR_LAYOUT_ID makes the network
     * view VISIBLE and the loading view GONE.
     */
    private void showHideViewByType(int layoutId){
        for (int index = 0; index < layoutSparseArray.size(); index++) {
            int keyAt = layoutSparseArray.keyAt(index);
            View targetView = layoutSparseArray.valueAt(index);
            if(keyAt == layoutId){
                targetView.setVisibility(VISIBLE);
            } else if(targetView.getVisibility()!=GONE){
                targetView.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns false for any id whose view was never inflated, including LOADING_LAYOUT_ID when no
     * loading layout was set.
     */
    boolean isTargetViewTypeVisible(int layoutId){
        for (int index = 0; index < layoutSparseArray.size(); index++) {
            int keyAt = layoutSparseArray.keyAt(index);
            View targetView = layoutSparseArray.valueAt(index);
            if(keyAt == layoutId && targetView.getVisibility()== VISIBLE){
                return true;
            }
        }
        return false;
    }

    /**
     * A cached entry returns true at once, because a ViewStub can be inflated only once.
     * LOADING_LAYOUT_ID matches no case and returns false unless it is already cached.
     */
    private boolean inflateLayout(int layoutId){
        if(layoutSparseArray.get(layoutId)!=null){
            return true;
        }

        boolean isInflateSuccess=false;

        switch (layoutId){
            case NETWORK_ERROR_LAYOUT_ID:{
                if(mErrorLayoutManager.netWorkErrorViewStub==null){
                    break;
                }
                // inflate swaps the stub in this layout for the inflated view and returns that
                // view.
                View view = mErrorLayoutManager.netWorkErrorViewStub.inflate();
                retryLoad(view,mErrorLayoutManager.netWorkErrorShouldRetry,ErrorLayoutConstant.RETRY_TYPE_NO_NETWORK);
                layoutSparseArray.put(layoutId,view);
                isInflateSuccess=true;
                break;
            }
            case EMPTY_DATA_LAYOUT_ID:{
                if(mErrorLayoutManager.emptyDataViewStub==null){
                    break;
                }
                View view = mErrorLayoutManager.emptyDataViewStub.inflate();
                retryLoad(view,mErrorLayoutManager.emptyDataShouldRetry,ErrorLayoutConstant.RETRY_TYPE_EMPTY_DATA);
                layoutSparseArray.put(layoutId,view);
                isInflateSuccess=true;
                break;
            }
            case PROGRAM_ERROR_LAYOUT_ID:{
                if(mErrorLayoutManager.programErrorViewStub==null){
                    break;
                }
                View view = mErrorLayoutManager.programErrorViewStub.inflate();
                retryLoad(view,mErrorLayoutManager.programErrorShouldRetry,ErrorLayoutConstant.RETRY_TYPE_PROGRAM_ERROR);
                layoutSparseArray.put(layoutId,view);
                isInflateSuccess=true;
                break;
            }
        }
        return isInflateSuccess;
    }

    /**
     * The listener goes on the error view's root, so a tap anywhere on it retries. The listener is
     * looked up at click time, so it reads whatever the manager holds then.
     */
    private void retryLoad(View view,boolean isShouldRetry,int retryType) {
        if (view == null || !isShouldRetry) {
            return;
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorLayoutManager.onRetryListener != null) {
                    mErrorLayoutManager.onRetryListener.onClickRetry(retryType);
                }
            }
        });
    }
}
