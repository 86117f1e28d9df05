/*
 * Downloads one ad resource to a local path on a worker thread. Images are fetched whole, once,
 * and only if the file is missing. Video and H5 resources resume from the byte count stored on a
 * TadFodderItem using an HTTP Range request. The resumable path writes through a RandomAccessFile
 * at the saved offset, adds each chunk to item.progress and persists it, then adds the elapsed
 * time and records the size if the stream ended while no size was known. A TadRequestListener
 * tagged by type reports start, success or failure.
 */
package com.tencent.tads.fodder;

import com.tencent.ads.utility.SystemUtil;
import com.tencent.tads.http.TadRequestListener;
import com.tencent.tads.main.SLog;
import com.tencent.tads.utility.TadUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class TadFodderFetcher implements Runnable {
	private String url;
	private String path;
	private int type;
	private int start;
	private TadFodderItem item;

	public TadFodderFetcher(TadFodderItem item, String path, int type) {
		this.item = item;
		this.url = item.url;
		// The resume offset is the number of bytes already recorded on the item.
		this.start = item.progress;
		this.path = path;
		this.type = type;
	}

	/**
	 * Leaves item null and start at 0, so only the image path can run with this constructor.
	 */
	public TadFodderFetcher(String url, String path, int type) {
		this.url = url;
		this.path = path;
		this.type = type;
	}

	@Override
	public void run() {
		switch (this.type) {
		case TadFodderManager.TYPE_IMAGE:
			fetchImage();
			break;
		case TadFodderManager.TYPE_VIDEO:
			fetchFodder("vi");
			break;
		// Type 2 is the H5 package type that TadH5Manager passes in.
		case 2:
			fetchFodder("h5");
			break;
		}
	}

	private void fetchImage() {
		if (!TadUtil.isFileExist(this.path)) {
			TadRequestListener log = new TadRequestListener("im");

			if (log != null) {
				log.onStart();
			}

			InputStream is = TadUtil.fetchUrl(this.url);

			if (is != null) {

				if (log != null) {
					log.onReceived();
				}

				TadImageManager.get().saveInputStreamToFile(is, this.path);
			} else if (log != null) {
				log.onFailed();
			}
		}
	}

	private void fetchFodder(String type) {
		// Skips the download when a known positive size already equals progress; a size of 0 or
		// below means unknown, so the fetch always runs.
		if ((this.item.fileSize <= 0) || (this.item.fileSize != this.item.progress)) {
			URL url;
			HttpURLConnection conn = null;
			InputStream is = null;

			// A negative offset aborts without any request.
			if (this.start < 0) {
				return;
			}

			try {
				url = new URL(this.url);
			} catch (Throwable e) {
				return;
			}

			TadRequestListener log = new TadRequestListener(type);

			try {
				long t1 = System.currentTimeMillis();
				conn = (HttpURLConnection) url.openConnection();

				conn.setInstanceFollowRedirects(true);
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(10000);

				// resume from the bytes already downloaded
				conn.addRequestProperty("Range", "bytes=" + this.start + "-");
				conn.setRequestProperty("Connection", "Keep-Alive");

				conn.connect();
				int responseCode = conn.getResponseCode();

				// Any status below 400 is saved; a 200 ignored the Range and resends from byte 0,
				// so the file is rewritten from the start.
				if ((responseCode >= 0) && (responseCode < 400)) {
					if ((responseCode == HttpURLConnection.HTTP_OK) && (this.start > 0)) {
						this.start = 0;
						this.item.progress = 0;
					}
					is = conn.getInputStream();
					saveFile(is);

					long t2 = System.currentTimeMillis() - t1;
					// Elapsed time is added to the item's stored total, so it accumulates across
					// resumed attempts.
					this.item.updateTime(t2);

					// A fresh item with size 0 that reads 5000 bytes to end of stream gets
					// fileSize 5000 in saveFile, so this check matches and success is logged.
					if (this.item.progress == this.item.fileSize) {
						log.onReceived(this.item.time);
					}
				} else {
					log.onFailed();
				}
			} catch (IOException e) {
				log.onFailed();
			} finally {
				if (conn != null) {
					try {
						conn.disconnect();
					} catch (Throwable e2) {
					}
				}
				if (is != null)
					try {
						is.close();
					} catch (IOException e) {
					}
			}
		}
	}

	private void saveFile(InputStream is) {
		// video downloads only continue while on wifi
		boolean needCheckWifi = (this.type == TadFodderManager.TYPE_VIDEO);

		byte[] buffer = new byte[1024];
		RandomAccessFile dos = null;
		int len = 0;

		try {
			// Mode "rwd" writes file content to the device synchronously on each write.
			dos = new RandomAccessFile(this.path, "rwd");
		} catch (FileNotFoundException e1) {
			return;
		}

		try {
			dos.seek(this.start);

			// If wifi drops during a video download, the loop exits with len not equal to -1, so
			// the size is not filled in and the stored progress allows a later resume.
			while ((!needCheckWifi) || (SystemUtil.isWifiConnected())) {
				len = is.read(buffer, 0, 1024);

				if (len == -1) {
					break;
				}
				dos.write(buffer, 0, len);
				// Progress is written to the database after every chunk of up to 1024 bytes, so an
				// interrupted download resumes at the last chunk written.
				this.item.progress += len;
				this.item.updateProgress();
			}

			if ((len == -1) && (this.item.fileSize == 0)) {
				this.item.fileSize = this.item.progress;
				this.item.update();
			}
			SLog.d("Progress: " + this.item.progress);
		} catch (Throwable e1) {

		} finally {
			if (dos != null)
				try {
					dos.close();
				} catch (IOException e) {
				}
		}
	}
}
