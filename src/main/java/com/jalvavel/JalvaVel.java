/*
 * Holds a BehaviorSubject of Signal values and a single JalvaVelTransformer built on it. release()
 * pushes ACTIVE, acquire() pushes INACTIVE, and new subscribers receive the latest signal.
 */
package com.jalvavel;

import io.reactivex.subjects.BehaviorSubject;

public class JalvaVel {

    private BehaviorSubject<Signal> lifecycle;
    private JalvaVelTransformer<Object> jalvaVelTransformer;

    public JalvaVel() {

        this.lifecycle = BehaviorSubject.create();
        this.jalvaVelTransformer = new JalvaVelTransformer<>(lifecycle);
    }

    @SuppressWarnings("unchecked")
    public <T> JalvaVelTransformer<T> getJalvaVelTransformer() {
        // Returns the same transformer instance for every T through an unchecked double cast.
        return (JalvaVelTransformer<T>) (JalvaVelTransformer<?>) jalvaVelTransformer;
    }

    public void release() {
        lifecycle.onNext(Signal.ACTIVE);
    }

    public void acquire(){
        lifecycle.onNext(Signal.INACTIVE);
    }

}
