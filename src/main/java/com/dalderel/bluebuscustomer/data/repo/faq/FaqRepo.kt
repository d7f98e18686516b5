/*
 * Fetches the FAQ list through the inherited apolloClient and turns each entry into a FaqResponse,
 * passing the English and Arabic variants of the question and the answer to translate.
 */
package com.dalderel.bluebuscustomer.data.repo.faq

import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.response.FaqResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.faq.GetFaqsQuery
import io.reactivex.Observable

class FaqRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {
    fun getFaqs(): Observable<List<FaqResponse>> =
        apolloClient.query(GetFaqsQuery())
            .responseFetcher(ApolloResponseFetchers.NETWORK_FIRST)
            .toObservable()
            .map { data ->
                return@map data.getFrequentlyQuestions.map {
                    FaqResponse(
                        translate(it.question_en, it.question_ar),
                        translate(it.answer_en, it.answer_ar)
                    )
                }
            }
}
