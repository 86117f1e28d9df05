/*
 * Keeps a static table of URL prefix rewrites. bindHostRules replaces the whole table and logs
 * each rule, and urlMapping swaps the first matching prefix for its mapped value. Both methods are
 * synchronized on the class, so a lookup never sees a half-replaced table.
 */
package com.tencent.foundation.connection;

import android.text.TextUtils;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.utility.QLog;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class TPHostDelegate
{
	private static Hashtable<String, String> mHostTable = new Hashtable<String, String>();

	private static Set<String> mHostSet = null;

	/**
	 * 替换Host规则绑定。
	 * 
	 * @param hostaddr
	 *            Host地址表。
	 */
	public static synchronized void bindHostRules(Hashtable<String, String> hostaddr)
	{
		if (hostaddr != null)
		{
			mHostTable.clear();
			mHostTable.putAll(hostaddr);

			// mHostSet is a live view of the table's keys, so it becomes empty when a later null
			// argument clears the table.
			mHostSet = mHostTable.keySet();
			for (String sCompUrl : mHostSet)
			{
				String sHostUrl = mHostTable.get(sCompUrl);

				QLog.dd("[table]HostRules", sCompUrl + " => " + sHostUrl);
			}
		}
		else
		{
			mHostTable.clear();
		}
	}

	/**
	 * Host规则映射服务。
	 * 
	 * @param srcurl
	 *            需要解析的URL地址。
	 * @return 返回映射后的URL。
	 */
	public static synchronized String urlMapping(String srcurl)
	{
		if (! TextUtils.isEmpty(srcurl) && mHostSet != null && !mHostSet.isEmpty() && JarConfig.__collection_host_agent)
		{
			Iterator<String> it = mHostSet.iterator();

			while (it.hasNext())
			{
				String sCompUrl = it.next();

				if (srcurl.startsWith(sCompUrl))
				{
					String sHostUrl = mHostTable.get(sCompUrl);

					// With a rule A => B, "A/img" becomes "B/img". Hashtable key order is
					// unspecified, so when prefixes overlap, any one of them may be the match.
					srcurl = sHostUrl + srcurl.substring(sCompUrl.length());
					QLog.dd("HostRules", sCompUrl + " ==> " + sHostUrl);
					break;
				}
			}
		}

		return srcurl;
	}
}
