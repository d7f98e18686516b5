// Stand-in for the Fawry payment plug-in, which can't be had here: its checked exception.
package com.emeint.android.fawryplugin.exceptions;

public class FawryException extends Exception {
    public FawryException(String message) {
        super(message);
    }
}
