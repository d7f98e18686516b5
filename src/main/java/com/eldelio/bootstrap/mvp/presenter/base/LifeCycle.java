package com.eldelio.bootstrap.mvp.presenter.base;

import android.os.Bundle;

/**
 * Lifecycle hooks a presenter receives. BaseBootstrapPresenter ties start and stop to its
 * semaphore.
 */
public interface LifeCycle extends Destroyable {
    /*Service LifeCycle*/

    /**
     * Do any task when service is created
     */
    void create(Bundle savedInstanceState);

    /*Save*/
    void onSaveInstanceState(Bundle outState);

    /*Restore*/
    void onRestoreInstanceState(Bundle savedInstanceState);

    /*Start Service*/
    void start();

    /*Resume*/
    void resume();

    /*Pause*/
    void pause();

    /*Stop Service*/
    void stop();
}
