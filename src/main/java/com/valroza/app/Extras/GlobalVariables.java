/*
 * Application subclass that creates one HelpingClass and one HelpingClass2 when instantiated.
 */
package com.valroza.app.Extras;

import android.app.Application;

public class GlobalVariables extends Application {
    public HelpingClass hc = new HelpingClass();
    public HelpingClass2 hc2 = new HelpingClass2();
}
