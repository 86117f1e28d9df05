/*
 * Configures and drives a TPCommonErrorView that switches between a loading view and three error
 * states: no network, empty data and program error. The Builder collects a loading layout id, one
 * ViewStub per error state, a retry flag per state and a retry listener. build() copies these into
 * final fields and at once hands the manager to the view, which inflates the loading layout and
 * adds the stubs as children. The show methods then forward to the view, which inflates a stub on
 * first use and shows that state while hiding the others; the view reads the package-level fields
 * directly.
 */
package com.tencent.portfolio.widget.error;

import android.content.Context;
import android.view.ViewStub;

import com.tencent.tpwidget.R;

public class ErrorLayoutManager {

    /**需要展示的加载中 view resId*/
    final int loadingLayoutResId;
    /**需要展示的网络错误 view Stub*/
    final ViewStub netWorkErrorViewStub;
    /**网络异常时是否有重试按钮*/
    final boolean netWorkErrorShouldRetry;
    /**数据为空时 展示的view */
    final ViewStub emptyDataViewStub;
    /**数据为空时 是否有重试按钮*/
    final boolean emptyDataShouldRetry;
    /**程序运行异常时 展示的view*/
    final ViewStub programErrorViewStub;
    /**程序运行异常时 是否有重试按钮*/
    final boolean programErrorShouldRetry;


    /**点击 重试 回调*/
    final OnRetryListener onRetryListener;
    /**
     * Used by the view to inflate the loading layout, and by the Builder to create the stubs.
     */
    final Context mContext;
    private final TPCommonErrorView mTPCommonErrorView;

    /**
     * Written only by showProgramError, so it stays null until the first such call and keeps its
     * last value through other show calls and hideAllView.
     */
    private String mErrorMsgStr;

    /**
     * Every field is assigned before setErrorLayoutManager(this), because the view reads
     * loadingLayoutResId and the stubs during that call; a null view from the Builder makes this
     * constructor throw.
     */
    private ErrorLayoutManager(Builder builder) {
        mContext = builder.mContext;
        mTPCommonErrorView = builder.mTPCommonErrorView;
        loadingLayoutResId = builder.loadingLayoutResId;
        netWorkErrorViewStub = builder.netWorkErrorViewStub;
        netWorkErrorShouldRetry = builder.netWorkErrorShouldRetry;
        emptyDataViewStub = builder.emptyDataViewStub;
        emptyDataShouldRetry = builder.emptyDataShouldRetry;
        programErrorViewStub=builder.errorViewStub;
        programErrorShouldRetry = builder.programErrorShouldRetry;
        onRetryListener = builder.onRetryListener;

        mTPCommonErrorView.setErrorLayoutManager(this);
    }

    public void hideAllView(){
        mTPCommonErrorView.hideAllView();
    }

    public void showLoading() {
        mTPCommonErrorView.showLoadingView();
    }

    /**
     * Does nothing visible when no network stub was configured; an empty or null message keeps the
     * text defined in the layout.
     */
    public void showNetWorkError(String errorMsg) {
        mTPCommonErrorView.showNetWorkError(errorMsg);
    }
    public void showNetWorkError() {
        showNetWorkError(ErrorLayoutConstant.COMMON_ERROR_LAYOUT_NO_NETWORK_STRING);
    }

    public void showEmptyData(String emptyMsg) {
        mTPCommonErrorView.showEmptyDataView(emptyMsg);
    }

    public void showEmptyData() {
        showEmptyData(ErrorLayoutConstant.COMMON_ERROR_LAYOUT_NO_DATA_STRING);
    }

    /**
     * The message is stored even when no program-error stub exists and the view therefore changes
     * nothing.
     */
    public void showProgramError(String errorMsg){
        mErrorMsgStr=errorMsg;
        mTPCommonErrorView.showProgramError(errorMsg);
    }

    public void showProgramError(){
        showProgramError(ErrorLayoutConstant.COMMON_ERROR_LAYOUT_PROGRAM_ERROR_STRING);
    }

    public String getErrorMsgStr() {
        return mErrorMsgStr;
    }

    /**
     * True when any of the three error views is currently VISIBLE; the loading view is not
     * counted, and a state whose stub was never inflated counts as not visible.
     */
    public boolean inExceptionStatus(){
        return mTPCommonErrorView!=null&&(mTPCommonErrorView.isTargetViewTypeVisible(TPCommonErrorView.NETWORK_ERROR_LAYOUT_ID)
                ||mTPCommonErrorView.isTargetViewTypeVisible(TPCommonErrorView.EMPTY_DATA_LAYOUT_ID)
                ||mTPCommonErrorView.isTargetViewTypeVisible(TPCommonErrorView.PROGRAM_ERROR_LAYOUT_ID));
    }

    /**
     * Defaults: no loading layout (id 0), no stubs, and retry enabled for all three states; a
     * state without a stub can never be shown.
     */
    public static final class Builder {

        private Context mContext;
        private TPCommonErrorView mTPCommonErrorView;
        private int loadingLayoutResId;

        //网络错误 view stub
        private ViewStub netWorkErrorViewStub;
        private ViewStub emptyDataViewStub;
        private ViewStub errorViewStub;

        private OnRetryListener onRetryListener;
        private boolean netWorkErrorShouldRetry = true;
        private boolean emptyDataShouldRetry = true;
        private boolean programErrorShouldRetry=true;

        public Builder(Context context, TPCommonErrorView portfolioErrorView) {
            mContext = context;
            mTPCommonErrorView = portfolioErrorView;
        }

        /**
         * For ERROR_LAYOUT_BLACK_STYLE this sets the default loading layout, the three black stubs
         * and retry on each state; any other value changes nothing. Call it before the custom view
         * methods, because it replaces every stub they set.
         */
        public Builder style(int style) {
            switch (style) {
                case ErrorLayoutConstant.ERROR_LAYOUT_BLACK_STYLE:
                    loadingView()
                            .netWorkErrorView(ErrorLayoutConstant.NO_NETWORK_BLACK_STYLE)
                            .emptyDataView(ErrorLayoutConstant.EMPTY_DATA_BLACK_STYLE)
                            .errorProgramView(ErrorLayoutConstant.PROGRAM_ERROR_BLACK_STYLE)
                            .netWorkErrorShouldRetry(true)
                            .emptyDataShouldRetry(true)
                            .errorProgramShouldRetry(true);
                    break;
                case ErrorLayoutConstant.ERROR_LAYOUT_WHITE_STYLE:
                    loadingView()
                            .netWorkErrorView(ErrorLayoutConstant.NO_NETWORK_WHITE_STYLE)
                            .emptyDataView(ErrorLayoutConstant.EMPTY_DATA_WHITE_STYLE)
                            .errorProgramView(ErrorLayoutConstant.PROGRAM_ERROR_WHITE_STYLE)
                            .netWorkErrorShouldRetry(true)
                            .emptyDataShouldRetry(true)
                            .errorProgramShouldRetry(true);
                    break;
                default:
                    break;
            }

            return this;
        }


        /**
         * An id of 0 means the view adds no loading layout and showLoading does nothing.
         */
        public ErrorLayoutManager.Builder loadingView(int loadingLayoutResId) {
            this.loadingLayoutResId = loadingLayoutResId;
            return this;
        }

        public ErrorLayoutManager.Builder loadingView() {
            this.loadingLayoutResId = R.layout.common_error_layout_loading;
            return this;
        }

        /**
         * Always replaces any earlier network stub. For a code other than the two handled below,
         * the stub has no layout, and ViewStub.inflate throws once that state is first shown.
         */
        public ErrorLayoutManager.Builder netWorkErrorView(int style) {

            // The stub has no parent yet; the view adds it as a child when the manager is
            // attached, which inflate needs.
            netWorkErrorViewStub = new ViewStub(mContext);

            switch (style) {
                case ErrorLayoutConstant.NO_NETWORK_BLACK_STYLE:
                    // 使用黑色资源
                    netWorkErrorViewStub.setLayoutResource(R.layout.common_error_layout_no_network_black);
                    break;
                case ErrorLayoutConstant.NO_NETWORK_WHITE_STYLE:
                    //使用 白色资源
                    netWorkErrorViewStub.setLayoutResource(R.layout.common_error_layout_no_network_white);
                    break;
                default:
                    break;
            }

            return this;
        }

        /**
         * With isShow false, any stub set earlier is kept, not cleared.
         */
        public ErrorLayoutManager.Builder netWorkErrorView(int layoutResId, boolean isShow) {
            if (isShow) {
                netWorkErrorViewStub = new ViewStub(mContext);
                netWorkErrorViewStub.setLayoutResource(layoutResId);
            }
            return this;
        }


        /**
         * Read once, when the view first inflates the network stub; it has no effect on an error
         * view that is already inflated.
         */
        public ErrorLayoutManager.Builder netWorkErrorShouldRetry(boolean shouldRetry) {

            netWorkErrorShouldRetry = shouldRetry;
            return this;
        }

        /**
         * Same rules as netWorkErrorView(int), for the empty-data stub and its two codes.
         */
        public ErrorLayoutManager.Builder emptyDataView(int style) {

            emptyDataViewStub = new ViewStub(mContext);

            switch (style) {
                case ErrorLayoutConstant.EMPTY_DATA_BLACK_STYLE:
                    // 使用黑色资源
                    emptyDataViewStub.setLayoutResource(R.layout.common_error_layout_no_data_black);
                    break;
                case ErrorLayoutConstant.EMPTY_DATA_WHITE_STYLE:
                    //使用 白色资源
                    emptyDataViewStub.setLayoutResource(R.layout.common_error_layout_no_data_white);
                    break;
                default:
                    break;
            }

            return this;
        }

        /**
         * With isShow false, any earlier empty-data stub is kept.
         */
        public ErrorLayoutManager.Builder emptyDataView(int layoutResId, boolean isShow) {
            if (isShow) {
                emptyDataViewStub = new ViewStub(mContext);
                emptyDataViewStub.setLayoutResource(layoutResId);
            }
            return this;
        }

        public ErrorLayoutManager.Builder emptyDataShouldRetry(boolean shouldRetry) {

            emptyDataShouldRetry = shouldRetry;
            return this;
        }

        /**
         * Same rules as netWorkErrorView(int), for the program-error stub.
         */
        public ErrorLayoutManager.Builder errorProgramView(int style) {

            errorViewStub = new ViewStub(mContext);

            switch (style) {
                case ErrorLayoutConstant.PROGRAM_ERROR_BLACK_STYLE:
                    // 使用黑色资源
                    errorViewStub.setLayoutResource(R.layout.common_error_layout_program_error_black);
                    break;
                case ErrorLayoutConstant.PROGRAM_ERROR_WHITE_STYLE:
                    //使用 白色资源
                    errorViewStub.setLayoutResource(R.layout.common_error_layout_program_error_white);
                    break;
                default:
                    break;
            }

            return this;
        }

        /**
         * With isShow false, any earlier program-error stub is kept.
         */
        public ErrorLayoutManager.Builder errorProgramView(int layoutResId, boolean isShow) {
            if (isShow) {
                errorViewStub = new ViewStub(mContext);
                errorViewStub.setLayoutResource(layoutResId);
            }
            return this;
        }

        public ErrorLayoutManager.Builder errorProgramShouldRetry(boolean shouldRetry) {

            programErrorShouldRetry = shouldRetry;
            return this;
        }

        /**
         * May be null; a tap on an error view then does nothing.
         */
        public ErrorLayoutManager.Builder onRetryListener(OnRetryListener listener) {
            onRetryListener = listener;
            return this;
        }

        /**
         * Building also attaches the new manager to the view and adds the loading view and stubs
         * to it, so each call changes the view's children.
         */
        public ErrorLayoutManager build() {
            return new ErrorLayoutManager(this);
        }
    }
}
