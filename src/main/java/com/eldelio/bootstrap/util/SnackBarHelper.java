/*
 * Shows Material snack bars of several kinds: plain messages, alerts, load failures with a retry
 * action, and a no-connection banner whose action opens Wi-Fi settings. Every showing method
 * stores its bar in the single mSnackBar field, so a new bar replaces the reference to the
 * previous one. currentState records whether a retry or no-connection bar is active. The
 * alertFailedToLoad and alertNoConnected methods set it, and their dismiss callbacks and hide()
 * reset it to -1, which stops a second bar of the same kind from stacking up. Methods that take a
 * container attach to it, or to the activity's content view when it is null.
 */
package com.eldelio.bootstrap.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.service.logging.LoggingService;

public class SnackBarHelper {

    /**
     * The two states tracked in currentState; -1 means neither a retry bar nor a no-connection bar
     * is being tracked.
     */
    private static final int STATE_NOT_CONNECTED = 0;
    private static final int STATE_RETRY = 1;
    private final LoggingService loggingService;
    private Snackbar mSnackBar;
    private int currentState = -1;
    /**
     * The constructor replaces this default with the given tag unchanged, whereas setTAG appends a
     * suffix.
     */
    private String TAG = "DEFAULT_SNACKBAR_HELPER_TAG";


    public SnackBarHelper(String TAG, LoggingService loggingService) {
        this.TAG = TAG;
        this.loggingService = loggingService;
    }

    public void setTAG(String TAG) {
        // Appends "-SnackBar", so setTAG("Home") makes later log lines use the tag
        // "Home-SnackBar".
        this.TAG = TAG + "-SnackBar";
    }

    /**
     * Hides the current snack bar, if any, and resets the state that
     * [alertNoConnected] and [alertFailedToLoad] set.
     */
    public void hide() {
        loggingService.v(TAG, "hide");
        if (mSnackBar != null) {
            mSnackBar.dismiss();
        }
        currentState = -1;
    }

    /**
     * container must be non-null here because its class name is logged, even though
     * findCoordinatorLayout itself accepts null.
     */
    public void info(Activity context, String message, int length, View container) {
        loggingService.v(TAG, message + " " + container.getClass().getName());
        mSnackBar = Snackbar.make(findCoordinatorLayout(context, container), message, length);
        mSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The callback only logs show and dismiss events; it does not touch currentState.
        mSnackBar.setCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);
                loggingService.v(TAG, "onShown");
            }

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                loggingService.v(TAG, "onDismissed");
            }
        });
        mSnackBar.show();
    }

    public void info(Activity context, String message, int length, View container, String actionName) {
        loggingService.v(TAG, message + " " + container.getClass().getName());
        mSnackBar = Snackbar.make(findCoordinatorLayout(context, container), message, length)
                .setAction(actionName, null);
        mSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mSnackBar.setCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);
                loggingService.v(TAG, "onShown");
            }

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                loggingService.v(TAG, "onDismissed");
            }
        });
        mSnackBar.show();
    }

    /**
     * Unlike the other info overloads this one neither logs nor installs a callback, so it also
     * accepts a null container.
     */
    public void info(Activity context, String message, int length, View container, String actionName, View.OnClickListener onClickListener) {
        mSnackBar = Snackbar.make(findCoordinatorLayout(context, container), message, length)
                .setAction(actionName, onClickListener);
        mSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mSnackBar.show();
    }

    public void alert(Activity context, String errorMessage, int length, View container) {
        View mView = findCoordinatorLayout(context, container);
        // findCoordinatorLayout already falls back to the content view, so this branch runs only
        // if that lookup also returned null.
        if (mView != null) {
            mSnackBar = Snackbar.make(mView, errorMessage, length);
        } else {
            mSnackBar = Snackbar.make(context.findViewById(android.R.id.content),
                    errorMessage, length);
        }
        // Uses colorAccent for the action text, while the other methods use colorPrimary.
        mSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        mSnackBar.show();
    }

    public void alertFailedToLoad(Activity context, View container,
                                  BaseBootstrapPresenter.RetryLoadCallBack retryLoadCallBack) {
        loggingService.v(TAG, "alertFailedToLoad");

        // Example: on the first failure the state becomes 1 and the bar shows; a second failure
        // returns here; once the bar times out, the callback resets the state to -1 and the next
        // failure shows a new bar.
        if (currentState == STATE_RETRY) return;
        // Never replaces a bar that is still visible, even one of another kind, such as an info
        // bar.
        if (mSnackBar != null && mSnackBar.isShown()) return;
        // A previous bar that is not visible is dismissed before the reference is overwritten, so
        // it is not left pending.
        if (mSnackBar != null) mSnackBar.dismiss();
        // The state is set before show(), so a repeat call made before the bar appears already
        // returns early.
        currentState = STATE_RETRY;

        mSnackBar = Snackbar.make(findCoordinatorLayout(context, container),
                R.string.failed_to_connect,
                Snackbar.LENGTH_LONG);
        // Without a callback the bar shows only the failure message, with no action.
        if (retryLoadCallBack != null) {
            mSnackBar.setAction(R.string.retry,
                    v -> retryLoadCallBack.onRetryClicked());
            mSnackBar.setActionTextColor(
                    ContextCompat.getColor(context, R.color.colorPrimary));
        }

        mSnackBar.setCallback(new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                /**
                 when we hide internally dismiss again so we need to update state variable
                 */
                currentState = -1;
            }
        });
        mSnackBar.show();
    }

    /**
     * Returns the container when given one, otherwise the activity's android.R.id.content view.
     */
    private View findCoordinatorLayout(Activity context, View container) {
        View coordinatorLayout;
        if (container != null) {
            coordinatorLayout = container;
        } else {
            coordinatorLayout = context.findViewById(android.R.id.content);
        }
        return coordinatorLayout;
    }

    /**
     * Same guards and state handling as the other overload, but shows the caller's message instead
     * of the fixed failure text.
     */
    public void alertFailedToLoad(Activity context, View container, String mMessage,
                                  BaseBootstrapPresenter.RetryLoadCallBack retryLoadCallBack) {

        loggingService.v(TAG, "alertFailedToLoad");

        if (currentState == STATE_RETRY) return;
        if (mSnackBar != null && mSnackBar.isShown()) return;
        if (mSnackBar != null) mSnackBar.dismiss();
        currentState = STATE_RETRY;

        mSnackBar = Snackbar.make(findCoordinatorLayout(context, container), mMessage, Snackbar.LENGTH_LONG);
        if (retryLoadCallBack != null) {
            mSnackBar.setAction(R.string.retry, v -> retryLoadCallBack.onRetryClicked());
            mSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        mSnackBar.setCallback(new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                currentState = -1;
            }
        });
        mSnackBar.show();
    }

    public void alertNoConnected(Activity context, View container) {
        loggingService.v(TAG, "alertNoConnected");

        // While a no-connection bar is tracked, it is re-shown if not visible instead of building
        // a new one; mSnackBar is non-null here because this state is set only just before a bar
        // is assigned.
        if (currentState == STATE_NOT_CONNECTED) {
            loggingService.v(TAG, (mSnackBar == null) + " " +
                    mSnackBar.isShown() + " " + mSnackBar.isShownOrQueued());
            if (!mSnackBar.isShown()) {
                mSnackBar.show();
            }
            return;
        }

        if (mSnackBar != null && mSnackBar.isShown()) return;
        if (mSnackBar != null) mSnackBar.dismiss();
        currentState = STATE_NOT_CONNECTED;

        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or hide() is called; its
        // action opens the Wi-Fi settings screen through the passed activity.
        mSnackBar = Snackbar.make(findCoordinatorLayout(context, container), R.string.no_connection_msg, Snackbar.LENGTH_INDEFINITE);
        mSnackBar.setAction(R.string.open_settings, v -> context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)));
        mSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mSnackBar.setCallback(new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                loggingService.v(TAG, "onSnackBarDismissed");
                /**
                 when we hide internally dismiss again so we need to update state variable
                 */
                currentState = -1;
            }
        });
        mSnackBar.show();
    }

    /**
     * Always attaches to the activity's content view, with no state tracking and no callback.
     */
    public void alert(String errorMessage, int length, Activity context, String errorActionString) {
        mSnackBar = Snackbar.make(context.findViewById(android.R.id.content),
                errorMessage, length)
                .setAction(errorActionString, null);

        mSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mSnackBar.show();
    }

    public void alert(String errorMessage, int length, Activity context, String errorActionString,
                      View.OnClickListener onclickListener) {
        mSnackBar = Snackbar.make(context.findViewById(android.R.id.content),
                errorMessage, length)
                .setAction(errorActionString, onclickListener);

        mSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mSnackBar.show();
    }
}
