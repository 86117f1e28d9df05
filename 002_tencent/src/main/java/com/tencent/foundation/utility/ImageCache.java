/*
 * Keeps decoded bitmaps in a process-wide LRU cache keyed by string and delivers load results to
 * callbacks on the main thread through a Handler. The message code selects the path: 1 decodes the
 * file at request.url with up to three attempts and caches the result when shouldCache is set, 2
 * reports failure, and 3 hands over the bitmap already stored in the request. Cache entries are
 * sized in kilobytes against a limit of 1024. Removed RecyclingBitmapDrawable entries are marked
 * not in use.
 */
package com.tencent.foundation.utility;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.util.HashMap;

public class ImageCache 
{

	/**
	 * Created eagerly at class load, so the Handler is built on the main Looper at that moment.
	 */
	private static ImageCache instance = new ImageCache();
	private LruCache<String, BitmapDrawable> bitmapCache;
	private HashMap<String, ImageRequest> pendingRequests = null;
	
	private Handler handler = null;
	
    public class ImageRequest{
		public String url;
		public ImageCallback callback;
		public String key;
		public Bitmap bitmap;
		public boolean shouldCache;
	}
	
    public interface ImageCallback{
    	void onBitmapLoaded(Bitmap image, String url);
    	void onLoadFailed(String url);
    }
    
	public static ImageCache getInstance()
	{
		return instance;
	}
	
	public ImageCache()
	{
		pendingRequests = new HashMap<String, ImageRequest>();
		// Bound to the main Looper, so handleMessage and every callback run on the UI thread,
		// whichever thread sends the message.
		handler = new Handler(Looper.getMainLooper())
		{
			 public void handleMessage(Message message)
			 {
				 ImageRequest request = (ImageRequest) message.obj;
				 ImageCallback callback = request.callback;
				 switch (message.what)
				 {
				 case 0x01:
			 		 
					 Bitmap bm = null;
			 		 if(callback != null)
			 		 {
			 			int check = 0;
				 		// Makes up to three decode attempts, sleeping 50 ms after each null
				 		// result. An exception counts as an attempt but does not sleep. The
				 		// decoding and sleeping run on the main thread.
				 		while(check < 3)
						{
							try
							{
								bm = BitmapDecoder.decodeFile(request.url,"TPImageCache_1#");
								if(bm == null)
								{
									Thread.sleep(50);
									check++;
								}
								else
									break;
							}
							catch(Exception e)
							{
								e.printStackTrace();
								check++;
							}
						}
				 		 
				 		 if(bm == null)
				 		 {
				 			 // Once all attempts fail, the file is deleted before failure is
				 			 // reported. Both callbacks receive request.key, not the url.
				 			 FileUtils.deleteFile(request.url);
				 			 callback.onLoadFailed(request.key);
				 			 // Clearing the callback after use means a request object that is
				 			 // handled again does not call it a second time.
				 			 request.callback = null;
				 		 }
				 		 else
				 		 {
				 			 if(request.shouldCache)
				 			 {
				 				 // Requires FoundationConfig.AppContext to be set before a cached
				 				 // load arrives.
				 				 BitmapDrawable bd = new BitmapDrawable(com.tencent.foundation.FoundationConfig.AppContext.getResources(),bm);
				 				 bitmapCache.put(request.key, bd);
				 			 }
				 			 callback.onBitmapLoaded(bm,request.key);
				 			 request.callback = null;
				 		 }
			 		 }
		             break;
				 case 0x02:
					 if(callback != null)
					 {
						 callback.onLoadFailed(request.key);
					 }
					request.callback = null;
					 break;
				 case 0x03:
					 if(callback != null)
					 {
						 callback.onBitmapLoaded(request.bitmap,request.key);
					 }
					request.callback = null;
					 break;
		             default: 
		                 super.handleMessage( message );
				 }
			 }
		};
		// The 1024 limit is in the units sizeOf returns (kilobytes), so roughly 1 MB of bitmaps
		// fits before the least recently used entry is evicted.
		bitmapCache = new LruCache<String,BitmapDrawable>(1024){
			@Override
	        protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
	            onEntryRemoved(evicted, (String)key, (BitmapDrawable)oldValue, (BitmapDrawable)newValue);
	        }
			@Override
	        protected int sizeOf(Object key, Object value) {
	            final int cacheSize = sizeOfEntry((String)key, (BitmapDrawable)value);
	            return cacheSize;
	        }
			protected void onEntryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
	            // Called on eviction, explicit removal and replacement by put. Only recycling
	            // drawables are flagged as no longer in use.
	            if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
	            	((RecyclingBitmapDrawable) oldValue).setInUse(false);
	            } 
	        }
			protected int sizeOfEntry(String key, BitmapDrawable value) {
	            final int cacheSize = getBitmapSize(value) / 1024;
	            // Example: a 100x100 ARGB_8888 bitmap is 40000 bytes, which gives 39. Anything
	            // under 1024 bytes still counts as 1, so no entry is free.
	            return cacheSize == 0 ? 1 : cacheSize;
	        }
			
		};
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1) 
	public static int getBitmapSize(BitmapDrawable value) {
        // getByteCount exists from API 12. On earlier versions, row bytes times height gives the
        // same figure.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? value.getBitmap().getByteCount() :
        		value.getBitmap().getRowBytes() * value.getBitmap().getHeight();
    }

	public void clear(){
		if(bitmapCache != null){
			// evictAll calls entryRemoved for each entry, so recycling drawables are released too.
			bitmapCache.evictAll();
		}
	}
}
