/*
 * Warms caches for a page described by a JSON layout: it fetches the layout through JsonLoader
 * and, when a page count is given, walks the leading subviews of a scrollView body to collect
 * image and video URLs and hands each to ResourceLoader. The count is kept in resPage between
 * preload and the onLoadFinish callback, where a depth-first walk over every key finds URL values
 * by key prefix.
 */
package com.tencent.ads.legonative.loader;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.ads.legonative.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreLoader implements JsonLoader.LoadListener {
	private final static String TAG = PreLoader.class.getSimpleName();

	/**
	 * Shared by every pending preload; the value from the latest preload call is what onLoadFinish
	 * uses, whichever URL finishes.
	 */
	private int resPage = 1;

	/**
	 * true maps to page 1, so only the first subview's resources are fetched; false fetches only
	 * the JSON.
	 */
	public void preload(String url, boolean hasNextPage) {
		preload(url, hasNextPage ? 1 : 0);
	}

	public void preload(String url, int page) {
		Log.d(TAG, "preload: " + url +", page: " + page);

		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			// 地址不正确，不需要预加载
			return;
		}

		// 页数为非正数，则认为没有下一页，只需要预加载json即可
		if(page <= 0) {
			// No listener is passed, so JsonLoader keeps the fetched JSON but nothing is extracted
			// from it.
			JsonLoader.getInstance().loadJson(url, null);
		} else {
			// 有下一页，需要预加载json及相关页的资源
			this.resPage = page;
			JsonLoader.getInstance().loadJson(url, this);
		}
	}

	@Override
	public void onLoadStart(String url) {
		Log.d(TAG, "onLoadStart: "+url);
	}

	@Override
	public void onLoadFinish(String url, JSONObject jsonObject) {
		Log.d(TAG, "onLoadFinish: "+url);

		if(jsonObject != null) {
			preloadResource(jsonObject, resPage);
		}
	}

	@Override
	public void onLoadFailed(String url, String message) {
		Log.d(TAG, "onLoadFailed: "+url);
	}

	/**
	 * Looks under the root's body key; nothing is loaded when body is missing, is not a scrollView
	 * or has no subviews.
	 */
	public void preloadResource(JSONObject root, int resPage) {
		SparseArray<List<PreloadResource>> reply = pickResourceByPageFromBody(root.optJSONObject("body"), resPage);

		if(reply != null && reply.size()>0) {
			for (int i = 0; i <reply.size(); i++) {
				// valueAt(i) walks entries by position; skipped null children leave key gaps,
				// so keyAt(i) gives the subview index.
				List<PreloadResource> preloadResources = reply.valueAt(i);

				if(preloadResources == null) {
					continue;
				}

				for (PreloadResource res: preloadResources) {
					ResourceLoader.getInstance().loadFile(res.type, res.url, null, null);
					Log.d(TAG, "preloadResource(pageIndex - "+reply.keyAt(i)+") : " + res.url);
				}
			}
		}
	}

	private SparseArray<List<PreloadResource>> pickResourceByPageFromBody(JSONObject body, int resPage) {
		if(body == null) {
			return null;
		}

		SparseArray<List<PreloadResource>> reply = new SparseArray<List<PreloadResource>>();

		if(!"scrollView".equals(body.opt("view"))) {
			Log.w(TAG, "body is not a scrollview, cancel preload");
			return null;
		}

		JSONArray subviews = body.optJSONArray("subviews");
		if(subviews==null) {
			Log.w(TAG, "has no subviews, cancel preload");
			return null;
		}

		try {
			// Stops before index resPage, so only children 0 to resPage-1 are scanned: resPage 2
			// with five subviews scans children 0 and 1, and a resPage at or past the length scans
			// all of them.
			for(int childIndex = 0;childIndex<subviews.length() && childIndex != resPage;childIndex ++) {
				JSONObject child = subviews.optJSONObject(childIndex);
				if(child == null) {
					continue;
				}

				ArrayList<PreloadResource> tempList = new ArrayList<PreloadResource>();
				// 从该页中提取可预加载的资源链接
				pickResourceFromeNode(child, tempList);

				reply.put(childIndex, tempList);
			}
		} catch (Throwable throwable) {
			Log.e(TAG, throwable);
		}

		return reply;
	}

	/**
	 * 从Node节点中提取对应的资源链接
	 */
	private void pickResourceFromeNode(JSONObject childNode, ArrayList<PreloadResource> reply) {
		if(childNode == null || reply == null) {
			return;
		}

		// Recurses into every nested object, including objects inside arrays, so URLs anywhere
		// under the subview are found, in key iteration order.
		Iterator<String> keys = childNode.keys();

		while (keys.hasNext()) {
			String k = keys.next();
			Object v = childNode.opt(k);

			if(v instanceof JSONObject) {
				pickResourceFromeNode((JSONObject) v, reply);
			} else if(v instanceof JSONArray) {
				JSONArray array = (JSONArray)v;

				for (int i = 0; i < array.length(); i++) {
					Object item = array.opt(i);

					if(item instanceof JSONObject) {
						pickResourceFromeNode((JSONObject) item, reply);
					} else if(item instanceof String && i == 0){
						// 有些资源值被放到array里面的，这里只取第一个
						pickResourceUrl(childNode, k, (String) item, reply);
					} else {
						// 遇到其他类型的元素则停止遍历该array
						break;
					}
				}
			} else {
				// value值为String类型，需要判断类型
				if(v instanceof String) {
					pickResourceUrl(childNode, k, (String) v, reply);
				}
			}
		}
	}

	/**
	 * 从对应的key/value中提取对应的资源链接
	 */
	private void pickResourceUrl(JSONObject childNode, String k, String v, List<PreloadResource> reply) {
		// checkResourceUrl requires one of the three key prefixes, so every added resource gets
		// type image or video and never keeps -1.
		if (checkResourceUrl(k, v)) {
			if(reply != null) {
				PreloadResource res = new PreloadResource();

				if(k != null && (k.startsWith("imgUrl") || k.startsWith("videoCover"))) {
					res.type = PreloadResource.TYPE_IMAGE;
				} else if(k != null && k.startsWith("videoUrl")) {
					// videoType is read from the same node as the URL, so only a stream flag
					// beside the URL excludes it.
					String videoType = childNode.optString("videoType");
					// 流式视频，不加入预加载
					if("stream".equals(videoType)) {
						Log.d(TAG, "pickResourceUrl -> find video url but is stream video, not join to preload, url:"+v);
						return;
					}

					res.type = PreloadResource.TYPE_VIDEO;
				}

				res.url = v;
				reply.add(res);
			}
		} else {
			Log.w(TAG, "pickResourceUrl -> cancel, invalid k(" + k + ") or v(" + v + ")");
		}
	}

	/**
	 * 判断该k/v资源是否为有效的资源url
	 * <p>
	 *     判断是否为http://或https://开头,若不是，则认为不是资源链接<br/>
	 *     判断key是否为常用资源字段（imgUrl、videoCover、videoUrl）,若不属于此前缀，则不预缓存
	 * </p>
	 */
	private boolean checkResourceUrl(String k, String v) {
		if (!v.startsWith("http://") && !v.startsWith("https://")) {
			return false;
		}

		return k.startsWith("imgUrl") || k.startsWith("videoCover") || k.startsWith("videoUrl");
	}

	private static class PreloadResource {
		public final static int TYPE_IMAGE = 0;
		public final static int TYPE_VIDEO = 1;

		String url;
		int type = -1;
	}
}
