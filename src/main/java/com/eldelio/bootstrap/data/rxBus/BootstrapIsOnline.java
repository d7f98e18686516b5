/*
 * Value carried on the connectivity bus; equality and hash depend only on the online flag, so two
 * instances with the same flag are interchangeable. CallBack is the listener that
 * BootstrapRxBusMessages invokes for each online or offline value.
 */
package com.eldelio.bootstrap.data.rxBus;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

public class BootstrapIsOnline {

    @Getter @Setter private boolean isOnline;

    public BootstrapIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BootstrapIsOnline)) return false;
        BootstrapIsOnline that = (BootstrapIsOnline) o;
        return isOnline() == that.isOnline();
    }

    @Override
    public int hashCode() {
        return Objects.hash(isOnline());
    }

    public interface CallBack{
        void onIsOnline();
        void onIsOffline();
    }
}
