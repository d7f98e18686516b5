/*
 * Dagger module that builds one singleton RepoEnvironment from the Apollo service supplied by the
 * included GraphQLModule and from the shared-preference service.
 */
package com.dalderel.bluebuscustomer.data.di

import com.eldelio.bootstrap.injection.module.services.GraphQLModule
import com.eldelio.bootstrap.service.rest.BootstrapApolloService
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService
import com.dalderel.bluebuscustomer.data.graphql.GraphQLService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [GraphQLModule::class])
class RepoEnvironmentModule {
    @Singleton
    @Provides
    fun provideRepoEnvironment(
        bootstrapApolloService: BootstrapApolloService,
        sharedPrefService: SharedPrefService
    ) =
        RepoEnvironment(
            graphQLService = bootstrapApolloService as GraphQLService,
            sharedPrefService = sharedPrefService
        )
}
