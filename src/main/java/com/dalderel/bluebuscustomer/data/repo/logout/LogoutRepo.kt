/*
 * Sends the argument-less logout mutation and reduces the reply to a LogoutResponse with only the
 * response code and message.
 */
package com.dalderel.bluebuscustomer.data.repo.logout

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.response.LogoutResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.logout.LogoutMutation

import io.reactivex.Observable

class LogoutRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    fun logout(): Observable<LogoutResponse> {
        return apolloClient.mutate(LogoutMutation())
            .toObservable()
            .map { response ->
                with(response.logoutCustomer!!) {
                    // logoutCustomer is force-unwrapped, so a reply without it ends the stream
                    // with a NullPointerException error.
                    LogoutResponse(responseCode, message)
                }
            }
    }
}
