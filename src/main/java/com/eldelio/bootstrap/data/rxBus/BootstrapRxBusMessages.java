/*
 * Subscribes a connectivity CallBack to the shared connectivity bus. The bus is a BehaviorSubject
 * seeded at creation, so a subscriber first receives the current state and then each change.
 * Events pass through the IO transformer from ObservablesUtil before the callback runs. The
 * callback is held only weakly, so subscribing does not keep it alive; the caller owns the
 * returned Disposable and must dispose it to stop delivery.
 */
package com.eldelio.bootstrap.data.rxBus;

import com.eldelio.bootstrap.data.api.observable.ObservablesUtil;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.service.schedulers.SchedulersService;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class BootstrapRxBusMessages {

    private static BootstrapRxBus getRxBus() {
        return BootstrapRxBus.getRxBus();
    }

    private static BootstrapRxConnectivityBus getRxConnectivityBus(ConnectivityService connectivityService) {
        return BootstrapRxConnectivityBus.getRxBus(connectivityService);
    }

    public static Disposable subscribeToConnectivityChange(BootstrapIsOnline.CallBack callBack, ConnectivityService connectivityService, LoggingService logger, SchedulersService schedulersService) {
        // Once the callback is collected, later events are dropped silently while the subscription
        // itself stays active until disposed.
        WeakReference<BootstrapIsOnline.CallBack> weakCallBack = new WeakReference<>(callBack);
        return getRxConnectivityBus(connectivityService)
                .toObservable()
                .compose(ObservablesUtil.getIOTransformer(schedulersService))
                .subscribe(bootstrapIsOnline -> {
                    BootstrapIsOnline.CallBack currentCallBack = weakCallBack.get();
                    // the callback may already have been garbage collected
                    if (currentCallBack == null) {
                        return;
                    }
                    if(bootstrapIsOnline.isOnline()){
                        currentCallBack.onIsOnline();
                    }else{
                        currentCallBack.onIsOffline();
                    }

                }, throwable -> logger.e("BootstrapRxBusMessages", throwable.getMessage()));
    }

}
