/*
 * Runnable that, when run, shows the Zixun tab guide anchored to a target view inside a container;
 * both views are captured at construction so the guide can be shown whenever the task is later
 * executed.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;

class HKGPSection1ProviderWithZixunTab$2 implements Runnable {
   final HKGPSection1ProviderWithZixunTab this$0;
   final ViewGroup val$container;
   final View val$targetView;

   HKGPSection1ProviderWithZixunTab$2(HKGPSection1ProviderWithZixunTab this$0, ViewGroup val$container, View val$targetView) {
      this.this$0 = this$0;
      this.val$container = val$container;
      this.val$targetView = val$targetView;
   }

   @Override
   public void run() {
      // Enter and exit trace marks share one id and bracket the whole body.
      AppMethodBeat.i(12688);
      // Passes a fixed message, the count 3, true and a null last argument unchanged to
      // ZixunTabGuideTool.
      ZixunTabGuideTool.showZixunTabGuide(this.val$container, this.val$targetView, "公告研报搬家啦", 3, true, null);
      AppMethodBeat.o(12688);
   }
}
