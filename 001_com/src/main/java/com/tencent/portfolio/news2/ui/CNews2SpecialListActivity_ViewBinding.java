/*
 * Binds the special-list activity's views by resource ID. The constructor stores the
 * pull-to-refresh expandable list and the main layout in the target's fields. It then wires the
 * back and share views to listeners that call back() and share(). unbind undoes this: it clears
 * both target fields, detaches both listeners and drops the binding's references.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class CNews2SpecialListActivity_ViewBinding<T extends CNews2SpecialListActivity> implements Unbinder
{
    protected T target;
    private View backView;
    private View shareView;

    public CNews2SpecialListActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing or the view is of another type; the
        // quoted text names the field in that error.
        target.mNewsSpecialListview = Utils.findRequiredViewAsType(source, 2131692424, "field 'mNewsSpecialListview'",
                PullToRefreshExpandableListView.class);
        target.mMainView = Utils.findRequiredViewAsType(source, 2131692420, "field 'mMainView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, 2131692422, "method 'back'");
        // The clickable views are kept in fields only so that unbind can detach their listeners.
        backView = view;
        view.setOnClickListener(new CNews2SpecialListActivity_ViewBinding$1(this, target));
        view = Utils.findRequiredView(source, 2131692423, "method 'share'");
        shareView = view;
        view.setOnClickListener(new CNews2SpecialListActivity_ViewBinding$2(this, target));
    }

    @Override
    public void unbind()
    {
        // unbind may run only once: a second call would find backView already null.
        T target = this.target;
        target.mNewsSpecialListview = null;
        target.mMainView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        this.target = null;
    }
}
