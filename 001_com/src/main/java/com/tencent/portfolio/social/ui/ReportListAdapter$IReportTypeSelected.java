/*
 * Callback through which the report list hands the tapped row's typeId to its host.
 */
package com.tencent.portfolio.social.ui;

public interface ReportListAdapter$IReportTypeSelected {
    public void onReportTypeSelected( String typeId );
}
