/*
 * Declares the callbacks through which the language presenter reports a change's outcome.
 */
package com.eldelio.bluebus.bluebus_customer.features.language_setting

import com.eldelio.bootstrap.mvp.view.base.IView

interface ILanguageSetting : IView {
    fun languageChangeSuccessful()
    fun languageChangeFailure(message: String)
}
