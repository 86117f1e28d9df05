/*
 * Keeps the device mid and its MD5 as process-wide state, set once when the singleton is built at
 * class load. The constructor takes one of three paths. If the mid is not yet available, it
 * schedules retries. If the mid differs from the saved one, it refreshes the saved pair. Otherwise
 * it reuses the saved MD5. The first two paths end in notifyPushMID, which starts push and tells
 * the registered listeners. OMGID values are cached in memory and backed by shared preferences,
 * while the MAC, IMEI, IMSI and build getters query the system on each call.
 */
package com.tencent.portfolio.common;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.beacon.event.UserAction;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPTaskScheduler.TPRetryTaskDelegate;
import com.tencent.foundation.utility.QLog;
import com.tencent.mid.api.MidService;
import com.tencent.portfolio.pushsdk.PushHelper;
import com.tencent.portfolio.pushsdk.thirdPush.ThirdPushUtil;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class DeviceInfo
{
	private static final String   MidPreferenceKey                 = "MidString";
	private static final String MidPreferenceMD5Key = "MidMd5String";
	
	private static final String OmgidPreferenceKey                   = "omgidString";
	private static final String OmgBizPreferenceKey                  = "omgbizidString";

	public interface MidChangedListener{
		void onMidChanged(String md5mid, String midString);
	}
	/**
	 * notifyPushMID walks a clone of this list, so a callback may add or remove listeners without
	 * disturbing the current round.
	 */
	public ArrayList<MidChangedListener> mMidChangedListeners = new ArrayList<MidChangedListener>();
    /**
     * Declared before mSelf so their empty initializers run first; moved after it, they would
     * overwrite the values the constructor just set.
     */
    static         String     mMid              = "";
    static         String     mMd5Mid           = "";
    private static String     mOMGID            = "";
    private static String     mOMGBIZID         = "";
    /**
     * Built eagerly during class initialization, so the first thread to touch DeviceInfo runs the
     * constructor.
     */
    private static DeviceInfo mSelf              = new DeviceInfo();
    private static final String TASK_GET_DEVICE_MID = "SYNC_MID_TASK";

    private DeviceInfo()
    {
        //step 1: check whether mid is ready or not?
    	mMid = MidService.getMid(PConfiguration.sApplicationContext);
    	// No mid yet: a named retry task re-reads it and returns false while it is still empty;
    	// once it is present, the task hashes it, commits both values, notifies and returns true.
    	if(TextUtils.isEmpty(mMid))
    	{
    		TPTaskScheduler.shared().addRetryTask(TASK_GET_DEVICE_MID, new TPRetryTaskDelegate() {

				@Override
				public boolean retryDeduceTask(Object data) {
					mMid = MidService.getMid(PConfiguration.sApplicationContext);
					if(!TextUtils.isEmpty(mMid))
					{
						mMd5Mid = TPMD5.md5String(mMid);

						PConfiguration.sSharedPreferences.edit()
								.putString(MidPreferenceKey, mMid)
								.putString(MidPreferenceMD5Key, mMd5Mid)
								.commit();

            			notifyPushMID();
						return true;
					}
					return false;
				}
			} , null, 30000);
    	}
    	else if(!PConfiguration.sSharedPreferences.getString(MidPreferenceKey, "no_value").equals(mMid))
        {
            mMd5Mid = TPMD5.md5String(mMid);

			PConfiguration.sSharedPreferences.edit()
					.putString(MidPreferenceKey, mMid)
					.putString(MidPreferenceMD5Key, mMd5Mid)
					.commit();

            // new Handler() binds to the constructing thread's Looper, so that thread must have
            // one; the delayed notifyPushMID runs there.
            new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					notifyPushMID();
				}
			}, 500);
        }
        else
        {
            // The mid matches the saved copy, so the saved MD5 is reused with no notification; the
            // 14-character fallback makes deviceInfoReady() report false.
            mMd5Mid = PConfiguration.sSharedPreferences.getString(MidPreferenceMD5Key, "1234567890-ERR");
        }
    }

    public static DeviceInfo shared()
    {
        return mSelf;
    }

    public boolean deviceInfoReady()
    {
        // Ready only when the MD5 string is exactly 32 characters long; the initial empty value
        // and the fallback both count as not ready.
        return mMd5Mid.length() == 32;
    }

    public String midString()
    {
        return mMid;
    }

    public String md5MidString()
    {
        return mMd5Mid;
    }

	public void setOMGIDString(String omgidstring)
	{
		mOMGID = omgidstring;
		PConfiguration.sSharedPreferences.edit()
				.putString(OmgidPreferenceKey, omgidstring)
				.commit();
	}

	/**
	 * A null or empty cached value is reloaded from preferences, and stays empty if nothing was
	 * saved.
	 */
	public String getOMGIDString()
	{
		if((mOMGID==null) || (mOMGID.equals(""))) {
			mOMGID = PConfiguration.sSharedPreferences.getString(OmgidPreferenceKey, "");
		}
		return mOMGID;
	}

	public void setOMGBIZIDString(String bizidstring)
	{
		mOMGBIZID = bizidstring;
		PConfiguration.sSharedPreferences.edit()
				.putString(OmgBizPreferenceKey, bizidstring)
				.commit();
		UserAction.a(mOMGID);
	}

	public String getOMGBIZIDString()
	{
		if((mOMGBIZID==null) || (mOMGBIZID.equals(""))) {
			mOMGBIZID = PConfiguration.sSharedPreferences.getString(OmgBizPreferenceKey, "");
		}
		return mOMGBIZID;
	}

    /**
     * Starts the push service, calls each listener registered at this moment with the MD5 first
     * and the raw mid second, then registers third-party push, all on the caller's thread.
     */
    final void notifyPushMID()
    {
        PushHelper.startPushService(PConfiguration.sApplicationContext, null);
        ArrayList<MidChangedListener> tmpListeners = (ArrayList<MidChangedListener>)mMidChangedListeners.clone();
        int cnt = tmpListeners.size();
        for (int i = 0; i < cnt; ++i)
        {
            MidChangedListener listener = tmpListeners.get(i);
            listener.onMidChanged(mMd5Mid, mMid);
        }
        ThirdPushUtil.registerThirdPush();
    }

    public void addMidChangedListener(MidChangedListener listener)
    {
    	if(listener != null)
    	{
    		mMidChangedListeners.add(listener);
    	}
    }
    
    public void removeMidChangedListener(MidChangedListener listener)
    {
    	if(listener != null)
    	{
    		mMidChangedListeners.remove(listener);
    	}
    }

	/**
	 * Tries three sources in order, each only while the result is still empty: matching network
	 * interfaces, the wlan0 address read through a shell cat, then the eth0 address file. The
	 * result is uppercased with colons and dashes removed, so "0a:1b:2c:3d:4e:5f" becomes
	 * "0A1B2C3D4E5F"; it is empty when every source fails.
	 */
	public String getDeviceMacAddress() {
    	String macString = "";
    	try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			NetworkInterface netWork = null;
			while (interfaces.hasMoreElements()) {
				netWork = interfaces.nextElement();
				// With several matching interfaces the last one visited wins; interfaces without a
				// hardware address are skipped.
				if (netWork.getName().contains("mac") || netWork.getName().contains("MAC") ||netWork.getName().contains("wlan0")) {
					byte[] by = netWork.getHardwareAddress();
					if (by == null || by.length == 0) {
						continue;
					}
					StringBuilder builder = new StringBuilder();
					for (byte b : by) {
						// Each byte becomes two uppercase hex digits and a colon, so {0x0A, 0x1B}
						// gives "0A:1B:" before the trailing colon is dropped.
						builder.append(String.format("%02X:", b));
					}
					if (builder.length() > 0) {
						builder.deleteCharAt(builder.length() - 1);
					}
					String mac = builder.toString();
					macString = mac.toUpperCase();
					QLog.d("DeviceInfo", "mac:" + mac + ", network interface:"
							+ netWork.getName());
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
    	if("".equals(macString))
    	{
    		//尝试读取/sys/class/net/wlan0/address
    		LineNumberReader lineNumberReader = null;
    		Process pp = null;
            try { 
                String readLine = ""; 
                // Only the first output line is kept, trimmed; the finally block closes the reader
                // and destroys the process on every path.
                pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address"); 
                InputStreamReader ir = new InputStreamReader(pp.getInputStream()); 
                lineNumberReader = new LineNumberReader(ir); 
                while (readLine != null) { 
                    readLine = lineNumberReader.readLine(); 
                    if(readLine != null)
                    {
                    	macString = readLine.trim();
                    	break;
                    }
                } 
            } catch (Exception e) { 
                e.printStackTrace();
            }finally{
            	try {
                    if(lineNumberReader != null){
                    	lineNumberReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(pp != null){
                	pp.destroy();
                }
            }
    	}
    	if("".equals(macString))
    	{
    		//尝试读取/sys/class/net/eth0/address
            FileReader fileReader = null;
            try {
                StringBuilder lSb = new StringBuilder();
                char[] lBuf = new char[4096];
                File faddr = new File("/sys/class/net/eth0/address");

                if (!faddr.exists())
                    return macString;
                fileReader = new FileReader(faddr);
                for (int r = fileReader.read(lBuf); r >= 0; r = fileReader
                        .read(lBuf)) {
                    lSb.append(lBuf, 0, r);
                }
                String mac = lSb.toString();
                // Keeps 17 characters, the length of six colon-separated hex pairs, which also
                // drops the trailing newline; shorter content throws, the exception is caught and
                // the result stays empty.
                macString = mac.toUpperCase().substring(0, 17);
                
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
            	try {
                    if(fileReader != null){
                    	fileReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    	}

    	if(!TextUtils.isEmpty(macString))
		{
			return macString.toUpperCase().replaceAll(":", "").replaceAll("-", "");
		}
        return macString;
    }
	
	public String getSystemVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}
	
	public String getSystemModel()
	{
		return android.os.Build.MODEL;
	}

	/**
	 * Returns null when no TelephonyManager is available; on Android, getDeviceId also needs the
	 * phone-state permission.
	 */
	public String getDeviceIMEI(Context context) {
	    String imei = null;
	    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    if (telephonyManager != null) {
		imei = telephonyManager.getDeviceId();
	    }
	    return imei;
	}

	public String getDeviceIMSI(Context context) {
	    String imsi = null;
	    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    if (telephonyManager != null) {
		imsi = telephonyManager.getSubscriberId();
	    }
	    return imsi;
	}
}
