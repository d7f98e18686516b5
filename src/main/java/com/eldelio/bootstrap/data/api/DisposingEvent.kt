/*
 * Three lifecycle stages, pause, stop and destroy, named as disposal events.
 */
package com.eldelio.bootstrap.data.api

enum class DisposingEvent {
    PAUSE,
    STOP,
    DESTROY
}
