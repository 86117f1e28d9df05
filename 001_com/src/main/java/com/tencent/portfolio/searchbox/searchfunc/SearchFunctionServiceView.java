/*
 * A row of five function slots plus an expand toggle that can take the fifth slot's place.
 * bindItems copies up to the first five items into the slots. Before binding, it turns on the
 * description badge for any slot whose item is named REITs, ignoring case. Each slot also gets the
 * history list last set through setItemDataList. Clicking the toggle flips an expanded flag,
 * updates the toggle and reports the new state to the delegate; the row itself does not change how
 * many items it shows. A bound-complete callback given here is passed down to every slot.
 */
package com.tencent.portfolio.searchbox.searchfunc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;
import com.tencent.portfolio.searchmodule.R;

import java.util.ArrayList;

public class SearchFunctionServiceView extends LinearLayout {
    private Context context;
    /**
     * Filled by initViews in layout order; index 4 is the slot the expand toggle replaces.
     */
    private final SearchFunctionView[] functionViews = new SearchFunctionView[5];
    /**
     * Starts collapsed and changes only through clicks on the toggle.
     */
    private boolean expanded = false;
    private ArrayList<SearchFunctionItemData> itemDataList;
    private ISearchFuncExpandStatus expandStatusDelegate;
    private SearchFunctionExpandView expandView;
    private IGetBoundCompleteCallback boundCompleteCallback;

    public interface ISearchFuncExpandStatus{
        void onExpandChanged(boolean expand);
    }

    public SearchFunctionServiceView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SearchFunctionServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SearchFunctionServiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void setSearchFuncExpandStatusDelegate(ISearchFuncExpandStatus delegate){
        expandStatusDelegate = delegate;
    }

    public void setIGetBoundComplete(IGetBoundCompleteCallback cb){
        boundCompleteCallback = cb;
        // The slots already exist after construction, so the callback reaches them at once.
        dispatchBoundCompleteCallback();
    }

    private void dispatchBoundCompleteCallback(){
        if(boundCompleteCallback != null){
            for(SearchFunctionView view : functionViews){
                if(view != null){
                    view.setIGetBoundCompleteCallback(boundCompleteCallback);
                }
            }
        }
    }

    private void initViews(){
        LayoutInflater.from(context).inflate(R.layout.search_function_service_view, this, true);
        functionViews[0] = findViewById(R.id.function_item_1);
        functionViews[1] = findViewById(R.id.function_item_2);
        functionViews[2] = findViewById(R.id.function_item_3);
        functionViews[3] = findViewById(R.id.function_item_4);
        functionViews[4] = findViewById(R.id.function_item_5);
        expandView = findViewById(R.id.function_item_expand);
        expandView.setVisibility(GONE);
        expandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                expandView.setExpanded(expanded);
                if(expandStatusDelegate != null){
                    expandStatusDelegate.onExpandChanged(expanded);
                }
            }
        });
        dispatchBoundCompleteCallback();
    }

    public void setExpandViewVisible(boolean visible){
        if(visible){
            expandView.setVisibility(VISIBLE);
            // The toggle and the fifth slot are never visible at the same time.
            functionViews[4].setVisibility(GONE);
        }else{
            expandView.setVisibility(GONE);
            functionViews[4].setVisibility(VISIBLE);
        }
    }

    public void bindItems(ArrayList<SearchFunctionItemData> list, String keyWord){
        if(list == null){
            return;
        }
        if(list.size() == 0){
            return;
        }
        final int srcSize = list.size();
        // Five entries so that slots past the list's end bind null and hide their content; for
        // example, a list of 3 leaves slots 3 and 4 empty.
        SearchFunctionItemData[] viewData = new SearchFunctionItemData[]{null, null, null, null, null};
        for(int i=0; i<srcSize && i<viewData.length; i++){
            viewData[i] = list.get(i);
        }
        // Badge flags are cleared first and must be set before setDataWithKeyword below, because
        // binding reads them to decide whether to request the extra figure.
        for(SearchFunctionView view : functionViews){
            view.setShowDespIcon(false);
        }
        for(int i=0; i<list.size(); i++){
            SearchFunctionItemData data = list.get(i);
            if(i < functionViews.length){
                functionViews[i].setShowDespIcon(data != null && "REITs".equalsIgnoreCase(data.mFuncName));
            }
        }
        for(int i=0; i<functionViews.length; i++){
            // Every slot is reset to tag 0, which selects the first report case in
            // SearchFunctionView's click handling.
            functionViews[i].setViewTag(0);
            functionViews[i].setDataWithKeyword(viewData[i], keyWord);
            // Passes whatever list was last given to setItemDataList, so set that before
            // bindItems; it may be null.
            functionViews[i].setHistoryList(itemDataList);
        }
    }

    public void setItemDataList(ArrayList<SearchFunctionItemData> list){
        itemDataList = list;
    }

}
