/*
 * Screen for filing a complaint against one ticket, whose id arrives in the fragment arguments
 * built by getBundle. Clicks on the send button and the reason box are passed to the presenter,
 * which answers through the ISendComplaintView callbacks implemented here. The chosen reason is
 * kept only as the reason box text: the selector sheet writes it there and the send click reads it
 * back. A successful send opens a confirmation dialog whose confirm button pops this fragment.
 */
package com.eldelio.bluebus.bluebus_customer.features.send_complain

import android.os.Bundle
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.showIfNotvisible
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.SelectorBottomSheet
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason
import kotlinx.android.synthetic.main.fragment_send_complaint.*

class SendComplaintFragment : BaseFragment<SendComplaintPresenter>(), ISendComplaintView,
    SelectorBottomSheet.SelectorListener<ComplainReason>, GeneralConfirmationDialogFragment.ConfirmationDialogListener {



    //region: presenter Init
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): SendComplaintPresenter {
        // Throws unless the arguments hold a ticket id, so create this fragment with getBundle.
        val ticketId:String = requireArguments().getString(TICKET_ID)!!
        return SendComplaintPresenter(this,ticketId, presenterEnvironment as BlueBusPresenterEnvironment)

    }


    //endregion


    //region: onCreate
    override fun onCreateInit(savedInstanceState: Bundle?) {
        btn_send_complaint.setOnClickListener {
            // While the box still shows the placeholder text, null is passed so the presenter
            // reports the reason as missing.
            presenter.sendComplaint(
                if(tv_complaint_reason_box.text ==getString(R.string.choose_reason_txt)) null else tv_complaint_reason_box.text.toString(),
                et_complaint_description_box.text.toString()
            )
        }
        tv_complaint_reason_box.setOnClickListener {
            presenter.fetchComplaintsReasonsAndShow()
        }
    }
    //endregion

    //region: onStart
    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.showToolbar()
    }
    //endregion


    //region: SelectorListener
    override fun onItemSelected(t: ComplainReason) {
        // The display text becomes the reason string later passed to the repository on send.
        tv_complaint_reason_box.text = t.reasonText
    }
    //endregion


    override fun onComplaintSendingFailed(msg: String) {
        snackBarHelper.alert(activity, msg, 0, view)
    }

    override fun onComplaintSentSuccessfully(msg: String) {
        GeneralConfirmationDialogFragment.showDialog(childFragmentManager,msg,false)
    }

    override fun showDetailsIsRequired() {
        tv_error_details.visibility = VISIBLE
    }

    override fun showReasonIsRequired() {
        tv_error_reason.visibility = VISIBLE
    }

    override fun clearValidationErrors() {
        // INVISIBLE rather than GONE keeps the error rows' space, so hiding them does not shift
        // the form.
        tv_error_details.visibility = INVISIBLE
        tv_error_reason.visibility = INVISIBLE
    }

    override fun removeDetailsValidationError() {
        tv_error_details.visibility = INVISIBLE
    }

    override fun removeReasonValidationError() {
        tv_error_reason.visibility = INVISIBLE
    }


    override fun getLayout(): Int {
        return R.layout.fragment_send_complaint
    }

    override fun showLoadingComplaintReasons() {
        //show loading and hide reason selector
        iv_reason_selector.visibility = GONE
        // The icon and spinner are toggled as a pair, and hideLoadingComplaintReasons reverses
        // this.
        pb_loading_reasons.visibility = VISIBLE
    }

    override fun hideLoadingComplaintReasons() {
        //hide loading and show reason selector
        pb_loading_reasons.visibility = GONE
        iv_reason_selector.visibility = VISIBLE
    }

    override fun showComplainReasons(reasonsList: List<ComplainReason>) {
        // The list is copied into an ArrayList for getInstance, and the tag names the sheet within
        // childFragmentManager.
        SelectorBottomSheet.getInstance(
            getString(R.string.reason_for_complaint),
            ArrayList(reasonsList)
        ).showIfNotvisible(childFragmentManager, "SelectorBottomSheet")
    }

    override  fun showPreSelectedReason(reason: String){
       tv_complaint_reason_box.text = reason
    }

    override fun onConfirmButtonClicked() {
        // The confirmation follows a successful send, so this leaves the screen; it throws if no
        // navigation listener is attached.
        mFragmentNavigationListener!!.popFragment()
    }

    companion object {
        private const val TICKET_ID = "ticket_id_bundle"
        /**
         * Pairs with initPresenter, which reads the same key.
         */
        fun getBundle(ticketId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(TICKET_ID, ticketId)
            return bundle
        }
    }


}
