/*
 * Connects WebView pages to the log. addLogsInterface exposes an object to page scripts under the
 * name "logs", and executeJavaScript evaluates the listener script, which reports each event
 * through logs.d. Both calls go through ReflectionHelper with explicit parameter types, so the
 * WebView is passed as a plain Object. A null WebView is skipped.
 */
package com.tencent.mtt.log.plugin.useraction;

import android.webkit.ValueCallback;

public class WebActionListener 
{
    private static final String TAG = "LOGSDK_WebActionListener";
    
    /**
     * Injected script that logs clicks, check toggles, drags and input changes through the "logs"
     * bridge, including surrounding HTML. Element text and HTML are cut to 100 characters. A touch
     * counts as a click when it moves under 10% of the screen in both axes on one element, and as
     * a vertical drag when it moves over 10% vertically. A password field's value is never
     * logged.
     */
    private static final String JavaScriptListener = " function getElementText(ele) {     var text = '';     if (ele != null) {         text = ele.textContent;         if (text != null) {             text = text.trim();         }         if ((text == '' || text == null || text == undefined) && ele.type != 'password') {             text = ele.value;         }         if (text != null) {             text = text.trim();         }         if (text == '' || text == null || text == undefined) {             text = ele.placeholder;         }         if (text != null) {             text = text.trim();         }         if (text == '' || text == null || text == undefined) {             text = ele.alt;         }         if (text != null) {             text = text.trim();         }         if (text == '' || text == null || text == undefined) {             text = ele.title;         }         if (text != null) {             text = text.trim();         }         if (text != null && text.length > 100) {            text = text.substring(0, 100);         }     }        if (text == '' || text == null || text == undefined) {         text = 'null';     }     return text; }  function getElementInfo(ele) {     var text = '';     if (ele != null) {         text = ele.outerHTML;         if (text != null && text.length > 100) {           text = text.substring(0, 100);         }     }     return text; }  function recordDrag(direction, ele) {     var distance = (document.body.scrollTop + document.body.clientHeight)/document.body.scrollHeight;     var distanceStr = (distance * 100) + '';     if (distanceStr.length > 2) {       distanceStr = distanceStr.substring(0, 2);     }     var msg = '[drag] (' + direction + ',' + distanceStr + '%) \"' + getElementText(ele)+ '\"@' + getElementInfo(ele);     logs.d(msg); }  function recordClick(e) {     var text = getElementText(e.target, 0);     if (e.target.type && (e.target.type == 'RADIO' || e.target.type == 'CHECKBOX')) {         if (e.target.checked) {             logs.d('[check] () \"' + text + '\"@' + getElementInfo(e.target));         } else {             logs.d('[uncheck] () \"' + text + '\"@' + getElementInfo(e.target));         }     } else {         logs.d('[click] () \"' + text + '\"@' + getElementInfo(e.target));     } }  function recordInput(e) {   if (e.target.type != 'password') {       var text = getElementText(e.target);       logs.d('[setText] (' + text + ') \"' + e.target.placeholder + '\"@' + getElementInfo(e.target));   } }  var startElement; var startX; var startY;  function touch(event) {     var event = event || window.event;     switch (event.type) {     case 'touchstart':         startX = event.touches[0].clientX;         startY = event.touches[0].clientY;         startElement = event.target;         break;     case 'touchend':         var endX = event.changedTouches[0].clientX;         var endY = event.changedTouches[0].clientY;         var endElement = event.target;         var diffX = endX - startX;         var diffY = endY - startY;         if (diffY < 0) {             diffY = 0 - diffY;         }         if (diffX < 0) {             diffX = 0 - diffX;         }         var diffYPercent = diffY / window.screen.height;         var diffXPercent = diffX / window.screen.width;         if (diffXPercent < 0.1 && diffYPercent < 0.1 && startElement != null && startElement == endElement) {             recordClick(event);         } else if (diffYPercent > 0.1) {             var direction = 'up';             if (endY > startY) {                 direction = 'down';             }             recordDrag(direction, endElement);         }         break;     } }  for (var key in document.all) {     try {         var element = document.all[key];         if (element.tagName == 'INPUT') {             element.addEventListener('input',             function(e) {                recordInput(e);             });         }         element.addEventListener('touchstart', touch, false);         element.addEventListener('touchend', touch, false);     } catch(ignored) {} }";
    
	/**
	 * Reflectively calls addJavascriptInterface(Object, String) with a new LogsJsInterface. On
	 * Android, an interface added this way is visible to pages loaded after the call.
	 */
	public static void addLogsInterface(Object webView) {
        if (webView != null) {
        	ReflectionHelper.invoke(webView, "addJavascriptInterface", new Object[] { new LogsJsInterface(), "logs" }, 
        			new Class[] { Object.class, String.class });
        }
    }
    
    /**
     * Reflectively calls evaluateJavascript(String, ValueCallback) with a null callback, so the
     * script's result is discarded. Listeners attach only to elements in document.all at that
     * moment. Example: a touch from y 200 to y 500 on a 1000-pixel-tall screen gives diffY 300, or
     * 0.3, which is above 0.1, so it is logged as a drag 'down'.
     */
    public static void executeJavaScript(Object webView) {
        if (webView != null) {
        	ReflectionHelper.invoke(webView, "evaluateJavascript", new Object[] { JavaScriptListener, null }, new Class[] { String.class , ValueCallback.class });
        }
    }

    /**
     * The object the page sees as "logs"; the injected script sends each formatted event to its d
     * method.
     */
    private static class LogsJsInterface {
    }
}
