// Stand-in for Matrix's default plugin listener (com.tencent.matrix.plugin.DefaultPluginListener): logs each issue.
package com.tencent.matrix.plugin;

import android.util.Log;

import com.tencent.matrix.report.Issue;

public class DefaultPluginListener {
    public void onReportIssue(Issue issue) {
        Log.i("Matrix.DefaultPluginListener", "report issue content: " + (issue == null ? null : issue.getContent()));
    }
}
