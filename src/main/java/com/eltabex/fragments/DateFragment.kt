/*
 * Shows a list of preset date ranges plus a custom from/to picker, and writes the chosen range
 * into the host FilterActivity's filter model. onViewCreated wires up the list and the two text
 * fields. It then either restores a saved custom range (datePos 5) or seeds a default range that
 * ends now and starts about 30 days earlier. Row taps arrive in onClick, which sets datePos,
 * hasDateFilter and the UTC from/to strings; taps on the from/to fields open a picker through
 * showSingleDateTime. The fields start and end hold the custom range in local time and are shared
 * by all three paths; the picker reads them for its default date and its bounds.
 */
package com.eltabex.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.eltabex.R
import com.eltabex.activities.FilterActivity
import com.eltabex.adapters.DateAdapter
import com.eltabex.callback.OnAnayticsListener
import com.eltabex.langs.Restring
import com.eltabex.model.DateModel
import com.eltabex.utils.DateUtils
import com.eltabex.utils.Log

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The fragment hands itself to DateAdapter as the OnAnayticsListener, and onClick below is that
 * interface's callback, so the fragment does its own row handling and there is no separate
 * listener object.
 */
class DateFragment : Fragment(), OnAnayticsListener {

    /**
     * The host screen whose filter model and date list this fragment reads and writes.
     * onViewCreated replaces it with the attached activity, so a value passed to setActivity only
     * matters before the view exists.
     */
    private var filterActivity: FilterActivity? = null
    /**
     * Local-time start of the custom range. It starts at creation time, and onViewCreated either
     * moves it back about 30 days or restores it from the model. It is converted to UTC only when
     * written to the model.
     */
    private var start: Calendar? = Calendar.getInstance()
    /**
     * Local-time end of the custom range. It starts at creation time, which the default path
     * writes out as the "to" date, and the "to" picker replaces it.
     */
    private var end: Calendar? = Calendar.getInstance()
    /**
     * Formats the picker's day column as day, short month and two-digit year in the device's
     * default locale.
     */
    private val dateFormatter = SimpleDateFormat("d MMM yy")

    /**
     * Returns the stored host without going through Fragment.getActivity, so after setActivity it
     * can answer before the fragment is attached.
     */
    fun getActivity_2(): FilterActivity? {
        return filterActivity
    }

    /**
     * Stores the host; onViewCreated overwrites it with the attached activity.
     */
    fun setActivity(filterActivity: FilterActivity?) {

        this.filterActivity = filterActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The view is inflated with attachToRoot false because the fragment manager adds it to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_datefilter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the host is some other activity; it yields null
        // only when the fragment is not attached.
        filterActivity = getActivity() as FilterActivity?
        val dateList: ArrayList<DateModel>? = if (filterActivity != null) {
            filterActivity!!.getDateList()
        } else null
        // Without a host or a date list there is nothing to show, so the fragment fails at once
        // instead of rendering an empty list.
        if (dateList == null) {
            throw java.lang.NullPointerException()
        }
        // The adapter gets the same list object the activity returns, and onClick reads isSelected
        // from that list, so both see the same row state.
        val adapter = DateAdapter(dateList, this)
        getView()!!.findViewById<RecyclerView>(R.id.search_list)
            .setLayoutManager(LinearLayoutManager(filterActivity, RecyclerView.VERTICAL, false))
        getView()!!.findViewById<RecyclerView>(R.id.search_list).setAdapter(adapter)
        // Type 1 opens the picker for the "from" end; it throws if the host has gone null by the
        // time of the tap.
        getView()!!.findViewById<TextView>(R.id.fromtxt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showSingleDateTime(filterActivity!!, 1)
            }
        })
        // Type 2 opens the picker for the "to" end, which the picker bounds below start and above
        // now.
        getView()!!.findViewById<TextView>(R.id.totxt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showSingleDateTime(filterActivity!!, 2)
            }
        })
        // A saved datePos of 5 marks a stored custom range: show the custom layout, reuse the
        // saved texts and rebuild start and end, instead of overwriting the range with defaults.
        if (filterActivity != null && filterActivity!!.getFilterModel() != null && filterActivity!!.getFilterModel()
                .getDatePos() == 5
        ) {
            getView()!!.findViewById<LinearLayoutCompat>(R.id.customLayout).setVisibility(View.VISIBLE)
            // The !! on the stored text throws if the model has datePos 5 but no from text.
            getView()!!.findViewById<TextView>(R.id.fromtxt).setText(
                Restring.getString(
                    getActivity(),
                    R.string.hippo_from
                ).toString() + ": " + filterActivity?.getFilterModel()?.getFromText()!!
            )
            getView()!!.findViewById<TextView>(R.id.totxt).setText(
                Restring.getString(getActivity(), R.string.hippo_to)
                    .toString() + ": " + filterActivity?.getFilterModel()?.getToText()!!
            )
            // A restored range is marked valid without checking that from comes before to.
            if (filterActivity != null && filterActivity!!.getFilterModel() != null) {
                filterActivity!!.getFilterModel().setValidDate(true)
            }
            // Both calendars are rebuilt from the model's UTC strings via utcToLocalTZ, so the
            // picker defaults and the before-check in showSingleDateTime use the saved range, not
            // creation time.
            if (start != null) {
                start!!.setTime(
                    DateUtils.utcToLocalTZ(
                        filterActivity?.getFilterModel()?.getFromDate()
                    )
                )
            }
            if (end != null) {
                end!!.setTime(
                    DateUtils.utcToLocalTZ(
                        filterActivity?.getFilterModel()?.getToDate()
                    )
                )
            }
        } else {
            // Default path: end still holds creation time, so "to" becomes now, written as UTC
            // with the false flag; the from date below uses true.
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel()
                        .setToDate(DateUtils.getInstance().convertToUTC(end?.getTime(), false))
                }
            }
            if (filterActivity != null) {
                filterActivity!!.setToDate(if (filterActivity!!.getFilterModel() != null) filterActivity!!.getFilterModel().getToDate() else null)
            }
            // The display text is formatted in local time from the same end calendar that was just
            // written out as UTC.
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel()
                        .setToText(DateUtils.getFormattedDate(end?.getTime(), "d MMM, yyyy h:mm a"))
                }
            }
            getView()!!.findViewById<TextView>(R.id.totxt).setText(
                Restring.getString(getActivity(), R.string.hippo_to)
                    .toString() + ": " + filterActivity?.getFilterModel()?.getToText()
            )
            // lenient calendar: a negative hour moves the start back by about 30 days
            start?.set(Calendar.HOUR, -720)
            // Lenient example of the line above (ignoring any daylight-saving shift): 3:15 PM on
            // the 31st is a PM time, so hour of day becomes 12 - 720 = -708, and the result is
            // 12:15 PM on the 1st. 9:15 AM on the 31st becomes 12:15 AM on the 1st.
            if (filterActivity != null) {
                filterActivity!!.setFromDate(
                    Restring.getString(
                        getActivity(),
                        R.string.hippo_from
                    ).toString() + ": " + DateUtils.getFormattedDate(
                        start?.getTime(),
                        "d MMM, yyyy h:mm a"
                    )
                )
            }
            // If the host is null this sets null text, which leaves the field empty.
            getView()!!.findViewById<TextView>(R.id.fromtxt).setText(filterActivity?.getFromDate())
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel().setFromDate(
                        DateUtils.getInstance().convertToUTC(start?.getTime(), true)
                    )
                }
            }
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel().setValidDate(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A row tap first hides the custom layout; only position 4 shows it again. An out-of-range pos
     * throws from the list lookup.
     */
    override fun onClick(pos: Int, title: String, name: String) {
        Log.d("TAG", "name = $name")
        getView()!!.findViewById<LinearLayoutCompat>(R.id.customLayout).setVisibility(View.GONE)
        val dateList: ArrayList<DateModel>? = if (filterActivity != null) {
            filterActivity!!.getDateList()
        } else null
        if (dateList == null) {
            throw java.lang.NullPointerException()
        }
        // An unselected row means the filter was cleared: datePos goes to 0, hasDateFilter to
        // false, and both dates to empty strings.
        if (!dateList[pos].isSelected) {
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel().setHasDateFilter(false)
                }
            }
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel().setDatePos(0)
                }
            }
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel().setHasDateFilter(false)
                }
            }
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel().setFromDate("")
                }
            }
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel().setToDate("")
                }
            }
        } else {
            // datePos takes the row's id, not its position, while the when below branches on pos;
            // keep the list's ids and order in step.
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel().setDatePos(
                        filterActivity?.getDateList()!!
                            .get(pos)
                            .id
                    )
                }
            }
            if (filterActivity != null) {
                if (filterActivity!!.getFilterModel() != null) {
                    filterActivity!!.getFilterModel().setHasDateFilter(true)
                }
            }
            when (pos) {
                // Today: both ends are based on the current instant, with "to" converted using the
                // false flag and "from" using true.
                0 -> {
                    filterActivity?.getFilterModel()?.setToDate(DateUtils.getInstance().convertToUTC(Date(), false))
                    val today =
                        DateUtils.getInstance().convertToUTC(DateTime.now(DateTimeZone.getDefault()).toDate(), true)
                    if (filterActivity != null) {
                        if (filterActivity!!.getFilterModel() != null) {
                            filterActivity!!.getFilterModel().setFromDate(today)
                        }
                    }
                    if (filterActivity != null) {
                        if (filterActivity!!.getFilterModel() != null) {
                            filterActivity!!.getFilterModel().setValidDate(true)
                        }
                    }
                }
                // Yesterday: from is now minus one day and to is now, both converted with the true
                // flag.
                1 -> {
                    val yestDay = DateUtils.getInstance()
                        .convertToUTC(DateTime.now(DateTimeZone.getDefault()).minusDays(1).toDate(), true)
                    if (filterActivity != null) {
                        if (filterActivity!!.getFilterModel() != null) {
                            filterActivity!!.getFilterModel().setFromDate(yestDay)
                        }
                    }
                    if (filterActivity != null) {
                        if (filterActivity!!.getFilterModel() != null) {
                            filterActivity!!.getFilterModel().setToDate(
                                DateUtils.getInstance()
                                    .convertToUTC(DateTime.now(DateTimeZone.getDefault()).toDate(), true)
                            )
                        }
                    }
                    if (filterActivity != null) {
                        if (filterActivity!!.getFilterModel() != null) {
                            filterActivity!!.getFilterModel().setValidDate(true)
                        }
                    }
                }
                // Last seven days: minusDays(6) plus today gives seven days, so on the 10th "from"
                // falls on the 4th.
                2 -> {
                    val seven_day = DateUtils.getInstance()
                        .convertToUTC(DateTime.now(DateTimeZone.getDefault()).minusDays(6).toDate(), true)
                    filterActivity?.getFilterModel()?.setToDate(DateUtils.getInstance().convertToUTC(Date(), false))
                    if (filterActivity != null) {
                        if (filterActivity!!.getFilterModel() != null) {
                            filterActivity!!.getFilterModel().setFromDate(seven_day)
                        }
                    }
                    if (filterActivity != null) {
                        if (filterActivity!!.getFilterModel() != null) {
                            filterActivity!!.getFilterModel().setValidDate(true)
                        }
                    }
                }
                // Last 30 days: minusDays(29) plus today gives 30, so on the 30th "from" falls on
                // the 1st.
                3 -> {
                    val monthDay = DateUtils.getInstance()
                        .convertToUTC(DateTime.now(DateTimeZone.getDefault()).minusDays(29).toDate(), true)
                    filterActivity?.getFilterModel()?.setToDate(DateUtils.getInstance().convertToUTC(Date(), false))
                    if (filterActivity != null) {
                        if (filterActivity!!.getFilterModel() != null) {
                            filterActivity!!.getFilterModel().setFromDate(monthDay)
                        }
                    }
                    if (filterActivity != null) {
                        if (filterActivity!!.getFilterModel() != null) {
                            filterActivity!!.getFilterModel().setValidDate(true)
                        }
                    }
                }
                // Custom only shows the from/to fields; the dates are set later through the
                // pickers, while datePos and hasDateFilter are already set above. A pos above 4
                // changes nothing beyond those two.
                4 -> getView()!!.findViewById<LinearLayoutCompat>(R.id.customLayout).setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Builds and shows a bottom-sheet date-time picker. Type 1 edits start and the "from" fields;
     * type 2 edits end and the "to" fields. The chosen date is stored in local time in the
     * calendar, as UTC in the model and as formatted text in both the host and the model.
     */
    private fun showSingleDateTime(context: Context,type: Int) {
        val singleBuilder = SingleDateAndTimePickerDialog.Builder(context)
            .title("Date time picker")
            .curved()
            .bottomSheet()
            .setDayFormatter(dateFormatter)
            .listener(object : SingleDateAndTimePickerDialog.Listener {
                override fun onDateSelected(dates: Date) {
                    when (type) {
                        1 -> {
                            if (start != null) {
                                // start is updated first so the validity check below and a later
                                // "to" picker (whose minimum is start) see the new value.
                                start!!.setTime(dates)
                            }
                            if (filterActivity != null) {
                                if (filterActivity!!.getFilterModel() != null) {
                                    filterActivity!!.getFilterModel()
                                        .setFromDate(DateUtils.getInstance().convertToUTC(dates, false))
                                }
                            }
                            if (filterActivity != null) {
                                // The host's from string gets the bare formatted date with no
                                // label, unlike the default path, and is then copied into the
                                // model's from text.
                                filterActivity!!.setFromDate(DateUtils.getFormattedDate(dates, "d MMM, yyyy h:mm a"))
                            }
                            if (filterActivity != null) {
                                if (filterActivity!!.getFilterModel() != null) {
                                    filterActivity!!.getFilterModel().setFromText(
                                        if (filterActivity != null) filterActivity!!.getFromDate() else null
                                    )
                                }
                            }
                            // The !! throws if the model has no from text; normally it was just
                            // set from the host.
                            getView()!!.findViewById<TextView>(R.id.fromtxt).setText(
                                Restring.getString(getActivity(), R.string.hippo_from)
                                    .toString() + ": " + filterActivity?.getFilterModel()?.getFromText()!!
                            )
                            // The range is marked valid first, then cleared below if from is not
                            // before to.
                            if (filterActivity != null) {
                                if (filterActivity!!.getFilterModel() != null) {
                                    filterActivity!!.getFilterModel().setValidDate(true)
                                }
                            }
                            Log.e(
                                "TAG",
                                "From date = " + if (filterActivity != null) filterActivity!!.getToDate() else null
                            )
                            Log.e(
                                "TAG",
                                "From UTC date = " + filterActivity?.getFilterModel()?.getFromDate()
                            )
                            // A "from" not strictly before "to" (equal included) marks the range
                            // invalid; picking "to" checks the range again.
                            if (!start?.getTime()!!
                                    .before(end?.getTime())
                            ) {
                                if (filterActivity != null) {
                                    if (filterActivity!!.getFilterModel() != null) {
                                        filterActivity!!.getFilterModel().setValidDate(false)
                                    }
                                }
                            }
                        }
                        2 -> {
                            // end is updated first so the before-check at the end of this branch
                            // compares against the new date.
                            if (end != null) {
                                end!!.setTime(dates)
                            }
                            if (filterActivity != null) {
                                if (filterActivity!!.getFilterModel() != null) {
                                    filterActivity!!.getFilterModel()
                                        .setToDate(DateUtils.getInstance().convertToUTC(dates, false))
                                }
                            }
                            if (filterActivity != null) {
                                // The host's to string gets the formatted date, which the model's
                                // to text then copies.
                                filterActivity!!.setToDate(DateUtils.getFormattedDate(dates, "d MMM, yyyy h:mm a"))
                            }
                            if (filterActivity != null) {
                                if (filterActivity!!.getFilterModel() != null) {
                                    filterActivity!!.getFilterModel().setToText(
                                        if (filterActivity != null) filterActivity!!.getToDate() else null
                                    )
                                }
                            }
                            getView()!!.findViewById<TextView>(R.id.totxt).setText(
                                Restring.getString(getActivity(), R.string.hippo_to)
                                    .toString() + ": " + filterActivity?.getFilterModel()?.getToText()!!
                            )
                            // Validity is recomputed in full here: from 10:00 and to 10:00 on the
                            // same day gives false, and to one minute later gives true. The !!
                            // throws if start is null.
                            filterActivity?.getFilterModel()?.setValidDate(start!!.getTime().before(end?.getTime()))
                        }
                    }
                }
            })
        // The "from" picker is limited to the last 60 days up to now, and opens on the current
        // start. Both bounds are computed when the picker opens.
        if (type == 1) {
            singleBuilder.minDateRange(DateTime.now(DateTimeZone.getDefault()).minusDays(60).toDate())
            singleBuilder.defaultDate(start?.getTime())
            singleBuilder.maxDateRange(DateTime.now(DateTimeZone.getDefault()).toDate())
        } else {
            // The "to" picker cannot go earlier than the current start or later than now. Moving
            // "from" past "to" afterwards is caught by the check in type 1.
            singleBuilder.minDateRange(start?.getTime())
            singleBuilder.defaultDate(end?.getTime())
            singleBuilder.maxDateRange(DateTime.now(DateTimeZone.getDefault()).toDate())
        }
        // Minutes can be picked one at a time instead of in the picker's larger default step.
        singleBuilder.minutesStep(1)
        singleBuilder.display()
    }
}
