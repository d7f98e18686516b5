/*
 * Edits the stored customer's name and email. A save click sends both values to the presenter,
 * which either reports that nothing changed or calls startValidation. The Saripaar validator then
 * checks the annotated fields. On failure, per-field error labels are shown, and typing in a field
 * hides its label again. On success, the presenter sends the update, and a success dialog whose
 * confirm button pops back to the more screen follows.
 */
package com.eldelio.bluebus.bluebus_customer.features.personal_info

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Pattern
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.navController
import com.eldelio.bootstrap.environment.PresenterEnvironment
import kotlinx.android.synthetic.main.fragment_personal_info.*

class PersonalInfoFragment : BaseFragment<PersonalInfoPresenter>(),
    IPersonalInfoView, Validator.ValidationListener,
    GeneralConfirmationDialogFragment.ConfirmationDialogListener {

    // @NotEmpty makes validation fail when the name field holds no text, which shows
    // tv_name_error.
    @NotEmpty
    private lateinit var etName: EditText

    // Checked when validate() runs, with R.string.invalid_email reported on mismatch; an empty
    // email also fails, since the pattern needs characters before the @.
    @Pattern(
        regex = "(^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$)",
        messageResId = R.string.invalid_email
    )
    private lateinit var etEmail: EditText

    private lateinit var validator: Validator

    override fun initPresenter(
        presenterEnvironment: PresenterEnvironment
    ) = PersonalInfoPresenter(this,
        presenterEnvironment as BlueBusPresenterEnvironment)

    override fun getLayout() = R.layout.fragment_personal_info
    // initValidator must run before initTextWatchers, because the watchers use the lateinit fields
    // it assigns. The stored values are loaded first, so their setText calls fire no watcher.
    override fun onCreateInit(savedInstanceState: Bundle?) {
        loadPersonalInfo()
        initValidator()
        initClickListeners()
        initTextWatchers()
    }

    private fun loadPersonalInfo() {
        presenter.customerLocalRepo.getCustomer().apply {
            et_name.setText(name)
            et_email.setText(email)
        }
    }

    private fun initValidator() {
        validator = Validator(this@PersonalInfoFragment).apply {
            setValidationListener(this@PersonalInfoFragment)
        }
        // The synthetic views are copied into the annotated fields because Saripaar reads its
        // rules from these fields; reading either field before this assignment throws.
        etName = et_name
        etEmail = et_email
    }

    private fun initClickListeners() {
        // Only the change check runs here; validation starts later, when the presenter calls
        // startValidation.
        btn_save_changes.setOnClickListener {
            presenter.updateIfSomethingChanged(
                et_name.text.toString(),
                et_email.text.toString()
            )
        }
    }

    // Each watcher hides its own field's error label as soon as the text changes, so a label stays
    // only until the user edits that field.
    private fun initTextWatchers() {
        etName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                tv_name_error.visibility = View.INVISIBLE
            }
        })

        etEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                tv_email_error.visibility = View.INVISIBLE
            }
        })
    }

    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.showToolbar()
    }

    // A null list acts as empty and does nothing; errors on views other than the two fields are
    // ignored.
    override fun onValidationFailed(errors: MutableList<ValidationError>?) {

        for (error in errors.orEmpty()) {

            when (error.view.id) {
                R.id.et_name -> {
                    tv_name_error.visibility = View.VISIBLE
                }
                R.id.et_email -> {
                    tv_email_error.visibility = View.VISIBLE

                }
            }
        }
    }

    // Reached only after both fields pass their annotations, so the presenter receives validated
    // text.
    override fun onValidationSucceeded() {
        presenter.updateCustomer(
            et_name.text.toString(),
            et_email.text.toString()
        )
    }

    override fun onEditFail(message: String) {
        onShowError(message)
    }

    // The dialog is shown through the child fragment manager, so this fragment receives the
    // confirm callback below.
    override fun onEditSuccess(message: String) {
        childFragmentManager.run {
            GeneralConfirmationDialogFragment.showDialog(
                this,
                message, false
            )
        }
    }

    override fun onConfirmButtonClicked() {
        // Pops back to more_destination and keeps it on the stack; nothing happens if the fragment
        // is detached.
        activity?.navController?.popBackStack(R.id.more_destination, false)
    }

    // Results arrive asynchronously in onValidationFailed or onValidationSucceeded.
    override fun startValidation() {
        validator.validate()
    }

    override fun showNothingChanged() {
        onShowError(getString(R.string.nothing_changed))
    }

    override fun showEmailAlreadyTaken() {
        onShowError(getString(R.string.email_validation_registration))
    }
}
