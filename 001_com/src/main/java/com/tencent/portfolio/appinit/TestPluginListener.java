/*
 * Rewrites slow-method traces in Matrix issues so that numeric method ids become readable names,
 * and sends a warning built from the rewritten trace to QQStockSentry. A static id-to-name map is
 * shared by every listener and is filled from a mapping file through loadMethodNames.
 * onReportIssue runs the rewrite only once that map holds entries. reportSlowMethods replaces the
 * issue's "stack" text in place and raises a warning with a synthetic stack trace when it
 * collected at least one frame.
 */
package com.tencent.portfolio.appinit;

import android.text.TextUtils;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.portfolio.sentry.QQStockSentry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TestPluginListener extends DefaultPluginListener {

    /**
     * Volatile so that reporting threads see a map published by loadMethodNames; that method swaps
     * in a whole new map rather than filling the one already in use.
     */
    private static volatile Map<Integer, String> methodNames = new HashMap<Integer, String>();

    @Override
    public void onReportIssue(Issue issue) {
        // The default handling runs first and sees the untranslated issue; the rewrite below edits
        // the content afterwards.
        super.onReportIssue(issue);
        if (!methodNames.isEmpty()) {
            reportSlowMethods(issue);
        }
    }

    /**
     * Names are read into a fresh map, and that map is published only if it is non-empty, so a
     * missing, empty or unreadable file keeps the names already loaded.
     */
    public static void loadMethodNames(File baseMappingFile) {
        if (baseMappingFile != null && baseMappingFile.exists() && baseMappingFile.length() > 0) {
            Map<Integer, String> temp = new HashMap<>();
            readMethodNames(baseMappingFile, temp);
            if (!temp.isEmpty()) {
                methodNames = temp;
            }
        }
    }

    /**
     * Each line is split on commas, with a numeric id in field 0 and the name in field 2, so
     * "12,x,com.a.B run" maps 12 to "com.a.B run". Only IOException is caught, and names read
     * before it stay in the map; a short line or a non-numeric id throws an unchecked exception to
     * the caller.
     */
    public static void readMethodNames(File file, Map<Integer, String> method2MethodNames) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader((new FileReader(file)));
            String line;
            while ((line = reader.readLine()) != null) {
                String split[] = line.split(",");
                int methodId = Integer.parseInt(split[0]);
                String methodName = split[2].replace('\n', ' ');
                method2MethodNames.put(methodId, methodName);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Each trace line needs at least four comma fields: field 0 is read as a level, field 1 as the
     * method id and field 3 as a cost. Lines with fewer fields are ignored.
     */
    public void reportSlowMethods(Issue issue) {
        if (issue.getContent().has("stack")) {
            try {
                String traceString = issue.getContent().getString("stack");
                // The volatile field is read once, so a single pass uses one map even if
                // loadMethodNames swaps it meanwhile.
                Map<Integer, String> tempMethodNames = methodNames;
                if (tempMethodNames.size() > 0 && !TextUtils.isEmpty(traceString)) {
                    StringBuilder revertTrace = new StringBuilder(" ");
                    String[] traces = traceString.split("\n");
                    if (traces == null) return;
                    List<StackTraceElement> stackTraceElements = new ArrayList<>();
                    int mainThread = 0, emm = -1;
                    boolean b = false;
                    for (int i = 0; i < traces.length; i++) {
                        String[] element = traces[i].split(",");
                        if (element != null && element.length >= 4) {
                            int methodId = Integer.parseInt(element[1]);
                            // A frame with an unknown id is dropped from both the rewritten text
                            // and the collected frames.
                            if (!tempMethodNames.containsKey(methodId)) {
                                System.out.print("error!!!");
                                continue;
                            }
                            // Only the first line's cost chooses the exception type: 1500 gives
                            // mainThread 1 (ANRException), and 800 gives 0. If the first line is
                            // skipped, mainThread stays 0.
                            if (i == 0) {
                                try {
                                    int costTime = Integer.valueOf(element[3]);
                                    mainThread = costTime > 1000 ? 1 : 0;
                                } catch (Exception e) {
                                }
                            }
                            element[1] = tempMethodNames.get(methodId);
                            revertTrace
                                    .append(element[0]).append(",")
                                    .append(element[1]).append(",")
                                    .append(element[2]).append(",")
                                    .append(element[3] + "\n");

                            // A level that cannot be parsed stays -1. It passes the check below
                            // only while emm is still -1.
                            int index = -1;
                            try {
                                index = Integer.valueOf(element[0]);
                            } catch (Exception e) {
                            }
                            // Frames are collected while their levels do not decrease, with emm
                            // holding the last accepted level. The first drop sets b and stops
                            // collection for the rest of the trace; for example, levels 0,1,2,1
                            // collect the first three. Every known frame still goes into the
                            // rewritten text.
                            if (!b && index >= emm) {
                                String[] methodNameArray = element[1].split(" ");
                                String className = element[1];
                                String methodName = "";
                                if (methodNameArray != null && methodNameArray.length >= 2) {
                                    className = methodNameArray[0];
                                    methodName = methodNameArray[1];
                                    // A match here returns at once: the issue keeps its original
                                    // stack and no warning is sent.
                                    if (methodName.contains("checkParameterIsNotNull") || className.contains("com.tencent.tinker")) {
                                        return;
                                    }
                                }
                                // A mapped name is split on spaces into class and method, using
                                // the first two parts. A name with no space becomes the class,
                                // with an empty method name.
                                stackTraceElements.add(new StackTraceElement(className, methodName, "", 1));
                                emm = index;
                            } else {
                                b = true;
                            }
                        }
                    }
                    String report = revertTrace.toString();
                    // The new text starts with the leading space from the builder's initial value.
                    issue.getContent().remove("stack");
                    issue.getContent().put("stack", report);
                    if (!stackTraceElements.isEmpty()) {
                        Throwable throwable;
                        if (mainThread != 0) {
                            throwable = new ANRException("trace slow method");
                        } else {
                            throwable = new SlowException("trace slow method");
                        }
                        StackTraceElement[] cast = new StackTraceElement[stackTraceElements.size()];
                        // Reversed so the deepest collected frame comes first, matching the
                        // innermost-first order of Java stack traces.
                        Collections.reverse(stackTraceElements);
                        throwable.setStackTrace(stackTraceElements.toArray(cast));
                        QQStockSentry.captureWarning(throwable, report);
                    }
                }
            } catch (JSONException e) {
                // JSON errors are only printed, and the issue keeps whatever content had been set
                // before the failure.
                System.out.println(e.getMessage());
            }
        }
    }
}
