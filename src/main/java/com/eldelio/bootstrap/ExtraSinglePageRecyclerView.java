/*
 * Contract for list screens that control swipe-to-refresh and switch between showing progress and
 * showing the list.
 */
package com.eldelio.bootstrap;

public interface ExtraSinglePageRecyclerView {
    void setSwipeRefreshListener();

    void disableSwipeRefreshListener();

    void setSwipeRefreshEnabled(boolean enabled);

    void showProgress();

    void showRecycler();
}
