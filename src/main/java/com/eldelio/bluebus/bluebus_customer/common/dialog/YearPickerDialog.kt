/*
 * Lets the user pick a year, from ten years back up to the current one, in a number picker dialog.
 * The OK button tells the parent fragment's listener without passing the year, so the listener
 * reads it back through getSelectedYear while the dialog's view still exists; cancel only
 * dismisses. show returns the dialog so the caller can keep that reference.
 */
package com.eldelio.bluebus.bluebus_customer.common.dialog

import android.content.Context
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.mvp.view.base.IView
import java.util.Calendar

class YearPickerDialog : BaseDialogFragment<BasePresenter<out IView>>(), IView {

    private var mConfirmationDialogListener: YearSelectorListener? = null

    override fun onCreateInit(savedInstanceState: Bundle?) {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        view!!.findViewById<NumberPicker>(R.id.year_picker).apply {
            // The range spans eleven years: if the current year is Y, the picker runs from Y - 10
            // to Y and starts on Y.
            minValue = currentYear - 10

            maxValue = currentYear

            value = currentYear
        }

        view!!.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            mConfirmationDialogListener?.onConfirmButtonClicked()
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): BasePresenter<out IView> {
        return BasePresenter(this, presenterEnvironment)
    }


    /**
     * This throws if the view is gone, so it has to be called before the dialog is torn down, as
     * the OK handler allows by notifying the listener before dismiss.
     */
    fun getSelectedYear(): Int {
        return view!!.findViewById<NumberPicker>(R.id.year_picker).value
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        if (fragment is YearSelectorListener) {
            mConfirmationDialogListener = fragment
        }
    }

    override fun getLayout() = R.layout.dialog_year_picker

    interface YearSelectorListener {
        fun onConfirmButtonClicked()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, tag: String = "YearPicker"): YearPickerDialog {
            return YearPickerDialog().apply {
                show(fragmentManager, tag)
            }
        }
    }
}
