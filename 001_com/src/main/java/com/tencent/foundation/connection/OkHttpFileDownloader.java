/*
 * Downloads a URL to a file path on a shared OkHttp client, writing into a sibling ".tmp" file and
 * moving it onto the target once the byte count matches. downloadFile skips URLs that already have
 * a call in flight and handles an existing target. It can resume a partial temp file with a Range
 * header, then enqueues the call. The response callback streams the body in small reads and
 * reports progress. Start, progress, completion, failure and report events are posted to the main
 * looper, first to the delegate given to the call and then to any listeners registered for that
 * URL in mListeners. Calls are tagged with their URL, which is how checkTaskExist and
 * cancelDownload find them.
 */
package com.tencent.foundation.connection;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.utils.IOUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public class OkHttpFileDownloader {

    private static final String TAG = OkHttpFileDownloader.class.getSimpleName();
    private final OkHttpClient client;
    /**
     * Listener lists keyed by URL, guarded by synchronizing on the map itself; the posted publish
     * runnables read it on the main thread under the same lock.
     */
    private final HashMap<String, List<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate>> mListeners;
    /**
     * Bound to the main looper, so every delegate callback runs on the main thread whichever
     * OkHttp thread produced the event.
     */
    private Handler mUiHandler;
    private static final boolean DEBUG = false;
    public static final long ONE_KB = 1024;

    /**
     * The number of bytes in a megabyte.
     */
    public static final long ONE_MB = ONE_KB * ONE_KB;

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, the most that doCopyFile asks transferFrom to move in one
     * step.
     */
    private static final long FILE_COPY_BUFFER_SIZE = ONE_MB * 2;

    /**
     * Upper bound on bytes taken from the response body per read; when the length is known, each
     * read posts one progress event.
     */
    private static final int DOWNLOAD_CHUNK_SIZE = 2048;


    public OkHttpFileDownloader() {
        // newBuilder shares the base client's connection pool and dispatcher, so calls from every
        // OkHttpFileDownloader instance sit in one dispatcher; this instance adds 15-second
        // connect, read and write timeouts and retries on connection failure.
        client = OkHttpClientInstanceProvider.getInstance().getOkHttpClient().newBuilder().connectTimeout(15000, TimeUnit.MILLISECONDS).readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).build();

        mListeners = new HashMap<>();
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns false instead of throwing when an argument check fails. It tries a rename first and,
     * if that fails, copies with the timestamp kept and then deletes the source. Any existing
     * destination file is deleted up front so the rename or copy can take its place, and a failed
     * delete aborts the move.
     */
    public static boolean moveFile(File srcFile, File destFile) throws IOException {
        if (srcFile == null) {
            QLog.e(TAG, "Source must not be null");
            return false;
        }
        if (destFile == null) {
            QLog.e(TAG, "Destination must not be null");
            return false;
        }
        if (!srcFile.exists()) {
            QLog.e(TAG, "Source '" + srcFile + "' does not exist");
            return false;
        }
        if (srcFile.isDirectory()) {
            QLog.e(TAG, "Source '" + srcFile + "' is a directory");
            return false;
        }
        if (destFile.exists() && !destFile.delete()) {
            QLog.e(TAG, "Destination '" + destFile + "' already exists");
            return false;
        }
        if (destFile.isDirectory()) {
            QLog.e(TAG, "Destination '" + destFile + "' is a directory");
            return false;
        }
        // renameTo can fail where a plain rename is not possible, such as across file systems; the
        // copy below covers that case.
        boolean rename = srcFile.renameTo(destFile);
        if (!rename) {
            QLog.d(TAG, "rename failed." + "src:" + srcFile.getAbsolutePath() + ", dest:" + destFile.getAbsolutePath());
        } else {
            QLog.d(TAG, "rename success." + "src:" + srcFile.getAbsolutePath() + ", dest:" + destFile.getAbsolutePath());
            return true;
        }
        // A source that cannot be deleted after a good copy is only logged and the move still
        // returns true, so the temp file may stay on disk next to the target.
        if (doCopyFile(srcFile, destFile, true)) {
            QLog.d(TAG, "copy file success." + "src:" + srcFile.getAbsolutePath() + ", dest:" + destFile.getAbsolutePath());
            if (!srcFile.delete()) {
                // try to delete temp file
                QLog.w(TAG, "Failed to delete original file '" + srcFile + "' after copy to '" + destFile + "'");
            }
            return true;
        } else {
            QLog.e(TAG, "copy file failed." + "src:" + srcFile.getAbsolutePath() + ", dest:" + destFile.getAbsolutePath());
            return false;
        }
    }

    /**
     * Copies through FileChannel.transferFrom in steps of at most FILE_COPY_BUFFER_SIZE, then
     * compares file lengths. It returns false on a length mismatch or on any exception, and the
     * finally block closes both channels and both streams on every path.
     */
    private static boolean doCopyFile(File srcFile, File destFile, boolean preserveFileDate) {
        if (destFile.exists() && destFile.isDirectory()) {
            QLog.e(TAG, "Destination '" + destFile + "' exists but is a directory");
            return false;
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input = null;
        FileChannel output = null;

        try {
            fis = new FileInputStream(srcFile);

            input = fis.getChannel();
            // FileOutputStream truncates an existing destination, so the copy always starts from
            // an empty file.
            fos = new FileOutputStream(destFile);
            output = fos.getChannel();

            long size = input.size();
            long pos = 0;
            long count = 0;
            while (pos < size) {
                // Example: a 5,242,880-byte file is copied as 2,097,152, then 2,097,152, then
                // 1,048,576 bytes, each at the current pos.
                count = size - pos > OkHttpFileDownloader.FILE_COPY_BUFFER_SIZE ? OkHttpFileDownloader.FILE_COPY_BUFFER_SIZE : size - pos;
                long transferred = output.transferFrom(input, pos, count);
                // A zero-byte transfer ends the loop so it cannot spin forever; the length
                // comparison below then reports the short copy.
                if (transferred == 0) {
                    break;
                }
                pos += transferred;
            }

            long srcLen = srcFile.length(); // TODO Do we need to use the
            // length method to have length > 2GB
            // support?
            long dstLen = destFile.length(); // TODO See above.
            if (srcLen != dstLen) {
                QLog.e(TAG, "Failed to copy full contents from '" + srcFile + "' to '" + destFile + "' Expected length: " + srcLen + " Actual: " + dstLen);
                return false;
            }

            // The result of setLastModified is ignored, so a timestamp that cannot be set does not
            // fail the copy.
            if (preserveFileDate) {
                destFile.setLastModified(srcFile.lastModified());
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.closeQuietly(input);
            IOUtil.closeQuietly(output);
            IOUtil.closeQuietly((Closeable) fis);
            IOUtil.closeQuietly(fos);
        }

        return true;
    }

    /**
     * Runs on the caller's thread up to the enqueue, and the response is then handled on an OkHttp
     * thread. bForceRedownload replaces an existing target instead of reporting it as done.
     * bPartialDownload resumes from an existing temp file instead of discarding it.
     */
    public void downloadFile(final String url, final String targetPathName, final boolean bForceRedownload, final boolean bPartialDownload, final TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate) {

        // Start is posted before the duplicate check, so a call rejected as a duplicate still gets
        // onDDXCStart and then no further callback from this call.
        publishDownloadStart(delegate, url);

        TPSniffer.shared().recordLogForNet(TAG + " downloadFile  url: " + url + " targetPathName：" + targetPathName);
        /**
         * 检查任务是否已经添加
         */
        if (checkTaskExist(url)) {
            QLog.w(TAG, "task already exist, url:" + url);
            TPSniffer.shared().recordLogForNet(TAG + " downloadFile task already exist, url:" + url);
            return;
        }

        /**
         * 这里的文件状态都未知，所以不需要处理错误了。
         */
        final File targetFile = new File(targetPathName);

        /**
         * 下载之前就已经存在了
         */
        if (targetFile.exists()) {
            /* already exist */
            if (!bForceRedownload) {
                /**
                 * 非强制下载，则直接返回下载完成。
                 */
                publishDownloadCompleted(delegate, url, targetPathName);
                // An existing target counts as done with no network request, unless a forced
                // re-download was asked for.
                return;
            } else {
                /**
                 * 如果带了强制下载，删除之前的文件，重新下载。
                 */
                if (!targetFile.delete()) {
                    // try to delete file
                    QLog.w(TAG, "failed to delete target file");
                }
            }
        } else {
            /**
             * 之前的文件不存在的话，检查文件路径是否存在。
             */
            // create dir
            TPFileSysUtil.createDir(TPFileSysUtil.getFileDir(targetFile.getAbsolutePath()));
        }

        Request.Builder builder;
        try {
            // Request.Builder.url throws on a malformed URL, which is reported as failure -1/1008.
            // The tag set to the URL is what checkTaskExist and cancelDownload compare against.
            builder = new Request.Builder().url(url).tag(url);
        } catch (Exception e) {
            publishDownloadFailed(delegate, url, targetPathName, -1, 1008, e.toString());
            return;
        }

        // 获得已下载的有效临时文件，如果这个临时文件存在但是无法重用,则删除.
        long startPos = 0;
        // For a target "/d/a.zip" the bytes accumulate in "/d/a.zip.tmp" until the move.
        final File downloadTempFile = new File(targetPathName + ".tmp");

        if (downloadTempFile.exists()) {
            if (bPartialDownload) {
                // Example: a 1000-byte temp file gives "bytes=1000-", asking the server for
                // everything from offset 1000 on; startPos records the same 1000.
                builder.addHeader("Range", "bytes=" + downloadTempFile.length() + "-");
                startPos = downloadTempFile.length();
            } else {
                // Without partial download a stale temp file is discarded; if the delete fails,
                // the response handler still overwrites it, because Okio.sink opens the file
                // truncated.
                if (!downloadTempFile.delete()) {
                    QLog.w(TAG, "delete temp file failed");
                }
            }
        }

        // Captured for the callback so the finally block can tell a resume attempt that the server
        // answered with a full 200 body.
        final long finalStartPos = startPos;
        Request request = builder.build();

        // Same lock that checkTaskExist and cancelDownload hold while walking the dispatcher's
        // call lists.
        synchronized (client.dispatcher()) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    QLog.d(TAG, "onFailure, msg:" + e);
                    String msg = "";
                    if (e != null) {
                        msg = e.toString();
                    }
                    publishDownloadFailed(delegate, url, targetPathName, -1, 0, msg);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    BufferedSource buffSource = null;
                    BufferedSink buffSink = null;
                    try {
                        // isSuccessful covers status 200 to 299, so both a full 200 and a partial
                        // 206 continue here.
                        if (response.isSuccessful()) {
                            long length = -1;
                            boolean bTransferChunked = false;
                            Headers headers = response.headers();
                            int count = headers.size();
                            // When the body is chunked, length stays -1 even if contentLength
                            // would return a value, and the size checks below are skipped.
                            for (int i = 0; i < count; i++) {
                                if ("Transfer-Encoding".equalsIgnoreCase(headers.name(i)) && "chunked".equalsIgnoreCase(headers.value(i))) {
                                    bTransferChunked = true;
                                }
                            }


                            ResponseBody body = response.body();
                            // No body is reported as -2/1004 without creating or touching the temp
                            // file.
                            if (body == null) {
                                QLog.e(TAG, "null body");
                                publishDownloadFailed(delegate, url, targetPathName, -2, 1004, "null body");
                                //this is an error, what to do?
                                return;
                            }


                            if (!bTransferChunked) {
                                // contentLength itself returns -1 when the size is unknown, so -1
                                // means unknown size on both branches.
                                length = body.contentLength();
                            }

                            QLog.d(TAG, "content-length:" + length + ", TransferChunked:" + bTransferChunked);

                            /**
                             * 断点续传的情况需要以追加方式创建文件.
                             */
                            long downloadedSize = 0;
                            Sink output;

                            // Appending happens only when a resume was asked for, the temp file
                            // exists and the server answered 206. A 200 despite the Range header
                            // rewrites the temp file from byte zero, and downloadedSize then
                            // starts at 0.
                            if (bPartialDownload && downloadTempFile.exists() && response.code() == 206) {
                                downloadedSize = downloadTempFile.length();
                                output = Okio.appendingSink(downloadTempFile);
                            } else {
                                // A temp file that cannot be created is reported as 0/1006 before
                                // any body byte is read.
                                if (downloadTempFile.exists() || downloadTempFile.createNewFile()) {
                                    QLog.d(TAG, "downloadTempFile exist :" + downloadTempFile.exists());
                                    output = Okio.sink(downloadTempFile);
                                } else {
                                    QLog.e(TAG, "createNewFile false");
                                    publishDownloadFailed(delegate, url, targetPathName, 0, 1006, "createNewFile false");
                                    return;
                                }
                            }

                            // For a 206 the content length counts only the remaining bytes.
                            // Example: a 1000-byte temp file and a 206 with Content-Length 4000
                            // give totalSize 5000. With unknown length, totalSize is just the
                            // bytes already on disk.
                            long totalSize = length == -1 ? 0 : length;
                            totalSize += downloadedSize;

                            buffSource = body.source();
                            buffSink = Okio.buffer(output);

                            while (true) {
                                // Reads at most DOWNLOAD_CHUNK_SIZE bytes into the sink's own
                                // buffer. emitCompleteSegments pushes full segments to the file so
                                // memory stays bounded, and the remainder waits for the flush
                                // below.
                                long read = buffSource.read(buffSink.buffer(), DOWNLOAD_CHUNK_SIZE);
                                if (read != -1) {
                                    buffSink.emitCompleteSegments();
                                    downloadedSize += read;
                                    // Progress is posted only for a known length. Reaching
                                    // totalSize ends the loop even if the server would send more.
                                    if (length != -1) {
                                        publishDownloadProgress(delegate, url, downloadedSize, totalSize);
                                        if (downloadedSize >= totalSize) {
                                            QLog.d(TAG, "downloadedSize:" + downloadedSize + ", totalSize:" + totalSize);
                                            break;
                                        }
                                    }
                                    // exhausted waits until more bytes arrive or the stream ends,
                                    // and it ends the loop for bodies of unknown length.
                                    if (buffSource.exhausted()) {
                                        QLog.d(TAG, "source exhuaseted, downloadedSize:" + downloadedSize);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // Flushing and closing here gets the bytes onto disk before the temp
                            // file is moved; the finally block closes the same objects again.
                            buffSink.flush();

                            IOUtil.closeQuietly(buffSink);
                            IOUtil.closeQuietly(buffSource);

                            // With a known length the move needs an exact byte count: 4999 of 5000
                            // fails with 0/1002 and leaves the temp file for a later resume. With
                            // an unknown length, whatever arrived is moved, even zero bytes.
                            if (length != -1) {
                                if (downloadedSize == totalSize) {
                                    renameDownloadedFile(downloadTempFile, targetFile, downloadedSize, totalSize, url, targetPathName, bForceRedownload, bPartialDownload, delegate);
                                } else {
                                    publishDownloadFailed(delegate, url, targetPathName, 0, 1002, "file size error");
                                }
                            } else {
                                //TODO: should guarantee at least one transfer happens
                                renameDownloadedFile(downloadTempFile, targetFile, downloadedSize, totalSize, url, targetPathName, bForceRedownload, bPartialDownload, delegate);
                            }
                        } else {
                            // Any status outside 2xx is reported as 0/1000 with the response's
                            // string form as the message, and the temp file is not touched.
                            QLog.e(TAG, "resp not successful, statusCode:" + response.code() + ", message:" + response.message());
                            String errorMsg = "";
                            if (response != null) {
                                errorMsg = response.toString();
                            }
                            publishDownloadFailed(delegate, url, targetPathName, 0, 1000, errorMsg);
                        }
                    } catch (Exception e) {
                        // Exceptions while streaming, including a call canceled mid-read, are
                        // reported as 0/2000, and the bytes already written stay in the temp file.
                        QLog.e(TAG, "url:" + url + ", msg:" + e);
                        String msg = e.toString();
                        publishDownloadFailed(delegate, url, targetPathName, 0, 2000, msg);
                    } finally {
                        QLog.d(TAG, "finally block");
                        // Closing the response body gives the connection back to OkHttp on every
                        // path, including the early returns above.
                        IOUtil.closeQuietly(buffSink);
                        IOUtil.closeQuietly(buffSource);
                        IOUtil.closeQuietly(response.body());
                        // A resume attempt (finalStartPos > 0) that got a plain 200 means the
                        // server ignored the Range header. Example: startPos 1000 yields the
                        // report "200_1000".
                        if (response != null && response.code() == 200 && finalStartPos > 0) {
                            String reportInfo = response.code() + "_" + String.valueOf(finalStartPos);
                            publishDownloadReportInfo(delegate, url, reportInfo);
                        }
                    }
                }

            });
        }
    }

    /**
     * Moves the finished temp file onto the target and reports completion, or logs the file states
     * and reports 0/1005. Any exception thrown here lands in onResponse's catch and becomes a
     * 0/2000 failure.
     */
    private void renameDownloadedFile(File downloadTempFile, File targetFile, long downloadedSize, long totalSize, String url, String targetPathName, boolean bForceRedownload, boolean bPartialDownload, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate) throws Exception {
        boolean moveSuccess = moveFile(downloadTempFile, targetFile);
        if (moveSuccess) {
            publishDownloadCompleted(delegate, url, targetPathName);
        } else {
            QLog.e(TAG, "rename failed:" + targetPathName
                    + ", targetFile:" + targetFile.exists()
                    + ", name:" + targetFile.getAbsoluteFile()
                    + ", tempFile:" + downloadTempFile.exists()
                    + ", name:" + downloadTempFile.getAbsoluteFile()
                    + ", partialDownload:" + bPartialDownload
                    + ", forceDownload:" + bForceRedownload
                    + ", downloadedSize:" + downloadedSize
                    + ", totalSize:" + totalSize);
            publishDownloadFailed(delegate, url, targetPathName, 0, 1005, "renameDownloadedFile fail");
        }
    }

    /**
     * 判断下载任务是否已经存在。
     *
     * @param url 下载任务对应的url。
     * @return 是否已经存在。
     */
    boolean checkTaskExist(String url) {
        // A null or empty URL never matches a task.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Both running and queued calls of the shared dispatcher are checked, so a URL downloading
        // through another OkHttpFileDownloader instance also counts as existing.
        synchronized (client.dispatcher()) {
            for (Call call : client.dispatcher().runningCalls()) {
                if (url.equals(call.request().tag())) {
                    return true;
                }
            }

            for (Call call : client.dispatcher().queuedCalls()) {
                if (url.equals(call.request().tag())) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * 根据 url 取消具体的下载任务。
     *
     * @param url 待取消下载任务的URL。
     */
    void cancelDownload(String url) {
        // A null or empty URL cancels nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        synchronized (client.dispatcher()) {
            for (Call call : client.dispatcher().runningCalls()) {
                if (url.equals(call.request().tag())) {
                    // A canceled call still ends in onFailure or, if it is mid-read, in the 0/2000
                    // path. Its own delegate hears that failure, while the URL's listeners are
                    // dropped below before the posted callback runs.
                    call.cancel();
                }
            }

            for (Call call : client.dispatcher().queuedCalls()) {
                if (url.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }

        synchronized (mListeners) {
            mListeners.remove(url);
        }
    }

    /**
     * 取消所有的下载任务。
     */
    void cancelDownload() {

        // Cancels every call on the shared dispatcher, which includes downloads started by other
        // OkHttpFileDownloader instances, and then drops every registered listener.
        synchronized (client.dispatcher()) {
            for (Call call : client.dispatcher().runningCalls()) {
                call.cancel();
            }

            for (Call call : client.dispatcher().queuedCalls()) {
                call.cancel();
            }
        }


        synchronized (mListeners) {
            mListeners.clear();
        }
    }

    /**
     * Listeners hear every event posted for this URL until they are removed or the URL is
     * canceled. The list for a URL is created on first use.
     */
    void addDownloaderListener(String url, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        synchronized (mListeners) {
            List<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate> delegateList = mListeners.get(url);

            if (delegateList == null) {
                delegateList = new ArrayList<>();

                mListeners.put(url, delegateList);
            }
            /**
             * 对于重复添加的代理进行过滤。避免重复通知。
             */
            for (TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegateTrue : delegateList) {
                // Duplicates are matched by identity, so two distinct but equal delegate objects
                // are both kept.
                if (delegateTrue == delegate) {
                    return;
                }
            }
            delegateList.add(delegate);
        }
    }

    /**
     * Removes every identical occurrence of the delegate. An emptied list stays in the map until
     * cancelDownload drops the URL.
     */
    void removeDownloaderListener(String url, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate) {
        if (TextUtils.isEmpty(url) || delegate == null) {
            return;
        }

        synchronized (mListeners) {
            List<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate> delegateList = mListeners.get(url);
            if (delegateList != null) {

                Iterator<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate> iterator = delegateList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == delegate) {
                        iterator.remove();
                    }
                }
            } else {
                mListeners.remove(url);
            }
        }
    }

    /**
     * 获得对应下载任务的代理。
     *
     * @param url 需要获得下载任务代理的URL。
     * @return 对应下载任务的代理列表。
     */
    private List<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate> getDownloadDelegateLocked(String url) {
        // Every caller holds the mListeners lock, and the live list is returned, so iteration must
        // also happen under that lock.
        return url != null ? mListeners.get(url) : null;
    }

    void publishDownloadReportInfo(final TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate, final String url, final String reportInfo) {
        QLog.d(TAG, "publishDownloadReportInfo url:" + url);

        // The delegate given to the download is called first, then the URL's listeners. A delegate
        // that is also registered as a listener hears the event twice, and this holds for every
        // publish method.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {

                if (delegate != null) {
                    delegate.onReportInfo(reportInfo);
                }

                synchronized (mListeners) {
                    List<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate> delegateList = getDownloadDelegateLocked(url);

                    if (delegateList != null) {
                        for (TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate : delegateList) {
                            delegate.onReportInfo(reportInfo);
                        }
                    }
                }
            }
        });
    }

    void publishDownloadStart(final TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate, final String url) {
        QLog.d(TAG, "publishDownloadStart url:" + url);
        // Start is logged to the network log as well as the debug log.
        TPSniffer.shared().recordLogForNet(TAG + "publishDownloadStart url:" + url);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {

                if (delegate != null) {
                    delegate.onDDXCStart(url);
                }

                synchronized (mListeners) {
                    List<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate> delegateList = getDownloadDelegateLocked(url);

                    if (delegateList != null) {
                        for (TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate : delegateList) {
                            delegate.onDDXCStart(url);
                        }
                    }
                }
            }
        });
    }

    void publishDownloadProgress(final TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate, final String url, final long downloadedSize, final long fileSize) {
        // One network log entry is written per progress event, which is one for each chunk read.
        TPSniffer.shared().recordLogForNet(TAG + "publishDownloadProgress url:" + url + ", downloadedSize:" + downloadedSize + ", fileSize:" + fileSize);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {

                if (delegate != null) {
                    // Sizes are cast to int, so values past Integer.MAX_VALUE wrap; 3,000,000,000
                    // arrives as -1,294,967,296.
                    delegate.onDDXCProgress((int) downloadedSize, (int) fileSize);
                }

                synchronized (mListeners) {
                    List<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate> delegateList = getDownloadDelegateLocked(url);

                    if (delegateList != null) {
                        for (TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate : delegateList) {
                            delegate.onDDXCProgress((int) downloadedSize, (int) fileSize);
                        }
                    }
                }
            }
        });
    }

    void publishDownloadCompleted(final TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate, final String url, final String targetPathName) {
        // Completion is posted both for an existing target that was not re-downloaded and after a
        // successful move.
        QLog.d(TAG, "publishDownloadCompleted url:" + url + ", path:" + targetPathName);

        TPSniffer.shared().recordLogForNet(TAG + "publishDownloadCompleted url:" + url + ", path:" + targetPathName);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onDDXCCompleted(url, targetPathName);
                }

                synchronized (mListeners) {
                    List<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate> delegateList = getDownloadDelegateLocked(url);
                    if (delegateList != null) {
                        for (TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate : delegateList) {
                            delegate.onDDXCCompleted(url, targetPathName);
                        }
                    }
                }
            }
        });
    }

    /**
     * Pairs used in this file are: -1/1008 bad URL, -1/0 request failure, -2/1004 no body, 0/1006
     * temp file not created, 0/1002 size mismatch, 0/1000 non-2xx status, 0/2000 exception while
     * handling the response, and 0/1005 move failed.
     */
    void publishDownloadFailed(final TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate, final String url, final String targetPathName, final int error, final int downloadError, final String msg) {
        QLog.d(TAG, "publishDownloadFailed url:" + url + ", path:" + targetPathName + ", error:" + error + ", downloadError:" + downloadError);
        TPSniffer.shared().recordLogForNet(TAG + "publishDownloadFailed url:" + url
                + ", path:" + targetPathName
                + ", error:" + error
                + ", downloadError:" + downloadError
                + ", errormsg:" + msg);

        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onDDXCFailed(url, targetPathName, error, downloadError, msg);
                }

                synchronized (mListeners) {
                    List<TPDDXCFileDownloaderEx.DDXCDownloaderDelegate> delegateList = getDownloadDelegateLocked(url);
                    if (delegateList != null) {
                        for (TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate : delegateList) {
                            delegate.onDDXCFailed(url, targetPathName, error, downloadError, msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Lazy holder singleton: SingletonHolder is initialized on the first getInstance call,
     * creating the one base client that every downloader instance derives its own client from.
     */
    private static class OkHttpClientInstanceProvider {

        OkHttpClient mOkHttpClient;

        private static class SingletonHolder {
            private static OkHttpClientInstanceProvider instance = new OkHttpClientInstanceProvider();
        }

        public static OkHttpClientInstanceProvider getInstance() {
            return SingletonHolder.instance;
        }

        private OkHttpClient getOkHttpClient() {
            return mOkHttpClient;
        }

        private OkHttpClientInstanceProvider() {
            mOkHttpClient = new OkHttpClient();
        }
    }

}
