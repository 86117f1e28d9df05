/*
 * Holds click-path metadata indexed three ways: by fast key (the MD5 of a path, used to match
 * clicks), by event id, and by page name taken from a path's "ac:" prefix. loadConfig fills the
 * fast-key map from a JSON config file, copying the bundled asset there the first time. It
 * rebuilds the other two indexes only in assistant mode. addMeta and removeMeta keep all three
 * maps in step and write the fast-key map back to configPath, so loadConfig must run first to set
 * that path.
 */
package com.tencent.eventtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.eventtracker.meta.XPathMetaData;
import com.tencent.eventtracker.meta.XPathViewLink;
import com.tencent.eventtracker.page.XPage;
import com.tencent.eventtracker.tags.IDrawableProvider;
import com.tencent.eventtracker.tags.Tag;
import com.tencent.eventtracker.utils.TPFileSysUtil;
import com.tencent.eventtracker.utils.TagGsonAdapter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class XPathMetaRegistry {
   private static XPathMetaRegistry instance = new XPathMetaRegistry();
   /**
    * Static and set by each loadConfig call; addMeta writes to whatever path was loaded last.
    */
   private static String configPath;
   private HashMap<String, ArrayList<XPathMetaData>> fastKeyMetaMap;
   private HashMap<String, ArrayList<XPathMetaData>> eventIdMetaMap;
   /**
    * Lookups build a fresh XPage, so they find entries only through XPage's equals and hashCode.
    */
   private HashMap<XPage, ArrayList<XPathMetaData>> pageMetaMap;
   public IDrawableProvider drawableProvider;
   private Gson gson;

   private XPathMetaRegistry() {
      this.fastKeyMetaMap = new HashMap();
      this.eventIdMetaMap = new HashMap();
      this.pageMetaMap = new HashMap();
      GsonBuilder builder = new GsonBuilder();
      // Tag values are serialized and parsed through TagGsonAdapter; pretty printing affects only
      // the file written by addMeta.
      builder.registerTypeAdapter(Tag.class, new TagGsonAdapter());
      builder.setPrettyPrinting();
      this.gson = builder.create();
   }

   public static XPathMetaRegistry getInstance() {
      return instance;
   }

   private void removeFromFastKeyMap(XPathMetaData metaData) {
      ArrayList<XPathMetaData> metaDatas = this.fastKeyMetaMap.get(metaData.fastKey);
      if (metaDatas != null) {
         metaDatas.remove(metaData);
         // Lists left empty are removed, so no key ever maps to an empty list after a removal.
         if (metaDatas.isEmpty()) {
            this.fastKeyMetaMap.remove(metaData.fastKey);
         }
      }

   }

   /**
    * Example: "ac:MainActivity/a/b" has its first "/" at 15 and yields "MainActivity"; "ac:/x" or
    * a path without "/" gives end ≤ 3 and returns "".
    */
   private String extractPageName(String original) {
      if (!TextUtils.isEmpty(original) && original.startsWith("ac:")) {
         int end = original.indexOf("/");
         if (end <= 3) {
            return "";
         }
         int beginning = 3;
         return original.substring(beginning, end);
      } else {
         return "";
      }
   }

   private void removeFromEventIdMap(XPathMetaData metaData) {
      ArrayList<XPathMetaData> metaDatas = this.eventIdMetaMap.get(metaData.eventId);
      if (metaDatas != null) {
         metaDatas.remove(metaData);
         if (metaDatas.isEmpty()) {
            this.eventIdMetaMap.remove(metaData.eventId);
         }
      }

   }

   private void removeFromPageMap(XPathMetaData metaData) {
      // Skipped when no page index exists, which is the case unless assistant mode built one or
      // addMeta added to it.
      if (!this.pageMetaMap.isEmpty()) {
         String pageName = this.extractPageName(metaData.original);
         if (!TextUtils.isEmpty(pageName)) {
            XPage page = new XPage();
            page.page = pageName;
            ArrayList<XPathMetaData> metaDatas = this.pageMetaMap.get(page);
            if (metaDatas != null) {
               metaDatas.remove(metaData);
               if (metaDatas.isEmpty()) {
                  this.pageMetaMap.remove(page);
               }
            }

         }
      }
   }

   private void addToFastKeyMap(XPathMetaData metaData) {
      ArrayList<XPathMetaData> metaDatas = this.fastKeyMetaMap.get(metaData.fastKey);
      if (metaDatas == null) {
         metaDatas = new ArrayList();
         this.fastKeyMetaMap.put(metaData.fastKey, metaDatas);
      } else {
         // Replaces an entry with the same xpath in this fast-key list, so each path appears once
         // per key; when none is found, remove(null) leaves the list unchanged.
         XPathMetaData sameMeta = this.findEqualMeta(metaData);
         metaDatas.remove(sameMeta);
      }

      metaDatas.add(metaData);
   }

   private void addToPageMap(XPathMetaData metaData) {
      String pageName = this.extractPageName(metaData.original);
      if (!TextUtils.isEmpty(pageName)) {
         XPage page = new XPage();
         page.page = pageName;
         ArrayList<XPathMetaData> metaDatas = this.pageMetaMap.get(page);
         if (metaDatas == null) {
            metaDatas = new ArrayList();
            this.pageMetaMap.put(page, metaDatas);
         }

         // Page and event-id lists do not deduplicate; addMeta calls removeMeta first to avoid
         // repeats.
         metaDatas.add(metaData);
      }
   }

   private void addToEventIdMap(XPathMetaData metaData) {
      ArrayList<XPathMetaData> metaDatas = this.eventIdMetaMap.get(metaData.eventId);
      if (metaDatas == null) {
         metaDatas = new ArrayList();
         this.eventIdMetaMap.put(metaData.eventId, metaDatas);
      }

      metaDatas.add(metaData);
   }

   public XPathMetaData matchMetaData(XPathViewLink viewLink, String fastKey) {
      if (TextUtils.isEmpty(fastKey)) {
         return null;
      } else {
         ArrayList<XPathMetaData> metaDatas = this.fastKeyMetaMap.get(fastKey);
         if (metaDatas != null && !metaDatas.isEmpty()) {
            // The highest rank wins and a strict comparison keeps the first of equal ranks, e.g.
            // ranks [2, 5, 5] pick the second entry; ranks all below 0 leave null.
            int rank = -1;
            XPathMetaData matchMeta = null;
            Iterator metaIterator = metaDatas.iterator();

            while(metaIterator.hasNext()) {
               XPathMetaData metaData = (XPathMetaData)metaIterator.next();
               int curRank = metaData.match(viewLink);
               if (curRank > rank) {
                  rank = curRank;
                  matchMeta = metaData;
               }
            }

            return matchMeta;
         } else {
            return null;
         }
      }
   }

   public ArrayList<XPathMetaData> getMetasByFastKey(String fastKey) {
      // Returns the live list or null, so callers that change it change the registry.
      return (ArrayList)this.fastKeyMetaMap.get(fastKey);
   }

   public void loadConfig(Context context) {
      // Defaults the source number to 8, which selects the file xpath_8.config.
      this.loadConfig(context, 8);
   }

   public void loadConfig(Context context, int source) {
      loadConfig(context, (String)null, source);
   }

   public void loadConfig(Context context, String filePath, int source) {
      String jsonString = "";

      try {
         // With no explicit path the file is "xpath_<source>.config" under TPFileSysUtil's base
         // path.
         configPath = TextUtils.isEmpty(filePath) ? TPFileSysUtil.getFullPath(context, "xpath_" + source + ".config") : filePath;
         SharedPreferences pref = context.getSharedPreferences("qqstockPreference", Context.MODE_PRIVATE);
         boolean isFileExist = false;
         if (pref != null) {
            isFileExist = pref.getBoolean("event_tracker_file_exist" + source, false);
         }

         File f = new File(configPath);
         // The local file is trusted only if it exists and the preference flag says a copy
         // succeeded; otherwise the bundled asset is read and copied, and the flag is set only
         // when the copy succeeds.
         if (!f.exists() || !isFileExist) {
            jsonString = TPFileSysUtil.getFromAssets(context, "xpath.config");
            if (!TextUtils.isEmpty(jsonString) && TPFileSysUtil.copyConfig(context, configPath, jsonString) && pref != null) {
               pref.edit().putBoolean("event_tracker_file_exist" + source, true).commit();
            }
         } else {
            jsonString = TPFileSysUtil.readJsonString(configPath);
         }
      } catch (Exception e) {
         // Any failure above falls back to the bundled asset; if that also fails nothing is
         // loaded.
         try {
            jsonString = TPFileSysUtil.getFromAssets(context, "xpath.config");
         } catch (Exception logEx) {
            logEx.printStackTrace();
            return;
         }
      }

      try {
         if (!TextUtils.isEmpty(jsonString)) {
            Type type = (new TypeToken<Map<String, ArrayList<XPathMetaData>>>() {})
                    .getType();
            Map<String, ArrayList<XPathMetaData>> map = (Map)this.gson.fromJson(jsonString, type);
            if (map != null) {
               // putAll merges by key: keys in the file replace existing lists, and keys not in
               // the file are kept across repeated loads.
               this.fastKeyMetaMap.putAll(map);
            }

            // The secondary indexes are rebuilt from scratch only in assistant mode; otherwise the
            // event-id and page lookups stay empty.
            if (EventTracker.openAssistantMode && !this.fastKeyMetaMap.isEmpty()) {
               this.eventIdMetaMap.clear();
               this.pageMetaMap.clear();
               Iterator entryIterator = this.fastKeyMetaMap.entrySet().iterator();

               while(entryIterator.hasNext()) {
                  Map.Entry<String, ArrayList<XPathMetaData>> entry = (Map.Entry)entryIterator.next();
                  ArrayList<XPathMetaData> metaDatas = entry.getValue();
                  if (metaDatas != null && !metaDatas.isEmpty()) {
                     Iterator metaIterator = metaDatas.iterator();

                     while(metaIterator.hasNext()) {
                        XPathMetaData metaData = (XPathMetaData)metaIterator.next();
                        this.addToEventIdMap(metaData);
                        this.addToPageMap(metaData);
                     }
                  }
               }
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
         // A parse failure clears the flag, so the next load copies the asset over the local file
         // again.
         context.getSharedPreferences("qqstockPreference", Context.MODE_PRIVATE).edit().putBoolean("event_tracker_file_exist" + source, false).commit();
      }
   }

   public void removeMeta(XPathMetaData metaData) {
      // Each map is searched by the entry's own key, so the entry must still hold the fastKey,
      // eventId and original it was added with.
      this.removeFromFastKeyMap(metaData);
      this.removeFromEventIdMap(metaData);
      this.removeFromPageMap(metaData);
   }

   public void addMeta(XPathMetaData metaData, boolean overwriteEventId) {
      // Overwriting drops every entry already bound to this event id, so the event ends up on this
      // path alone.
      if (overwriteEventId) {
         ArrayList<XPathMetaData> metaDatas = this.eventIdMetaMap.get(metaData.eventId);
         if (metaDatas != null) {
            // The list is copied because removeMeta removes from this same list while the loop
            // iterates.
            metaDatas = new ArrayList(metaDatas);
            Iterator metaIterator = metaDatas.iterator();

            while(metaIterator.hasNext()) {
               XPathMetaData item = (XPathMetaData)metaIterator.next();
               this.removeMeta(item);
            }
         }
      }

      // Removing first stops a re-added entry from appearing twice in the event-id and page lists.
      this.removeMeta(metaData);
      this.addToFastKeyMap(metaData);
      this.addToEventIdMap(metaData);
      this.addToPageMap(metaData);

      try {
         // The whole fast-key map is rewritten on every add, and write errors are ignored, so
         // memory can be ahead of the file.
         String jsonString = this.gson.toJson(this.fastKeyMetaMap);
         TPFileSysUtil.writeJsonString(configPath, jsonString);
      } catch (Exception e) {
      }

   }

   public void setDrawableProvider(IDrawableProvider provider) {
      this.drawableProvider = provider;
   }

   public XPathMetaData findEqualMeta(XPathMetaData newMetaData) {
      // Only entries under the same fast key are compared through isEqualXpath.
      if (this.fastKeyMetaMap != null && !this.fastKeyMetaMap.isEmpty() && this.fastKeyMetaMap.get(newMetaData.fastKey) != null) {
         Iterator metaIterator = ((ArrayList)this.fastKeyMetaMap.get(newMetaData.fastKey)).iterator();

         while(metaIterator.hasNext()) {
            XPathMetaData metaData = (XPathMetaData)metaIterator.next();
            if (metaData.isEqualXpath(newMetaData)) {
               return metaData;
            }
         }
      }

      return null;
   }

   public IDrawableProvider getDrawableProvider() {
      return this.drawableProvider;
   }

   public ArrayList<XPathMetaData> getMetasByEventId(String eventId) {
      return (ArrayList)this.eventIdMetaMap.get(eventId);
   }

   public ArrayList<XPathMetaData> getMetasByPage(String pageName) {
      ArrayList pageMetas = new ArrayList();
      if (this.pageMetaMap.isEmpty()) {
         return pageMetas;
      } else if (TextUtils.isEmpty(pageName)) {
         Iterator entryIterator = this.pageMetaMap.entrySet().iterator();

         while(entryIterator.hasNext()) {
            Map.Entry<XPage, ArrayList<XPathMetaData>> entry = (Map.Entry)entryIterator.next();
            if (entry.getValue() != null) {
               pageMetas.addAll(entry.getValue());
            }
         }

         return pageMetas;
      } else {
         XPage page = new XPage();
         page.page = pageName;
         ArrayList<XPathMetaData> metaDatas = (ArrayList)this.pageMetaMap.get(page);
         // A known page returns its live list; an unknown page returns a new empty list.
         return (ArrayList)(metaDatas != null ? metaDatas : new ArrayList());
      }
   }
}
