/*
 * Runnable that captures an engine, a script and a result callback and, when run, hands the script
 * to the engine's x5JsCore.evaluateJavascript. This lets evaluation run inline or be posted to a
 * Handler.
 */
package com.tencent.portfolio.hybrid;

import com.tencent.smtt.sdk.ValueCallback;

class SHYX5JSCoreEngine$2
  implements Runnable
{
  final SHYX5JSCoreEngine engine;
  final String script;
  final ValueCallback valueCallback;
  
  SHYX5JSCoreEngine$2(SHYX5JSCoreEngine engine, String script, ValueCallback valueCallback)
  {
    this.engine = engine;
    this.script = script;
    this.valueCallback = valueCallback;
  }
  
  @Override
  public void run()
  {
    this.engine.x5JsCore.evaluateJavascript(this.script, this.valueCallback);
  }
}
