/*
 * Hands out new CommonDividerLineView instances from one shared factory, either plain or with
 * start and end margins applied before it returns them.
 */
package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;

import com.tencent.basedesignspecification.dialog.component.CommonDividerLineView;

public class CommonDividerLineViewFactory {

  private CommonDividerLineViewFactory(){

  }

  /**
   * The holder class creates the instance the first time getInstance touches it, and JVM class
   * initialization ensures that creation happens only once.
   */
  private static class SingletonHolder{
    private static CommonDividerLineViewFactory instance = new CommonDividerLineViewFactory();
  }

  public static CommonDividerLineViewFactory getInstance() {
    return SingletonHolder.instance;
  }

  public CommonDividerLineView createView(Context context) {
    return new CommonDividerLineView(context);
  }

  public CommonDividerLineView createSizedView(Context context, float startMarginDp, float endMarginDp) {
    CommonDividerLineView view = new CommonDividerLineView(context);
    view.setDividerMargins(startMarginDp, endMarginDp);
    return view;
  }

}
