package com.tencent.portfolio.news2.ui;

import android.view.View;

import com.tencent.portfolio.news2.data.HotTopicsSubject;

/**
 * Long-press handler for a subject row: it highlights the pressed view, then opens the copy/report
 * menu for this row's subject.
 */
class HotNewsListAdapter$1 implements View.OnLongClickListener {
    final HotNewsListAdapter adapter;
    final HotTopicsSubject topicsSubject;

    HotNewsListAdapter$1(HotNewsListAdapter adapter, HotTopicsSubject topicsSubject) {
        this.adapter = adapter;
        this.topicsSubject = topicsSubject;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.highlightView(v);
        this.adapter.showSubjectMenu(v, this.topicsSubject.subject);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
