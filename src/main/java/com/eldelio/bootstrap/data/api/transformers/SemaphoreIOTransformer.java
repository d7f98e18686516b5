package com.eldelio.bootstrap.data.api.transformers;

import com.jalvavel.JalvaVelTransformer;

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
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import org.reactivestreams.Publisher;

/**
 * ASYNC class
 * It handles the semaphore work which allowe only one current running observable and make sure only one event is occured
 * and then it will call the IOTransformer which will call the subscribe on the Job scheduler (default:IO), and report the result on Main thread
 */
public class SemaphoreIOTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {
    /**
     * The same chain as SemaphoreIOLoadingTransformers without the loading step. ObservablesUtil
     * hands out one shared instance.
     */
    private final JalvaVelTransformer<T> jalvaVelTransformer;
    private final IOTransformer<T> ioTransformer;

    public SemaphoreIOTransformer(JalvaVelTransformer<T> jalvaVelTransformer, IOTransformer<T> ioTransformer) {
        this.jalvaVelTransformer = jalvaVelTransformer;
        this.ioTransformer = ioTransformer;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Semaphore first, so it sits above subscribeOn and is subscribed on the IO scheduler.
        // Anything composed after this receives results on the main thread.
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer);
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer);
    }
}
