/*
 * Turns the current touch dispatch chain into a list of identified views and then into a path
 * string. buildViewLink descends from a root group through TouchTargetFinder, choosing an id for
 * each level. buildXPath prefixes the activity name and joins those ids with "/". isClickable
 * decides whether EventTracker tracks a target that is not a list.
 */
package com.tencent.eventtracker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.tencent.eventtracker.meta.XPathViewLink;
import com.tencent.eventtracker.meta.XpathViewElement;
import com.tencent.eventtracker.resource.ResourceInspector;
import com.tencent.eventtracker.resource.ViewIdHelper;
import com.tencent.eventtracker.utils.ReflectHelper;
import com.tencent.eventtracker.widget.Trackable;

import java.util.ArrayList;

public class ViewPathResolver {
   public static XPathViewLink buildViewLink(ViewGroup viewGroup) {
      if (viewGroup == null) {
         return null;
      } else {
         ViewGroup curGroup = viewGroup;
         ArrayList viewList = new ArrayList();
         // Stays true once any target's simple class name contains "Hippy"; it stops createId from
         // being set below.
         boolean isHippy = false;

         // Walk down the touch target chain until a leaf view or a group handling the touch itself
         while(true) {
            View targetView = TouchTargetFinder.findTouchTarget(curGroup);
            if (targetView == null) {
               return null;
            }

            if (targetView.getClass().getSimpleName().contains("Hippy")) {
               isHippy = true;
            }

            // Example: root R, child group G, leaf button B gives pass 1 target G (adds R,
            // descends) and pass 2 target B (adds G, then B), so [R, G, B]; if G handled the touch
            // itself, pass 2 adds only G, so [R, G].
            boolean isSelf = targetView == curGroup;
            boolean isLeaf = !(targetView instanceof ViewGroup);
            boolean isEnd = isSelf || isLeaf;
            if (!isSelf) {
               viewList.add(new XpathViewElement(curGroup, 0));
            }

            if (isEnd) {
               viewList.add(new XpathViewElement(targetView, 0));
            }

            if (isEnd) {
               if (viewList.isEmpty()) {
                  return null;
               }

               XPathViewLink link = new XPathViewLink();
               link.elements = new ArrayList();
               link.targetView = targetView;
               String clickId = ViewIdHelper.getIdName(targetView, true);
               // createId is true only when the final target has no id name and no "Hippy" view
               // was seen on the way down.
               boolean createId = TextUtils.isEmpty(clickId) && !isHippy;

               // The last element always gets getIndexId, because either branch ends in
               // getViewId(target, true); ancestors use getGroupId unless createId is set, in
               // which case they use getIdName.
               for(int i = 0; i < viewList.size(); ++i) {
                  XpathViewElement item = (XpathViewElement)viewList.get(i);
                  String id;
                  if (!createId && i != viewList.size() - 1) {
                     id = ViewIdHelper.getGroupId(item.target);
                  } else {
                     id = getViewId(item.target, i == viewList.size() - 1);
                  }

                  // Levels whose id resolves to empty are dropped, so link.elements may be shorter
                  // than the chain walked.
                  if (!TextUtils.isEmpty(id)) {
                     item.xPathId = id;
                     link.elements.add(item);
                  }
               }

               if (link.elements.isEmpty()) {
                  return null;
               }

               return link;
            }

            // The cast holds because isEnd was false, so the target is a ViewGroup.
            curGroup = (ViewGroup)targetView;
         }
      }
   }

   public static String getViewId(View view, boolean createId) {
      if (createId) {
         return ViewIdHelper.getIndexId(view);
      } else {
         // A missing ResourceInspector tag counts as false for getIdName's second argument.
         Boolean inflater = (Boolean)view.getTag(ResourceInspector.TAG_VIEW_INFLATER);
         return ViewIdHelper.getIdName(view, inflater != null && inflater);
      }
   }

   public static String buildXPath(XPathViewLink viewLink, ViewGroup viewGroup) {
      if (viewLink != null && viewLink.elements != null && !viewLink.elements.isEmpty()) {
         StringBuilder id = new StringBuilder();
         String acName = "";
         // Only one level of ContextWrapper is unwrapped; with no Activity found the path has no
         // "ac:" prefix.
         if (viewGroup.getContext() instanceof Activity) {
            acName = ((Activity)viewGroup.getContext()).getClass().getSimpleName();
         } else if (viewGroup.getContext() instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper)viewGroup.getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
               acName = baseContext.getClass().getSimpleName();
            }
         }

         if (!TextUtils.isEmpty(acName)) {
            id.append("ac:");
            id.append(acName);
            id.append("/");
         }

         // Example: activity MainActivity with ids root, list, btn gives
         // "ac:MainActivity/root/list/btn".
         for(int i = 0; i < viewLink.elements.size(); ++i) {
            if (!TextUtils.isEmpty(((XpathViewElement)viewLink.elements.get(i)).xPathId)) {
               id.append(((XpathViewElement)viewLink.elements.get(i)).xPathId);
               if (i != viewLink.elements.size() - 1) {
                  id.append("/");
               }
            }
         }

         return id.toString();
      } else {
         return "";
      }
   }

   public static boolean isClickable(View view) {
      return hasClickListener(view) || view instanceof Checkable || view instanceof Trackable;
   }

   // Looks up the click listener stored in the view's private ListenerInfo
   public static boolean hasClickListener(View v) {
      Class<?> viewClass = View.class;
      // Returns false when the view's ListenerInfo was never created, i.e. no listener of any kind
      // was set.
      Object listenerInfo = ReflectHelper.getDeclaredFieldValue(v, viewClass, "mListenerInfo");
      if (listenerInfo == null) {
         return false;
      } else {
         String listenClass = "android.view.View$ListenerInfo";
         Object clickListener = ReflectHelper.getDeclaredFieldValue(listenerInfo, listenClass, "mOnClickListener");
         return clickListener != null;
      }
   }
}
