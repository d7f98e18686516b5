/*
 * Adds load-more listener and load-more progress controls to the single-page list view contract.
 */
package com.eldelio.bootstrap;

public interface ExtraRecyclerView extends ExtraSinglePageRecyclerView {
    void setupMoreListener();

    void removeMoreListener();

    void showMoreProgress();

    void hideMoreProgress();
}
