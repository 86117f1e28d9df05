// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import android.graphics.Rect;

public interface ISelectionInterface {
    String getText();

    void setText(String text, boolean run);

    void hideSelectionView();

    void onSelectionBegin(Rect rect, Rect rect1, int i, int i1, short s);

    void onSelectionBeginFailed(int i, int i1);

    void onSelectionDone(Rect rect, boolean b);

    void onSelectCancel();

    void onSelectionChange(Rect rect, Rect rect1, int i, int i1, short s);

    void updateHelperWidget(Rect rect, Rect rect1);

    void onRetrieveFingerSearchContextResponse(String s, String s1, int i);
}
