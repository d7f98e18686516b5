/*
 * Lets a Disposable join a CompositeDisposable either with "+=" or with a chained addTo call,
 * which returns the same Disposable.
 */
package com.eldelio.bootstrap.data.api.observable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}
