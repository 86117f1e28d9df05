/*
 * Connects LongHuBangDetailListActivity to its layout. The constructor looks up five required
 * views into the activity's fields and makes the back view call onBack through a debounced click
 * listener. unbind reverses this by clearing those fields and the listener, and afterwards the
 * binding holds no reference to the activity.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LongHuBangDetailListActivity_ViewBinding<T extends LongHuBangDetailListActivity> implements Unbinder
{
    protected T target;
    private View backView;

    @UiThread
    public LongHuBangDetailListActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        // Each lookup throws if the view is missing or of another type, and the quoted description
        // names the field in that error.
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.longhubang_details_list, "field 'mRefreshListView'", PullToRefreshListView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.longhubang_details_list_title, "field 'mTitleView'", TextView.class);
        target.mHeaderZDFView = Utils.findRequiredViewAsType(source, R.id.longhubang_details_list_zdf, "field 'mHeaderZDFView'", TextView.class);
        target.mMainView = Utils.findRequiredViewAsType(source, R.id.longhubang_details_list_main, "field 'mMainView'", RelativeLayout.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.longhubang_details_list_nodata, "field 'mNoDataView'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.longhubang_details_list_back, "method 'onBack'");
        backView = view;
        // DebouncingOnClickListener drops a click that follows too closely after one already
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind()
    {
        // release the bound views and the click listener
        if (target != null) {
            target.mRefreshListView = null;
            target.mTitleView = null;
            target.mHeaderZDFView = null;
            target.mMainView = null;
            target.mNoDataView = null;
        }
        if (backView != null) {
            backView.setOnClickListener(null);
            backView = null;
        }
        // With target cleared, a second unbind skips the field reset.
        target = null;
    }

}
