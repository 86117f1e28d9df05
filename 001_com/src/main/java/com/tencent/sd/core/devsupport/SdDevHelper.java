/*
 * Shows a developer dialog with the performance data for one map item. It builds the text from the
 * item's URL and from any entries that SdSpeedTester has stored under the item's key. The dialog
 * is aligned to the top-start and has a single close button.
 */
package com.tencent.sd.core.devsupport;

import android.content.Context;
import android.view.Gravity;

import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.performance.SdSpeedTester;
import com.tencent.sd.widget.SdCommonAlertDialog;

import java.util.List;
import java.util.Map;

/**
 * SdDev 辅助类
 *
 */
public class SdDevHelper {

    /**
     * 显示性能数据
     */
    public static void showPerformanceInfo(Context context, SdHippyMapItem mapItem) {
        StringBuilder log = new StringBuilder();
        String mapKey = mapItem.getKey();
        String title = "[" + mapKey + "]" + "性能数据";
        log.append("Url: ").append(mapItem.getUrl()).append("\n");

        Map<String, List<String>> pointLogs = SdSpeedTester.pointLogs;
        // SdSpeedTester.pointLogs is a shared static map, so a key with no entries still shows the
        // dialog, containing only the Url line.
        if (pointLogs != null && pointLogs.containsKey(mapKey)) {
            List<String> points = pointLogs.get(mapKey);
            for (int i = 0; i < points.size(); i++) {
                log.append(points.get(i)).append("\n");
            }
        }

        SdCommonAlertDialog dialog = new SdCommonAlertDialog(context, title, log.toString(), "关闭", "");
        dialog.setGravity(Gravity.TOP | Gravity.START);
        dialog.show();
    }

}
