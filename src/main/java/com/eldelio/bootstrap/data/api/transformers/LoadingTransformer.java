/*
 * Wraps any RxJava stream so the view is told to show its loading state when a subscriber
 * attaches, and to hide it once the stream completes or fails. Each apply overload adds the same
 * pair of side-effect operators, and none of them changes the items or the threading. The same
 * view is used for every stream composed through this instance.
 */
package com.eldelio.bootstrap.data.api.transformers;

import com.eldelio.bootstrap.mvp.view.base.IView;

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
 * Shows the view's loading on subscribe and hides it after the stream terminates
 */
public class LoadingTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    private final IView iView;

    public LoadingTransformer(IView iView) {
        this.iView = iView;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // doAfterTerminate runs after onComplete or onError has reached the downstream subscriber,
        // so hideLoading follows the subscriber's own handling. Disposing the stream before it
        // terminates does not trigger it, so the loading state stays shown.
        return upstream
                .doOnSubscribe(disposable -> getView().showLoading())
                .doAfterTerminate(()->getView().hideLoading());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream
                .doOnSubscribe(disposable -> getView().showLoading())
                .doAfterTerminate(()->getView().hideLoading());
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // A Flowable passes a Subscription rather than a Disposable to the subscribe hook, but the
        // loading call is the same.
        return upstream
                .doOnSubscribe(subscription -> getView().showLoading())
                .doAfterTerminate(()->getView().hideLoading());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream
                .doOnSubscribe(disposable -> getView().showLoading())
                .doAfterTerminate(()->getView().hideLoading());
    }


    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream
                .doOnSubscribe(disposable -> getView().showLoading())
                .doAfterTerminate(()->getView().hideLoading());
    }

    private IView getView() {
        return iView;
    }
}
