/*
 * Maps each scheduler role to RxJava's shared schedulers. I/O and computation use their own pools,
 * the immediate role uses trampoline, which queues work on the calling thread, and the main thread
 * uses Android's scheduler.
 */
package com.eldelio.bootstrap.service.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulersServiceImp implements SchedulersService {

    @Override
    public Scheduler getIOScheduler() {
        return Schedulers.io();
    }

    @Override
    public Scheduler getImmediateScheduler() {
        return Schedulers.trampoline();
    }

    @Override
    public Scheduler getMainThread() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getComputationScheduler() {
        return Schedulers.computation();
    }
}
