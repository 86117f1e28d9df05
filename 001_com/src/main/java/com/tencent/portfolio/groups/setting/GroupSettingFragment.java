/*
 * Lets the user manage stock groups in a list: reorder by drag, toggle each group's switch, open,
 * rename, delete, unfollow and add groups. Every user action is forwarded to a presenter built
 * with this fragment. The presenter answers through the IGroupManagerView methods: initGroupList
 * builds the list, refreshGroupList updates it, and the show methods open dialogs. The dialogs are
 * held in fields so onDestroy can dismiss them. Adding a group while logged out starts login and
 * registers a one-shot local broadcast receiver, which refreshes the groups when a group-changed
 * broadcast arrives.
 */
package com.tencent.portfolio.groups.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.UnloginStateActivity;
import com.tencent.portfolio.groups.dialog.DeleteGroupDialogDelegate;
import com.tencent.portfolio.groups.dialog.GroupCommonAlertDialog;
import com.tencent.portfolio.groups.dialog.RenameGroupDialogDelegate;
import com.tencent.portfolio.groups.util.CustomItemTouchHelper;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.List;

public class GroupSettingFragment extends TPBaseFragment implements IGroupSettingPresenter.IGroupManagerView {

    private RecyclerView recyclerView;
    private GroupSettingAdapter adapter;
    private RelativeLayout mainView;
    private TPBaseSpecificationAlertDialog renameDialog;
    private TPBaseSpecificationAlertDialog deleteDialog;
    private TPBaseSpecificationAlertDialog pureTextDialog;
    private Activity activity;
    private GroupCommonAlertDialog commonAlertDialog;
    private DeleteGroupDialogDelegate deleteGroupDelegate;
    private RenameGroupDialogDelegate renameGroupDelegate;


    /**
     * Built during field initialisation, before onAttach, so the presenter exists before any
     * lifecycle callback; the activity field is still null at that point.
     */
    private IGroupSettingPresenter presenter = new GroupSettingPresenterImpl(this);
    /**
     * Starts true and is flipped only by onHiddenChanged; it gates the refreshes in onResume and
     * in the broadcast receiver.
     */
    private boolean pageVisible = true;
    /**
     * May be null if the module is not available, so every use checks it before calling
     * isLoggedIn.
     */
    private LoginComponent loginComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_groups_group_management_layout, container, false);
        mainView = (RelativeLayout) rootView.findViewById(R.id.my_group_manager_main_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.group_manager_recycler_view);
        // Called only after mainView and recyclerView are assigned, so any view callback the
        // presenter makes from start() can use them.
        presenter.start();
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        return rootView;
    }


    @Override
    public String getPageId() {
        return "CSelfStocksGroupManagerController";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the layout manager, adapter, dialogs, login launch and
        // LocalBroadcastManager; onDetach sets it back to null.
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and before onDetach clears activity, so the receiver's
        // unregister still has a context; unregister does nothing if the receiver was never
        // registered.
        dismissAllDialogs();
        groupCreateReceiver.unregister();
        super.onDestroy();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Page-view begin and end are reported in pairs from onAppear and onDisappear, both keyed
        // by the fixed page id.
        CBossReporter.beginPageView(getContext(), this.getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), this.getPageId());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding only records the state; a refresh happens only when the fragment is shown again
        // while resumed, so a hidden fragment is not reloaded.
        this.pageVisible = !hidden;
        if (isResumed() && !hidden) {
            presenter.refreshGroups();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while hidden, for example when resumed behind another fragment;
        // onHiddenChanged reloads it once it is shown again.
        if (pageVisible) {
            presenter.refreshGroups();
        }
    }


    @Override
    public void initGroupList(GroupManagerDataModel dataModel, List<GroupManagerItemBean> groupTotalList) {
        //自选个股管理页面视图初始化
        //初始化adapter
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        //启动动画效果
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Drag moves animate over 300 ms, while a zero change duration makes notifyDataSetChanged
        // rebind rows instantly with no change animation.
        itemAnimator.setMoveDuration(300L);
        itemAnimator.setChangeDuration(0);
        recyclerView.setItemAnimator(itemAnimator);
        //设置adapter
        adapter = new GroupSettingAdapter(this.activity, dataModel, groupTotalList);
        //分隔位置为头部分组数加一
        adapter.updateSpecialItemPositions(dataModel.getSelectGroups().size() + 1);
        recyclerView.setAdapter(adapter);
        //设置拖拽功能
        ListItemDragCallback dragCallback = new ListItemDragCallback(adapter, 2, R.id.mystocks_edit_move_stock_drag_handle);
        CustomItemTouchHelper touchHelper = new CustomItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        adapter.setItemTouchHelper(touchHelper);
        //监听分组条目的点击事件
        adapter.setItemClickListener(new GroupSettingAdapter.GroupManagerItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int position) {
                // Only the row position is passed on; the presenter resolves which group it refers
                // to.
                presenter.onItemClick(position);
            }
        });
        adapter.setOperationIconClickListener(new GroupSettingAdapter.GroupOperationIconClickListener() {
            @Override
            public void onOperationIconLongClick(RecyclerView.Adapter adapter, int position) {
                // A long press on the operation icon goes to the presenter's group-name handler,
                // while a plain tap goes to its icon handler.
                presenter.onGroupNameClick(position);
            }

            @Override
            public void onOperationIconClick(RecyclerView.Adapter adapter, int position) {
                presenter.onIconClick(position);
            }
        });
        //设置自动分组开关的监听
        adapter.setAutoSwitchListener(new GroupSettingAdapter.AutoGroupSwitchChangedListener() {
            @Override
            public void onAutoSwitchChanged(RecyclerView.Adapter adapter, int position, boolean newState) {
                presenter.onDisplaySwitchChanged(position, newState);
            }
        });
        mainView.findViewById(R.id.my_group_manager_add_group_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When logged in, the presenter runs the add flow. Otherwise login is launched and
                // the receiver is armed, so the list reloads once a group-changed broadcast
                // arrives. Repeated taps do not register it twice, because register checks its
                // flag.
                if (loginComponent != null && loginComponent.isLoggedIn()) {
                    presenter.onAddGroupClick();
                } else {
                    requestLogin();
                    groupCreateReceiver.register();
                }
            }
        });
        adapter.setDragSortListener(new GroupSettingAdapter.DragSortListEventListener() {
            @Override
            public void onDragListEventBegin() {
                presenter.onDragStart();
            }

            @Override
            public void onDragListEventEnd(List<GroupManagerItemBean> groupManagerDataList) {
                presenter.onDragEnd(groupManagerDataList);
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshGroupList(GroupManagerDataModel dataModel, List<GroupManagerItemBean> groupTotalList) {
        // Requires initGroupList to have run first, since the adapter is created there; the
        // adapter is reused, the split position recomputed and every row rebound.
        adapter.updateData(dataModel, groupTotalList);
        adapter.updateSpecialItemPositions(dataModel.getSelectGroups().size() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), message);
    }

    @Override
    public void showUnfollowDialog(PortfolioGroupData groupData, String groupCodes) {
        openConfirmDialog(groupData, groupCodes);
    }

    @Override
    public void showCreateGroupDialog() {
        openCreateGroupDialog();
    }

    @Override
    public void showRenameDialog(PortfolioGroupData groupData) {
        openRenameGroupDialog(groupData);
    }

    @Override
    public void showDeleteDialog(PortfolioGroupData groupData, String groupCodes) {
        openDeleteGroupDialog(groupData, groupCodes);
    }

    @Override
    public void openGroupDetail(PortfolioGroupData groupData) {
        // Read fresh from ModuleManager here rather than from the field, so the login state is
        // current at tap time.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        Bundle intent = new Bundle();
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            intent.putString("GroupID", groupData.mGroupID);
            intent.putInt("ANIMATTION_ENTER", 108);
            intent.putInt("ANIMATTION_EXIT", 109);
            // Logged-in users are routed through the scheme with the GroupID; the same enter and
            // exit values, 108 and 109, are used on both paths.
            RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://GroupInfo", intent);
        } else {
            // When logged out, the bundle carries no GroupID and the logged-out screen is shown
            // instead.
            TPActivityHelper.showActivity(getActivity(), UnloginStateActivity.class,
                    intent, 108, 109);
        }
    }

    @Override
    public void resetItemState() {
        // Rebinds every row from the adapter's current data; it is called after the unfollow or
        // delete dialog is cancelled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupAdded(int position) {
        // The position comes from the presenter and is the row of the newly added group.
        recyclerView.scrollToPosition(position);
    }

    /**
     * The second argument is shown as the dialog's single-line content. Cancel clears the field
     * and rebinds rows, while confirm asks the presenter to unfollow the group.
     */
    private void openConfirmDialog(final PortfolioGroupData groupData, String groupName) {
        pureTextDialog = null;
        IDialogMenuClickListener menuClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("GroupSettingFragment", "dialogLeftListener: 点击了左边的按钮");
                pureTextDialog = null;
                resetItemState();
            }

            @Override
            public void onRightClick() {
                QLog.d("GroupSettingFragment", "dialogRightListener: 点击了右边的按钮");
                presenter.unfollowGroup(groupData);
            }
        };

        pureTextDialog = new PureTextDialogBuilder.Builder(activity, false, ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr(groupName)
                .setLeftTextStr("取消")
                .setRightTextStr("确定")
                .setCancelable(false)
                .setMenuClickListener(menuClickListener)
                .setLifeCycleListener((IDialogLifeCycleListener) null)
                .build().build();

        // The builder's result is checked before show(), so a dialog that fails to build is
        // skipped silently.
        if (pureTextDialog != null) {
            pureTextDialog.show();
        }
    }

    /**
     * Create and rename share the renameDialog and renameGroupDelegate fields, so only the most
     * recent of these dialogs is tracked for dismissal.
     */
    private void openCreateGroupDialog() {
        renameDialog = null;
        renameGroupDelegate = null;
        // Mode 1 builds the create dialog with no group; renameGroupListener routes a type 1
        // confirm to addGroup.
        renameGroupDelegate = new RenameGroupDialogDelegate(activity, 1);
        renameGroupDelegate.setListener(renameGroupListener);
        renameDialog = renameGroupDelegate.buildDialog();
        if (renameDialog != null) {
            renameDialog.show();
        }
    }

    private void openRenameGroupDialog(PortfolioGroupData groupData) {
        renameDialog = null;
        renameGroupDelegate = null;
        // Mode 0 carries the group being renamed; its confirm comes back as type 0 with that
        // group.
        renameGroupDelegate = new RenameGroupDialogDelegate(activity, 0, groupData);
        renameGroupDelegate.setListener(renameGroupListener);
        renameDialog = renameGroupDelegate.buildDialog();
        if (renameDialog != null) {
            renameDialog.show();
        }
    }

    private void openDeleteGroupDialog(PortfolioGroupData groupData, String groupCodes) {
        deleteGroupDelegate = null;
        deleteDialog = null;
        // The fixed label text is passed to the dialog, and the confirm callback reports its
        // choice as isDeleteAll together with the group.
        deleteGroupDelegate = new DeleteGroupDialogDelegate(activity, groupCodes, "其他分组内也同时删除", groupData);
        deleteGroupDelegate.setDeleteListener(deleteGroupListener);
        deleteDialog = deleteGroupDelegate.createDialog();
        if (deleteDialog != null) {
            deleteDialog.show();
        }
    }

    /**
     * Each dialog is dismissed and its field nulled, so a second call does nothing.
     */
    private void dismissAllDialogs() {
        if (commonAlertDialog != null) {
            commonAlertDialog.dismiss();
            commonAlertDialog = null;
        }
        if (renameDialog != null) {
            renameDialog.dismiss();
            renameDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (pureTextDialog != null) {
            pureTextDialog.dismiss();
            pureTextDialog = null;
        }
    }

    private void requestLogin() {
        LoginComponent component = ModuleManager.getModule(LoginComponent.class);
        // Login is launched only when the component exists and the user is still logged out, so a
        // login that already finished does not reopen it.
        if (component != null && !component.isLoggedIn()) {
            // Launched against the attached activity with request value 1.
            component.launchLogin(this.activity, 1);
        }
    }

    RenameGroupDialogDelegate.IRenameGroupListener renameGroupListener = new RenameGroupDialogDelegate.IRenameGroupListener() {
        @Override
        public void onConfirm(String groupName, int type, PortfolioGroupData groupData) {
            // Type 0 renames and type 1 adds; any other type skips the presenter, but the dialog
            // is still dismissed.
            if (type == 0) {
                presenter.renameGroup(groupName, groupData);
            } else if (type == 1) {
                presenter.addGroup(groupName);
            }
            if (renameDialog != null) {
                renameDialog.dismiss();
            }
        }

        @Override
        public void onCancel(int type) {
            if (renameDialog != null) {
                renameDialog.dismiss();
            }
        }
    };

    DeleteGroupDialogDelegate.IDeleteSelfGroupListener deleteGroupListener = new DeleteGroupDialogDelegate.IDeleteSelfGroupListener() {
        @Override
        public void onConfirm(boolean isDeleteAll, PortfolioGroupData groupData) {
            QLog.de("GroupSettingFragment", "onConfirmDeleteClick: " + isDeleteAll);
            // The dialog closes before the presenter call, so the delete runs with no dialog on
            // screen.
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }
            //删除分组
            presenter.deleteGroup(groupData, isDeleteAll);
        }

        @Override
        public void onCancel() {
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }
            // Unlike confirm, cancel also rebinds the rows, which returns the list to its state
            // before the delete was offered.
            resetItemState();
        }
    };
    /**
     * Created once with the fragment and reused for every login wait; onDestroy unregisters it.
     */
    private GroupCreateBroadcastReceiver groupCreateReceiver = new GroupCreateBroadcastReceiver();


    /**
     * One-shot listener for the group-changed local broadcast. If the page is visible it refreshes
     * and unregisters itself; if the page is hidden it stays registered and handles the next
     * broadcast instead.
     */
    public class GroupCreateBroadcastReceiver extends BroadcastReceiver {
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (pageVisible) {
                presenter.refreshGroups();
                unregister();
            }
        }

        private void register() {
            // The flag blocks duplicate registration. With no activity nothing is registered and
            // the flag stays false, so a later call can try again.
            if (registered) return;
            IntentFilter filter = new IntentFilter("com.tencent.portfolio.BROADCAST_GROUP_CHANGED");
            if (activity != null) {
                LocalBroadcastManager.getInstance(activity).registerReceiver(this, filter);
                registered = true;
            }
        }

        private void unregister() {
            // Does nothing if not registered; with no activity the flag stays true and the
            // receiver remains registered.
            if (!registered) return;
            if (activity != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
                registered = false;
            }
        }
    }
}
