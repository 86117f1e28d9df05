/*
 * Reports screenshots by watching the internal and external image collections of the media store.
 * startListen records the start time and registers one MediaObserver for each collection. On every
 * change, handleMediaChange reads the newest image row, and isScreenShot accepts it only if it is
 * new since listening began, less than ten seconds old, not the path reported last time, and its
 * path contains a screenshot keyword. stopListen unregisters both observers and clears the start
 * time.
 */
package com.tencent.foundation.screenshot;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Watches the media store for new images; an image whose path names a screenshot and that was
 * added in the last few seconds is reported to the listener once.
 */
public class ScreenShotListenManager {
    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * Matched as substrings of the lower-cased path. Lower-casing leaves the Chinese keyword
     * unchanged.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    /**
     * Ten seconds in milliseconds. An image added longer ago than this before its change notice is
     * handled is ignored.
     */
    private static final long MAX_AGE_MS = 10 * 1000;

    private final Context mContext;
    /**
     * Both observers are given this handler, so onChange, the media query and the listener call
     * all run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener mListener;
    private ContentObserver mInternalObserver;
    private ContentObserver mExternalObserver;
    private long mStartListenTime;
    /**
     * Both observers, or several change notices for the same row, can lead to the same newest
     * image; remembering the last reported path keeps it from being reported twice.
     */
    private String mLastPath;

    private ScreenShotListenManager(Context context) {
        mContext = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    /** The app-wide screenshot handling is on. */
    public boolean enableGlobalShotFunction() {
        return true;
    }

    /** A page whose window is secure cannot be captured, so it is not listened to. */
    public boolean needsShielding(Activity activity) {
        // Checks whether FLAG_SECURE is set on the window's attributes; a missing window gives
        // false.
        return activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    public void startListen() {
        // Used as a lower bound so that images added before listening began are never reported.
        mStartListenTime = System.currentTimeMillis();
        mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
            mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
        } catch (SecurityException e) {
            // If either registration is refused, stopListen drops both observers and resets the
            // start time.
            stopListen();
        }
    }

    public void stopListen() {
        if (mInternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
        // With the start time at 0, the lower-bound check in isScreenShot no longer excludes
        // anything.
        mStartListenTime = 0;
    }

    private void handleMediaChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorted newest first, so only the first row is examined.
            cursor = mContext.getContentResolver().query(contentUri,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is stored in seconds; multiplying by 1000 makes it comparable with
            // currentTimeMillis, e.g. 5 becomes 5000.
            long addedMs = cursor.getLong(1) * 1000;
            if (isScreenShot(path, addedMs)) {
                mLastPath = path;
                if (mListener != null) {
                    mListener.onShot(path);
                }
            }
        } catch (Exception e) {
            // a media store that cannot be read reports nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean isScreenShot(String path, long addedMs) {
        // Example: listening started at 1000 and the image was added at 3000. Checked at 12000,
        // its age is 9000, within the limit. Checked at 14000, its age is 11000, and it is
        // rejected.
        if (path == null || path.equals(mLastPath) || addedMs < mStartListenTime
                || System.currentTimeMillis() - addedMs > MAX_AGE_MS) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the URI it watches, because onChange(boolean) does not say which collection changed.
     */
    private class MediaObserver extends ContentObserver {
        private final Uri mContentUri;

        MediaObserver(Uri contentUri) {
            super(mHandler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaChange(mContentUri);
        }
    }
}
