// Stand-in for the Fawry payment plug-in, which can't be had here: its logging switch.
package com.emeint.android.fawryplugin.managers;

public class FawryPluginAppClass {
    public static boolean enableLogging;
}
