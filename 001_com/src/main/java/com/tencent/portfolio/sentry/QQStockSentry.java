/*
 * Wraps the io.sentry SDK: init configures it once from the app context, and the static helpers
 * then attach user data and tags, or send messages, exceptions and warnings. The message and
 * exception helpers drop empty input before adding a breadcrumb, and sendTestEvent sends a sample
 * of each kind of report.
 */
package com.tencent.portfolio.sentry;

import io.sentry.core.AnrEventProcessor;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;

import io.sentry.android.core.SentryAndroid;
import io.sentry.core.Sentry;
import io.sentry.core.SentryEvent;
import io.sentry.core.SentryLevel;
import io.sentry.core.protocol.Message;
import io.sentry.core.protocol.User;

import java.util.Map;

public class QQStockSentry {

    public static void init(Context mContext) {
        //initialize the SDK.
        SentryAndroid.init(mContext, options -> {
            options.setDsn("https://PUBLIC_KEY@report.example/sentry/PROJECT_ID");
            // Debug output is on only when the app is not in publish mode.
            options.setDebug(!PConfigurationCore.mIsPublishMode);
            // A stall of 10000 ms (10 s) is reported as an ANR, and AnrEventProcessor is given
            // these options to process the events.
            options.setAnrTimeoutIntervalMillis(10000);
            options.addEventProcessor(new AnrEventProcessor(options));
        });
    }

    /**
     * 注册用户信息
     *
     * @param ui       用户固定ID
     * @param username 用户名
     * @param others   其他用户信息
     */
    public static void setUser(String ui, String username, Map<String,String> others) {
        User user = new User();
        user.setId(ui);  //a unique identifier  ui是 userIdentifier
        user.setUsername(username);
        user.setOthers(others);
        Sentry.setUser(user);
    }

    // 使用默认breadcrumb上报消息
    public static void captureDefaultMessage(String msg) {
        captureMessageWithBreadcrumb("Default breadcrumb", msg);
    }

    // 在这里，一个跟踪和上下文跟踪将与事件关联
    public static void captureMessageWithBreadcrumb(String breadcrumb, String msg) {
        // Empty or null messages return before any breadcrumb is added, so no breadcrumb is
        // recorded without a matching message.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Sentry.addBreadcrumb(breadcrumb);

        Sentry.captureMessage(msg);
    }

    /**
     * 这将向Sentry发送一个级别错误事件，并包含以下构成异常堆栈跟踪的帧
     *
     * @param throwable 异常信息
     */
    public static void captureDefaultException(Throwable throwable) {
        captureExceptionWithBreadcrumb("Default breadcrumb", throwable);
    }

    public static void captureExceptionWithBreadcrumb(String breadcrumb, Throwable throwable) {
        // A null throwable returns early, again before the breadcrumb is added.
        if (throwable == null) {
            return;
        }

        Sentry.addBreadcrumb(breadcrumb);
        Sentry.captureException(throwable);
    }

    /**
     * Sends a breadcrumb, a plain message and one caught exception, so all three report paths can
     * be checked at once.
     */
    public static void sendTestEvent() {
        // add some breadcrumbs
        Sentry.addBreadcrumb("User made an action");
        Sentry.captureMessage("This is a test");

        try {
            throwTestException();
        } catch (Exception e) {
            Sentry.captureException(e);
        }
    }

    private static void throwTestException() {
        throw new UnsupportedOperationException("You shouldn't call this!");
    }

    public static void captureWarning(Throwable throwable, String msg) {
        // Unlike the capture helpers, this one has no empty or null check, and it sends a
        // WARNING-level event with whatever message and throwable it is given.
        SentryEvent event = new SentryEvent();
        event.setLevel(SentryLevel.WARNING);
        Message message = new Message();
        message.setFormatted(msg);
        event.setMessage(message);
        event.setThrowable(throwable);
        Sentry.captureEvent(event);
    }

    /**
     * 设置单个标签
     *
     * @param key   string-于标记的键
     * @param value string-与键关联的值
     */
    public static void setTag(String key, String value) {
        Sentry.setTag(key, value);
    }
}
