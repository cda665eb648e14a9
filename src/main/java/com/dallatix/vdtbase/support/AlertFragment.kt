/*
 * Shows an AlertViewModel as a full-screen dialog whose buttons come from the alertButtons binding
 * adapter at the end. show registers the alert in AppAlertsProvider.currentAlert after dismissing
 * whatever alert is there, and dismiss clears it, so a new alert replaces the one showing. Once
 * the dialog lays out, each button click hands the button's tag to the listener set with
 * setListener and then dismisses, which also reaches the listener's onDismiss. Window background,
 * animation and system-bar hiding are set up in onCreateDialog and onStart.
 */
package com.dallatix.vdtbase.support

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnNextLayout
import androidx.databinding.BindingAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.FragmentAlertBinding
import com.dallatix.vdtbase.dataprovider.AlertButtonViewModel
import com.dallatix.vdtbase.dataprovider.AlertViewModel

open class AlertFragment(private val alertViewModel: AlertViewModel) : DialogFragment() {

    // The fragment manager re-creates a shown alert with this when its activity is recreated.
    // The model and the listener it was shown with are gone then, so it closes at once.
    constructor() : this(AlertViewModel())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    interface IAlertFragmentListener{
        fun onButtonClicked(tagObject: Any?)
        fun onDismiss()
    }

    /**
     * Stays null until setListener or a direct assignment; every call goes through ?. so an alert
     * without a listener still dismisses on clicks.
     */
    var mCallback: IAlertFragmentListener? = null


    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Without a window the dialog is returned unstyled.
        val window = dialog.window ?: return dialog
        window.setWindowAnimations(R.style.FullScreenDialogAnimation)
        val screenBackground = alertViewModel.screenBackground
        // With no screenBackground resource the window is transparent, leaving the layout to draw
        // everything.
        if (screenBackground == null){
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }else{
            window.setBackgroundDrawable(resources.getDrawable(screenBackground))
        }

        // Lets the window extend past the system bar areas, so the alert covers the whole screen.
        window.setFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        return dialog
    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window ?: return

        val uiMode = (activity as? AppActivity)?.systemUIMode

        // Bars stay visible only when the activity is not in FULLSCREEN mode and the alert has no
        // background; an activity that is not an AppActivity counts as not fullscreen.
        if (uiMode != BaseActivity.SystemUIMode.FULLSCREEN && alertViewModel.screenBackground == null) return

        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        // Swiping from an edge shows the hidden bars for a short time.
        insetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = FragmentAlertBinding.inflate(inflater, container, false)
        binding.item = alertViewModel
        // A tap anywhere on the root closes the alert only if it is cancelable.
        binding.root.setOnClickListener {
            if (isCancelable){
                dismiss()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val buttonsLayout = view.findViewById<LinearLayout>(R.id.alertButtonsContainer)
        // buttons are added by the binding adapter, so wire them up once laid out
        buttonsLayout.doOnNextLayout {
            // The block runs once, so only buttons present at that layout get this listener.
            val realCount = buttonsLayout.childCount
            for (i in 0 until realCount){
                buttonsLayout.getChildAt(i).setOnClickListener { v: View->
                    mCallback?.onButtonClicked(v.tag)
                    // The button's tag arrives first through onButtonClicked, then onDismiss
                    // follows when the dialog closes.
                    dismiss()
                }
            }
        }
    }

    fun setListener(listener: IAlertFragmentListener){
        mCallback = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mCallback?.onDismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The previous alert is dismissed before this one is registered, so currentAlert ends up
        // pointing here.
        AppAlertsProvider.currentAlert?.dismiss()
        AppAlertsProvider.currentAlert = this
        super.show(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        AppAlertsProvider.currentAlert?.dismiss()
        AppAlertsProvider.currentAlert = this
        return super.show(transaction, tag)
    }

    override fun dismiss() {
        AppAlertsProvider.currentAlert = null
        super.dismiss()
    }

}

/**
 * Inflates one Button per AlertButtonViewModel and appends them in list order; buttonTag becomes
 * the view tag that AlertFragment passes to onButtonClicked.
 */
@BindingAdapter(value = ["alertButtons", "fitLongButtons"], requireAll = false)
fun LinearLayout.alertButtons(alertButtons: List<AlertButtonViewModel>, fitLongButtons: Boolean = false){
    for (btnDetail in alertButtons){
        val btnView = LayoutInflater.from(this.context).inflate(R.layout.alert_button, null) as Button
        btnView.text = btnDetail.buttonText
        btnView.setTextColor(btnDetail.buttonTextColor)
        btnView.backgroundTintList = ColorStateList.valueOf(btnDetail.buttonColor)
        btnView.tag = btnDetail.buttonTag
        // Drops letter spacing and all-caps styling so longer labels take less width.
        if (fitLongButtons){
            btnView.letterSpacing = 0f
            btnView.isAllCaps = false
        }
        this.addView(btnView)
    }
}
