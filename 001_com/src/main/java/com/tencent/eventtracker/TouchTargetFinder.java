/*
 * Finds which direct child of a group is receiving the current touch by reading the group's
 * private touch-target field through reflection. It returns null when the field or its child
 * cannot be read, which makes buildViewLink give up. It returns the group itself when no child
 * target is recorded, which buildViewLink treats as the end of the path.
 */
package com.tencent.eventtracker;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.eventtracker.utils.ReflectHelper;

import java.lang.reflect.Field;

public class TouchTargetFinder {
   // Reads the child of the group's first touch target through reflection
   public static View findTouchTarget(ViewGroup parent) {
      try {
         View mainTouchTarget = null;
         Field mainTouchTargetField = ReflectHelper.getDeclaredField(parent, "mFirstTouchTarget");
         if (mainTouchTargetField == null) {
            return null;
         }

         mainTouchTargetField.setAccessible(true);
         Object touchObject = mainTouchTargetField.get(parent);
         if (touchObject == null) {
            return parent;
         }

         Field childField = touchObject.getClass().getDeclaredField("child");
         if (childField == null) {
            return null;
         }

         childField.setAccessible(true);
         mainTouchTarget = (View)childField.get(touchObject);
         if (mainTouchTarget == null) {
            return parent;
         }

         return mainTouchTarget;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
