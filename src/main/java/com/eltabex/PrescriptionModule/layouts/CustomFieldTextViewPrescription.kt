/*
 * Builds one labelled input row for a BodyKeys item; for type "date" the field becomes a tap
 * target that opens a date picker instead of a keyboard. render stores the item and sets the hint,
 * red-asterisk label and input type, and for an empty date it fills in today's date. A tap opens
 * DatePickerFragment_ with this object as listener, and onDateSet saves the chosen year, month and
 * day, shows the date and stores a UTC value in the item. onTimeSet reads the year, month and day
 * saved by onDateSet, so it needs a date to have been set first. Because afterTextChanged copies
 * every text change into item.value, the order of setText calls and direct assignments decides
 * what the item finally holds.
 */
package com.eltabex.PrescriptionModule.layouts

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.eltabex.PrescriptionModule.DatePickerFragment_
import com.eltabex.PrescriptionModule.model.BodyKeys
import com.eltabex.R
import com.eltabex.langs.Restring
import com.eltabex.utils.DateUtils

import java.text.ParseException
import java.util.Calendar
import java.util.Date

/**
 * Listens for text, clicks, focus, date and time; render attaches the click listener only for date
 * items.
 */
class CustomFieldTextViewPrescription(var activity: Activity) : TextWatcher, View.OnClickListener,
    View.OnFocusChangeListener,
    DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private val TAG: String = CustomFieldTextViewPrescription::class.java.simpleName
    /**
     * Inflated without a parent; the caller has to attach the view returned by render.
     */
    private val view: View =
        (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.layout_custom_field_text,
            null
        )
    private val tvLabel = view.findViewById<TextView>(R.id.tvLabel)
    private val vwDeliveryDetailsEmail = view.findViewById<View>(R.id.vwDeliveryDetailsEmail)
    private val etCustomFieldValue = view.findViewById<EditText>(R.id.etCustomFieldValue)

    private var item: BodyKeys? = null

    /**
     * Last date chosen in onDateSet, zero until then; month is 0-based as DatePicker reports it.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    /**
     * The pattern convertToLocal is told its input string uses; outputFormat is the date-only
     * display pattern.
     */
    val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val outputFormat = "yyyy-MM-dd"

    init {
        etCustomFieldValue.addTextChangedListener(this)
        vwDeliveryDetailsEmail.visibility = View.GONE
    }

    fun getView(): Any {
        return this
    }

    fun render(item: BodyKeys?): View {
        this.item = item
        if (item?.placeholder.isNullOrEmpty())
            etCustomFieldValue.hint = item?.key?.replace("_", " ")
        else
            etCustomFieldValue.hint = item?.placeholder

        // A null item throws below, so render needs a non-null item; a null value is skipped here.
        if (!item?.value.isNullOrEmpty()) {
            etCustomFieldValue.setText(item?.value)
        }
        tvLabel.text = createSpan(activity, item!!.key.replace("_", " "), "*")
        if (item.type.equals("email", true)) {
            etCustomFieldValue.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else if (item.type.equals("number", true)) {
            etCustomFieldValue.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (item.type.equals("date", true)) {
            // Making the field non-focusable stops the keyboard from opening, so a tap reaches
            // onClick instead.
            etCustomFieldValue.isFocusableInTouchMode = false
            etCustomFieldValue.isLongClickable = false
            etCustomFieldValue.isFocusable = false
            etCustomFieldValue.setOnClickListener(this)

            // An empty or null value shows today's date. The setText fires afterTextChanged, which
            // stores that local string as the value.
            if (item?.value.isNullOrEmpty()) {
                val currentDate = DateUtils.getFormattedDate(Date())
                etCustomFieldValue.setText(
                    DateUtils.getInstance()
                        .convertToLocal(currentDate, inputFormat, outputFormat)
                )
            }
        }

        return view
    }

    override fun onClick(view: View) {
        if (view.id == R.id.etCustomFieldValue) {
            // A new picker is created on each tap and reports back through onDateSet.
            val newFragment = DatePickerFragment_()
            newFragment.setListener(this)
            val currentDate = System.currentTimeMillis()

            // Prevents choosing days before today.
            if (item?.type.equals("date", true)) {
                newFragment.setMinDate(currentDate)
            }


            // The picker is only pre-filled after a date has been chosen. Month is 0-based.
            if (year > 0 && month >= 0 && day > 0) {
                newFragment.setDay(day)
                newFragment.setMonth(month)
                newFragment.setYear(year)
            }

            // Requires the activity to be an AppCompatActivity; any other Activity makes this cast
            // throw.
            newFragment.show((activity as AppCompatActivity).supportFragmentManager, TAG)

        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Copies every change, including those made by setText in render and onDateSet, into the
     * stored item.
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

    /**
     * Choosing 5 March 2025 gives monthOfYear 2 and first shows "3/5/2025"; that text is replaced
     * further down if conversion succeeds.
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        this.year = year
        this.month = monthOfYear
        this.day = dayOfMonth
        val mon = (monthOfYear + 1).toString() + ""
        val dateSelected = "$mon/$dayOfMonth/$year"
        etCustomFieldValue.setText(dateSelected)
        // The deprecated Date constructor counts years from 1900 and months from 0, so 2025, 2, 5
        // becomes Date(125, 2, 5) at local midnight.
        val d = Date(year - 1900, month, day)
        d.hours = 0
        d.minutes = 0
        d.seconds = 0
        try {
            // The setText below goes through afterTextChanged and stores the local yyyy-MM-dd
            // string, so the UTC value is set after it.
            val utcValue = (DateUtils.getInstance().convertToUTC(d, true))
            etCustomFieldValue.setText(
                DateUtils.getInstance().convertToLocal(
                    utcValue.toString(), inputFormat, outputFormat
                )
            )
            item?.value = utcValue
        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    /**
     * A time is refused when the saved year, month and day and the picked hour are each no later
     * than now; if the hour equals the current hour, the minute must also be earlier. At 14:30 on
     * the saved day, picking 14:10 or 13:50 is refused.
     */
    override fun onTimeSet(p0: TimePicker?, hour: Int, minute: Int) {
        // Rejects a selection that is not after the current time
        val canProceed = this.year <= Calendar.getInstance()[Calendar.YEAR] &&
                month <= Calendar.getInstance()[Calendar.MONTH] &&
                day <= Calendar.getInstance()[Calendar.DAY_OF_MONTH] &&
                hour <= Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        val isPastTime = if (hour == Calendar.getInstance()[Calendar.HOUR_OF_DAY]) {
            canProceed && minute < Calendar.getInstance()[Calendar.MINUTE]
        } else {
            canProceed
        }
        if (isPastTime) {
            Toast.makeText(
                activity,
                Restring.getString(activity, R.string.please_select_future_date_time),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // Month is 0-based, so adding 1 gives the calendar month shown to the user.
        val mon = (month + 1).toString() + ""
        var dateSelected = "$mon/$day/$year"
        // Appends the literal text " hh:mm", not a formatted time; the display is replaced once
        // the UTC conversion succeeds.
        dateSelected += " hh:mm"
        etCustomFieldValue.setText(dateSelected)

        val d = Date(year - 1900, month, day)
        d.hours = hour
        d.minutes = minute
        try {
            // The Date is passed as its toString() text, which carries the picked hour and minute.
            item?.value = (DateUtils.getInstance().convertToUTC(d.toString()))
            etCustomFieldValue.setText(
                DateUtils.getInstance().convertToLocal(
                    item?.value.toString(), inputFormat,
                    "yyyy-MM-dd HH:mm a"
                )
            )
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    // Appends label1 to label and colours the appended part red
    fun createSpan(activity: Activity?, label: String, label1: String): Spannable? {
        // Same steps as the label helper in the text-area row: for "name" and "*" the red span
        // covers index 4 to 5, and it returns null if the activity is null.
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
