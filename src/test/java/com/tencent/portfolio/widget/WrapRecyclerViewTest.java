/*
 * Checks that WrapRecyclerView shows the remaining header at the top once the first of two headers
 * is removed. An adapter with no items leaves the headers as the only children. The list is
 * measured and laid out at a fixed 300 by 400 after the headers are added and again after the
 * removal, and the test then expects the second header as child 0.
 */
package com.tencent.portfolio.widget;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WrapRecyclerViewTest {

    @Test
    public void removingTheFirstHeaderShowsTheSecondInItsPlace() {
        Context context = RuntimeEnvironment.getApplication();
        WrapRecyclerView list = new WrapRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        View first = header(context);
        View second = header(context);
        list.addHeaderView(first);
        list.addHeaderView(second);
        layout(list);

        list.removeHeaderView(first);
        layout(list);

        assertSame(second, list.getChildAt(0));
    }

    /**
     * Each header gets RecyclerView.LayoutParams with a fixed height of 40, so both fit in the
     * 400-pixel list.
     */
    private static View header(Context context) {
        View view = new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        return view;
    }

    /**
     * Measures with exact specs and then lays out, since the list only attaches its children
     * during a layout pass; the view is never attached to a window, so this is how the test
     * triggers one.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 400);
    }
}
