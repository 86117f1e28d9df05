/*
 * Declares one component operation: showing text linked to a subject id in a given TextView.
 */
package com.tencent.portfolio.interfacemodule.socialsuperttxt;

import android.widget.TextView;

import com.example.libinterfacemodule.IComponent;

public interface SocialSuperTxtComponent extends IComponent {
    void showTextWithSubject(String subjectId, String text, TextView textView);
}
