/*
 * Wraps creation of a CommonTitleContentTextComponent. The Builder holds a context and one
 * TitleContentDataItem, and build() makes a factory whose constructor creates the component and
 * passes the data in before getComponent can return it.
 */
package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;

import com.tencent.basedesignspecification.dialog.builder.TitleContentDataItem;
import com.tencent.basedesignspecification.dialog.component.CommonTitleContentTextComponent;

public class CommonTitleContentTextComponentFactory {

  private final CommonTitleContentTextComponent component;

  private CommonTitleContentTextComponentFactory(Builder builder){
    Context context = builder.context;
    component = new CommonTitleContentTextComponent(context);
    // The data is null unless setData was called, and it is passed on as is.
    component.setData(builder.data);
  }

  public CommonTitleContentTextComponent getComponent(){
    return component;
  }

  public static final class Builder{
    Context context;
    TitleContentDataItem data;

    public Builder(Context context){
      this.context = context;
    }

    public Builder setData(TitleContentDataItem data){
      this.data = data;
      return this;
    }

    public CommonTitleContentTextComponentFactory build(){
      return new CommonTitleContentTextComponentFactory(this);
    }
  }
}
