/*
 * Queries a Nubia content provider at NubiaUris.CONTENT_URI by calling named methods that each
 * return a Bundle: isSupport, getOAID and getAAID. From API 17 each query acquires an unstable
 * ContentProviderClient and frees it in a finally block; older versions go through
 * ContactsMonitor.call on the resolver. A Bundle code of 0 counts as success. Any other code logs
 * the provider's message, and any exception is printed; both leave the default result of false or
 * null. The context set by init is read by every query, so init must run first.
 */
package com.tencent.startrail.report.vendor.nubia;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;
import com.tencent.startrail.report.base.IVendorCallback;
import com.tencent.startrail.report.base.ReportLogger;
import com.tencent.startrail.report.base.VendorProvider;
import com.tencent.startrail.report.base.VendorUtils;

public class NubiaProvider implements VendorProvider {

    public Context context;

    @Override
    public void init(Context context, IVendorCallback callback) {
        this.context = context;
    }


    @Override
    public boolean isSupported() {
        Context context = this.context;
        boolean support = false;// 默认不支持
        Bundle bundle = null;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                ContentResolver resolver = context.getContentResolver();
                ContentProviderClient client = resolver.acquireUnstableContentProviderClient(NubiaUris.CONTENT_URI);
                try {
                    // If no client can be acquired, client is null and this call throws. The outer
                    // catch then leaves support false.
                    bundle = client.call("isSupport", null, null);
                } finally {
                    // The finally block frees the client even when call throws. API 24 and later
                    // use close, and earlier versions use release.
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = ContactsMonitor.call(context.getContentResolver(), NubiaUris.CONTENT_URI,
                        "isSupport", null, null);
            }
            // A missing code key reads as -1 and counts as failure. A null bundle throws here and
            // ends in the catch.
            int code = bundle.getInt("code", -1);
            if (code == 0) {
                ReportLogger.log("NubiaLog succeed");
                // If the provider reports success but omits issupport, the device is taken as
                // supported.
                support = bundle.getBoolean("issupport", true);
            } else {
                String msg = bundle.getString("message");
                ReportLogger.log("NubiaLog failed:" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return support;
    }

    @Override
    public String getOaid() {
        Context context = this.context;
        Bundle bundle = null;
        String oaid = null;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                ContentResolver resolver = context.getContentResolver();
                ContentProviderClient client = resolver.acquireUnstableContentProviderClient(NubiaUris.CONTENT_URI);
                try {
                    bundle = client.call("getOAID", null, null);
                } finally {
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = ContactsMonitor.call(context.getContentResolver(), NubiaUris.CONTENT_URI,
                        "getOAID", null, null);
            }
            // Success is judged the same way as in isSupported, so a missing code key (-1) counts
            // as failure.
            int code = bundle.getInt("code", -1);
            if (code == 0) {
                oaid = bundle.getString("id");
                ReportLogger.log("NubiaLog succeed:" + oaid);
            } else {
                // On failure the provider's message text is logged and null is returned.
                String msg = bundle.getString("message");
                ReportLogger.log("NubiaLog failed:" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaid;
    }

    @Override
    public String getAaid() {
        Context context = this.context;
        // The OAID comes through VendorUtils rather than this provider's getOaid. It is passed as
        // the arg string of the getAAID call on both API paths.
        String oaid = VendorUtils.getOaid(context);
        Bundle bundle = null;
        String aaid = null;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                ContentResolver resolver = context.getContentResolver();
                ContentProviderClient client = resolver.acquireUnstableContentProviderClient(NubiaUris.CONTENT_URI);
                try {
                    bundle = client.call("getAAID", oaid, null);
                } finally {
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = ContactsMonitor.call(context.getContentResolver(), NubiaUris.CONTENT_URI,
                        "getAAID", oaid, null);
            }
            int code = bundle.getInt("code", -1);
            if (code == 0) {
                aaid = bundle.getString("id");
                ReportLogger.log("NubiaLog succeed:" + aaid);
            } else {
                // As with the OAID, a failure logs the message text and returns null.
                String msg = bundle.getString("message");
                ReportLogger.log("NubiaLog failed:" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aaid;
    }

    /**
     * No state is kept between calls, because each query frees its client before returning, so
     * shutdown and release have nothing to do.
     */
    @Override
    public void shutdown() {

    }

    @Override
    public boolean isEnabled() {
        // The result does not depend on isSupported.
        return true;
    }

    @Override
    public void release() {

    }

}
