package com.jalvavel;

import io.reactivex.BackpressureStrategy;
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
import io.reactivex.subjects.BehaviorSubject;

import org.reactivestreams.Publisher;

import java.util.concurrent.CancellationException;

/**
 * The gate JalvaVel opens and closes: a stream composed with it runs until the lifecycle signals
 * INACTIVE (JalvaVel.acquire), and one subscribed while the latest signal is INACTIVE ends at once.
 * JalvaVel.release (ACTIVE) lets new subscriptions run again. A Single or Completable cut by the
 * gate ends with a CancellationException, the others complete.
 */
public class JalvaVelTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
        SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    private final Observable<Signal> closed;

    public JalvaVelTransformer(BehaviorSubject<Signal> lifecycle) {
        this.closed = lifecycle.filter(signal -> signal == Signal.INACTIVE);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(closed);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.takeUntil(closed.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.takeUntil(closed.firstElement().toFlowable());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.takeUntil(closed.firstElement());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.ambWith(closed.firstElement().flatMapCompletable(signal -> Completable.error(new CancellationException())));
    }
}
