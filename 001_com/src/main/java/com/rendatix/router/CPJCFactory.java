/*
 * Turns a RetInfoBean into one of three outcomes: an H5 page opened by view URL, a
 * RouterActionCompont handler run in place, or an activity start with optional flags, action, data
 * and request code. The page path is checked first, then resolved to a class by reflection, and
 * the H5 flag or the class type picks the branch. Every failure path builds a Properties record
 * that goes to the trace adapter, and in debug mode to a toast. Activity starts go through
 * RouterActivityHelper with default animation ids filled in.
 */
package com.rendatix.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.rendatix.router.model.RetInfoBean;
import com.rendatix.router.monitor.TraceAdapter;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：路由工厂
 */
public class CPJCFactory {

    /**
     * Traces are sent only when this is non-null; the constructor sets it to null.
     */
    private TraceAdapter traceAdapter;


    /**
     * Only gates showToast, so with the constructor's false value no failure toast is shown.
     */
    private boolean debug;


    private CPJCFactory() {
        traceAdapter = null;
        debug = false;
    }

    /**
     * The JVM initialises this holder class once, on the first getInstance call, so the single
     * instance is built lazily.
     */
    private static class CPJCFactoryHolder {
        private static CPJCFactory instance = new CPJCFactory();
    }

    public static CPJCFactory getInstance() {
        return CPJCFactoryHolder.instance;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 支持访问原生和H5页面的跳转接口
     *
     * */
    public boolean jump(Context context, RetInfoBean retInfo) {
        // A null bean or an empty page path ends the jump before any intent is built.
        if (retInfo == null || TextUtils.isEmpty(retInfo.getPagePath())) {
            Properties properties = new Properties();
            properties.put("error", "jump fail, cuz page path is empty string");
            reportTrace(context, "dps_run_page_switch", properties);
            showToast(context, " CPJCFactory跳转失败" + " prop：" + properties.toString());
            return false;
        }
        boolean isH5 = retInfo.isH5();
        String actionType = retInfo.getActionType();
        // The literal text "null", in any case, is rejected only for non-H5 pages; an H5 bean with
        // that path goes on.
        if ("null".equalsIgnoreCase(retInfo.getPagePath()) && !isH5) {
            Properties properties = new Properties();
            properties.put("error", "JumpTo(activity, page, info, launchMode, requestCode):pagePath为空，"
                    + " 其page path："
                    + retInfo.getPagePath());
            reportTrace(context, "dps_run_page_switch", properties);
            showToast(context, " CPJCFactory跳转失败" + "pagePath为空" + " prop：" + properties.toString());
            return false;
        }

        Class<?> activityClass = null;
        int launchMode = retInfo.getLaunchMode();
        String resultInfo = retInfo.getInfo();

        Intent intent = new Intent();
        // The bean's extras are copied into the intent before branching, so every branch carries
        // them.
        Bundle bundle = retInfo.getBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // A failed lookup is reported but does not return; activityClass stays null, and the H5
        // and plain start branches still run.
        try {
            activityClass = Class.forName(retInfo.getPagePath());
        }catch (Exception e) {
            Properties properties = new Properties();
            properties.put("error", "获取p_url失败, page path: "
                    + retInfo.getPagePath() + Log.getStackTraceString(e));
            reportTrace(context, "dps_run_page_switch", properties);
            showToast(context, " CPJCFactory跳转失败" + " resultInfo:" + resultInfo + " 异常：" + e.toString());

        }
        if (isH5) {
            try {
                // For H5 the info must be JSON, and its p_url field becomes the URL; a missing
                // field gives "", and a parse failure leaves the raw info as the URL.
                resultInfo = new JSONObject(resultInfo).optString("p_url");
            } catch (JSONException e) {
                Properties properties = new Properties();
                properties.put("error", "获取p_url失败, page path: "
                        + retInfo.getPagePath() + Log.getStackTraceString(e));
                reportTrace(context, "dps_run_page_switch", properties);
                showToast(context, " CPJCFactory跳转失败" + " resultInfo:" + resultInfo + " 异常：" + e.toString());
            }
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(resultInfo));
                //默认的进出动画类型
                int enterAnim = retInfo.getEnterAnim() > 0 ? retInfo.getEnterAnim() : 102;
                int exitAnim = retInfo.getExitAnim() > 0 ? retInfo.getExitAnim() : 110;
                RouterActivityHelper.startActivityWithTransition((Activity)context, activityClass, intent, enterAnim, exitAnim);
            } catch (Exception e) {
                Properties properties = new Properties();
                properties.put("error", "jump fail, page path: "
                        + retInfo.getPagePath() + Log.getStackTraceString(e));
                reportTrace(context, "dps_run_page_switch", properties);
                showToast(context, " CPJCFactory跳转失败" + " retInfo:" + retInfo + " 异常：" + e.toString());
                return false;
            }
        }
        else if (activityClass != null && RouterActionCompont.class.isAssignableFrom(activityClass)) {
            // The page is an action handler, not a screen: it runs the action with the info.
            try {
                // The class needs a no-argument constructor; the handler's boolean becomes jump's
                // result, and a failure is traced without a toast.
                RouterActionCompont handler = (RouterActionCompont) activityClass.getDeclaredConstructor().newInstance();
                return handler.doAction(context, intent, retInfo.getActionId(), resultInfo);
            } catch (Exception e) {
                Properties properties = new Properties();
                properties.put("error", "doAction fail, page path: "
                        + retInfo.getPagePath() + Log.getStackTraceString(e));
                reportTrace(context, "dps_run_page_switch", properties);
                return false;
            }
        }
        else {

            // A positive launch mode is OR-ed into the intent flags as-is.
            if (launchMode > 0) {
                intent.addFlags(launchMode);
            }
            // With an action type the intent is implicit and the info is the data URI; without one
            // it targets the page class by name.
            if (!TextUtils.isEmpty(actionType)) {
                intent.setAction(actionType);
                if (!TextUtils.isEmpty(resultInfo)) {
                    intent.setData(Uri.parse(resultInfo));
                }
            }
            else {
                intent.setClassName(context, retInfo.getPagePath());

                if (!TextUtils.isEmpty(resultInfo)) {
                    // The target reads the raw info string under this extra key.
                    intent.putExtra("param_page_info", resultInfo);
                }
            }
            // A request code of 0 or more starts for result; a negative code starts normally.
            if (retInfo.getRequestCode() >= 0) {
                if (context instanceof Activity) {
                    int enterAnim = retInfo.getEnterAnim() > 0 ? retInfo.getEnterAnim() : 102;
                    int exitAnim = retInfo.getExitAnim() > 0 ? retInfo.getExitAnim() : 110;
                    RouterActivityHelper.startActivityForResultWithTransition((Activity)context, activityClass, intent, retInfo.getRequestCode(), enterAnim, exitAnim);
                }
                else {
                    // Without an Activity there is nothing to start from, so the jump fails
                    // without a trace or toast.
                    return false;
                }
            }
            else {
                if (context instanceof Activity) {
                    int enterAnim = retInfo.getEnterAnim() > 0 ? retInfo.getEnterAnim() : 102;
                    int exitAnim = retInfo.getExitAnim() > 0 ? retInfo.getExitAnim() : 110;
                    RouterActivityHelper.startActivityWithTransition((Activity)context, activityClass, intent, enterAnim, exitAnim);
                }
                else {
                    return false;
                }
            }
        }
        // True means a start or view was requested; the helper returns quietly if the Activity is
        // null or finishing.
        return true;
    }


    /**
     * The tag names the trace event; every call in jump passes "dps_run_page_switch".
     */
    private void reportTrace(Context context, String stratPageTag, Properties properties) {
        if (traceAdapter != null) {
            traceAdapter.trace(context, stratPageTag, properties);
        }
    }

    /**
     * Failure toasts run only in debug mode, so release users see nothing.
     */
    private void showToast(Context context, String message) {
        if(this.isDebug()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

}
