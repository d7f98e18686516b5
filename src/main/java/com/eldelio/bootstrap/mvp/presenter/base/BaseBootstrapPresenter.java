/*
 * Base presenter that holds the view and a PresenterEnvironment, and hands subscription
 * bookkeeping to an ObservablesUtil. That helper groups disposables by DisposingEvent and owns the
 * semaphore behind the semaphore transformers. The lifecycle calls drive it in order: start
 * releases the semaphore, pause disposes the PAUSE group, and stop acquires the semaphore and
 * disposes the STOP group. Destroy disposes everything and drops the view and environment. Every
 * service getter reads the environment, so none may be used after destroy.
 */
package com.eldelio.bootstrap.mvp.presenter.base;

import android.os.Bundle;

import com.eldelio.bootstrap.data.api.DisposingEvent;
import com.eldelio.bootstrap.data.api.observable.ObservablesUtil;
import com.eldelio.bootstrap.data.api.transformers.IOTransformer;
import com.eldelio.bootstrap.data.api.transformers.LoadingTransformer;
import com.eldelio.bootstrap.data.api.transformers.SemaphoreIOLoadingTransformers;
import com.eldelio.bootstrap.data.api.transformers.SemaphoreIOTransformer;
import com.eldelio.bootstrap.data.rxBus.BootstrapIsOnline;
import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.view.base.IView;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.rest.BootstrapRestService;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.eldelio.bootstrap.service.session.SessionService;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService;
import com.jalvavel.JalvaVelTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * This class Handles Basic Bootstrap Presenter operation like :
 * <ol>
 * <li>Assign {@link #view }</li>
 * <li>Manage semaphore for subscriptions by {@link JalvaVelTransformer}</li>
 * <li>Mangae subscribe clearing by {@link #pause()}, {@link #stop()}  and {@link #destroy()}  </li>
 * <li>Handler application status like check if it's offline</li>
 * </ol>
 *
 * @param <View>
 */
public abstract class BaseBootstrapPresenter<View extends IView> implements PresenterContract, BootstrapIsOnline.CallBack {
    private final ObservablesUtil observablesUtil;
    /**
     * Uses the runtime class, so each subclass logs under its own name.
     */
    protected final String LOG_TAG = this.getClass().getName();
    private PresenterEnvironment environment;
    protected SemaphoreIOLoadingTransformers semaphoreIOLoadingTransformers;
    /**
     * Read only by getLoadingTransformer; while null, each call builds a new transformer bound to
     * the current view.
     */
    protected LoadingTransformer loadingObservableTransformer;
    protected View view;

    public BaseBootstrapPresenter(View view, PresenterEnvironment environment) {
        this.view = view;
        this.environment = environment;
        // Must follow the environment assignment, since getSchedulersService reads the
        // environment.
        this.observablesUtil = new ObservablesUtil(getSchedulersService());
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 1- reset Semaphore state to initial value, to allow subscription.
     */
    @Override
    public void start() {
        // Releases the semaphore that stop acquired, so semaphore-composed streams can run again.
        observablesUtil.releaseSemaphore();
    }

    /*Resume*/
    @Override
    public void resume() {
        // Pushes the current connectivity state to the view on every resume; the view is not
        // null-checked here, so this needs a live presenter.
        if (getConnectivityService().haveActiveNetwork())
            getView().onChangedToOnline();
        else
            getView().onChangedToOffline();
    }

    /*Pause*/
    @Override
    public void pause() {
        // Only the PAUSE group is cleared; STOP and DESTROY subscriptions outlive a pause.
        observablesUtil.clearCompositeDisposable(DisposingEvent.PAUSE);
    }

    /*Stop*/
    @Override
    public void stop() {
        // Acquires the semaphore, then disposes the STOP group; DESTROY subscriptions, such as the
        // list loads, survive a stop.
        observablesUtil.acquireSemaphore();
        observablesUtil.clearCompositeDisposable(DisposingEvent.STOP);
    }

    /*Destroy*/
    @Override
    public void destroy() {
        // Disposes every group before clearing the view, so no subscription is left to call into a
        // null view; afterwards getView returns null.
        observablesUtil.disposeAll();
        view = null;
        environment = null;
    }

    protected LoggingService getLoggingService() {
        return getEnvironment().getLoggingService();
    }

    public <T> SemaphoreIOLoadingTransformers<T> getSemaphoreIOLoadingTransformers() {
        // Created once on first call and cached, so it keeps the loading transformer and view in
        // place at that moment.
        if (semaphoreIOLoadingTransformers == null)
            semaphoreIOLoadingTransformers = new SemaphoreIOLoadingTransformers<>(getJalvaVelTransformer(), getIoTransformer(), getLoadingTransformer());
        return semaphoreIOLoadingTransformers;
    }

    public <T> JalvaVelTransformer<T> getJalvaVelTransformer() {
        // Comes from the shared observablesUtil, so it obeys the same semaphore that start and
        // stop toggle.
        return observablesUtil.getSemaphoreTransformer();
    }

    public <T> SemaphoreIOTransformer<T> getSemaphoreIoTransformer() {
        return observablesUtil.getSemaphoreIOTransformer();
    }

    public <T> IOTransformer<T> getIoTransformer() {
        // Built by a static factory from the schedulers service, not from this presenter's
        // observablesUtil.
        return ObservablesUtil.getIOTransformer(getSchedulersService());
    }

    protected <T> LoadingTransformer<T> getLoadingTransformer() {
        // A subclass can preset loadingObservableTransformer; otherwise the result is tied to
        // whatever view is set now.
        return loadingObservableTransformer == null ? new LoadingTransformer<>(getView()) : loadingObservableTransformer;
    }


    public void addToStopCompositeDisposable(Disposable disposable) {
        addToCompositeDisposable(DisposingEvent.STOP, disposable);
    }

    public void addToDestroyCompositeDisposable(Disposable disposable) {
        addToCompositeDisposable(DisposingEvent.DESTROY, disposable);
    }

    /**
     * All add helpers end here; the event chosen decides which lifecycle call disposes the
     * subscription: PAUSE at pause, STOP at stop, and all groups at destroy.
     */
    public void addToCompositeDisposable(DisposingEvent disposingEvent, Disposable disposable) {
        observablesUtil.addToCompositeDisposable(disposingEvent, disposable);
    }

    public CompositeDisposable getStopCompositeDisposable() {
        return getCompositeDisposable(DisposingEvent.STOP);
    }

    public CompositeDisposable getDestroyCompositeDisposable() {
        return getCompositeDisposable(DisposingEvent.DESTROY);
    }

    public CompositeDisposable getCompositeDisposable(DisposingEvent disposingEvent) {
        return observablesUtil.getLazyInitCompositeDisposable(disposingEvent);
    }

    /*App Status*/

    /**
     * Override this method to call something when internet back to online
     */
    @Override
    public void onIsOnline() {
        // Null check because connectivity callbacks may arrive after destroy has cleared the view.
        if (getView() != null)
            getView().onChangedToOnline();
    }

    /**
     * Override this method to call something when go to offline
     */
    @Override
    public void onIsOffline() {
        if (getView() != null)
            getView().onChangedToOffline();
    }

    /*LifeCycle*/

    @Override
    public void create(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void startLogic(Bundle savedInstanceState) {

    }

    /*Bootstrap Services Declaration top level*/

    public void logout() {
        // Clears the session first, then every shared-preference key; the view is not notified.
        getSessionService().removeSession();
        getSharedPrefService().removeAllKeys();
    }

    /*Bootstrap Services Declaration*/

    protected PresenterEnvironment getEnvironment() {
        // Null after destroy, so every service getter below depends on the presenter not yet being
        // destroyed.
        return environment;
    }

    protected final SessionService getSessionService() {
        return getEnvironment().getSessionService();
    }

    protected BootstrapRestService getBootstrapRestService() {
        return getEnvironment().getBootstrapRestService();
    }

    protected final ConnectivityService getConnectivityService() {
        return getEnvironment().getConnectivityService();
    }

    protected final SharedPrefService getSharedPrefService() {
        return getEnvironment().getSharedPrefService();
    }

    protected final SchedulersService getSchedulersService() {
        return getEnvironment().getSchedulersService();
    }

    public interface RetryLoadCallBack {

        /**
         * call one of loading method to reload the page or the list or the data again.
         */
        void onRetryClicked();
    }
}
