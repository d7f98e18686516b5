/*
 * Shows a one-message dialog whose button notifies the host fragment and then closes the dialog.
 * showDialog puts the message into the arguments bundle and shows the dialog on the given manager,
 * and onCreateInit reads the message back into the label. The listener is found in onAttach from
 * parentFragment, so passing a fragment's child manager makes that fragment the receiver.
 */
package com.eldelio.bluebus.bluebus_customer.common.dialog

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.mvp.view.base.IView

class GeneralConfirmationDialogFragment :
    BaseDialogFragment<BasePresenter<out IView>>() {

    private var mConfirmationDialogListener: ConfirmationDialogListener? = null

    /**
     * requireArguments throws if the dialog was created without arguments; a missing message key
     * leaves the label text null.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {
        val message = requireArguments().getString(DIALOG_TEXT_KEY)
        view!!.findViewById<TextView>(R.id.tv_msg).text = message
        view!!.findViewById<Button>(R.id.btn_done).setOnClickListener {
            mConfirmationDialogListener?.onConfirmButtonClicked()
            dismiss()
        }
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): BasePresenter<out IView> {
        return BasePresenter(this, presenterEnvironment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        // When there is no parent fragment, or the parent does not implement the interface, the
        // button only dismisses.
        if (fragment is ConfirmationDialogListener) {
            mConfirmationDialogListener = fragment
        }
    }

    override fun getLayout() = R.layout.dialog_general

    interface ConfirmationDialogListener {
        fun onConfirmButtonClicked()
    }

    companion object {
        private const val DIALOG_TEXT_KEY = "dialog_text_key"

        private fun getBundle(dialogText: String): Bundle = Bundle().apply {
            putString(DIALOG_TEXT_KEY, dialogText)
        }

        fun showDialog(
            childFragmentManager: FragmentManager,
            textMsg: String,
            isCancelable: Boolean = true
        ) {
            val generalConfirmationDialog = GeneralConfirmationDialogFragment()
            generalConfirmationDialog.arguments = getBundle(textMsg)
            // When this is false, back presses and outside taps do not close the dialog, which
            // leaves the button as the way out.
            generalConfirmationDialog.isCancelable = isCancelable
            generalConfirmationDialog.show(childFragmentManager, "tag")
        }
    }
}
