/*
 * Declares how callers get RxJava schedulers by role: I/O, immediate, Android main thread and
 * computation.
 */
package com.eldelio.bootstrap.service.schedulers;

import io.reactivex.Scheduler;

public interface SchedulersService {
    Scheduler getIOScheduler();

    Scheduler getImmediateScheduler();

    Scheduler getMainThread();

    Scheduler getComputationScheduler();
}
