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
 * and then it will call the IOTransformer which will call the subscribe on the Job scheduler (default:IO), and report the result on Main thread,
 * and finally the LoadingTransformer which shows the loading while the stream is running
 */
public class SemaphoreIOLoadingTransformers<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {
    /**
     * Applied in field order: semaphore, then IO scheduling, then loading.
     */
    private final JalvaVelTransformer<T> jalvaVelTransformer;
    private final IOTransformer<T> ioTransformer;
    private final LoadingTransformer<T> loadingTransformer;

    public SemaphoreIOLoadingTransformers(JalvaVelTransformer<T> jalvaVelTransformer, IOTransformer<T> ioTransformer, LoadingTransformer<T> loadingTransformer) {
        this.jalvaVelTransformer = jalvaVelTransformer;
        this.ioTransformer = ioTransformer;
        this.loadingTransformer = loadingTransformer;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Loading is composed after observeOn, so hideLoading runs on the main thread, while
        // showLoading runs on whichever thread subscribes. The semaphore wraps the source above
        // subscribeOn, so it is subscribed on the IO scheduler.
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer)
                .compose(loadingTransformer);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer)
                .compose(loadingTransformer);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer)
                .compose(loadingTransformer);
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer)
                .compose(loadingTransformer);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream
                .compose(jalvaVelTransformer)
                .compose(ioTransformer)
                .compose(loadingTransformer);
    }
}
