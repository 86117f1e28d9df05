/*
 * Singleton per-host address cache that rewrites URLs to use an IP in place of the host name.
 * getDNSUrl cuts the host out of a URL and asks getIpByHost. On a miss, getIpByHost asks the
 * registered executer, once per host, to sync, and setIpStrategyInfo fills the cache.
 * nextIpStrategy moves a host to its next address. Entries are keyed by the lowercased host plus
 * getCurrentNetMark, and the cache is capped at DnsCacheSize by evicting the entry used longest
 * ago.
 */
package com.tencent.foundation.connection;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public enum TPIPRouter {

	INSTANCE;
		
	private TPDNSUrlExecuter dnsExecuter = null;
	private Hashtable routers = new Hashtable();

	private static final int DnsCacheSize = 100;

	private LinkedList thisRunSyncedHostTable = new LinkedList();
	
	public void setIPRouterDNSExecuter(TPDNSUrlExecuter newExecuter)
	{
		dnsExecuter = newExecuter;
	}
	
	public TPIPRouter$IPRouterPair getDNSUrl(String url)
	{
		if (url == null || url.length() == 0)
			return null;
		
		String urlstr = url.toLowerCase();
		
		int iPos = 0;
		
		if (urlstr.startsWith("http://")) {
			iPos = 7;
		}
		else if (urlstr.startsWith("https://")) {
			iPos = 8;
		}
		else {
			iPos = 0;
		}
		
		int iStartPos = iPos;
		
		int iEndPos = urlstr.indexOf("/", iPos);
		if (iEndPos <= iStartPos || iStartPos <= 0)
			return null;
		
		String host = url.substring(iStartPos, iEndPos);
		
		TPIPRouter$IPRouterPair retPair = new TPIPRouter$IPRouterPair();
		
		retPair.host = host;
		retPair.oriUrl = url;
		
		String strIP = getIpByHost(host);
		
		if (strIP == null) {
			retPair.ipUrl = url;
		}
		else {
			// replace host to IP
			retPair.ipUrl = url.substring(0, iStartPos) + strIP + url.substring(iEndPos);
		}
		
		return retPair;
	}
	
	private String getCurrentNetMark()
	{
		return "";
	}
	
    public String getIpByHost(String host) {
    	String retIP = null;
        if (host == null) {
            return null;
        }

        TPIPRouter$IPPool ipPool = (TPIPRouter$IPPool)routers.get(host.toLowerCase() + "::" + getCurrentNetMark());
        
        if (ipPool == null) {
        	//sync from DNS
        	if(!thisRunSyncedHostTable.contains(host.toLowerCase()) && dnsExecuter != null)
        	{
        		thisRunSyncedHostTable.push(host.toLowerCase());
        		dnsExecuter.syncRouterTable(host);
        	}
        }
        
        // Once strategy has gone past the last address, null is returned and getDNSUrl keeps the
        // original URL; a hit refreshes lastUseTime for eviction.
        if (ipPool != null && ipPool.strategy < ipPool.ips.size()) {
            retIP = (String)(ipPool.ips.get(ipPool.strategy));
            ipPool.lastUseTime = System.currentTimeMillis();
        }  
        

        return retIP;
    }
    
    /**
     * Replaces any pool for the host with a fresh one that starts at the first address; the given
     * list is stored directly.
     */
    public void setIpStrategyInfo(String host, ArrayList ips) {
        if (host != null) {
        	TPIPRouter$IPPool ipPool = new TPIPRouter$IPPool();
        	ipPool.strategy = 0;
        	ipPool.ips = ips;
        	ipPool.lastUseTime = System.currentTimeMillis();
            
            // Host is lowercased here to match the keys used by the lookups.
            routers.put(host.toLowerCase() + "::" + getCurrentNetMark(), ipPool);
            
            // Removes the entry with the smallest lastUseTime, one per pass, until at most
            // DnsCacheSize remain; the new pool carries the current time.
            while(routers.size() > DnsCacheSize)
            {
            	//Remove Oldest Cache
            	Set s = routers.keySet(); 
            	Object key  = null;
            	Object key2;
            	TPIPRouter$IPPool oln  = null; 
            	TPIPRouter$IPPool oln2;
            	for (Iterator iter = s.iterator(); iter.hasNext();){ 
            		key2 = iter.next();
            		oln2 = (TPIPRouter$IPPool)routers.get(key2);
                    // oln == null makes the first entry the starting candidate.
                    if (oln == null || oln.lastUseTime > oln2.lastUseTime) 
            		{ 
                    	oln = oln2;
            			key = key2; 
            		} 
            	} 
            	if (key != null)
            		routers.remove(key);
            }
            
        }
    }
    
    /**
     * Unknown hosts are ignored. Example: with two addresses, two calls move strategy to 2, and
     * getIpByHost then returns null.
     */
    public void nextIpStrategy(String host) { 
    	if (host == null)
    		return;
    	
    	TPIPRouter$IPPool ipPool = (TPIPRouter$IPPool)routers.get(host.toLowerCase() + "::" + getCurrentNetMark());
    	    	
    	if (ipPool!= null) {
    		ipPool.strategy += 1;
    		ipPool.lastUseTime = System.currentTimeMillis();
    	}
    	
    }

}
