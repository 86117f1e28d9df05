/*
 * Keeps a static cache of package-name to public-key pairs, which
 * PortfolioPublicService.isCallerTrusted falls back to. The pairs come from the remote-control
 * static data. Its content string is accepted only when verifyPublicKeysSignature matches it
 * against the accompanying certificate; the JSON "list" of pkg/pbk entries then fills trustedKeys.
 * publicKeysCert records which certificate the cache was built from, and isTrustedPublicKey
 * reloads whenever the current remote certificate differs.
 */
package com.tencent.portfolio.open;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.SignatureUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioTrustPublicKeys
{
  /**
   * Stays null until a load succeeds. A failed load leaves it unchanged, so the next lookup tries
   * to load again.
   */
  private static String publicKeysCert;
  /**
   * Filled only by loadTrustedKeys, which clears it first.
   */
  private static HashMap<String, String> trustedKeys = new HashMap<>();
  private static ArrayList<String> packageNames = new ArrayList<>();
  
  public static boolean isTrustedPublicKey(String packageName, String publicKey)
  {
    // An empty package name or key is rejected before any load is attempted.
    if ((!TextUtils.isEmpty(packageName)) && (!TextUtils.isEmpty(publicKey)))
    {
      // Reload when nothing is loaded yet or the remote certificate has changed.
      if ((publicKeysCert == null) || ((RemoteControlAgentCenter.getInstance().staticData != null)
          && (RemoteControlAgentCenter.getInstance().staticData.mPublicKeysInfo != null)
          && (!publicKeysCert.equals(RemoteControlAgentCenter.getInstance().staticData.mPublicKeysInfo.mPublicKeysCert)))) {
        loadTrustedKeys();
      }
      HashMap<String, String> keys = trustedKeys;
      // The package must be listed, and its stored key must equal the caller's key, ignoring case.
      if ((keys != null) && (keys.containsKey(packageName)) && (publicKey.equalsIgnoreCase((String)trustedKeys.get(packageName)))) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Returns true after a verified load. It returns false when the remote data is absent, the
   * signature check fails, or the JSON cannot be read.
   */
  private static boolean loadTrustedKeys()
  {
    // Clearing first means that a failed verification leaves no remote-trusted packages at all.
    trustedKeys.clear();
    if ((RemoteControlAgentCenter.getInstance().staticData != null)
        && (RemoteControlAgentCenter.getInstance().staticData.mPublicKeysInfo != null))
    {
      String content = RemoteControlAgentCenter.getInstance().staticData.mPublicKeysInfo.mPublicKeysContent;
      String cert = RemoteControlAgentCenter.getInstance().staticData.mPublicKeysInfo.mPublicKeysCert;
      if (!verifyPublicKeysSignature(content, cert)) {
        return false;
      }
      try
      {
        JSONObject contentJson = new JSONObject(content);
        // Content without a "list" array still counts as a successful load, with an empty map.
        if (contentJson.has("list"))
        {
          JSONArray list = contentJson.optJSONArray("list");
          if (list != null)
          {
            int i = 0;
            while (i < list.length())
            {
              // An entry that is not a JSON object throws here and ends the whole load with false;
              // entries read before it stay in the map.
              JSONObject entry = list.getJSONObject(i);
              if (entry != null)
              {
                String pkg = entry.optString("pkg");
                String pbk = entry.optString("pbk");
                // Entries missing pkg or pbk are skipped, and a repeated pkg keeps the last key
                // read.
                if ((!TextUtils.isEmpty(pkg)) && (!TextUtils.isEmpty(pbk))) {
                  trustedKeys.put(pkg, pbk);
                }
              }
              i += 1;
            }
          }
        }
        // Set only after parsing completes, so the cache is marked current for exactly this
        // certificate.
        publicKeysCert = cert;
        return true;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        return false;
      }
    }
    return false;
  }
  
  // The certificate, decrypted with the embedded RSA public key, must end with the MD5 of the content.
  public static boolean verifyPublicKeysSignature(String content, String cert)
  {
    try
    {
      // Any exception along the way, such as invalid Base64 in cert or a decryption error, is
      // caught and reported as false.
      String contentMd5 = TPMD5.md5String(content);
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/4liCQWWSzZoR9EQVC7FuiL59yzETjvXPqWCOta3zvQf1WyGpwR3NLILM2oGTC9YWyah4T6WUkyWhnSw/OQHO1Zd2VGbeqSdfYvRjcYTn3+JEj320RIIc2rrM6eigboLGmcyZkMX+h34d624DV18Hez2rGASK3WcGlwBqreI1TQIDAQAB", 0));
      String decrypted = new String(SignatureUtil.handleData(KeyFactory.getInstance("RSA").generatePublic(keySpec), Base64.decode(cert, 0), 0), "UTF-8");
      // The decrypted text may carry a prefix; only its end must equal the content's MD5 string,
      // compared case-sensitively. Empty decrypted text or an empty MD5 fails.
      if ((!TextUtils.isEmpty(decrypted)) && (!TextUtils.isEmpty(contentMd5)) && (decrypted.endsWith(contentMd5)))
      {
        QLog.d("PortfolioPublicService", "PortfolioTrustPublicKeys check md5 signiture ok!!!");
        return true;
      }
      QLog.d("PortfolioPublicService", "PortfolioTrustPublicKeys check md5 signiture error!!! -- ");
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
}
