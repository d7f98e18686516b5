/*
 * Applies one scheduler pairing to any RxJava stream type: the source is subscribed on the
 * service's IO scheduler, and signals are delivered on its main-thread scheduler. Each apply
 * overload chains subscribeOn and then observeOn on the upstream. The private getters ask the
 * service again on every apply, so the schedulers used are whatever the service returns when the
 * stream is composed. A single instance can serve all five stream types because the class
 * implements each transformer interface with the same type parameter.
 */
package com.eldelio.bootstrap.data.api.transformers;

import com.eldelio.bootstrap.service.schedulers.SchedulersService;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import org.reactivestreams.Publisher;

/**
 * ASYNC class, handles all the rx related IO work like subscribe to background thread and adding the results to scheduler
 */
public class IOTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    private final SchedulersService schedulersService;

    public IOTransformer(SchedulersService schedulersService) {
        this.schedulersService = schedulersService;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn controls where the source starts, whatever its position in the chain.
        // observeOn moves only the signals below it, so any operator placed after this compose
        // runs on the main-thread scheduler.
        return upstream
                .subscribeOn(getSubscriptionScheduler())
                .observeOn(getObservationScheduler());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // A Completable emits no items, so only its completion or error signal is moved to the
        // main-thread scheduler.
        return upstream
                .subscribeOn(getSubscriptionScheduler())
                .observeOn(getObservationScheduler());
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream
                .subscribeOn(getSubscriptionScheduler())
                .observeOn(getObservationScheduler());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream
                .subscribeOn(getSubscriptionScheduler())
                .observeOn(getObservationScheduler());
    }


    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream
                .subscribeOn(getSubscriptionScheduler())
                .observeOn(getObservationScheduler());
    }

    private Scheduler getSubscriptionScheduler() {
        return schedulersService.getIOScheduler();
    }

    private Scheduler getObservationScheduler() {
        return schedulersService.getMainThread();
    }


}
