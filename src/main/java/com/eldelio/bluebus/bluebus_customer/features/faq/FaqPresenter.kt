/*
 * Loads FAQ entries from FaqRepo, turns each into a collapsed Faq and hands the list to the view.
 * After that it keeps at most one entry expanded as the user taps. previousFaqSelected holds the
 * index of the expanded entry, or -1 when none is expanded, and it is reset on every successful
 * reload.
 */
package com.eldelio.bluebus.bluebus_customer.features.faq

import android.os.Bundle
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.model.Faq
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.repo.faq.FaqRepo
import io.reactivex.functions.Consumer

class FaqPresenter(view: IFaqView,
                   presenterEnvironment: BlueBusPresenterEnvironment,
                   private val repo: FaqRepo = FaqRepo(presenterEnvironment.repoEnvironment)): BasePresenter<IFaqView>(view, presenterEnvironment) {

    var previousFaqSelected = -1

    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)

        getFaqs()
    }


    fun getFaqs(){

        // A new list is made for each call and filled inside map as a side effect. map yields
        // Unit, so the subscriber reads this list rather than the emitted value.
        val list = ArrayList<Faq>()

        repo.getFaqs()
            .compose(getSemaphoreIOLoadingTransformers())
            .map {faqResponse ->
                faqResponse.forEach {
                    list.add(
                        Faq(
                            it.question,
                            it.answer,
                            false
                        )
                    )
                }
            }
            .subscribe(Consumer {
                // Reset because the new list starts fully collapsed, and an old index would
                // otherwise point at a collapsed entry.
                previousFaqSelected = -1
                view.onFaqLoaded(list)
            }, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)

    }

   fun onFaqSelected(faqsList: List<Faq>, index: Int){

        // Example: with entry 2 expanded, tapping 2 collapses it and sets -1. Tapping 5 instead
        // collapses 2, expands 5, records 5 and scrolls to it.
        when(index){
            previousFaqSelected -> {
                faqsList[index].isExpanded= false
                previousFaqSelected = -1
                this.view.notifyItemChanged(index)
            }
            else -> {
                if(previousFaqSelected != -1) {
                    faqsList[previousFaqSelected].isExpanded = false
                    this.view.notifyItemChanged(previousFaqSelected)
                }

                faqsList[index].isExpanded = true
                this.view.notifyItemChanged(index)
                previousFaqSelected = index

                // Scrolling happens only when an entry expands, not when it collapses.
                this.view.onItemPressed(index)

            }
        }

   }

}
