/*
 * A factory that builds one IKuiklyRenderViewExport for a Context; TradeHsComponent hands these
 * out in a map.
 */
package com.example.libinterfacemodule.modules.tradex;

import android.content.Context;

import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport;

public abstract interface ITradeKuiklyRenderViewExportCreator
{
  public abstract IKuiklyRenderViewExport renderViewExportCreator(Context paramContext);
}
