package com.tencent.basedesignspecification.dialog.interfaces;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;

/**
 * Produces the finished dialog.
 */
public interface IDialogBuilder {
   TPBaseSpecificationAlertDialog build();

   /** The finished dialog, as build() gives it. */
   default TPBaseSpecificationAlertDialog createDialog() {
      return build();
   }
}
