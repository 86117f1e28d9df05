/*
 * Screen for managing portfolio groups, laid out as a draggable three-column grid. It is the view
 * half of a presenter pair: the constructor creates the presenter, onCreateView asks it to load
 * groups, and the presenter calls back into the IGroupManagerView methods to build, refresh or
 * update the grid and to open dialogs. Adapter clicks, drag events and dialog buttons go through
 * small listener classes that call the presenter again. Each of the three dialog fields holds one
 * dialog reference, and all three are closed together in onDestroy.
 */
package com.tencent.portfolio.groups.setting;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.groups.dialog.DeleteSelfGroupDialog;
import com.tencent.portfolio.groups.dialog.GroupCommonAlertDialog;
import com.tencent.portfolio.groups.dialog.RenameGroupDialog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.List;

/**
 * Also listens to the adapter for item-range changes, so that the grid spacing can be recomputed.
 */
public class GroupManagerFragment extends TPBaseFragment implements GroupManagerAdapter.OnItemRangeChangeListener, IGroupManagerPresenter.IGroupManagerView{
    // view
    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;
    private GroupManagerAdapter groupAdapter;
    private IGroupManagerAdapterView adapterView;
    /**
     * These fields are package-private so the listener classes in this package can read, dismiss
     * or clear them.
     */
    GroupCommonAlertDialog commonAlertDialog;
    RenameGroupDialog renameGroupDialog;
    DeleteSelfGroupDialog deleteSelfGroupDialog;
    /**
     * Built once per fragment and reused by every rename or delete dialog; each listener acts on
     * whatever dialog the field holds when a button is pressed.
     */
    RenameGroupDialog.IRenameGroupListener renameGroupListener = new GroupManagerFragment$8(this);
    DeleteSelfGroupDialog.IDeleteSelfGroupListener deleteSelfGroupListener = new GroupManagerFragment$9(this);

    // data
    IGroupManagerPresenter presenter;

    public GroupManagerFragment() {
        // One presenter is tied to each fragment instance, and it exists before any view does.
        this.presenter = new GroupManagerPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130969031,container,false);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.group_manager_root_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.group_list);

        // This runs only after recyclerView is assigned, because showGroups configures that view.
        presenter.loadGroups();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Dialogs are closed before the fragment is destroyed, so none stays on screen without its
        // owner.
        dismissDialogs();
        super.onDestroy();
    }

    @Override
    public void onItemRangeChanged() {
        // Forces the spacing decoration to be recomputed for every item after the adapter reports
        // a range change.
        recyclerView.invalidateItemDecorations();
    }


    // IGroupManagerView
    @Override
    public void showGroups(GroupManagerDataModel dataModel, List<GroupManagerItemBean> itemBeans) {
        // Three columns; the lookup lets each item take as many of them as its span size says.
        GridLayoutManager groupManager = new GridLayoutManager(getActivity(), 3);
        groupManager.setSpanSizeLookup(new GroupManagerFragment$1(this, itemBeans));
        recyclerView.setLayoutManager(groupManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Moves animate over 300 ms, and change animations are set to zero so updated cells redraw
        // without a cross-fade.
        itemAnimator.setMoveDuration(300L);
        itemAnimator.setChangeDuration(0L);
        recyclerView.setItemAnimator(itemAnimator);

        // 创建适配器
        groupAdapter = new GroupManagerAdapter(getActivity(), dataModel, itemBeans);
        // For example, with 4 selected groups the adapter gets a type position of 5 and an
        // inserted count of 4; refreshGroups repeats these same two calls.
        groupAdapter.updateTypePositions(dataModel.getSelectGroups().size() + 1);
        groupAdapter.setInsertedCount(dataModel.getSelectGroups().size());
        groupAdapter.setOnItemRangeChangeListener(this);
        recyclerView.setAdapter(groupAdapter);

        // All three spacing values are read from resources and truncated to whole pixels by the
        // int cast.
        int spacing = (int) getContext().getResources().getDimension(2131296948);
        int editSpacing = (int) getContext().getResources().getDimension(2131296949);
        int markSpacing = (int) getContext().getResources().getDimension(2131296950);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, true, editSpacing, markSpacing));

        // The touch helper drives drag reordering through this callback, which works directly on
        // the adapter.
        ItemDragCallback dragCallback = new ItemDragCallback(groupAdapter, 2);
        ItemTouchHelper helper = new ItemTouchHelper(dragCallback);

        helper.attachToRecyclerView(recyclerView);
        // This is the only place it is set, so the notify methods below do nothing until
        // showGroups has run.
        adapterView = groupAdapter;

        // listen to click event
        groupAdapter.setOnItemClickListener(new GroupManagerFragment$2(this));

        groupAdapter.setOnIconClickListener(new GroupManagerFragment$3(this));

        groupAdapter.setOnCreateGroupClickListener(new GroupManagerFragment$4(this));

        groupAdapter.setDragSortListEventListener(new GroupManagerFragment$5(this));
    }

    @Override
    public void notifyAutoGroupHidden(int type, int inserted, int removed) {
        // Skipped when the grid has not been built yet; the report tick is sent only when the
        // adapter is actually notified.
        if (adapterView != null) {
            adapterView.notifyItemMoved(type, inserted, removed);
            CBossReporter.reportTickInfo("portfolio_manage_remove");
        }
    }

    @Override
    public void notifyAutoGroupMoved(int from, int to) {
        if (adapterView != null) {
            adapterView.notifyItemAdded(from, to);
        }
    }

    @Override
    public void showUnfollowConfirm(PortfolioGroupData data, String title) {
        showDeleteAlert(data, title);
    }

    @Override
    public void refreshGroups(GroupManagerDataModel dataModel, List<GroupManagerItemBean> itemBeans) {
        // Reuses the adapter created in showGroups, so that method must have run first, then
        // redraws every item.
        groupAdapter.setData(dataModel, itemBeans);
        groupAdapter.updateTypePositions(dataModel.getSelectGroups().size() + 1);
        groupAdapter.setInsertedCount(dataModel.getSelectGroups().size());
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String toast) {
        TPToast.showToast(rootLayout, toast);
    }

    @Override
    public void showNewGroupDialog() {
        showCreateRenameDialog();
    }

    @Override
    public void showRenameDialog(PortfolioGroupData data) {
        openRenameDialog(data);
    }

    @Override
    public void showDeleteGroupConfirm(PortfolioGroupData data, String title) {
        showDeleteSelfDialog(data, title);
    }

    @Override
    public void showDeleteConfirm(PortfolioGroupData data, String title, boolean haveFlag) {
        showContinueDeleteAlert(data, title, haveFlag);
    }

    @Override
    public void hideDragState() {
        // The grid leaves drag mode by rebinding every item rather than by a targeted update.
        groupAdapter.notifyDataSetChanged();
    }

    private void showDeleteAlert(final PortfolioGroupData portfolioGroupData, String title) {
        // Each call builds a new dialog bound to this group; the left button reads 取消 (cancel),
        // and the right button reads 确定 (OK) and leads to the unfollow.
        commonAlertDialog = null;
        commonAlertDialog = new GroupCommonAlertDialog(getActivity(), "", title, "取消", "确定");
        commonAlertDialog.setCancelableOnTouchOutside(false);
        commonAlertDialog.setClickListener(new GroupManagerFragment$6(this, portfolioGroupData));
        if (commonAlertDialog != null) {
            commonAlertDialog.show();
        }
    }

    private void showCreateRenameDialog() {
        renameGroupDialog = null;
        // Style 1 makes the shared listener add a new group when the dialog is confirmed.
        renameGroupDialog = new RenameGroupDialog(getActivity(),2131362226, 1);
        renameGroupDialog.setCanceledOnTouchOutside(false);
        renameGroupDialog.setRenameGroupListener(renameGroupListener);
        TPShowDialogHelper.show(renameGroupDialog);
    }

    private void openRenameDialog(PortfolioGroupData portfolioGroupData) {
        renameGroupDialog = null;
        // Style 0 together with the group makes the shared listener rename that group when the
        // dialog is confirmed.
        renameGroupDialog = new RenameGroupDialog(getActivity(), 2131362226, 0, portfolioGroupData);
        renameGroupDialog.setCanceledOnTouchOutside(false);
        renameGroupDialog.setRenameGroupListener(renameGroupListener);
        TPShowDialogHelper.show(renameGroupDialog);
    }

    private void showDeleteSelfDialog(PortfolioGroupData portfolioGroupData, String title) {
        deleteSelfGroupDialog = null;
        // The dialog carries the group and hands it back, with the checkbox state, to the shared
        // listener.
        deleteSelfGroupDialog = new DeleteSelfGroupDialog(getActivity(), 2131362226, title, portfolioGroupData);
        deleteSelfGroupDialog.setCanceledOnTouchOutside(false);
        deleteSelfGroupDialog.setDeleteSelfGroupListener(deleteSelfGroupListener);
        TPShowDialogHelper.show(deleteSelfGroupDialog);
    }

    private void showContinueDeleteAlert(final PortfolioGroupData portfolioGroupData, String title, final boolean hasCheckBox) {
        commonAlertDialog = null;
        // This is the same alert as the unfollow one, but the right button reads 继续删除 (continue
        // deleting) and passes both the group and the checkbox flag to the presenter.
        commonAlertDialog = new GroupCommonAlertDialog(getActivity(), "", title, "取消", "继续删除");
        commonAlertDialog.setCancelableOnTouchOutside(false);
        commonAlertDialog.setClickListener(new GroupManagerFragment$7(this, portfolioGroupData, hasCheckBox));
        if (commonAlertDialog != null) {
            commonAlertDialog.show();
        }
    }

    /**
     * Each open dialog is dismissed and its field cleared, so a second call does nothing.
     */
    private void dismissDialogs() {
        if (commonAlertDialog != null) {
            commonAlertDialog.dismiss();
            commonAlertDialog = null;
        }

        if (renameGroupDialog != null) {
            renameGroupDialog.dismiss();
            renameGroupDialog = null;
        }

        if (deleteSelfGroupDialog != null) {
            deleteSelfGroupDialog.dismiss();
            deleteSelfGroupDialog = null;
        }
    }
}
