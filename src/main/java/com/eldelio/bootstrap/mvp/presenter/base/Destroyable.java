package com.eldelio.bootstrap.mvp.presenter.base;

/**
 * Implementations release resources here, once the owner is finished.
 */
public interface Destroyable {
    /*Destroy Service*/

    /**
     * This method handle task where will always call once time after finish the activity
     */
    void destroy();
}
