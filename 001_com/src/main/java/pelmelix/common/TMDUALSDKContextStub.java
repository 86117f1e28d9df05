/*
 * Holds the SDK's process-wide environment as a map of string settings and drives one-time
 * startup. The static block seeds defaults. init records the codes and hands off to initInner,
 * which stores the application context, derives the version parts and splits the channel, keeps
 * the SIM interface, then starts the core and a background cloud pull. When the core reports
 * completion, the callback runs lazyWork and the caller's callback at most once, guarded by
 * hasCallbackDone, and wakes threads blocked in makeSureInitDone. Each env read and write tries
 * the fair lock for up to 200 ms and, if it is not won, touches the map anyway.
 */
package pelmelix.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import dualsim.common.ISimInterface;
import dualsim.common.InitCallback;
import dualsim.common.TmsDualConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import tmsdkdualcore.AdapterChecker;
import tmsdkdualcore.BackgroundLooper;
import tmsdkdualcore.CloudManager;
import tmsdkdualcore.ConchManager;
import tmsdkdualcore.DebugLog;
import tmsdkdualcore.KingCardCache;
import tmsdkdualcore.PeriodicChecker;
import tmsdkdualcore.ReportManager;
import tmsdkdualcore.SdkRuntime;
import tmsdkdualcore.SdkSettings;
import tmsdkdualcore.TmsLog;

public final class TMDUALSDKContextStub
{
  /**
   * Keys into sEnvMap. The static block and initInner use the same literals rather than these
   * constants, so a renamed key must be changed there too.
   */
  public static final String CON_APP_BUILD_TYPE = "app_build_type";
  public static final String CON_CHANNEL = "channel";
  public static final String CON_CVERSION = "cversion";
  public static final String CON_HOST_URL = "host_url";
  public static final String CON_HOTFIX = "hotfix";
  public static final String CON_KC_H5_CHANNEL = "kc_channel";
  public static final String CON_LC = "lc";
  public static final String CON_PKGKEY = "pkgkey";
  public static final String CON_PLATFORM = "platform";
  public static final String CON_PRE_LIB_PATH = "pre_lib_path";
  public static final String CON_PRODUCT = "product";
  public static final String CON_PVERSION = "pversion";
  public static final String CON_SDK_LIBNAME = "sdk_libname";
  public static final String CON_SOFTVERSION = "softversion";
  public static final String CON_SUB_PLATFORM = "sub_platform";
  /**
   * Set by init just before initInner runs, and null until then.
   */
  public static String KC_Code = null;
  public static String KC_Key = null;
  private static final String SDK_VERSION_INFO = "4.1.1 20180608162520";
  private static final String TAG = "TMSDUAL-INIT-TMDUALSDKContextStub";
  public static final String TCP_SERVER_ADDRESS = "tcp_server_address";
  private static final String TMS_LIB_VERSION = "2.0.8-dual-mfr";
  public static final String USE_IP_LIST = "use_ip_list";
  /**
   * Serves as both flag and monitor. onInitFinished sets it under its own lock and calls
   * notifyAll, makeSureInitDone waits on it, and once it is true any further completion callback
   * returns early.
   */
  public static final AtomicBoolean hasCallbackDone = new AtomicBoolean(false);
  /**
   * Stored by initInner before the core is started. lazyWork schedules the adapter fetch only
   * while this is null.
   */
  private static ISimInterface mISimInterface = null;
  /**
   * Fair lock, so waiting threads acquire it in arrival order. Each accessor gives up after 200 ms
   * and then reads or writes the map without it.
   */
  public static final Lock NO_BLOCK_MAP_LOCK = new ReentrantLock(true);
  /**
   * Every value is a String or null, and the typed getters parse it again on each read.
   */
  private static Map sEnvMap = null;
  private static Context sApplication = null;
  private int buildNo = 3351;

  /**
   * Seeds defaults before any accessor can run. initInner later overwrites channel, the three
   * version parts, kc_channel and the two server entries.
   */
  static
  {
    AppMethodBeat.i(88357);
    sEnvMap = new HashMap();
    sEnvMap.put("sdk_libname", "Pelmelix-2.0.8-dual-mfr");
    sEnvMap.put("pre_lib_path", null);
    sEnvMap.put("softversion", "4.1.1");
    sEnvMap.put("host_url", "http://sdk-server.example");
    sEnvMap.put("tcp_server_address", "tcp-server.example");
    sEnvMap.put("use_ip_list", "true");
    sEnvMap.put("lc", "LC_PLACEHOLDER");
    sEnvMap.put("channel", "null");
    sEnvMap.put("platform", "default");
    sEnvMap.put("pversion", "3");
    sEnvMap.put("cversion", "2");
    sEnvMap.put("hotfix", "0");
    // Stored as strings so getIntFromEnvMap parses them like the other entries.
    sEnvMap.put("sub_platform", String.valueOf(201));
    sEnvMap.put("product", String.valueOf(76));
    sEnvMap.put("pkgkey", "null");
    AppMethodBeat.o(88357);
  }

  /**
   * The cloud manager is initialised before the first pull. A throwable from either step is
   * swallowed, so startup carries on without the pull.
   */
  static void doAsyn()
  {
    AppMethodBeat.i(88350);
    try
    {
      CloudManager.getInstance().init();
      CloudManager.getInstance().pull(false);
    }
    catch (Throwable e)
    {
    }
    AppMethodBeat.o(88350);
  }

  public static Context getApplicaionContext()
  {
    return sApplication;
  }

  /**
   * Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1" read as false.
   * A missing or empty value also gives false.
   */
  public static boolean getBooleanFromEnvMap(String key)
  {
    AppMethodBeat.i(88341);
    boolean bool = false;
    try
    {
      String value;
      if (NO_BLOCK_MAP_LOCK.tryLock(200L, TimeUnit.MILLISECONDS))
      {
        value = (String)sEnvMap.get(key);
        NO_BLOCK_MAP_LOCK.unlock();
      }
      else
      {
        value = (String)sEnvMap.get(key);
      }
      if (!TextUtils.isEmpty(value))
      {
        bool = Boolean.valueOf(value);
        AppMethodBeat.o(88341);
        return bool;
      }
    }
    catch (Throwable e)
    {
    }
    AppMethodBeat.o(88341);
    return false;
  }

  public static ISimInterface getExternalISimInterface()
  {
    return mISimInterface;
  }

  /**
   * Returns 0 for a missing or empty key and for non-numeric text, because Integer.valueOf throws
   * on "abc" and the catch falls through. For example, the seeded "201" gives 201.
   */
  public static int getIntFromEnvMap(String key)
  {
    AppMethodBeat.i(88342);
    int i = 0;
    try
    {
      String value;
      if (NO_BLOCK_MAP_LOCK.tryLock(200L, TimeUnit.MILLISECONDS))
      {
        value = (String)sEnvMap.get(key);
        NO_BLOCK_MAP_LOCK.unlock();
      }
      else
      {
        value = (String)sEnvMap.get(key);
      }
      if (!TextUtils.isEmpty(value))
      {
        i = Integer.valueOf(value);
        AppMethodBeat.o(88342);
        return i;
      }
    }
    catch (Throwable e)
    {
    }
    AppMethodBeat.o(88342);
    return 0;
  }

  public static String getSDKVersionInfo()
  {
    return "4.1.1 20180608162520";
  }

  /**
   * Returns null for an absent key. The seeded text "null" comes back as that four-letter string,
   * not as null.
   */
  public static String getStrFromEnvMap(String key)
  {
    AppMethodBeat.i(88344);
    String value = null;
    try
    {
      if (NO_BLOCK_MAP_LOCK.tryLock(200L, TimeUnit.MILLISECONDS))
      {
        value = (String)sEnvMap.get(key);
        NO_BLOCK_MAP_LOCK.unlock();
      }
      else
      {
        value = (String)sEnvMap.get(key);
      }
    }
    catch (Throwable e)
    {
    }
    AppMethodBeat.o(88344);
    return value;
  }

  /**
   * Stores the codes in the public fields, then returns initInner's result. Any throwable yields
   * false.
   */
  public static boolean init(Context context, String kcCode, String kcKey, ISimInterface simInterface, InitCallback callback)
  {
    AppMethodBeat.i(88346);
    try
    {
      KC_Code = kcCode;
      KC_Key = kcKey;
      boolean bool = initInner(context, simInterface, callback);
      AppMethodBeat.o(88346);
      return bool;
    }
    catch (Throwable e)
    {
      AppMethodBeat.o(88346);
    }
    return false;
  }

  private static boolean initInner(Context context, ISimInterface simInterface, final InitCallback initCompleteCallback)
  {
    AppMethodBeat.i(88347);
    try
    {
      TmsLog.info("TMSDUAL-INIT-TMDUALSDKContextStub", " start initInner version=" + getSDKVersionInfo());
      // The application context is kept rather than the argument, and getApplicaionContext returns
      // it.
      sApplication = context.getApplicationContext();
      sEnvMap.put("channel", TMSCoreContext.getOuterChannel());
      // Splits softversion on dots. The default "4.1.1" gives pversion "4", cversion "1" and
      // hotfix "1", replacing the seeded 3, 2 and 0. Fewer than three parts leave those entries
      // unchanged.
      String[] versionParts = getStrFromEnvMap("softversion").trim().split("[\\.]");
      if (versionParts.length >= 3)
      {
        sEnvMap.put("pversion", versionParts[0]);
        sEnvMap.put("cversion", versionParts[1]);
        sEnvMap.put("hotfix", versionParts[2]);
      }
      String channel = TMSCoreContext.getOuterChannel();
      try
      {
        // characters after the sixth belong to the H5 king card channel
        if ((!TextUtils.isEmpty(channel)) && (channel.length() > 6))
        {
          // Example: an outer channel of "12345678AB" leaves channel "123456" and kc_channel
          // "78AB". A channel of six characters or fewer is kept whole, and kc_channel is not set
          // here.
          String str = channel.substring(6);
          channel = channel.substring(0, 6);
          sEnvMap.put("kc_channel", str);
          TmsLog.debug("TMSDUAL-INIT-TMDUALSDKContextStub", "h5Channel:" + str);
        }
      }
      catch (Throwable e)
      {
      }
      // A null channel is stored as the text "null", matching the seeded default.
      sEnvMap.put("channel", channel == null ? "null" : channel);
      TmsLog.debug("TMSDUAL-INIT-TMDUALSDKContextStub", "channel " + channel);
      sEnvMap.put("tcp_server_address", "tcp-server.example");
      sEnvMap.put("host_url", "http://sdk-server.example");
      // Must be assigned before initShark, because the completion callback runs lazyWork, which
      // reads this field.
      mISimInterface = simInterface;
      // Starts the core. onAdapterFetchFinished is empty here, and only onInitFinished carries the
      // once-only completion work.
      SdkRuntime.initShark(new InitCallback()
      {
        @Override
        public void onAdapterFetchFinished(boolean fetched)
        {
        }

        @Override
        public void onInitFinished()
        {
          AppMethodBeat.i(88335);
          try
          {
            TmsLog.info("TMSDUAL-INIT-TMDUALSDKContextStub", "initShark onInitFinished called");
            // Holding the monitor makes the check, lazyWork, the outer callback and the flag
            // update one atomic step. A repeated completion returns early, and waiters wake only
            // after the outer callback has run.
            synchronized (hasCallbackDone)
            {
              if (hasCallbackDone.get())
              {
                AppMethodBeat.o(88335);
                return;
              }
              lazyWork(initCompleteCallback);
              if (initCompleteCallback != null)
              {
                TmsLog.info("TMSDUAL-INIT-TMDUALSDKContextStub", "outer callback notify");
                initCompleteCallback.onInitFinished();
              }
              hasCallbackDone.set(true);
              hasCallbackDone.notifyAll();
            }
            TmsLog.info("TMSDUAL-INIT-TMDUALSDKContextStub", "initShark onInitFinished done, guid:" + SdkRuntime.getGuidManager().getGuid());
          }
          catch (Throwable e)
          {
            e.printStackTrace();
          }
          AppMethodBeat.o(88335);
        }
      });
      // Runs as soon as initShark returns, independent of the completion callback. initInner
      // therefore returns true even if the core has not finished.
      startAsyn();
      TmsLog.info("TMSDUAL-INIT-TMDUALSDKContextStub", " initInner done");
      AppMethodBeat.o(88347);
      return true;
    }
    catch (Throwable e)
    {
      TmsLog.debug("TMSDUAL-INIT-TMDUALSDKContextStub", "initInner UKNOWN Error!!");
      AppMethodBeat.o(88347);
      return false;
    }
  }

  /**
   * Schedules follow-up work without blocking. With no external SIM interface, an adapter fetch
   * runs on the SDK thread pool and reports true if the fetch succeeded or DualSimManagerCore's
   * isAdapter returns true. On the background looper, a cloud pull and conch check run after 2 s,
   * and after 4 s periodic checks and pending reports are handed to the thread pool.
   */
  static void lazyWork(final InitCallback callback)
  {
    AppMethodBeat.i(88348);
    if (mISimInterface == null)
      SdkRuntime.getThreadPool().addTask(new Runnable()
      {
        @Override
        public void run()
        {
          AppMethodBeat.i(88336);
          boolean adapterFetched = AdapterChecker.fetchAdapter();
          if (callback != null)
            callback.onAdapterFetchFinished(adapterFetched || DualSimManagerCore.getSinglgInstance().isAdapter());
          AppMethodBeat.o(88336);
        }
      }
      , "lazyWork");
    // Both delayed tasks share this handler, so they run on the background looper's thread in
    // delay order.
    Handler handler = new Handler(BackgroundLooper.getLooper());
    handler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        AppMethodBeat.i(88337);
        DebugLog.debug("ConchService", "== lazyWork cloud Pull ==");
        CloudManager.getInstance().pull(false);
        ConchManager.check();
        AppMethodBeat.o(88337);
      }
    }
    , 2000L);
    handler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        AppMethodBeat.i(88339);
        // Moved from the looper thread to the thread pool, so the check and report work do not
        // hold up later looper messages.
        SdkRuntime.getThreadPool().addTask(new Runnable()
        {
          @Override
          public void run()
          {
            AppMethodBeat.i(88338);
            PeriodicChecker.check();
            ReportManager.getInstance().reportPending();
            AppMethodBeat.o(88338);
          }
        }
        , null);
        AppMethodBeat.o(88339);
      }
    }
    , 4000L);
    AppMethodBeat.o(88348);
  }

  /**
   * Blocks the caller until onInitFinished has set the flag. An interrupt is printed and the loop
   * keeps waiting, so the method returns only once the flag is true.
   */
  public static void makeSureInitDone()
  {
    AppMethodBeat.i(88354);
    synchronized (hasCallbackDone)
    {
      while (!hasCallbackDone.get())
      {
        try
        {
          hasCallbackDone.wait();
        }
        catch (InterruptedException interruptedException)
        {
          interruptedException.printStackTrace();
        }
      }
    }
    AppMethodBeat.o(88354);
  }

  /**
   * A field left at -1, or closeAutoClearCache left false, keeps the current setting. For example,
   * kingCardCheckRetryTimes 3 is applied while a phoneNumberSucInterval of -1 is skipped. A null
   * config does nothing, and an exception stops the remaining fields and is logged as a warning.
   */
  public static void setConfig(TmsDualConfig config)
  {
    AppMethodBeat.i(88352);
    if (config != null)
    {
      try
      {
        if (config.phoneNumberSucInterval != -1L)
          KingCardCache.getInstance().setPhoneNumberSucInterval(config.phoneNumberSucInterval);
        if (config.phoneNumberFailInterval != -1L)
          KingCardCache.getInstance().setPhoneNumberFailInterval(config.phoneNumberFailInterval);
        if (config.kingCardCheckInterval != -1L)
          KingCardCache.getInstance().setKingCardCheckInterval(config.kingCardCheckInterval);
        if (config.kingCardCheckRetryTimes != -1)
          KingCardCache.getInstance().setKingCardCheckRetryTimes(config.kingCardCheckRetryTimes);
        if (config.phoneNumberGetRetryTimes != -1)
          KingCardCache.getInstance().setPhoneNumberGetRetryTimes(config.phoneNumberGetRetryTimes);
        if (config.phoneNumberSucNotAdapterInterval != -1L)
          KingCardCache.getInstance().setPhoneNumberSucNotAdapterInterval(config.phoneNumberSucNotAdapterInterval);
        if (config.clearNetworkChangeInterval != -1)
          SdkSettings.getInstance().setClearNetworkChangeInterval(config.clearNetworkChangeInterval);
        if (config.closeAutoClearCache)
          SdkSettings.getInstance().setAutoClearCache(false, true);
      }
      catch (Exception e)
      {
        TmsLog.warn("TMSDUAL-INIT-TMDUALSDKContextStub", "setConfig() Error :" + e.getMessage());
      }
    }
    AppMethodBeat.o(88352);
  }

  /**
   * Stores the number as its decimal string so getIntFromEnvMap can parse it back.
   */
  public static void setIntToEnvMap(String key, int value)
  {
    AppMethodBeat.i(88343);
    try
    {
      if (NO_BLOCK_MAP_LOCK.tryLock(200L, TimeUnit.MILLISECONDS))
      {
        sEnvMap.put(key, String.valueOf(value));
        NO_BLOCK_MAP_LOCK.unlock();
      }
      else
      {
        sEnvMap.put(key, String.valueOf(value));
      }
    }
    catch (Throwable e)
    {
    }
    AppMethodBeat.o(88343);
  }

  /**
   * Accepts only channels of 1 to 9 characters. An empty, null or longer channel is ignored, and
   * the existing kc_channel stays.
   */
  public static void setKingCardApplyChannel(String channel)
  {
    AppMethodBeat.i(88353);
    if ((!TextUtils.isEmpty(channel)) && (channel.length() < 10))
      setStrToEnvMap("kc_channel", channel);
    AppMethodBeat.o(88353);
  }

  private static void setStrToEnvMap(String key, String value)
  {
    AppMethodBeat.i(88345);
    try
    {
      if (NO_BLOCK_MAP_LOCK.tryLock(200L, TimeUnit.MILLISECONDS))
      {
        sEnvMap.put(key, value);
        NO_BLOCK_MAP_LOCK.unlock();
      }
      else
      {
        sEnvMap.put(key, value);
      }
    }
    catch (Throwable e)
    {
    }
    AppMethodBeat.o(88345);
  }

  /**
   * Same effect as TMSCoreContext.setLogEnable, since both forward to TmsLog.
   */
  public static void setPELMELIXLogEnable(boolean enable)
  {
    AppMethodBeat.i(88351);
    TmsLog.setLogEnable(enable);
    AppMethodBeat.o(88351);
  }

  /**
   * Compares thread ids to tell whether the caller is on the main thread. Off the main thread,
   * doAsyn runs inline on the caller.
   */
  private static void startAsyn()
  {
    AppMethodBeat.i(88349);
    try
    {
      // keep the main thread free: run the work on the background looper
      if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId())
      {
        Handler handler = new Handler(BackgroundLooper.getLooper());
        handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            AppMethodBeat.i(88340);
            doAsyn();
            AppMethodBeat.o(88340);
          }
        });
      }
      else
      {
        doAsyn();
      }
    }
    catch (Throwable e)
    {
    }
    AppMethodBeat.o(88349);
  }
}
