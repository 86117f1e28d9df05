/*
 * Detects taps on tracked views when a touch is released, builds the path of views that received
 * the touch, and either reports it or opens the assistant dialog. handleTouchEvent asks
 * ViewPathResolver for the view chain, processClickLink turns it into a path string and its MD5
 * fast key, and reportMatchedEvent looks that key up in XPathMetaRegistry before calling the
 * report handler. List rows are handled later, inside a wrapped item click listener, rather than
 * during the touch. State is shared through static flags (open, openAssistantMode,
 * openSetEventMode) and the singleton's handler, which init or setReportHandler must set before
 * any report is delivered.
 */
package com.tencent.eventtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.eventtracker.meta.XPathMetaData;
import com.tencent.eventtracker.meta.XPathViewLink;
import com.tencent.eventtracker.resource.ItemClickWrapper;
import com.tencent.eventtracker.utils.AssistantUtils;
import com.tencent.eventtracker.utils.EventTrackerUtils;
import com.tencent.eventtracker.utils.LogUtils;
import com.tencent.eventtracker.utils.TPMD5;

public class EventTracker {
   /**
    * Global switch: init reads it from preferences (true when the key is absent) and
    * disableTracking persists false; while false handleTouchEvent does nothing.
    */
   public static boolean open = true;
   /**
    * Created eagerly, so setReportHandler works even if init was never called.
    */
   private static EventTracker instance = new EventTracker();
   /**
    * Here it only adds toasts; XPathMetaRegistry also checks it to decide whether to build its
    * event-id and page indexes.
    */
   public static boolean openAssistantMode = false;
   /**
    * Sends clicks to the assistant dialog instead of reporting them, and lets handleTouchEvent
    * consume the touch.
    */
   public static boolean openSetEventMode = false;
   private EventReportHandler reportHandler;

   public static void disableTracking(Context context) {
      SharedPreferences pref = context.getSharedPreferences("qqstockPreference", Context.MODE_PRIVATE);
      if (pref != null) {
         // commit writes synchronously, so a later init, even after a restart, reads false and
         // keeps tracking off.
         pref.edit().putBoolean("event_tracker_open", false).commit();
      }

      open = false;
   }

   public static void init(Context context, EventReportHandler handler) {
      SharedPreferences pref = context.getSharedPreferences("qqstockPreference", Context.MODE_PRIVATE);
      if (pref != null) {
         open = pref.getBoolean("event_tracker_open", true);
      }

      setReportHandler(handler);
   }

   public static void setReportHandler(EventReportHandler reportHandler) {
      if (instance != null) {
         instance.reportHandler = reportHandler;
      }

   }

   /**
    * The fast key is the MD5 of link.original; with a match the handler receives its event id, and
    * without one it still receives the raw path with an empty event id.
    */
   private static void reportMatchedEvent(XPathViewLink link, String fastKey) {
      XPathMetaData matchMeta = XPathMetaRegistry.getInstance().matchMetaData(link, fastKey);
      if (matchMeta != null) {
         LogUtils.log("reportEvent=" + matchMeta.eventId);
         if (instance != null && instance.reportHandler != null) {
            // The touch log entry is added before the handler call, in both branches.
            if (EventTrackerUtils.isTouchLogOpen()) {
               EventTrackerUtils.addUserTouchLog(link.original);
            }

            instance.reportHandler.reportEvent(link.original, matchMeta.eventId);
         }

         if (openAssistantMode) {
            // targetView is non-null here because handleTouchEvent rejects links without one.
            Toast.makeText(link.targetView.getContext(), "reportEvent=" + matchMeta.eventId, Toast.LENGTH_LONG).show();
         }
      } else {
         LogUtils.log("reportEvent fastKey=" + fastKey);
         if (openAssistantMode) {
            Toast.makeText(link.targetView.getContext(), "reportEvent fastKey=" + fastKey, Toast.LENGTH_LONG).show();
         }

         if (instance != null && instance.reportHandler != null) {
            if (EventTrackerUtils.isTouchLogOpen()) {
               EventTrackerUtils.addUserTouchLog(link.original);
            }

            instance.reportHandler.reportEvent(link.original, "");
         }
      }

   }

   private static boolean isTouchInView(View view, MotionEvent event) {
      // Raw screen coordinates are compared with the view's on-screen visible rect after
      // truncation to int, e.g. raw (120.7, 300.2) is tested as (120, 300).
      double x = (double)event.getRawX();
      double y = (double)event.getRawY();
      Rect rect = new Rect();
      view.getGlobalVisibleRect(rect);
      return rect.contains((int)x, (int)y);
   }

   /**
    * Only ACTION_UP is examined; returns true only in set-event mode, where the click is taken
    * over by the assistant dialog.
    */
   public static boolean handleTouchEvent(ViewGroup viewGroup, MotionEvent event) {
      if (!open) {
         return false;
      } else {
         if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The path is resolved at release time from the group's current touch-target chain.
            final XPathViewLink link = ViewPathResolver.buildViewLink(viewGroup);
            if (link == null || link.targetView == null || link.elements == null || link.elements.isEmpty()) {
               return false;
            }

            if (!isTouchInView(link.targetView, event)) {
               return false;
            }

            // List rows: the listener is wrapped once and tracking runs when the list delivers
            // onItemClick, so this branch returns false even in set-event mode.
            if (link.targetView instanceof ListView && ((ListView)link.targetView).getOnItemClickListener() != null) {
               AdapterView.OnItemClickListener clickListener = ((ListView)link.targetView).getOnItemClickListener();

               ItemClickWrapper wrapper;
               if (!(clickListener instanceof ItemClickWrapper)) {
                  wrapper = new ItemClickWrapper(clickListener) {
                     @Override
                     public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // In set-event mode the app's own row handler is skipped, so tapping a row
                        // only opens the assistant.
                        if (!EventTracker.openSetEventMode) {
                           wrappedListener.onItemClick(adapterView, view, i, l);
                        }

                        EventTracker.processClickLink(currentLink, viewGroup);
                     }
                  };
                  wrapper.setLink(link);
                  ((ListView)link.targetView).setOnItemClickListener(wrapper);
               } else {
                  // Already wrapped on an earlier touch, so only the link is refreshed.
                  wrapper = (ItemClickWrapper)clickListener;
                  wrapper.setLink(link);
               }
            } else {
               // Non-list targets are tracked only if they have a click listener or are Checkable
               // or Trackable.
               if (!ViewPathResolver.isClickable(link.targetView)) {
                  return false;
               }

               processClickLink(link, viewGroup);
               if (openSetEventMode) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   private static void processClickLink(XPathViewLink link, ViewGroup viewGroup) {
      // The path is stored in link.original before hashing because reportMatchedEvent and the
      // touch log read it from the link.
      String id = ViewPathResolver.buildXPath(link, viewGroup);
      if (!TextUtils.isEmpty(id)) {
         link.original = id.toString();
         String md5Id = TPMD5.md5String(link.original);
         if (openSetEventMode) {
            AssistantUtils.openAssistantDialog(link, md5Id, link.original);
         } else {
            reportMatchedEvent(link, md5Id);
            LogUtils.log("md5Id=" + md5Id + "   id=" + id);
         }
      }

   }
}
