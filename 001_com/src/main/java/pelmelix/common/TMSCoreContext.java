/*
 * Holds the values the host app passes at startup in static fields behind the class lock: the
 * context, cryptor, channel, codes, parameter map and cloud callback. It exposes them, along with
 * a few core singletons, to the rest of the SDK. init must run first: it stores these values and
 * then calls TMDUALSDKContextStub.init, which reads the channel back through getOuterChannel. The
 * configuration and king card channel setters forward to that same stub.
 */
package pelmelix.common;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.patchcore.IActionReport;
import com.tencent.patchcore.IActionStatsManager;
import com.tencent.patchcore.ICloudOuterCallback;
import com.tencent.patchcore.IDualSharkProxy;
import com.tencent.patchcore.IHttpGetFile;
import com.tencent.patchcore.ITccCryptor;
import com.tencent.patchcore.imp.IDualSharkProxyImp;

import dualsim.common.IKingCardInterface;
import dualsim.common.ISimInterface;
import dualsim.common.InitCallback;
import dualsim.common.TmsDualConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tmsdkdualcore.ActionDataManager;
import tmsdkdualcore.ActionReporter;
import tmsdkdualcore.HttpFileDownloader;
import tmsdkdualcore.TmsLog;

public class TMSCoreContext
{
  /**
   * Empty until init runs. The stub reads it during its own init to derive channel and kc_channel.
   */
  private static String CHANNEL = "";
  private static String KC_CODE = null;
  private static String KC_KEY = null;
  private static ICloudOuterCallback sCloudCallback;
  private static Context sApplicationContext = null;
  /**
   * Replaced as a whole by init with the caller's map, which may be null, so getParam checks for
   * that.
   */
  private static Map sParamMap = new HashMap();
  private static ITccCryptor sTccCryptor = null;
  /**
   * Created once at class load and not reassigned in this class.
   */
  private static IDualSharkProxy sharkProxy = new IDualSharkProxyImp();

  /**
   * Builds a new downloader on each call, bound to whatever context init stored, which is null
   * before init.
   */
  public static synchronized IHttpGetFile generateHttpGetFile()
  {
    AppMethodBeat.i(88361);
    HttpFileDownloader downloader = new HttpFileDownloader(getApplicationContext());
    AppMethodBeat.o(88361);
    return downloader;
  }

  public static synchronized IActionReport getActionReport()
  {
    AppMethodBeat.i(88362);
    ActionReporter reporter = ActionReporter.getInstance();
    AppMethodBeat.o(88362);
    return reporter;
  }

  public static synchronized IActionStatsManager getActionStatsManager()
  {
    AppMethodBeat.i(88363);
    ActionDataManager manager = ActionDataManager.getInstance();
    AppMethodBeat.o(88363);
    return manager;
  }

  public static synchronized Context getApplicationContext()
  {
    return sApplicationContext;
  }

  public static synchronized ICloudOuterCallback getCloudOuterCallback()
  {
    return sCloudCallback;
  }

  public static ISimInterface getDualSimManager()
  {
    AppMethodBeat.i(88358);
    ISimInterface simInterface = DualSimManagerCore.getSinglgInstance();
    AppMethodBeat.o(88358);
    return simInterface;
  }

  public static synchronized String getKcCode()
  {
    return KC_CODE;
  }

  public static synchronized String getKcKey()
  {
    return KC_KEY;
  }

  public static IKingCardInterface getKingCardManager()
  {
    AppMethodBeat.i(88359);
    KingCardManagerCore instance = KingCardManagerCore.getInstance();
    AppMethodBeat.o(88359);
    return instance;
  }

  public static synchronized String getOuterChannel()
  {
    return CHANNEL;
  }

  /**
   * Returns null when the map is null or lacks the key.
   */
  public static synchronized String getParam(String key)
  {
    AppMethodBeat.i(88364);
    if (sParamMap != null)
    {
      String value = (String)sParamMap.get(key);
      AppMethodBeat.o(88364);
      return value;
    }
    AppMethodBeat.o(88364);
    return null;
  }

  public static synchronized IDualSharkProxy getSharkProxy()
  {
    return sharkProxy;
  }

  public static synchronized ITccCryptor getTccCryptor()
  {
    return sTccCryptor;
  }

  /**
   * The fields are assigned before the stub call because the stub reads CHANNEL through
   * getOuterChannel. Any throwable, such as one from a null context, is printed and the remaining
   * steps are skipped. The stub's boolean result is discarded.
   */
  public static synchronized void init(Context context, ITccCryptor tccCryptor, String channel, String kcCode, String kcKey, Map paramMap, List list, ISimInterface simInterface, InitCallback callback, ICloudOuterCallback cloudCallback)
  {
    AppMethodBeat.i(88360);
    try
    {
      TmsLog.warn("TMSCoreContext", " === init == ");
      sTccCryptor = tccCryptor;
      sApplicationContext = context.getApplicationContext();
      CHANNEL = channel;
      KC_CODE = kcCode;
      KC_KEY = kcKey;
      sParamMap = paramMap;
      sCloudCallback = cloudCallback;
      TMDUALSDKContextStub.init(context, kcCode, kcKey, simInterface, callback);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    AppMethodBeat.o(88360);
  }

  /**
   * Delegates to the stub, which keeps only channels of 1 to 9 characters.
   */
  public static synchronized void setKingCardApplyChannel(String channel)
  {
    AppMethodBeat.i(88367);
    try
    {
      TMDUALSDKContextStub.setKingCardApplyChannel(channel);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    AppMethodBeat.o(88367);
  }

  public static void setLogEnable(boolean enable)
  {
    AppMethodBeat.i(88365);
    TmsLog.setLogEnable(enable);
    AppMethodBeat.o(88365);
  }

  /**
   * Serialised by the class lock, so concurrent config updates apply one after another.
   */
  public static synchronized void setTmsDualConfig(TmsDualConfig config)
  {
    AppMethodBeat.i(88366);
    try
    {
      TMDUALSDKContextStub.setConfig(config);
    }
    catch (Exception e)
    {
      TmsLog.warn("TMSCoreContext", "setConfig() Error :" + e.getMessage());
    }
    AppMethodBeat.o(88366);
  }

  /**
   * An instance method that returns the shared static map without the class lock. Callers get the
   * same object init stored.
   */
  public Map getParamMap()
  {
    return sParamMap;
  }
}
