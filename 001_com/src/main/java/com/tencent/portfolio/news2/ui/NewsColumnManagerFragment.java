/*
 * Shows the news column editor as a three-span RecyclerView grid and forwards user actions to a
 * NewsColumnManagerPresenterImpl, which it creates in its constructor and which calls back through
 * the IGroupManagerView methods. onCreateView binds the RecyclerView and then asks the presenter
 * for data; the presenter answers by calling initGroupManagerView, which builds the layout
 * manager, adapter, spacing and drag helper. Item clicks, operation-icon clicks and drag begin/end
 * events from the adapter go to the presenter, and its changes come back as hide/show, update and
 * fixed-item calls. The adapter and adapterView fields stay null until initGroupManagerView runs.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.widget.column.ColumnGridSpacingItemDecoration;
import com.tencent.portfolio.widget.column.ColumnItemDragCallback;
import com.tencent.portfolio.widget.column.ColumnManagerAdapter;
import com.tencent.portfolio.widget.column.ColumnManagerDataModel;
import com.tencent.portfolio.widget.column.ColumnManagerItemBean;
import com.tencent.portfolio.widget.column.IColumnManagerAdapterView;
import com.tencent.portfolio.widget.column.IColumnManagerPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewsColumnManagerFragment extends TPBaseFragment implements
        ColumnManagerAdapter.OnItemRangeChangeListener,
        IColumnManagerPresenter.IGroupManagerView {

    private RelativeLayout mainView;
    private RecyclerView recyclerView;
    private ColumnManagerAdapter adapter;
    /**
     * The same adapter seen through its IColumnManagerAdapterView interface; it is assigned near
     * the end of initGroupManagerView, so hide/show calls that arrive earlier are dropped.
     */
    private IColumnManagerAdapterView adapterView;

    /**
     * Created in the constructor, so it exists before onCreateView asks it for data.
     */
    private IColumnManagerPresenter presenter;
    public NewsColumnManagerFragment()
    {
        presenter = new NewsColumnManagerPresenterImpl(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_groups_group_manager_layout, container, false);
        mainView = (RelativeLayout) view.findViewById(R.id.my_group_manager_main_view);

        recyclerView = (RecyclerView) view.findViewById(R.id.group_manager_recycler_view);
        // Must come after recyclerView is assigned: the presenter calls initGroupManagerView back
        // from inside this call, and that method configures recyclerView.
        presenter.requestAllGroupInfo();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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
        super.onDestroy();
    }

    @Override
    public void refreshItemDecoration() {

        // Makes the grid recompute item offsets from the spacing decoration added in
        // initGroupManagerView.
        recyclerView.invalidateItemDecorations();
    }

    //初始化GroupManager
    @Override
    public void initGroupManagerView(ColumnManagerDataModel dataModel, final List<ColumnManagerItemBean> itemBeans) {
        // Each row has three spans. The lookup reads a bean's width from itemBeans by position, so
        // the section titles, which the presenter builds with span 3, fill a whole row, while
        // other beans take the span size they carry.
        GridLayoutManager gridLayoutManger = new GridLayoutManager(getActivity(), 3);
        gridLayoutManger.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return itemBeans.get(position).getItemSpanSize();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManger);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Add animations last 300 ms; the remove duration is 0 so hidden items vanish at once.
        itemAnimator.setAddDuration(300L);
        itemAnimator.setRemoveDuration(0L);
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new ColumnManagerAdapter(getActivity(), dataModel, itemBeans);
        //设置选择标签的个数
        adapter.setSelectedSortItemSize(dataModel.getSelectGroups().size());

        //设置固定项
        updateGroupFixedItem(dataModel);

        adapter.setOnItemRangeChangeListener(this);

        recyclerView.setAdapter(adapter);

        // The dimensions are truncated to whole pixels for the spacing decoration, which is given
        // the same span count of 3 as the layout manager.
        int itemMargin = (int) getContext().getResources().getDimension(R.dimen.my_groups_manager_item_rectangle_item_margin);
        int itemPadding = (int) getContext().getResources().getDimension(R.dimen.my_groups_manager_item_rectangle_padding_left);
        int rightPadding = (int) getContext().getResources().getDimension(R.dimen.my_groups_manager_item_rectangle_padding_right);

        recyclerView.addItemDecoration(new ColumnGridSpacingItemDecoration(3, itemMargin, true, itemPadding, rightPadding));
        //实例化拖拽工具类
        ColumnItemDragCallback callback = new ColumnItemDragCallback(adapter,2);
        // The drag callback wraps the adapter so that drags reorder adapter items; the helper must
        // be attached to this RecyclerView to receive its touch events.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        // Assigning adapterView last enables hideAutoGroupItem and showAutoGroupItem, which do
        // nothing while it is null.
        adapterView = adapter;

        // The positions passed to the presenter are adapter positions, which the presenter uses
        // directly as indexes into its own itemBeans list.
        adapter.setGroupManagerClickListener(new ColumnManagerAdapter.GroupManagerItemClickListener() {
            @Override
            public void onGroupManagerItemClick(RecyclerView.Adapter adapter, int oldPosition) {
                presenter.onGroupManagerItemClick(oldPosition);
            }
        });

        adapter.setGroupOperationIconClickListener(new ColumnManagerAdapter.GroupOperationIconClickListener() {
            @Override
            public void onGroupOperationIconClick(RecyclerView.Adapter adapter, int oldPosition) {
                presenter.onGroupManagerOperationIconClick(oldPosition);
            }
        });

        adapter.setDragSortListEventListener(new ColumnManagerAdapter.DragSortListEventListener() {
            @Override
            public void onDragSortListEventBegin() {
                presenter.dragSortListBeginOperation();
            }

            @Override
            public void onDragSortListEventEnd(List<ColumnManagerItemBean> tightModels) {
                // The adapter hands back its reordered list; the presenter adopts it as its item
                // list and stores the new column order.
                presenter.dragSortListEndOperation(tightModels);
            }
        });
    }

    @Override
    public void hideAutoGroupItem(int lastIndex, int hideIndex, int sizeWithoutAuto) {
        // The removal event is reported only when the adapter view exists, so calls made before
        // initialization neither change the grid nor report.
        if (adapterView != null) {
            adapterView.hideAutoGroupItem(lastIndex, hideIndex, sizeWithoutAuto);
            CBossReporter.reportEventName("portfolio_manage_remove");
        }
    }

    @Override
    public void showAutoGroupItem(int lastIndex, int showIndex) {
        if (adapterView != null) {
            adapterView.showAutoGroupItem(lastIndex, showIndex);
        }
    }

    //更新GroupManager
    @Override
    public void updateGroupManagerView(ColumnManagerDataModel dataModel, List<ColumnManagerItemBean> itemBeans) {
        // Precondition: initGroupManagerView has already created the adapter.
        adapter.updateAdapterDataModel(dataModel, itemBeans);
        //设置选择标签的个数
        adapter.setSelectedSortItemSize(dataModel.getSelectGroups().size());
        // A full redraw; the fixed items are then recomputed because the selected count decides
        // where the second title sits.
        adapter.notifyDataSetChanged();

        //设置固定项
        updateGroupFixedItem(dataModel);
    }

    @Override
    public void notifyGroupSettingAllUI( List<NewsSubClassData> selectedGroups) {
        // The selected list is not used; the whole grid is redrawn from the adapter's current
        // data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateGroupFixedItem(ColumnManagerDataModel dataModel) {
        // Fixed positions follow the presenter's layout: title at 0, selected columns at 1..S,
        // second title at S+1. For example, with S = 4 and the first selected column non-removable
        // in merge mode, the list is [0, 1, 5]; without merge mode it is [0, 5].
        List<Integer> fixedIndex = new ArrayList<Integer>();
        //分组标识
        fixedIndex.add(0);
        int customGroupCount = dataModel.getSelectGroups().size();
        //开启新闻社区合并时，已选分组中不能取消的栏目也作为固定项
        if(AppRunningStatus.shared().isNewsShequMerge()) {
            for (int selectIndex = 0; selectIndex < customGroupCount; selectIndex++) {
                NewsSubClassData data = dataModel.getSelectGroups().get(selectIndex);
                if(CNews2Column.shared().isColumnIdCanotRemove(data.columnID)) {
                    // Adding 1 skips the title at position 0.
                    fixedIndex.add(selectIndex + 1);
                }
            }
        }
        //未选分组标识
        int startIndex = customGroupCount + 1;
        fixedIndex.add(startIndex);

        // Rebuilt from scratch on each call from the current selected list.
        adapter.setFixedItemIndex(fixedIndex);
    }
}
