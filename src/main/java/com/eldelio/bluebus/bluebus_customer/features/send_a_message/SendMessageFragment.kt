/*
 * Hosts the contact form and forwards user actions to the presenter, which calls back through the
 * view contract. The reason picked in the bottom sheet is written into tv_msg_reasons, and that
 * displayed text is what gets read back as the reason on send. Error labels shown by validation
 * are hidden again when the matching field changes focus or a reason is picked. A successful send
 * shows a toast and pops this fragment.
 */
package com.eldelio.bluebus.bluebus_customer.features.send_a_message

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.showIfNotvisible
import com.eldelio.bluebus.bluebus_customer.common.util.closeKeyboard
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.SelectorBottomSheet
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason
import kotlinx.android.synthetic.main.fragment_send_message.*

class SendMessageFragment : BaseFragment<SendMessagePresenter>(), ISendMessage , SelectorBottomSheet.SelectorListener<ComplainReason> {
    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Both listeners ignore their arguments, so the label hides whenever focus moves into or
        // out of the field.
        edt_name.setOnFocusChangeListener { p0, p1 -> tv_name_error.visibility=View.GONE }
        edt_complain_details.setOnFocusChangeListener { p0, p1 -> tv_details_error.visibility=View.GONE }
        tv_msg_reasons.setOnClickListener {
           presenter.getAndShowContactUsReasons()
        }

        btn_send.setOnClickListener {
            // Raw field text is passed unchanged, and the emptiness checks happen in the
            // presenter.
            presenter.sendMessage(edt_name.text.toString(),tv_msg_reasons.text.toString(),edt_complain_details.text.toString())
        }

        container.setOnClickListener {
            // Tapping the background dismisses the soft keyboard.
            closeKeyboard(requireActivity())
        }


    }

    override fun onErrorOccurredWhileSendingMsg(msg: String) {
        onShowError(msg)
    }

    override fun onMsgSentSuccessfully(message:String) {
        Toast.makeText(requireContext(),message,Toast.LENGTH_SHORT).show()
        mFragmentNavigationListener!!.popFragment()
    }

    override fun getLayout(): Int = R.layout.fragment_send_message

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): SendMessagePresenter {
       return SendMessagePresenter(this,presenterEnvironment as BlueBusPresenterEnvironment)
    }

    override fun onItemSelected(t: ComplainReason) {
        tv_msg_reasons.text=t.reasonText
        tv_reason_error.visibility=View.GONE
    }

    override fun showContactUsReasons(reasonsList: List<ComplainReason>) {
        // The list is copied into an ArrayList before it is handed to the sheet, and this fragment
        // receives the choice through onItemSelected.
        SelectorBottomSheet.getInstance(getString(R.string.reason_for_calling),ArrayList(reasonsList))
            .showIfNotvisible(childFragmentManager,"SelectorBottomSheet")
    }

    override fun showDetailsEmpty() {
        tv_details_error.visibility=View.VISIBLE
    }

    override fun showNameEmpty() {
        tv_name_error.visibility=View.VISIBLE
    }

    override fun showReasonEmpty() {
        tv_reason_error.visibility=View.VISIBLE
    }
    override fun clearValidation() {
        tv_details_error.visibility=View.GONE
        tv_name_error.visibility=View.GONE
        tv_reason_error.visibility=View.GONE
    }

    override fun showReasonsLoading() {
       // The spinner takes the down arrow's place while reasons load, and hideReasonsLoading swaps
       // them back.
       iv_down_arrow.visibility=View.GONE
       pb_loading.visibility=View.VISIBLE
    }

    override fun hideReasonsLoading() {
        pb_loading.visibility=View.GONE
        iv_down_arrow.visibility=View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the toolbar comes back after navigating back to this
        // screen.
        mFragmentNavigationListener?.showToolbar()
    }
}
