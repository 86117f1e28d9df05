// Stand-in for Matrix's reported issue (com.tencent.matrix.report.Issue): the issue's JSON content.
package com.tencent.matrix.report;

import org.json.JSONObject;

public class Issue {
    private final JSONObject content = new JSONObject();

    public JSONObject getContent() {
        return content;
    }
}
