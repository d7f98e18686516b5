/*
 * Stores the ApolloClient handed over by setup, which returns this so calls can be chained.
 */
package com.dalderel.bluebuscustomer.data.graphql

import com.apollographql.apollo.ApolloClient
import com.eldelio.bootstrap.service.rest.BootstrapApolloService

class GraphQLService : BootstrapApolloService {


    /**
     * Stays unset until setup runs; reading it earlier throws.
     */
    lateinit var apolloClient: ApolloClient

    override fun setup(client: ApolloClient): BootstrapApolloService {
        apolloClient = client
        return this
    }


}
