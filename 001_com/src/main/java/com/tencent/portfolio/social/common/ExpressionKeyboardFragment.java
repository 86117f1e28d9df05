/*
 * Shows one face page in a grid. setPageData supplies the page index and context, onCreateView
 * inflates the layout and finds the grid, and onActivityCreated fills the grid with an adapter
 * over that page's tags.
 */
package com.tencent.portfolio.social.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.tencent.portfolio.function_EditorModle.R;

/**
 * One page of the face keyboard; setPageData must run before the view is first created. The page
 * index is kept across recreation and the host activity is used when no context was given.
 */
public class ExpressionKeyboardFragment extends Fragment {

    private GridView gridView;
    private ExpressionKeyboardGridViewAdapter adapter;
    private Context context;
    private int position;

    private static final String KEY_POSITION = "expression_page_position";

    public void setPageData(int position, Context context){
        this.context = context;
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the framework builds the fragment without calling setPageData, so the
        // saved index replaces the default of 0.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(KEY_POSITION, position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.circle_expression_keyboard_fragment,container, false);
        gridView = (GridView) v.findViewById(R.id.expression_gridview);
        return v;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter casts this context to an Activity on click, which is why the host activity
        // is the fallback.
        if (context == null) {
            context = getActivity();
        }
        // Built here rather than in onCreateView so that getActivity is available for the fallback
        // above.
        adapter = new ExpressionKeyboardGridViewAdapter(Expression.getExpressionsOnePage(position), context);
        gridView.setAdapter(adapter);
    }
}
