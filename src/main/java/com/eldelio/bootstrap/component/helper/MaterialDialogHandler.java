package com.eldelio.bootstrap.component.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Giving an easy way to hide the current showing material dialog when the fragment lifecycle is destroyed
 */
public class MaterialDialogHandler implements LifecycleObserver {
    /**
     * Only one dialog is held at a time. Replacing it, or the owner's destruction, closes the one
     * held.
     */
    private MaterialDialog mMaterialDialog;

    /**
     * Registers at once, so destroying this lifecycle hides whatever dialog is held then.
     */
    public MaterialDialogHandler(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /**
     * Attach the provided Activity/Fragment Lifecycle to current MaterialDialogHandler
     *
     * @param lifecycle Activity/Fragment lifecycle
     */
    public void attachLifeCycle(Lifecycle lifecycle) {
        // Several lifecycles may be observed. The first ON_DESTROY from any of them hides the
        // dialog.
        lifecycle.addObserver(this);
    }


    /**
     * show material dialog.
     *
     * @param materialDialog materialDialog
     */
    public void showMaterialDialog(MaterialDialog materialDialog) {
        // The previous dialog is closed before the new one replaces it.
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog.cancel();
            mMaterialDialog = null;
        }
        mMaterialDialog = materialDialog;
        mMaterialDialog.show();
    }

    /**
     * hide material dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void hideMaterialDialog() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog.cancel();
            mMaterialDialog = null;
        }
    }

    /**
     * get material dialog.
     *
     * @return material dialog
     */
    public MaterialDialog getMaterialDialog() {
        return mMaterialDialog;
    }

}
