/*
 * Links the back view in StockCommentListActivity's layout to its back() method and removes that
 * link on unbind. The constructor finds the required view and sets a debouncing click listener.
 * unbind clears the listener and both references, and a second call throws IllegalStateException.
 */
package com.tencent.portfolio.find;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class StockCommentListActivity_ViewBinding<T extends StockCommentListActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public StockCommentListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView throws if the id is missing from the layout. The
        // description string is used in its error message.
        view = Utils.findRequiredView(source, R.id.stock_comment_more_nav_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
