/*
 * Opens a local document from a path, choosing the viewer by distribution channel and file type.
 * On the Google channel it goes straight to a system view intent. Otherwise it reports an event,
 * stores the context weakly in the shared singleton, registers that singleton for guide-dismiss
 * callbacks, and posts the work to a thread service. There, PDFs go to an in-app PDF activity and
 * other files to the QbSdk file reader, and an exception falls back to the system viewer.
 * Dismissing a guide closes the reader on the last stored context.
 */
package com.tencent.portfolio.utils;

import android.content.Context;
import android.content.Intent;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.widget.guideview.TPGuideManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DocumentsOpenHelper implements TPGuideManager.OnGuideDismissListener  {
    private static final DocumentsOpenHelper instance = new DocumentsOpenHelper();
    /**
     * Written by every non-Google openFile call and read later by the posted task and
     * dismissGuide, so a newer call replaces the context an earlier pending task will use.
     */
    private WeakReference<Context> contextRef;

    public static DocumentsOpenHelper getInstance() {
        return instance;
    }

    private DocumentsOpenHelper() {

    }

    /** Opens a local document, titled with its file name. */
    public static void openDocument(Context context, String pathName) {
        // A null path gives a null title; openFile then returns before doing anything.
        String title = pathName == null ? null : new java.io.File(pathName).getName();
        getInstance().openFile(context, pathName, title);
    }

    public void openFile(final Context context, final String pathName, final String title) {
        // An invalid activity or null path exits before the event is reported or any listener is
        // registered.
        if (TPActivityCheck.isActivityInvalid(context) || pathName == null)
            return;
        if (PConfigurationCore.isGoogleChannel()) {
            openWithSystemViewer(context, pathName);
        } else {
            MDMG.getBossReportComponent().reportEvent("jichu.jichu.open_file");
            contextRef = new WeakReference<>(context);
            // The singleton itself is the listener, so dismissGuide acts on whichever context was
            // stored last.
            TPGuideManager.getInstance().addGuideDissmissListener(instance);
            TPThreadService.getInst().post(new Runnable() {
                @Override
                public void run() {
                    // The task reads contextRef instead of the captured context, so a context
                    // collected or invalid by run time makes it return silently.
                    Context activity=null;
                    if (contextRef!=null){
                        activity=contextRef.get();
                    }
                    if (TPActivityCheck.isActivityInvalid(activity))
                        return;
                    try {
                        if (isPdf(pathName)) {
                            Intent intent = new Intent(activity, PDFViewerActivity.class);
                            intent.putExtra("path", pathName);
                            intent.putExtra("title", title);
                            activity.startActivity(intent);
                        } else {
                            QbSdk.openFileReader(activity, pathName, new HashMap<String, String>(), new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    onOpenResult(s);
                                }

                                public void onOpenResult(String s) {

                                }
                            });
                        }
                    } catch (Exception ex) {
                        // Any failure starting the PDF activity or the file reader falls back to
                        // the system viewer on the same context.
                        openWithSystemViewer(activity, pathName);
                    }
                }
            });
        }
    }

    private static boolean isPdf(String path) {
        if (path != null) {
            // Case-insensitive suffix test: "Report.PDF" counts, "a.pdf.zip" does not.
            return path.toLowerCase().endsWith(".pdf");
        } else {
            return false;
        }
    }

    private static void openWithSystemViewer(Context context, String path) {
        if (context!=null && path != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                FileProvider7.setIntentData(context, intent, new File(path), false);
                context.startActivity(intent);
            } catch (Exception ex) {
                // Failures are only printed; the caller gets no signal.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void dismissGuide() {
        Context activity = null;
        if (contextRef != null) {
            activity = contextRef.get();
        }
        if (TPActivityCheck.isActivityInvalid(activity))
            return;
        try {
            // Errors while closing are printed and otherwise ignored.
            QbSdk.closeFileReader(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
