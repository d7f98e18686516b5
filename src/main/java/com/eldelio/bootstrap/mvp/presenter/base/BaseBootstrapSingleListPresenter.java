package com.eldelio.bootstrap.mvp.presenter.base;

import android.os.Bundle;

import com.eldelio.bootstrap.environment.PresenterEnvironment;
import com.eldelio.bootstrap.mvp.view.base.IBaseSingleListView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * this class handle Single List Presenter
 *
 * @param <T>
 * @param <View>
 */
public abstract class BaseBootstrapSingleListPresenter<T, View extends IBaseSingleListView<T>> extends BaseBootstrapSimpleListPresenter<T, View> {


    public BaseBootstrapSingleListPresenter(View view, PresenterEnvironment environment) {
        super(view, environment);
    }


    @Override
    public void startLogic(Bundle savedInstanceState) {
        // Same rule as the paged list: a null bundle loads, and otherwise the saved state is
        // restored.
        if (savedInstanceState == null)
            loadFromScratch();
        else
            onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void destroy() {
        // Only delegates. No paging function has to be released here.
        super.destroy();
    }

    /*Save*/

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When no saved items are present, the list is fetched again. When they are present, only
        // the loading state ends.
        if (!savedInstanceState.containsKey("prefix.EXTRA_LIST_ITEMS"))
            loadFromScratch();
        else
            getView().onDoneLoadingFromScratch();
    }

    /*Load From Scratch*/

    /**
     * Load items from scratch and call to{@link IBaseSingleListView} functions
     * to check error or run any post loading process.
     * This method call fetchAllListItems() Without any Params.
     * <p/>
     * This method use All Required RX Transformers by default you can view comment below:
     * <ol>
     *     <li>getSemaphoreIoTransformer()</li>
     * </ol>
     */
    public void loadFromScratch() {
        if (getConnectivityService().haveActiveNetwork()) {
            getView().onShowLoadingFromScratch();
            // The whole list comes in one response. There is no page mapping and no load-more
            // state.
            addToDestroyCompositeDisposable(
                    fetchAllListItems()
                            .compose(getSemaphoreIoTransformer())
                            .subscribe(itemList -> {
                                getLoggingService().d(LOG_TAG, "fetch cart Items Subscribe");
                                // The view may be detached before the response arrives.
                                if (getView() != null) {
                                    getView().loadListFromScratch(itemList);
                                    getView().onDoneLoadingFromScratch();
                                }
                            }, getLoadFromScratchRetrofitError()));

        } else {
            // When offline, the loading state still ends.
            getView().onDoneLoadingFromScratch();
            getView().onChangedToOffline();
        }
    }


    public abstract Observable<? extends List<T>> fetchAllListItems();

    protected abstract <E extends Consumer<Throwable>> E getLoadFromScratchRetrofitError();


}
