/*
 * Bundles the GraphQL service and the shared-preference service into one holder, passed around as
 * a single dependency.
 */
package com.dalderel.bluebuscustomer.data.di

import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService
import com.dalderel.bluebuscustomer.data.graphql.GraphQLService

class RepoEnvironment(
    // Services
    val graphQLService: GraphQLService,
    val sharedPrefService: SharedPrefService

)
