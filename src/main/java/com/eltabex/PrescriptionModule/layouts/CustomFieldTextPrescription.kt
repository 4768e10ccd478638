/*
 * Builds one labelled text-entry row for a BodyKeys item and keeps that item's value in step with
 * what is typed. The constructor inflates the layout, looks up its views, registers itself as the
 * field's text watcher and hides one view. render keeps a reference to the item, sets the hint,
 * initial text, label and input type, then returns the inflated view for the caller to attach.
 * Every later edit is written straight into the stored item, so the caller's object changes in
 * place.
 */
package com.eltabex.PrescriptionModule.layouts

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.eltabex.PrescriptionModule.model.BodyKeys
import com.eltabex.R

/**
 * The instance registers itself only as a TextWatcher; onClick and onFocusChange are implemented
 * but no view is given this class as that listener here.
 */
class CustomFieldTextPrescription(var context: Activity) : TextWatcher, View.OnClickListener,
    View.OnFocusChangeListener {

    private val TAG: String = CustomFieldTextPrescription::class.java.simpleName
    /**
     * Inflated with a null parent, so the caller must add the returned view to a container for it
     * to appear.
     */
    private val view: View =
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.layout_custom_field_text_area,
            null
        )
    private val tvLabel = view.findViewById<TextView>(R.id.tvLabel)
    private val vwDeliveryDetailsEmail = view.findViewById<View>(R.id.vwDeliveryDetailsEmail)
    private val etCustomFieldValue = view.findViewById<EditText>(R.id.etCustomFieldValue)

    /**
     * Null until render runs, so text changes before that update nothing.
     */
    private var item: BodyKeys? = null

    init {
        etCustomFieldValue.addTextChangedListener(this)
        vwDeliveryDetailsEmail.visibility = View.GONE
    }

    /**
     * Returns this wrapper object, not the inflated view; render is what returns the view.
     */
    fun getView(): Any {
        return this
    }

    fun render(item: BodyKeys?): View {
        this.item = item
        // With an empty placeholder the key becomes the hint, e.g. "first_name" gives "first
        // name".
        if (item?.placeholder.isNullOrEmpty())
            etCustomFieldValue.hint = item?.key?.replace("_", " ")
        else
            etCustomFieldValue.hint = item?.placeholder

        // A null item throws below, so render needs a non-null item; a null value is skipped here.
        if (!item?.value.isNullOrEmpty()) {
            // The watcher is already attached, so this setText fires afterTextChanged and writes
            // the same value back to the item.
            etCustomFieldValue.setText(item?.value)
        }
        // Key "patient_name" yields the label "patient name*" with only the asterisk red.
        tvLabel.text = createSpan(context, item!!.key.replace("_", " "), "*")
        // Case-insensitive match; any other type keeps the input type set by the layout.
        if (item.type.equals("email", true)) {
            etCustomFieldValue.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else if (item.type.equals("number", true)) {
            etCustomFieldValue.inputType = InputType.TYPE_CLASS_NUMBER
        }

        return view
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.etCustomFieldValue -> {
            }
        }
    }

    // When Edittext changes
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Also runs for programmatic setText calls, not only user typing.
     */
    override fun afterTextChanged(editable: Editable) {
        item?.value = editable.toString()
    }

    // When Focus changes
    override fun onFocusChange(view: View, isFocus: Boolean) {
        // Once focus is lost, touching the field no longer gives it focus.
        if (!isFocus) {
            etCustomFieldValue.isFocusableInTouchMode = false
        }
    }

    // Appends label1 to label and colours the appended part red
    fun createSpan(activity: Activity?, label: String, label1: String): Spannable? {
        // Stays null if anything in the try throws, for example the !! on a null activity, and the
        // label is then set to null. For "dose" and "*" the red span covers index 4 to 5.
        var spannable: Spannable? = null
        try {
            val mergeText = label + label1
            spannable = SpannableString(mergeText)
            spannable.setSpan(
                ForegroundColorSpan(activity?.let { ContextCompat.getColor(it, R.color.red) }!!),
                label.length,
                label.length + label1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return spannable
    }
}
