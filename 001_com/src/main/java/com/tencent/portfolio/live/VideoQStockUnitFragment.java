/*
 * Shows the live chat list either during fullscreen playback or while publishing; the
 * FROM_WHERE_KEY argument chooses which. The fragment registers itself with LiveDataLogicModel in
 * onCreate and onResume, and detaches from it in onDestroy. It hands the list it gets from the
 * model to the adapter. Model callbacks become adapter notifications, then auto-scroll to the
 * newest message or show a new-message tip. Failures become toasts or a one-button dialog. A
 * scroll listener fades the upper half of the visible rows.
 */
package com.tencent.portfolio.live;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.LinkedList;

public class VideoQStockUnitFragment extends LiveBaseFragment implements LiveDataLogicModel.INotifyRefreshView {
    /**
     * The argument key and the two source values are plain static ints; the adapter compares its
     * sourceType against FROM_FULLSCREEN.
     */
    public static String FROM_WHERE_KEY = "from_where";
    public static int FROM_FULLSCREEN = 1001;// 发在全屏时的评论列表
    public static int FROM_PUBLISH = 1002;// 发布时的评论列表
    private TPTips tips = null;
    private boolean canLoadMore = true;
    private WrapRecyclerView recyclerView;
    private LinkedList<ChatMsg> messages;

    private RelativeLayout failedLayout;
    private ImageView failedImage;
    private TextView failedText;
    private VideoQStockUnitAdapter adapter;
    private View rootView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * The dialog type decides what the single button does; only DIALOG_TYPE_CLOSE does more than
     * dismiss.
     */
    private static int DIALOG_TYPE_WARNING = 1;
    private static int DIALOG_TYPE_RETRY = 2;
    private static int DIALOG_TYPE_CLOSE = 3;
    private TextView newMsgTip;


    private int fromType;
    private AlertDialog dialog;
    private RelativeLayout mainView;

    public VideoQStockUnitFragment() {
        super();
        setFragmentName("QStockUnitFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        QLog.dd("VideoQStockUnitFragment","onCreate");
        super.onCreate(savedInstanceState);
        // Registering again in onResume makes this fragment the model's chat view again if another
        // view registered while it was paused.
        LiveDataLogicModel.getInstance().setVideoChatView(this);
        messages = LiveDataLogicModel.getInstance().getVideoChatMsgList();
        // Cleared so the list starts empty; the adapter is later given this same reference.
        messages.clear();
        // getArguments must be non-null. A missing key yields 0, which matches neither FROM value,
        // so item taps do nothing and homepage links stay off.
        fromType = getArguments().getInt(FROM_WHERE_KEY);
    }

    @Override
    public void onResume() {
        QLog.dd("VideoQStockUnitFragment","onResume");
        super.onResume();
        LiveDataLogicModel.getInstance().setVideoChatView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        QLog.dd("VideoQStockUnitFragment","onCreateView");
        rootView = inflater.inflate(R.layout.live_video_fullscreen_qstockunit_view, container, false);
        initViews();
        initEvents();
        return rootView;
    }

    private void initViews() {

        mainView = (RelativeLayout)rootView.findViewById(R.id.live_fullscreen_qstockuint_main_view);
        // Stacking from the end keeps a short list pinned to the bottom, next to the newest
        // message.
        layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setStackFromEnd(true);

        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.live_fullscreen_qstockuinit_recyclerview);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // At the very top (first visible position 0) every row is opaque. Otherwise row i
                // in the upper half gets alpha 0.2*(i+1), capped at 0.9. For example, with 7
                // children lastIndex is 6 and 6/2 is 3, so rows 0 to 3 get 0.2, 0.4, 0.6 and 0.8,
                // and rows 4 and 5 get 1. The last child is outside the loop.
                int index  = ((LinearLayoutManager)VideoQStockUnitFragment.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                final int lastIndex = recyclerView.getChildCount() - 1;
                for (int i = 0; i < lastIndex; i++) {
                    final View child = recyclerView.getChildAt(i);
                    if (index == 0) {
                        child.setAlpha(1f);
                    } else {
                        if (i <= (lastIndex) / 2) {
                            float alpha = 0.2f * (i + 1);
                            alpha = (alpha < 0.9f) ? alpha : 0.9f;
                            child.setAlpha(alpha);
                        } else {
                            child.setAlpha(1);
                        }
                    }
                }

                // 刷新最后一条数据的alpha为1f
                if (dy > 0) {
                    // The last child is not reached by the loop above, so it is set back to opaque
                    // only on downward scrolls.
                    final View child = recyclerView.getChildAt(lastIndex);
                    child.setAlpha(1);

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                QLog.dd("kelly","onScrollStateChanged");
                super.onScrollStateChanged(recyclerView, newState);
                // Once the newest message is visible, the new-message tip is no longer needed.
                int loIndex  = ((LinearLayoutManager)VideoQStockUnitFragment.this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                if (loIndex == messages.size()-1) {
                    hideNewMsgTip();
                }
            }
        });

        // userData comes from the base fragment and must be set before onCreateView for "播主"
        // labelling to work.
        adapter  = new VideoQStockUnitAdapter(getActivity(),messages,userData,fromType,new VideoQStockUnitAdapter.OnClickItemListener() {
            @Override
            public void onItemClick() {

                // The host activity is cast by source type, so this fragment must be hosted by
                // LiveActivity in fullscreen mode and by LivePublishVideoActivity in publish mode.
                if (fromType == FROM_FULLSCREEN) {
                    ((LiveActivity)getActivity()).showOrHideFullScreenFloatingView();
                } else if (fromType == FROM_PUBLISH) {
                    ((LivePublishVideoActivity)getActivity()).showOrHideFloatingView();
                }

            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        failedLayout = (RelativeLayout) rootView.findViewById(R.id.qstockuint_failed_layout);
        failedImage = (ImageView) rootView.findViewById(R.id.qstockuint_failed_img);
        failedText = (TextView) rootView.findViewById(R.id.qstockuint_failed_txt);

        newMsgTip = (TextView) rootView.findViewById(R.id.live_video_new_msg_tip);
        newMsgTip.setVisibility(View.GONE);
        newMsgTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip jumps to the newest message and hides the tip.
                recyclerView.scrollToPosition(messages.size()-1);
                hideNewMsgTip();
            }
        });
    }

    private void initEvents() {

    }

    public void dismissTips() {
        if (tips != null) {
            tips.dismiss();
        }
    }

    /**
     * Used as the shared toast helper by the callbacks below.
     */
    @Override
    public void onTextClick(String text) {
        DesignSpecificationToast.INSTANCE.showToast(this.getActivity(), text);
    }

    @Override
    public void onPause() {
        QLog.dd("VideoQStockUnitFragment","onPause");
        dismissTips();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        QLog.dd("VideoQStockUnitFragment","onDestroy");
        // Detaches from the model before the dialog is dismissed, so a closing fragment gets no
        // further callbacks. Dismissing a dialog that is still showing avoids leaking its window
        // after the activity goes.
        LiveDataLogicModel.getInstance().detachVideoChatView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void onMsgEvent(int type, String msg) {
        QLog.dd("VideoQStockUnitFragment","notifyUserOpsSuccess--opsType--"+type+"--id--"+msg);

        // Type 4 (a successful mute) shows a toast; type 3 only clears loading. Other types are
        // logged and otherwise ignored.
        if (type == 4) {
            onTextClick("禁言成功");
        } else if (type == 3) {
            hideLoading();
        }
    }

    @Override
    public void onDataLoaded(boolean isAutoLoad,boolean isHasMore) {
        // Full refresh of the list; both flags are only logged.
        dismissTips();
        canLoadMore = true;
        QLog.dd("VideoQStockUnitFragment","notifyDataSetChanged--isAuto--"+isAutoLoad+"--isHasMore--"+isHasMore);
        adapter.notifyDataSetChanged();
        hideLoading();

    }

    @Override
    public void onRangeInserted(int positionStart, int itemCount) {
        // Appended messages always scroll the list to the newest, whatever the user was reading.
        if (positionStart >= 0 && itemCount > 0) {
            adapter.notifyItemRangeInserted(positionStart, itemCount);
            recyclerView.scrollToPosition(messages.size()-1);
            hideNewMsgTip();
        }
        hideLoading();
    }

    @Override
    public void onRangeInsertedAtHead(int positionStart, int itemCount) {
        dismissTips();
        if (positionStart >= 0 && itemCount > 0) {
            QLog.dd("VideoQStockUnitFragment","notifyItemRangeInsertedNewData--positionStart--"+positionStart+"--itemCount--"+itemCount);
            adapter.notifyItemRangeInserted(positionStart, itemCount);
            // Measured after the notify, so messages.size() already includes the new items. If the
            // list holds 30 and the last visible position is 20, the distance is 9, which is more
            // than 5, so the tip is shown. At position 26 the distance is 3, so the list scrolls
            // instead.
            int lasIndex  = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            if (messages.size()-1-lasIndex <=5) {
                recyclerView.scrollToPosition(messages.size()-1);
                hideNewMsgTip();
            } else {
                showNewMsgTip();
            }
        }
        hideLoading();
    }

    @Override
    public void onLoadFinished(int positionStart, int itemCount, boolean isRefresh) {
        dismissTips();
        hideLoading();
        if (positionStart >= 0 && itemCount > 0) {
            // Older history is inserted without scrolling, so the user's reading position is kept.
            adapter.notifyItemRangeInserted(positionStart, itemCount);
            QLog.dd("VideoQStockUnitFragment","notifyItemRangeInsertedHistory--positionStart--"+positionStart+"--itemCount--"+itemCount);
        }

    }

    @Override
    public void onItemChanged(int positionStart, int itemCount) {
        dismissTips();
        hideLoading();
        if (positionStart >= 0 && itemCount > 0) {
            // Rebinding the changed rows refreshes, for example, the sending or failed widgets
            // after a status update.
            adapter.notifyItemRangeChanged(positionStart, itemCount);
            QLog.dd("VideoQStockUnitFragment","notifyItemRangeChanged--positionStart--"+positionStart+"--itemCount--"+itemCount);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // Negative positions are ignored entirely, including dismissing tips.
        if (position >= 0) {
            dismissTips();
            hideLoading();
            adapter.notifyItemRemoved(position);
        }
    }

    private void showNewMsgTip() {
        if (newMsgTip!=null)
            newMsgTip.setVisibility(View.VISIBLE);
    }

    private void hideNewMsgTip() {
        if (newMsgTip != null) {
            newMsgTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMsgStatusChanged(int opsType, int connectionErrCode, int requestCode, int errCode, String errMsg) {
        dismissTips();
        canLoadMore = false;
        hideLoading();
        // Error codes -1002 and -1004 open the close dialog for any opsType, even when the
        // fragment is not visible.
        if (errCode == -1002) {
            showDialog(DIALOG_TYPE_CLOSE, errMsg);
            return;
        }
        if (errCode == -1004) {
            showDialog(DIALOG_TYPE_CLOSE, errMsg);
            return;
        }
        // getResources requires the fragment to still be attached to its activity.
        Resources res = getResources();
        // Toasts appear only while isAppear() is true. A nonzero connectionErrCode always gets the
        // same connection string; otherwise each opsType has its own message.
        if (opsType == 1) {//刷新最新数据失败
            if (isAppear()) {
                if (connectionErrCode != 0) {
                    onTextClick(res.getString(R.string.live_refresh_failed_content));
                } else {
                    onTextClick(res.getString(R.string.live_refresh_failed));
                }
            }
        } else if (opsType == 2) {//加载更多失败
            if (isAppear()) {
                if (connectionErrCode != 0) {
                    onTextClick(res.getString(R.string.live_refresh_failed_content));
                } else {
                    onTextClick(res.getString(R.string.live_getmore_failed));
                }
            }
        } else if (opsType == 0) {//发送消息失败提示
            if (isAppear()) {
                if (connectionErrCode != 0) {
                    onTextClick(res.getString(R.string.live_refresh_failed_content));
                } else {
                    if (errCode != 0) {
                        // For sending, -1001 opens a retry dialog, -130 shows the server message
                        // as is, and 125 opens a warning dialog; any other code, including 0,
                        // shows a generic failure toast.
                        if (errCode == -1001) {
                            showDialog(DIALOG_TYPE_RETRY, errMsg);
                        } else if (errCode == -130) {
                            onTextClick(errMsg);
                        } else if (errCode == 125) {
                            showDialog(DIALOG_TYPE_WARNING, errMsg);
                        } else {
                            onTextClick("发送失败");
                        }
                    } else {
                        onTextClick("发送失败");
                    }
                }
            }
        } else if (opsType == 4) {
            if (isAppear()) {
                if (connectionErrCode != 0) {
                    onTextClick(res.getString(R.string.live_refresh_failed_content));
                } else {
                    onTextClick("禁言失败");
                }
            }
        } else if (opsType == 3) {
            if (isAppear()) {
                if (connectionErrCode != 0) {
                    onTextClick(res.getString(R.string.live_refresh_failed_content));
                } else {
                    // For opsType 3 only -1006 shows the server text; any other failure gets a
                    // generic toast.
                    if (errCode == -1006) {
                        onTextClick(errMsg);
                    } else {
                        onTextClick("操作失败");
                    }
                }
            }
        }
    }


    //type-3 点击后在全屏时关闭页面
    private void showDialog(int type, String content) {
        // The field is replaced by a new dialog; an earlier dialog is not dismissed here.
        if (dialog!=null)
            dialog = null;
        final int dialogType = type;
        final String message = content;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.live_custom_dialog, null);
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        // Captured so the button dismisses this dialog even after a later call reassigns the
        // field.
        final AlertDialog shownDialog = dialog;
        // Shown before setContentView because an AlertDialog builds its window content on first
        // show, and the custom layout must replace it after that.
        TPShowDialogHelper.show(dialog);
        dialog.getWindow().setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        Button buttonOk = (Button) dialog.findViewById(R.id.alert_dialog_button_ok);
        Button buttonCancel = (Button) dialog.findViewById(R.id.alert_dialog_button_cancel);
        title.setText(message);
        LinearLayout oneBtnLayout = (LinearLayout) dialog.findViewById(R.id.alert_dialog_one_button_view);
        // Only the one-button layout is used, labelled with the "known" string, whatever the
        // dialog type.
        oneBtnLayout.setVisibility(View.VISIBLE);
        LinearLayout twoBtnLayout = (LinearLayout) dialog.findViewById(R.id.alert_dialog_two_buttons_view);
        twoBtnLayout.setVisibility(View.GONE);
        Button closeButton = (Button) dialog.findViewById(R.id.alert_dialog_button_known);
        closeButton.setText(R.string.live_dialog_button_known);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogType == DIALOG_TYPE_WARNING) {
                        shownDialog.dismiss();
                    } else if (dialogType == DIALOG_TYPE_RETRY) {
                        shownDialog.dismiss();
                    } else if (dialogType == DIALOG_TYPE_CLOSE) {
                        shownDialog.dismiss();
                        // In fullscreen the close dialog also closes LiveActivity; in publish mode
                        // it only dismisses.
                        if (fromType ==FROM_FULLSCREEN)
                            ((LiveActivity)getActivity()).closeThisActivity();
                    }
                }
            });
        }


        TPShowDialogHelper.show(dialog);
    }

    /**
     * Empty, so the many calls to it in this class have no effect.
     */
    public void hideLoading() {}

    /**
     * Both of these callbacks are accepted and ignored.
     */
    @Override
    public void onStateChanged(int state) {}

    @Override
    public void onCountUpdated(int total, int unread) {}

}
