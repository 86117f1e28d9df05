/*
 * Runs ad requests through one shared instance. doRequest cancels whatever load is in flight,
 * records the new AdLoad as prevAdLoad and runs preCheckAd. On a failed check it reports the
 * ErrorCode to the load's listener at once; otherwise it hands the load to requestAd on a fresh
 * single-thread executor. requestAd runs load.doRequest on a second executor, waits at most
 * getRequestTimeout seconds, then calls onResponse or onFailed. preLoadAd wraps this path: it
 * first applies checkPlayModeForAd and preCheckAppConfig, then stores the outcome in AdStore as a
 * LoadAdItem. prevAdLoad and executor are shared by the calling thread, cancel and the worker's
 * finally block.
 */
package com.tencent.ads.service;

import android.content.Context;

import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdPlayController;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AdService {

	private static final String TAG = "AdService";
	/**
	 * Created eagerly when the class loads, so getInstance only returns this object; its
	 * synchronized keyword adds no lazy setup.
	 */
	private static final AdService mAdService = new AdService();
	/**
	 * The load currently being requested: set by doRequest, and cleared by cancel, by a failed
	 * pre-check, or by requestAd once that same load finishes.
	 */
	private AdLoad prevAdLoad;
	
	/**
	 * Executor of the most recent doRequest, kept so that cancel can interrupt its worker thread.
	 */
	private ExecutorService executor;
	
	private AdService() {
	}

	public synchronized static AdService getInstance() {
		return mAdService;
	}
	
	public void cancelRequest() {
		cancel();
	}
	
	/**
	 * Cancels the previous load first. shutdownNow then interrupts the worker, so a requestAd
	 * blocked in future.get takes its InterruptedException branch. When no load is pending and the
	 * executor has finished, both steps do nothing.
	 */
	private void cancel() {
		if (prevAdLoad != null) {
			prevAdLoad.cancel();
			prevAdLoad = null;
		}
		if (executor != null) {
			executor.shutdownNow();
		}
	}
	
	/**
	 * The parameter shadows the field of the same name: the field is reassigned here, while the
	 * worker below reads the parameter. cancel runs before the assignment, so the old load is
	 * cancelled, not the new one.
	 */
	public void doRequest(final AdLoad prevAdLoad) {
		cancel();
		this.prevAdLoad = prevAdLoad;

		ErrorCode error = preCheckAd(prevAdLoad);
		// A failed pre-check clears the field before onFailed is called, so a later cancel leaves
		// this load alone.
		if (error != null) {
			AdRequestListener adRequestListener = prevAdLoad.getAdRequestListener();
			this.prevAdLoad = null;
			if (adRequestListener != null) {
				adRequestListener.onFailed(error);
			}
		} else {
			// A new executor is needed for each request, because cancel has already shut the
			// previous one down and it cannot accept tasks.
			executor = Executors.newSingleThreadExecutor();
			try {
				executor.execute(new Runnable() {
					
					@Override
					public void run() {
						try {
							requestAd(prevAdLoad);
						} catch (Throwable e) {}
					}
				});
			} catch (RejectedExecutionException e) {
				SLog.e(e.getLocalizedMessage());
			} catch (Throwable e) {
				SLog.e(e.getLocalizedMessage());
			}

			// shutdown lets the submitted task run to completion but accepts no more tasks; from
			// here on the executor only serves cancel's shutdownNow.
			executor.shutdown();
		}
	}
	
    /**
     * Checks run in a fixed order and the first failure wins, otherwise null is returned. Test
     * users skip every check. Then come the network (112 unless on wifi or all-network ads are
     * allowed), the global ad switch (111), the time since the last ad for types 1 and 3 (206),
     * and for type 1 only the continued-play filter (120).
     */
    private ErrorCode preCheckAd(AdLoad adLoad) {
        ErrorCode error = null;
        
        if (AdConfig.getInstance().isTestUser()) {
			return null;
		}

        if (!SystemUtil.isWifiConnected()
                && !AdConfig.getInstance().isAllNetworkAd()) {
            return new ErrorCode(112, "net status is not wifi.");
        }

        if (!AdConfig.getInstance().isOpenAd()) {
            return new ErrorCode(111, "ad service has been set to false.");
		}
        
		int adType = adLoad.getAdRequest().getAdType();
		
		if (adType == 1 || adType == 3) {
			long lastTime = AdConfig.getInstance().getLastAdPlayTime();
			
			long currentTime = System.currentTimeMillis();
			
			// Example: a play 40 000 ms ago gives 40 s, and with a frequency of 60 that is under
			// the limit, so the result is 206. A value of 0 or less skips the check, as when the
			// stored time is within the same second or ahead of the clock.
			long intervalSecond = (currentTime - lastTime) / 1000;
			
			if (intervalSecond > 0 && intervalSecond < AdConfig.getInstance().getFrequency()) {
				return new ErrorCode(206, "Frequency control.");
			}
		}
		
		if (adType == 1) {
		    // Only type 1 consults the continued-play filter; a live value of 1 is passed as true,
		    // together with the vid.
		    boolean isLive = adLoad.getAdRequest().getLive() == 1;
            if (AdPlayController.get().filterByContinue(adLoad.getVid(), isLive)) {
                return new ErrorCode(120, "no ad for continued play.");
            }
        }
        return error;
    }
    
	/**
	 * 检查播放模式是否允许播放广告，如果不允许，那么返回对应的错误代码，否则返回null。
	 */
	public ErrorCode checkPlayModeForAd(AdRequest mAdRequest) {
        ErrorCode error = null;
        // A null request, mode 1 and any mode outside 2 to 4 all pass with null. Mode 2 fails when
        // cache-video ads are disabled in AppAdConfig or wifi is off. Modes 3 and 4 always fail.
        if (mAdRequest != null) {
            int playMode = mAdRequest.getPlayMode();
            SLog.d(TAG, "playMode: " + playMode);
            switch (playMode) {
                case 1:
                    break;
                case 2:
                    if (!AppAdConfig.getInstance().isEnableAdForCacheVideo()
                            || !SystemUtil.isWifiConnected()) {
                        error = new ErrorCode(
                                115, 
                                "no ad due to cache video.");
                    }
                    break;
                case 3:
                    error = new ErrorCode(
                            116, 
                            "no ad due to operating closed.");
                    break;
                case 4:
                    error = new ErrorCode(
                            119, 
                            "no ad due to hot video.");
                    break;
            }
        }
        return error;
	}
	
    /**
     * 检查播放频率控制相关参数，如果不满足，那么返回不满足的错误代码，否则返回null。
     */
	public ErrorCode preCheckAppConfig() {
	    ErrorCode error = null;

	    int minAdInterval = AppAdConfig.getInstance().getMinAdInterval();
	    int maxAdFrequencyPerDay = AppAdConfig.getInstance().getMaxAdFrequencyPerDay();
	    int adPlayedAmount = AppConfigController.getInstance().getAdPlayedAmount();
	    long adPlayedLastTime = AppConfigController.getInstance().getAdPlayedLastTime();
	    // Milliseconds since the last recorded play, compared below with minAdInterval converted
	    // from seconds. Example: a minAdInterval of 30 and a play 10 000 ms ago give 10 000 < 30
	    // 000, so the result is 603.
	    long intervalMillis = (System.currentTimeMillis() - adPlayedLastTime);
        
	    SLog.d(TAG, "PlayedAmount: " + adPlayedAmount 
                + " MinAdInterval: " + minAdInterval 
                + " MaxAdFrequencyPerDay: " + maxAdFrequencyPerDay);
	    
        // NOT_SET (-99) turns off each limit on its own. The interval is tested first, so when
        // both limits are hit the result is 603, not 601. Example: 3 ads played with a daily
        // maximum of 3 gives 601.
        if (minAdInterval != AppAdConfig.NOT_SET) {
            if (intervalMillis > 0 && intervalMillis < minAdInterval*1000) {
                return new ErrorCode(603, 
                        "Minimum ad play interval not reached.");
            }
        }

        if (maxAdFrequencyPerDay != AppAdConfig.NOT_SET) {
            if (adPlayedAmount >= maxAdFrequencyPerDay) {
                return new ErrorCode(601, 
                        "Maximum ad play frequency per day reached.");
            }
        }

        return error;
	}
	
    /**
     * Runs on the doRequest worker. load.doRequest runs on a second single-thread executor so that
     * this thread can wait with a timeout. The outcome becomes a listener call: onResponse for a
     * non-null response, otherwise onFailed with 502, 504, 505, 205 or the ErrorCode carried by an
     * AdException.
     */
    final void requestAd(final AdLoad load) {
        FutureTask<AdResponse> future = null;
        ErrorCode error = null;

        // 在单独的线程中发起请求，并按超时时间等待结果
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        future = new FutureTask<AdResponse>(new Callable<AdResponse>() {
            @Override
            public AdResponse call() {
                return load.doRequest();
            }
        });

        AdRequestListener adRequestListener = load.getAdRequestListener();
            try {
                executorService.execute(future);
                AdResponse response = future.get(getRequestTimeout(), TimeUnit.SECONDS);
                if (response != null) {
                    if (adRequestListener != null) {
                        adRequestListener.onResponse(response);
                    }
                    error = null;
                } else {
                    error = new ErrorCode(502,
                            "ad request is successful, but no ad was returned due to problems such as xml parsing.");
                }

            } catch (InterruptedException e) {
                // cancel(true) interrupts the request thread, so it stops once this thread has
                // given up waiting.
                future.cancel(true);
                error = new ErrorCode(504,
                        "The ad request was unsuccessful due to network connectivity.");
            } catch (ExecutionException e) {
                future.cancel(true);
                // An AdException thrown inside load.doRequest arrives wrapped in the
                // ExecutionException; its own ErrorCode is forwarded unchanged.
                if (e.getCause() instanceof AdException) {
                    error = ((AdException) e.getCause()).getErrorCode();
                } else {
                    error = new ErrorCode(505,
                            "Something happened wrong internally.");
                }
            } catch (TimeoutException e) {
                future.cancel(true);
                error = new ErrorCode(205,
                        "ad request is timeout, e.g. 5 seconds.");
            } catch (Throwable e) {
                AdPing.doExceptionPing(e, "AdService requestAd");
            } finally {
                // Clears the shared field only if it still names this load. A newer doRequest may
                // already have stored a different load, which must stay cancellable.
                if (prevAdLoad == load) {
                    prevAdLoad = null;
                }
                // shutdown does not wait, so after a timeout the interrupted task may still be
                // finishing.
                executorService.shutdown();
            }

            // Callbacks run here on the worker thread, after the finally block, not on the thread
            // that called doRequest.
            if (error != null) {
                if (adRequestListener != null) {
                    adRequestListener.onFailed(error);
                }
            }
    }
    
    /**
     * Seconds to wait for a response: the app value, or AdConfig's total timeout when the app
     * value is NOT_SET, never less than 2. Example: an unset app value and a total of 5 give 5; a
     * value of 1, or any negative value, gives 2.
     */
    private int getRequestTimeout() {
        int result = 2;
        int adRequestTimeout = AppAdConfig.getInstance().getAdRequestTimeout();
        if (adRequestTimeout == AppAdConfig.NOT_SET) {
            adRequestTimeout = AdConfig.getInstance().getTotalTimeout();
        }
        if (adRequestTimeout >= 2) {
            result = adRequestTimeout;
        }
        return result;
    }
	
	/**
	 * Requests an ad ahead of playback and stores the result in AdStore's single preload slot,
	 * replacing any earlier item. If a pre-check fails, it stores an item holding only the
	 * ErrorCode and sends no request.
	 */
	public void preLoadAd(Context context, AdListener adListener, AdRequest mAdRequest) {
		SLog.d("preLoadAd");

		AdCoreUtils.initParams(context);
		PingService.getInstance().start();

		if (mAdRequest != null) {
			mAdRequest.getAdMonitor().init();
			mAdRequest.setPreload(true);
		}

		if (adListener != null) {
			AdStore.getInstance().setDevice(adListener.getDevice());
		}

		final LoadAdItem item = new LoadAdItem();
        item.setAdRequest(mAdRequest);
        item.setRequestTime(System.currentTimeMillis());

        // Play mode is checked before the app limits, so a play-mode failure skips
        // preCheckAppConfig.
        ErrorCode error = checkPlayModeForAd(mAdRequest);
        if (error == null) {
            error = preCheckAppConfig();
        }
		
		// 预检查未通过时，直接保存带有错误代码的预加载结果
		if (error != null) {
			item.setErrorCode(error);
			AdStore.getInstance().setPreLoadAd(item);
			return;
		}

		final AdLoad load = new AdLoad(mAdRequest);
        load.setRequestListener(new AdRequestListener() {

            @Override
            public void onResponse(AdResponse response) {

                // A cancelled load must not overwrite the slot, because cancel runs when a newer
                // doRequest replaces this load.
                if (!load.isCanceled()) {
                    response.setPreload(true);
                    item.setAdResponse(response);
                    AdStore.getInstance().setPreLoadAd(item);
                }
            }

            @Override
            public void onFailed(ErrorCode error) {

                if (!load.isCanceled()) {
                    item.setErrorCode(error);
                    AdStore.getInstance().setPreLoadAd(item);
                }
            }
        });
		
		// doRequest cancels any load in flight before starting this one, including an earlier
		// preload.
		doRequest(load);
		
	}
}
