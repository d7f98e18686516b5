/*
 * Factory methods returning preconfigured MaterialDialog.Builder objects rather than shown
 * dialogs, so callers can add options before build or show. Each one starts from getBaseDialog,
 * which fixes the light theme, the text and button colors and non-cancelable behaviour; the
 * progress variants add an indeterminate bar on top of that through getBaseProgressDialog.
 */
package com.eldelio.bootstrap.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;

public class MaterialDialogUtil {

    /**
     * cancelable(false) stops the back button and outside touches from dismissing the dialog; the
     * dialog must be closed in code or with a button.
     */
    public static MaterialDialog.Builder  getBaseDialog(final Context context) {

        return new MaterialDialog.Builder(context)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .titleColorRes(R.color.text_color_dialog)
                .contentColorRes(R.color.text_color_dialog)
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.colorPrimary);
    }
    public static MaterialDialog.Builder getBaseProgressDialog(final Context context) {
        // progress(true, 0) makes the progress indeterminate, so the max of 0 plays no part, and
        // progressIndeterminateStyle(true) selects the horizontal bar instead of the circular one.
        return getBaseDialog(context)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .cancelable(false);
    }
    /**
     * All int arguments are string resource ids.
     */
    public static MaterialDialog.Builder getDialog(final Context context, int title,int content,int positiveText,int negativeText) {
        return getBaseDialog(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                ;
    }
    public static MaterialDialog.Builder getProgressDialog (final Context context, int title, int content) {
        return getBaseProgressDialog(context)
                .title(title)
                .content(content)
                ;
    }
    /**
     * Same as the resource-id overload but takes literal text.
     */
    public static MaterialDialog.Builder getProgressDialog (final Context context, String title, String content) {
        return getBaseProgressDialog(context)
                .title(title)
                .content(content)
                ;
    }
    public static MaterialDialog.Builder getDefaultProgressDialog (final Context context, String content) {
        // The title is always the msg_please_wait resource; only the content varies between these
        // three overloads.
        return getBaseProgressDialog(context)
                .title(R.string.msg_please_wait)
                .content(content);
    }
    public static MaterialDialog.Builder getDefaultProgressDialog (final Context context) {
        return getBaseProgressDialog(context)
                .title(R.string.msg_please_wait);
    }
    public static MaterialDialog.Builder getDefaultProgressDialog (final Context context, int content) {
        return getBaseProgressDialog(context)
                .title(R.string.msg_please_wait)
                .content(content);
    }

    /**
     * A positive click calls onRetryClicked; no negative action is wired, and title and content
     * are plain strings.
     */
    public static MaterialDialog.Builder getErrorConnectingAndRetryDialog(final Context context,
                                                                          final BaseBootstrapPresenter.RetryLoadCallBack retryLoadCallBack, String title, String content) {
        return getBaseDialog(context)
                .title(title)
                .content(content)
                .onPositive((dialog, which) -> retryLoadCallBack.onRetryClicked());
    }

    /**
     * Same as the four-argument getDialog but without a title.
     */
    public static MaterialDialog.Builder getDialog(final Context context, int content,int positiveText,int negativeText) {
        return getBaseDialog(context)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                ;
    }
}
