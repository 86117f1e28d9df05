/*
 * Tap handler for a subject row: it reports a tick event, then opens a detail activity. A subject
 * of type "11" goes to LongTextDetailActivity with the whole Subject serialized under "subject".
 * Any other type goes to SubjectDetailActivity with only its ID under "subjectId". The adapter's
 * context must be an Activity for the cast.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.HotTopicsSubject;
import com.tencent.portfolio.social.ui.LongTextDetailActivity;
import com.tencent.portfolio.social.ui.SubjectDetailActivity;

class HotNewsListAdapter$2 implements View.OnClickListener
{
    final HotNewsListAdapter adapter;
    final HotTopicsSubject topicsSubject;

    HotNewsListAdapter$2(HotNewsListAdapter adapter, HotTopicsSubject topicsSubject)
    {
        this.adapter = adapter;
        this.topicsSubject = topicsSubject;
    }

    @Override
    public void onClick(View v)
    {
        CBossReporter.reportTickInfo("stock_xintie_content");

        Bundle bundle = new Bundle();
        // A null mSubjectType fails this equals and takes the subjectId branch.
        if ("11".equals(this.topicsSubject.subject.mSubjectType)) {
            bundle.putSerializable("subject", this.topicsSubject.subject);
            TPActivityHelper.showActivity((Activity)this.adapter.context, LongTextDetailActivity.class, bundle, 102, 101);
        } else {
            bundle.putString("subjectId", this.topicsSubject.subject.mSubjectID);
            TPActivityHelper.showActivity((Activity)this.adapter.context, SubjectDetailActivity.class, bundle, 102, 101);
        }
    }
}
