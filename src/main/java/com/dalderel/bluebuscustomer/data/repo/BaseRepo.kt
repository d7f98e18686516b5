/*
 * Base for repositories. Its getters read the Apollo client and the preferences from
 * RepoEnvironment on every access, and translate delegates to LocaleRepo.
 */
package com.dalderel.bluebuscustomer.data.repo

import com.apollographql.apollo.ApolloClient
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo

open class BaseRepo(val repoEnvironment: RepoEnvironment) {

    val apolloClient: ApolloClient get() = repoEnvironment.graphQLService.apolloClient
    val sharedPreferenceService: SharedPrefService get() = repoEnvironment.sharedPrefService
    fun translate(primaryString:String,secondaryString:String): String = LocaleRepo.translate(sharedPreferenceService,primaryString,secondaryString)

    /**
     * Lets a string call translate with its alternative. The JvmName prevents a JVM signature
     * clash with the two-string translate above.
     */
    @JvmName("translateString") fun String.translate(secondaryString: String): String = translate(this, secondaryString)
}
