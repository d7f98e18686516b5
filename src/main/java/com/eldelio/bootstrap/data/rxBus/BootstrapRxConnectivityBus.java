/*
 * Process-wide holder of the latest online state, seeded from ConnectivityService when first
 * created and republished only when the flag flips.
 */
package com.eldelio.bootstrap.data.rxBus;

import com.eldelio.bootstrap.service.connectivity.ConnectivityService;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BootstrapRxConnectivityBus {

    /**
     * Created on the first getRxBus call; the connectivityService passed on later calls is
     * ignored.
     */
    private static BootstrapRxConnectivityBus            sRxBus = null;
    private final  BehaviorSubject<BootstrapIsOnline> _bus;


    public BootstrapRxConnectivityBus(ConnectivityService connectivityService){
        _bus = BehaviorSubject.create();
        _bus.onNext(new BootstrapIsOnline((connectivityService.haveActiveNetwork())));
    }

    public static BootstrapRxConnectivityBus getRxBus(ConnectivityService connectivityService) {
        if (sRxBus == null) {
            sRxBus = new BootstrapRxConnectivityBus(connectivityService);
        }
        return sRxBus;
    }

    public void send(BootstrapIsOnline isOnline) {
        // Repeats are dropped: sending online while the last value is online emits nothing, so
        // subscribers see only transitions.
        if(_bus.getValue().isOnline() != isOnline.isOnline()){
            _bus.onNext(isOnline);
        }
    }

    public Observable<BootstrapIsOnline> toObservable() {
        return _bus;
    }
}
