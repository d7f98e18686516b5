package com.eldelio.bootstrap.mvp.presenter.base;

import android.os.Bundle;

/**
 * Adds startLogic, which receives null on a fresh start.
 */
public interface PresenterContract extends LifeCycle {


    /**
     * Starts the presenter logic, using the saved state when there is one.
     */
    void startLogic(Bundle savedInstanceState);

}
