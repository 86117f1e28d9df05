/*
 * Holds process-wide state for picking several pictures: a queue of pending source paths, plus the
 * compressed Image records and their cached paths. startSubmit schedules compressTask on the main
 * looper. Each run takes one pending path, decodes it, applies the JPEG EXIF rotation, compresses
 * it into the cache directory and reposts itself. Once the queue is empty it clears the submitting
 * flag, fires the submit callback and hands images to the picker callback. images and selectedUrls
 * grow together, so their indexes match. buildJsonArray separately turns paths into Base64 JPEG
 * thumbnails with their dimensions.
 */
package com.tencent.portfolio.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.social.data.Image;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleMutiPicManager {

	public interface ICircleMutiPic {
		public void onCircleMutiPicCallBack(String cmd, ArrayList<Image> imgList);
	}

	public boolean autoSubmit = true;

	public int multiSelect = 1;

	// 原图Url参数
	private ArrayList<String> selectedUrls = new ArrayList<String>();

	// 压缩后图片的属性列表
	private ArrayList<Image> images = new ArrayList<Image>();

	/**
	 * 待压缩的pending图片列表
	 **/
	private ArrayList<String> pendingUrls = new ArrayList<String>();
	/**
	 * 是否在压缩照片的状态
	 ***/
	private boolean submitting = false;

	/**
	 * The pending-list edits set this, and reset clears it; callers read it through isDirty.
	 */
	private boolean dirty = false;

	/**
	 * Upper limit that isFull checks against; setMaxCount changes it.
	 */
	private int maxCount = 9;
	/**
	 * 图片最大字节数
	 **/
	private int maxSizeBytes = 202800;

	/**
	 * Created on demand by getInstance and dropped by releaseInstance; each new instance first
	 * clears the on-disk cache directory.
	 */
	private static CircleMutiPicManager instance = null;

	private ICircleMutiPic circleCallback;

	/**
	 * Bound to the main looper, so compressTask runs on the main thread; it is created on first
	 * use.
	 */
	private Handler handler;

	private CircleMutiPicManager() {

	}

	public static CircleMutiPicManager getInstance() {
		if (instance == null) {
			instance = new CircleMutiPicManager();
			// Wiping the cache when the instance is first created removes compressed files left by
			// an earlier instance.
			instance.clearCache();
		}
		return instance;
	}

	/**
	 * reset clears the picker callback and the compressed results before the singleton is dropped;
	 * it does not clear pendingUrls.
	 */
	public static void releaseInstance() {
		if (instance != null) {
			instance.reset();
			instance = null;
		}
	}

	/**
	 * Rotates by orientationState degrees into a filtered copy and recycles the source, so callers
	 * must not use originalBitmap afterwards.
	 */
	public static Bitmap rotateBitmap(int orientationState,
			Bitmap originalBitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(orientationState);
		Bitmap rotateBitmap = TPBitmap.createBitmap(originalBitmap, 0, 0,
				originalBitmap.getWidth(), originalBitmap.getHeight(), matrix,
				true, "CircleMultiPicManager_1#");
		if (!originalBitmap.isRecycled()) {
			originalBitmap.recycle();
		}
		return rotateBitmap;
	}

	public void setCallback(ICircleMutiPic callback) {
		this.circleCallback = callback;
	}

	public void reset() {
		circleCallback = null;

		if (images != null && images.size() > 0) {
			images.clear();
		}
		if (selectedUrls != null && selectedUrls.size() > 0) {
			selectedUrls.clear();
		}
		dirty = false;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int count) {
		maxCount = count;
	}

	/**
	 * Example: setMaxSizeKb(200) gives 204800 bytes, the limit passed to compressImageAndSave.
	 */
	public void setMaxSizeKb(int maxKb) {
		this.maxSizeBytes = maxKb * 1024;
	}

	/**
	 * Counts pending and finished pictures together and is true only above maxCount: a total of 9
	 * with the default of 9 is not full, but 10 is.
	 */
	public boolean isFull() {
		return (pendingUrls.size() + images.size()) > maxCount;
	}

	public interface AsyncSubmitCircleMutiPicCallback {
		public void submitCircleMutiPicComplete();
	}

	private AsyncSubmitCircleMutiPicCallback submitCallback;

	/**
	 * 开始压缩pending图片
	 * **/
	public void startSubmit(AsyncSubmitCircleMutiPicCallback callback) {
		// A second call made while compression is running is ignored, along with its callback.
		if (submitting) {
			return;
		} else {
			submitting = true;
		}

		submitCallback = callback;
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		QLog.d("select_picture",
				"AsyncSubmitCircleMutiPic compress picture begin 开始压缩图片 共"
						+ pendingUrls.size() + "张");
		// The first run starts after 100 ms; later runs chain themselves 10 ms apart.
		handler.postDelayed(compressTask, 100L);
	}

	/**
	 * 停止压缩pending图片
	 * **/
	public void cancelSubmit() {
		// Removes only the next queued run; pendingUrls keeps the paths not yet processed, and
		// images keeps the ones already done.
		if (handler != null) {
			handler.removeCallbacks(compressTask);
		}
		submitting = false;
		submitCallback = null;
	}

	/**
	 * 增加pending图片
	 * **/
	public void addPendingPicture(String url) {
		if (url != null) {
			// A null url is skipped but still marks the state dirty.
			pendingUrls.add(url);
		}
		dirty = true;
	}

	/**
	 * 删除pending图片**/
	public void removePendingPicture(String url) {
		if (pendingUrls.size() > 0) {
			// Removes only the first equal entry; url must not be null.
			for (int i = 0, k = pendingUrls.size(); i < k; i++) {
				if (url.equals(pendingUrls.get(i))) {
					pendingUrls.remove(i);
					break;
				}
			}
		}
		dirty = true;
	}

	/**
	 * 剩余未压缩的pending图片数量 **/
	public int getPendingCount() {
		return pendingUrls.size();
	}

	/**
	 * Returns the live list, so any change a caller makes to it changes the queue.
	 */
	public ArrayList<String> getPendingUrls() {
		return pendingUrls;
	}

	/**
	 * 清空pending数据 **/
	public void clearPending() {
		pendingUrls.clear();
		dirty = true;
	}

	private String getCachePath(String file) {
		// clearCache passes null here to get the directory it deletes; createImage passes a file
		// name.
		return TPPathUtil.getFullPath(file, 8577924);
	}

	public void clearCache() {
		try {
			TPFileSysUtil.deleteDirectory(getCachePath(null));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 新建一个图片Image对象
	 * **/
	public Image createImage(String url, int orderNum) {
		QLog.d("select_picture", "createImageInstnce 开始 url: " + url
				+ " orderNum: " + orderNum);
		// The EXIF degree is read from the original file before decoding, so the compressed copy
		// is stored upright.
		int degree = TPImgUtil.readJpgExifDegree(url);
		QLog.d("select_picture", "createImageInstnce getBitmapFileFromMobilePhone开始");
		Bitmap originalBitmap = TPImgUtil.getBitmapFileFromMobilePhone(url);
		QLog.d("select_picture",
				"createImageInstnce getBitmapFileFromMobilePhone结束");
		if (degree != 0 && originalBitmap != null) {
			Bitmap rBitmap = rotateBitmap(degree, originalBitmap);
			// rotateBitmap has already recycled the original, so this check normally skips the
			// recycle.
			if (originalBitmap.isRecycled() == false) {
				originalBitmap.recycle();
			}
			originalBitmap = rBitmap;
		}
		QLog.d("select_picture", "createImageInstnce compressImageAndSave开始");
		// Each image gets one cached JPEG, named from the current time in milliseconds.
		String path = getCachePath("CIRCLE_" + System.currentTimeMillis()
				+ ".JPG");
		// A failed decode skips compression and leaves outBitmap null.
		Bitmap outBitmap = originalBitmap == null ? null : TPImgUtil.compressImageAndSave(originalBitmap,
				maxSizeBytes, path);
		QLog.d("select_picture", "createImageInstnce compressImageAndSave结束");
		Image image = new Image();
		image.mSavePath = path;
		image.imgURL = path;
		image.imgURL148 = path;
		image.imgURL300 = path;
		// A width and height of -1 mark a failed image, and compressTask drops any image without a
		// positive size; order is set only on success, from the 1-based orderNum.
		if (outBitmap != null) {
			image.imgWidth = outBitmap.getWidth();
			image.imgHeight = outBitmap.getHeight();
			image.order = String.valueOf(orderNum);
		} else {
			image.imgWidth = -1;
			image.imgHeight = -1;
		}
		// Only the dimensions are kept; the bitmap itself is freed.
		if (outBitmap != null && outBitmap.isRecycled() == false) {
			outBitmap.recycle();
		}
		return image;
	}

	/**
	 * 新建一个图片Image对象
	 * **/
	public Image createImageFromPath(String mSavePath, int orderNum) {
		QLog.d("select_picture", "createImageInstnce 开始 url: " + mSavePath
				+ " orderNum: " + orderNum);
		QLog.d("select_picture", "createImageInstnce getBitmapFileFromMobilePhone开始");
		// Decodes the file only to read its size; no rotation or compression is done, and the path
		// is used as given.
		Bitmap originalBitmap = TPImgUtil
				.getBitmapFileFromMobilePhone(mSavePath);
		QLog.d("select_picture",
				"createImageInstnce getBitmapFileFromMobilePhone结束");
		Image image = new Image();
		image.mSavePath = mSavePath;
		image.imgURL = mSavePath;
		image.imgURL148 = mSavePath;
		image.imgURL300 = mSavePath;
		if (originalBitmap != null) {
			image.imgWidth = originalBitmap.getWidth();
			image.imgHeight = originalBitmap.getHeight();
			image.order = String.valueOf(orderNum);
		} else {
			image.imgWidth = -1;
			image.imgHeight = -1;
		}
		if (originalBitmap != null && originalBitmap.isRecycled() == false) {
			originalBitmap.recycle();
		}
		return image;
	}

	public void notifyCallback(String cmd) {
		if (circleCallback != null) {
			// Passes the live images list.
			circleCallback.onCircleMutiPicCallBack(cmd, images);
		}
	}

	public ArrayList<String> getSelectedUrls() {
		return selectedUrls;
	}

	public ArrayList<Image> getImages() {
		return images;
	}

	/**
	 * Removes the matching entry from both lists at the same index, which relies on compressTask
	 * filling them in step.
	 */
	public void removeSelected(String url) {
		for (int i = 0, k = selectedUrls.size(); i < k; i++) {
			if (url.equals(selectedUrls.get(i))) {
				selectedUrls.remove(i);
				images.remove(i);
				return;
			}
		}
		dirty = true;
	}

	public void clearImages() {
		if (images != null && images.size() > 0) {
			images.clear();
		}
	}

	/**
	 * Two-pass decode: the first pass reads only the bounds, inSampleSize is then worked out
	 * against the requested size converted from dp to pixels, and the second pass decodes the
	 * downsampled bitmap.
	 */
	public Bitmap decodeSampledBitmap(Context context, String pathName,
			int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		TPBitmapFactory.decodeFile(pathName, options,
				"CircleMutiPicManager_1#");
		options.inSampleSize = TPImgUtil.calculateInSampleSize(options,
				JarEnv.dip2px(context, reqWidth),
				JarEnv.dip2px(context, reqHeight));
		options.inJustDecodeBounds = false;

		return TPBitmapFactory.decodeFile(pathName, options,
				"CircleMutiPicManager_2#");
	}

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Handles one picture per main-thread run, so the UI thread gets a turn between pictures.
	 */
	private Runnable compressTask = new Runnable() {
		@Override
		public void run() {
			// do compress
			if (pendingUrls.size() > 0) {
				String url = pendingUrls.remove(0);
				QLog.d("select_picture",
						"CircleMutiPicManager compress picture 压缩图片的url: "
								+ url);
				// Order numbers start at 1: the first successful image gets 1 and the next gets 2,
				// and failed images don't use up a number because they are not added.
				Image image = createImage(url, images.size() + 1);
				if (image.imgWidth > 0 && image.imgHeight > 0) {
					QLog.d("select_picture",
							"CircleMutiPicManager compress picture 压缩成功的url: "
									+ url);
					images.add(image);
					// selectedUrls gets the cached path, not the source url, which keeps it
					// index-aligned with images.
					selectedUrls.add(image.imgURL);
				} else {
					QLog.d("select_picture",
							"CircleMutiPicManager compress picture 压缩失败的url: "
									+ url);
				}

				System.gc();
				if (handler == null) {
					handler = new Handler(Looper.getMainLooper());
				}
				handler.postDelayed(compressTask, 10L);
			} else {
				QLog.d("select_picture",
						"CircleMutiPicManager compress picture finish 压缩完成 共"
								+ images.size() + "张");
				// submitting is cleared before the callbacks run, so a callback can start a new
				// submit.
				submitting = false;
				if (submitCallback != null) {
					submitCallback.submitCircleMutiPicComplete();
				}
				notifyCallback("muti_pic_send");
			}
		}
	};

	/**
	 * 把图片数据封装成JSONArray
	 * 
	 * @param pics
	 *            图片路径列表
	 * @param outputSize
	 *            大于0时生成该尺寸的方形缩略图，否则按屏幕宽度缩放
	 * @return 图片列表为空时返回null
	 */
	public JSONArray buildJsonArray(ArrayList<String> pics, int outputSize) {
		if (pics == null || pics.size() == 0)
			return null;

		ArrayList<JSONObject> jpics = null;
		if (outputSize > 0) {
			jpics = buildThumbsWithSize(pics, outputSize);
		} else {
			jpics = buildThumbs(pics);
		}
		JSONArray jpicsArray = new JSONArray();
		// An unreadable path produces an empty JSON object, so the array length always equals
		// pics.size().
		for (JSONObject obj : jpics)
			jpicsArray.put(obj);
		return jpicsArray;
	}

	private ArrayList<JSONObject> buildThumbsWithSize(ArrayList<String> pics,
			int size) {
		ArrayList<JSONObject> jpics = new ArrayList<JSONObject>();
		if (pics == null || pics.size() == 0)
			return jpics;
		for (String pic : pics) {
			JSONObject obj = buildSquareThumbJson(pic, size, size);
			jpics.add(obj);
		}
		return jpics;
	}

	private ArrayList<JSONObject> buildThumbs(ArrayList<String> pics) {
		ArrayList<JSONObject> jpics = new ArrayList<JSONObject>();
		if (pics == null || pics.size() == 0)
			return jpics;
		for (String pic : pics) {
			JSONObject obj = buildThumbJson(pic);
			jpics.add(obj);
		}
		return jpics;
	}

	/**
	 * return ｛ thumbData, width, height｝
	 */
	private JSONObject buildThumbJson(String path) {
		JSONObject json = new JSONObject();

		// This check only filters out null, since path is already a String.
		if (!(path instanceof String))
			return json;

		Bitmap bitmap = TPImgUtil.getBitmapFileFromMobilePhone(path);
		if (!(bitmap instanceof Bitmap))
			return json;

		// Example: a screen width of 1080 gives maxWidth 1060; a 2120x1500 bitmap gets ratio 0.5
		// and is zoomed to 1060x750. Bitmaps no wider than maxWidth are encoded unscaled.
		float maxWidth = JarEnv.sScreenWidth - 20;
		float ratio = maxWidth / bitmap.getWidth();
		float maxHeight = ratio * bitmap.getHeight();

		Bitmap thumbBitmap = bitmap;
		if (bitmap.getWidth() > maxWidth) {
			thumbBitmap = TPImgUtil.zoomBitmap(bitmap, (int) maxWidth, (int) maxHeight);
			if (!(thumbBitmap instanceof Bitmap))
				return json;
		}

		// 按70%质量压缩为JPEG
		byte[] thumbData = TPImgUtil.bitmapToJPEGBytes(thumbBitmap, 70);
		String strData = new String(Base64.encode(thumbData, Base64.NO_WRAP));

		try {
			json.put("thumbData", strData);
			// width and height give the original bitmap's size, not the thumbnail's.
			json.put("width", bitmap.getWidth());
			json.put("height", bitmap.getHeight());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * return ｛ thumbData, width, height｝
	 */
	private JSONObject buildSquareThumbJson(String path, int width, int height) {
		JSONObject json = new JSONObject();

		if (!(path instanceof String))
			return json;

		Bitmap bitmap = TPImgUtil.getBitmapFileFromMobilePhone(path);
		if (!(bitmap instanceof Bitmap))
			return json;

		// buildThumbsWithSize passes the same value for width and height, so the zoom target is
		// square.
		Bitmap rectBitmap = TPImgUtil.cutSquareBitmap(bitmap);
		rectBitmap = TPImgUtil.zoomBitmap(rectBitmap, width, height);

		if (!(rectBitmap instanceof Bitmap))
			return json;

		// 按50%质量压缩为JPEG
		byte[] thumbData = TPImgUtil.bitmapToJPEGBytes(rectBitmap, 50);
		String strData = new String(Base64.encode(thumbData, Base64.NO_WRAP));

		try {
			json.put("thumbData", strData);
			// These are the dimensions of the uncropped source.
			json.put("width", bitmap.getWidth());
			json.put("height", bitmap.getHeight());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
}
