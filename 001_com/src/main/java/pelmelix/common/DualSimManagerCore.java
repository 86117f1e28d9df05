/*
 * Provides one shared ISimInterface that answers SIM queries: the active data SIM, the available
 * slots, the IMSI, the telephony binder and dual or single SIM detection. Most queries try up to
 * three sources in order. First comes an external implementation from TMDUALSDKContextStub, then a
 * cloud config bundle handed to CloudSimAdapter, then a SingleSimImpl created on first use. Cloud
 * configs are looked up by fixed numeric ids, and per-slot queries choose the id from the slot
 * position. Most queries catch any Throwable and return -1, null or false instead.
 */
package pelmelix.common;

import android.content.Context;
import android.os.Bundle;

import com.android.internal.telephony.ITelephony;

import dualsim.common.ISimInterface;

import java.util.ArrayList;

import tmsdkdualcore.CloudConfigManager;
import tmsdkdualcore.SolutionManager;
import tmsdkdualcore.CloudSimAdapter;
import tmsdkdualcore.SolutionReporter;
import tmsdkdualcore.SingleSimImpl;
import tmsdkdualcore.TmsLog;

public class DualSimManagerCore implements ISimInterface
{
  public static final String TAG = "DualSimManager";
  public static final boolean IS_TEST_MODE = true;
  /**
   * Holds the single instance that getSinglgInstance creates.
   */
  private static volatile ISimInterface mSingleObj;
  /**
   * Set once in the constructor; when non-null, most queries delegate to it and skip the cloud and
   * single-SIM paths.
   */
  private ISimInterface mISimInterface;
  private ISimInterface mSingleDualSim = null;
  
  private CloudSimAdapter mCloudAdapter = null;
  
  /**
   * Any failure here, including in getInstance, yields null, so callers fall through to the
   * single-SIM path.
   */
  private Bundle getCloudData(int aId)
  {
    try
    {
      Bundle config = CloudConfigManager.getInstance().getConfig(aId, false);
      TmsLog.e(TAG, "getCloudData::aId=" + aId + " bundle=" + config);
      return config;
    }
    catch (Throwable t)
    {
      
    }
    return null;
  }
  
  /**
   * Picks the config id by slot: posId 0 uses sim0Id, 1 uses sim1Id, and any other value uses
   * dualId. For example, getIMSI(1, ctx) requests config 1007, while getIMSI(5, ctx) requests
   * 1008.
   */
  private Bundle getCloudData(int posId, int sim0Id, int sim1Id, int dualId)
  {
    try
    {
      return posId == 0 ? CloudConfigManager.getInstance().getConfig(sim0Id, false) : posId == 1 ? 
        CloudConfigManager.getInstance().getConfig(sim1Id, false) : CloudConfigManager.getInstance().getConfig(dualId, false);
    }
    catch (Throwable t) {}
    return null;
  }
  
  /**
   * Private, so instances come only from getSinglgInstance; a Throwable in either lookup is
   * swallowed and leaves the remaining fields unset.
   */
  private DualSimManagerCore()
  {
    try
    {
      mISimInterface = TMDUALSDKContextStub.getExternalISimInterface();
      mCloudAdapter = CloudSimAdapter.getInstance();
      
      TmsLog.d(TAG, "create DualSimManager::constructor");
    }
    catch (Throwable t) {}
  }
  
  /**
   * Created on first use and then reused for every later single-SIM fallback.
   */
  private ISimInterface getSingleSim()
  {
    if (mSingleDualSim == null) {
      mSingleDualSim = new SingleSimImpl();
    }
    return mSingleDualSim;
  }
  
  public static ISimInterface getSinglgInstance()
  {
    // Double-checked creation; mSingleObj is volatile, so construction is ordered before the
    // assignment is seen by other threads.
    if (mSingleObj == null) {
      synchronized (DualSimManagerCore.class)
      {
        if (mSingleObj == null) {
          mSingleObj = new DualSimManagerCore();
        }
      }
    }
    return mSingleObj;
  }
  
  @Override
  public boolean fetchSoluAndSave()
  {
    return SolutionManager.fetchSolution();
  }
  
  @Override
  public int getActiveDataTrafficSimID(Context ctx)
  {
    int result;
    try
    {
      if (mISimInterface != null) {
        return mISimInterface.getActiveDataTrafficSimID(ctx);
      }
      // Config 1022 drives the cloud lookup. The cloud and single-SIM results go through the
      // mapping below, but the external interface's result is returned unmapped.
      Bundle bundle = getCloudData(1022);
      if (bundle != null)
      {
        result = mCloudAdapter.getActiveDataSimPos(ctx, bundle);
      }
      else
      {
        result = getSingleSim().getActiveDataTrafficSimID(ctx);
      }
    }
    catch (Throwable t)
    {
      // A failure gives -1, the same value as the "no active slot" mapping.
      return -1;
    }
    // 0 means no active slot, 1 and 2 become slot positions 0 and 1; other values pass through
    int ret;
    switch (result)
    {
    case 0: 
      ret = -1;
      break;
    case 1: 
      ret = 0;
      break;
    case 2: 
      ret = 1;
      break;
    default:
      ret = result;
    }
    return ret;
  }
  
  @Override
  public ArrayList getAvailableSimPosList(Context ctx)
  {
    try
    {
      if (mISimInterface != null) {
        return mISimInterface.getAvailableSimPosList(ctx);
      }
      Bundle bundle = getCloudData(1033);
      if (bundle != null) {
        return mCloudAdapter.getAvailableSimPosList(ctx, bundle);
      }
      return getSingleSim().getAvailableSimPosList(ctx);
    }
    catch (Throwable t) {}
    // Returns null on failure, so callers must check for it, as isMultiSimAvailable does.
    return null;
  }
  
  @Override
  public String getIMSI(int aId, Context context)
  {
    try
    {
      if (mISimInterface != null) {
        return mISimInterface.getIMSI(aId, context);
      }
      // Per-slot IMSI configs are 1006, 1007 and 1008.
      Bundle bundle = getCloudData(aId, 1006, 1007, 1008);
      if (bundle != null) {
        return mCloudAdapter.getIMSI(aId, context, bundle);
      }
      return getSingleSim().getIMSI(aId, context);
    }
    catch (Throwable t) {}
    return null;
  }
  
  @Override
  public ITelephony getITelephony(Context ctx, int aId)
  {
    try
    {
      if (mISimInterface != null) {
        return mISimInterface.getITelephony(ctx, aId);
      }
      // Per-slot telephony configs are 1003, 1004 and 1005.
      Bundle bundle = getCloudData(aId, 1003, 1004, 1005);
      if (bundle != null) {
        return mCloudAdapter.getITelephony(ctx, aId, bundle);
      }
      return getSingleSim().getITelephony(ctx, aId);
    }
    catch (Throwable t) {}
    return null;
  }
  
  @Override
  public boolean isAdapter()
  {
    // Reads the external interface afresh instead of using mISimInterface, and has no catch, so a
    // Throwable propagates to the caller.
    ISimInterface isim = TMDUALSDKContextStub.getExternalISimInterface();
    if (isim != null) {
      return isim.isAdapter();
    }
    // Without an external interface, the device counts as adapted if either dual or single
    // detection succeeds.
    return isDual() || isSingle();
  }
  
  @Override
  public boolean isAdapterFetchSuccessAfterStartup()
  {
    if (mISimInterface != null) {
      return mISimInterface.isAdapterFetchSuccessAfterStartup();
    }
    // A static flag kept by SolutionManager.
    return SolutionManager.fetchSuccessAfterStartup;
  }
  
  @Override
  public boolean isDual()
  {
    try
    {
      if (mISimInterface != null) {
        return mISimInterface.isDual();
      }
      Bundle bundle = getCloudData(1001);
      if (bundle != null) {
        return mCloudAdapter.isDual(bundle);
      }
      return getSingleSim().isDual();
    }
    catch (Throwable t) {}
    return false;
  }
  
  public boolean isMultiSimAvailable(Context ctx)
  {
    try
    {
      ArrayList simPos = getAvailableSimPosList(ctx);
      if (simPos != null)
      {
        // True only when at least two slot positions are reported.
        return simPos.size() > 1;
      }
    }
    catch (Throwable t) {}
    return false;
  }
  
  @Override
  public boolean isSingle()
  {
    try
    {
      if (mISimInterface != null) {
        return mISimInterface.isSingle();
      }
      // Single-SIM detection uses config 10005.
      Bundle bundle = getCloudData(10005);
      if (bundle != null) {
        return mCloudAdapter.isSingle(bundle);
      }
      return getSingleSim().isSingle();
    }
    catch (Throwable t) {}
    return false;
  }
  
  /**
   * Sends a report only when a config exists for aId; errorMsg is passed as a one-element array.
   */
  public void reportSolutionResult(int aId, int errorCode, String errorMsg)
  {
    try
    {
      TmsLog.e(TAG, "reportSolutionResult::aId=" + aId + " errorCode=" + errorCode + " errorMsg=" + errorMsg);
      Bundle bundle = getCloudData(aId);
      if (bundle != null) {
        SolutionReporter.report(bundle, errorCode, new String[] { errorMsg });
      }
    }
    catch (Throwable t) {}
  }
}
