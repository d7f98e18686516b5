/*
 * Keeps an ordered list of presenters and forwards each host lifecycle callback to every one of
 * them, in the order they were added. The host should add its presenters before the callbacks it
 * wants forwarded. onDestroy must be the final call: it drops the list, so any later call,
 * including addPresenter, fails with a NullPointerException.
 */
package com.eldelio.bootstrap.component.helper;

import android.os.Bundle;

import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class PresenterHandler {
    private List<BaseBootstrapPresenter> mPresentersList = new ArrayList<>();

    public void addPresenter(BaseBootstrapPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.mPresentersList.add(presenter);
    }

    /**
     * Indexes follow insertion order, so the first presenter added is at 0. An index outside the
     * list throws IndexOutOfBoundsException from ArrayList.get.
     */
    public BaseBootstrapPresenter getPresenterAtIndex(int index) {
        return this.mPresentersList.get(index);
    }

    public void onCreate(Bundle savedInstanceState) {
        for (BaseBootstrapPresenter presenter : mPresentersList)
            presenter.create(savedInstanceState);
    }

    public void onStartLogic(Bundle mSavedInstanceState) {
        for (BaseBootstrapPresenter presenter : mPresentersList)
            presenter.startLogic(mSavedInstanceState);
    }

    public void onStart() {
        for (BaseBootstrapPresenter presenter : mPresentersList)
            presenter.start();
    }

    public void onSaveInstanceState(Bundle outState) {
        for (BaseBootstrapPresenter presenter : mPresentersList)
            presenter.onSaveInstanceState(outState);
    }


    public void onResume() {
        for (BaseBootstrapPresenter presenter : mPresentersList)
            presenter.resume();
    }

    public void onPause() {
        for (BaseBootstrapPresenter presenter : mPresentersList)
            presenter.pause();
    }

    public void onStop() {
        for (BaseBootstrapPresenter presenter : mPresentersList)
            presenter.stop();
    }

    public void onDestroy() {
        for (BaseBootstrapPresenter presenter : mPresentersList)
            presenter.destroy();
        // Drops the presenter references only after every presenter has been destroyed, which is
        // why this step comes last. It also means the handler cannot be reused afterwards.
        mPresentersList = null;
    }


}
