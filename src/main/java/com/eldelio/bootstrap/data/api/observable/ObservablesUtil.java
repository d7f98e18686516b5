package com.eldelio.bootstrap.data.api.observable;

import com.eldelio.bootstrap.data.api.DisposingEvent;
import com.eldelio.bootstrap.data.api.transformers.IOTransformer;
import com.eldelio.bootstrap.data.api.transformers.SemaphoreIOTransformer;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;
import com.jalvavel.JalvaVel;
import com.jalvavel.JalvaVelTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * A utility class which holds the shared transformers, the semaphore and the composite disposables per disposing event
 */
public class ObservablesUtil {
    /**
     * Static, so all instances share one IO transformer.
     */
    private static IOTransformer ioTransformer;
    private final SchedulersService schedulersService;
    private SemaphoreIOTransformer semaphoreIOTransformer;
    private final JalvaVel jalvaVel;
    private final JalvaVelTransformer jalvaVelTransformer;
    /**
     * One composite per disposing event, created on first use.
     */
    private final Map<DisposingEvent, CompositeDisposable> compositeDisposableMap;

    public ObservablesUtil(SchedulersService schedulersService) {
        this.schedulersService = schedulersService;
        // One semaphore per instance. Its transformer is taken once and handed out for every type.
        jalvaVel = new JalvaVel();
        jalvaVelTransformer = jalvaVel.getJalvaVelTransformer();
        compositeDisposableMap = new HashMap<>();
    }

    /**
     * Occupy the current running job so more request shouldn't be stared
     */
    public void acquireSemaphore() {
        jalvaVel.acquire();
    }

    /**
     * Release the current running job which allow new requests to be stared
     */
    public void releaseSemaphore() {
        jalvaVel.release();
    }

    /**
     * add disposables to specific {@link CompositeDisposable}, and can be called when the activity, "Fragment", lifecycle finishes to prevent memory leak
     *
     * @param disposingEvent is the life cycle event which this composite disposable should be disposed when it is reached
     * @param disposable     which will be added to composite disposable
     */
    public void addToCompositeDisposable(DisposingEvent disposingEvent, Disposable disposable) {
        // If this event's composite was already disposed, RxJava disposes the new disposable at
        // once instead of keeping it.
        CompositeDisposable compositeDisposable = getLazyInitCompositeDisposable(disposingEvent);
        compositeDisposable.add(disposable);
    }

    /**
     * dispose all disposables in specific {@link CompositeDisposable}, and can be called when the activity, "Fragment", lifecycle finishes to prevent memory leak
     *
     * @param disposingEvent is the life cycle event which this composite disposable should be disposed when it is reached
     */
    public void disposeCompositeDisposable(DisposingEvent disposingEvent) {
        CompositeDisposable compositeDisposable = findCompositeDisposable(disposingEvent);
        // A disposed composite stays in the map and refuses later additions. Use
        // clearCompositeDisposable to keep it usable.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    /**
     * clear all disposables in specific {@link CompositeDisposable} from composite disposable map, and can be called when the activity, "Fragment", lifecycle finishes to prevent memory leak
     *
     * @param disposingEvent is the life cycle event which this composite disposable should be disposed when it is reached
     */
    public void clearCompositeDisposable(DisposingEvent disposingEvent) {
        // Unlike dispose, clear disposes the current members but leaves the composite accepting
        // new ones.
        CompositeDisposable compositeDisposable = findCompositeDisposable(disposingEvent);
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }

    /**
     * iterate over all composite disposable in the map and dispose all disposables in it
     */
    public void disposeAll() {
        // Entries are not removed, so the map keeps every disposed composite.
        for(Map.Entry<DisposingEvent,CompositeDisposable> entry : compositeDisposableMap.entrySet()){
            disposeCompositeDisposable(entry.getKey());
        }
    }

    /**
     * get current composite disposable associated with the provided disposingEvent or it will initialize it once found it is null
     * @param disposingEvent which will determine which composite disposable associated to it
     * @return composite disposable which will always be initialized with value if it does not exist or existing one if presented in {@link ObservablesUtil#compositeDisposableMap}
     */
    public CompositeDisposable getLazyInitCompositeDisposable(DisposingEvent disposingEvent) {
        CompositeDisposable compositeDisposable = findCompositeDisposable(disposingEvent);
        // A missing event gets a fresh composite. An existing one is returned as is, even if it is
        // disposed.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
            compositeDisposableMap.put(disposingEvent, compositeDisposable);
        }

        return compositeDisposable;
    }

    /**
     * find composite disposable associated with the provided disposingEvent
     * @param disposingEvent which will determine which composite disposable associated to it
     * @return composite disposable which will be found if it is existing or null if the value does not exist in {@link ObservablesUtil#compositeDisposableMap}
     */
    public CompositeDisposable findCompositeDisposable(DisposingEvent disposingEvent) {
        return compositeDisposableMap.get(disposingEvent);
    }

    /**
     * get the semaphor {@link IOTransformer} , {@link io.reactivex.functions.Function} class to be used by classes which want to deal by {@link IOTransformer}, {@link JalvaVelTransformer} classes in one step
     * @param <T> determine the kind of data should be handled
     * @return JalvaVel {@link SemaphoreIOTransformer}
     */
    public <T> SemaphoreIOTransformer<T> getSemaphoreIOTransformer() {
        // Built once and cached untyped, so every later call returns the same instance whatever T
        // is.
        if (semaphoreIOTransformer == null)
            semaphoreIOTransformer = new SemaphoreIOTransformer<T>(getSemaphoreTransformer(), getIOTransformer(schedulersService));
        return semaphoreIOTransformer;
    }

    /**
     * get the semaphor {@link JalvaVelTransformer} , {@link io.reactivex.functions.Function} class to be used by many observables to make sure that only one occupation is allowed to be running
     * @param <T> determine the kind of data should be handled
     * @return JalvaVel {@link JalvaVelTransformer}
     */
    public <T> JalvaVelTransformer<T> getSemaphoreTransformer() {
        return jalvaVelTransformer;
    }


    /**
     * get default {@link IOTransformer} , {@link io.reactivex.functions.Function} class to be used by many observables
     * @param schedulersService contains the main schedulers for IO operations or UI operations
     * @param <T> default is Object to handle multi use case
     * @return IO transformer {@link IOTransformer}
     */
    public static <T> IOTransformer<T> getIOTransformer(SchedulersService schedulersService) {
        // Once built, the argument is ignored. Later calls get the transformer made with the
        // schedulers service from the first call.
        if (ioTransformer == null)
            ioTransformer = new IOTransformer(schedulersService);
        return ioTransformer;
    }

}
