/*
 * Lists broadcast channels fetched page by page from the broadcast list API and opens a details
 * screen for a tapped entry. onViewCreated wires a vertical RecyclerView to BroadcastListAdapter,
 * loads the first page at offset 0 and adds a scroll listener that asks for the next page at the
 * end of the list. getBroadcastData appends results to objectModels, the same list the adapter is
 * given and onClickItem indexes into. isPagingApiInProgress and hasMorePages are shared between
 * the listener and the response callbacks to keep one page request in flight and to stop after a
 * short page.
 */
package com.eltabex.fragments

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.activities.BroadcastDetailsActivity
import com.eltabex.adapters.BroadcastListAdapter
import com.eltabex.adapters.OnItemClickListener
import com.eltabex.datastructure.FuguAppConstant
import com.eltabex.model.BroadCastObjectModel
import com.eltabex.model.BroadcastResponse
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParams
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.filelogger.Logger

import java.io.Serializable

/**
 * A simple [Fragment] subclass.
 */
class BroadcastListFragment : Fragment(), FuguAppConstant, OnItemClickListener {
    var listAdapter: BroadcastListAdapter? = null
    /**
     * Holds the channels from all pages loaded so far; its size is the offset of the next page
     * request.
     */
    var objectModels: ArrayList<BroadCastObjectModel>? = ArrayList()
    /**
     * Set while a later page loads, so further scrolling does not send a second request for the
     * same offset.
     */
    var isPagingApiInProgress: Boolean = false
    /**
     * Starts false and turns true only after a response fills a whole page, so paging waits for
     * the first load.
     */
    var hasMorePages: Boolean = false

    private var visibleItemCount: Int = 0

    private var totalItemCount: Int = 0

    private var pastVisiblesItems: Int = 0

    /**
     * position indexes objectModels, the list the adapter shows, and the chosen model goes to
     * BroadcastDetailsActivity as the Serializable extra objectModel.
     */
    override fun onClickItem(position: Int) {
        val intent = Intent(activity, BroadcastDetailsActivity::class.java)
        intent.putExtra("objectModel", objectModels?.get(position) as Serializable?)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listAdapter = BroadcastListAdapter(requireView().findViewById(R.id.recyclerView), this)
        val layoutManager = LinearLayoutManager(activity)

        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter

        // Offset 0 skips the paging flag and footer progress bar, and its response replaces the
        // list.
        getBroadcastData(0)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolls are checked, so scrolling up never starts a load.
                if (dy > 0)
                //check for scroll down
                {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()

                    if (!isPagingApiInProgress && hasMorePages) {
                        // Loads when the last visible row reaches the end: 5 rows visible from
                        // position 15 of 20 items gives 20 >= 20, so with 20 loaded models the
                        // next request uses offset 20.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {

                            getBroadcastData(objectModels!!.size)

                        }
                    }
                }
            }
        })
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        fun newInstance(): BroadcastListFragment {
            return BroadcastListFragment()
        }
    }


    /**
     * offset is the number of channels already loaded; 0 means a fresh first page.
     */
    private fun getBroadcastData(offset: Int) {
        if (offset != 0) {
            isPagingApiInProgress = true
            listAdapter?.showPaginationProgressBar(true, true)
        }
        val commonParams = CommonParams.Builder()
                .add("access_token", HippoApplication.getInstance().userData.accessToken)
                .add("page_offset", offset)
                .build()

        val gson = Gson()
        Logger.apiRequest("api/broadcast/getBroadcastList", gson.toJson(commonParams.map))

        RestClient.getApiInterface().getBroadcastList(commonParams.map).enqueue(object : ResponseResolver<BroadcastResponse>(activity as Activity?, offset == 0, false) {
            override fun success(broadCastObjectModel: BroadcastResponse) {
                Logger.apiResponse("api/broadcast/getBroadcastList", "")

                // Reset on success and on failure, so a failed page is asked for again on the next
                // scroll.
                if (offset != 0) {
                    isPagingApiInProgress = false
                    listAdapter?.showPaginationProgressBar(false, true)
                }
                if (objectModels == null) {
                    objectModels = ArrayList()
                }
                // Only a first-page response replaces the list; later pages are appended after it.
                if (offset == 0) {
                    objectModels?.clear()
                }
                objectModels?.addAll(broadCastObjectModel.data.broadcastedChannels ?: ArrayList())
                listAdapter?.setData(objectModels)
                val size = broadCastObjectModel.data.broadcastedChannels?.size ?: 0
                val pageSize = broadCastObjectModel.data.pageSize
                // A full page means more may follow: with pageSize 20, a page of 20 keeps paging
                // on, while 7 items or a missing pageSize ends it.
                hasMorePages = pageSize != null && size == pageSize

                // A missing list counts as an empty page.
                if (offset == 0 && broadCastObjectModel.data.broadcastedChannels == null) {
                    requireView().findViewById<android.view.View>(R.id.llNoConversation).visibility = android.view.View.VISIBLE
                } else if (size != 0) {
                    requireView().findViewById<android.view.View>(R.id.llNoConversation).visibility = android.view.View.GONE
                } else {
                    requireView().findViewById<android.view.View>(R.id.llNoConversation).visibility = android.view.View.VISIBLE
                }
            }

            override fun failure(error: APIError) {
                Logger.apiFailed("api/broadcast/getBroadcastList", error.message)
                // Failure leaves objectModels and hasMorePages unchanged; only the paging flag and
                // footer progress bar are reset.
                if (offset != 0) {
                    isPagingApiInProgress = false
                    listAdapter?.showPaginationProgressBar(false, true)
                }
            }
        })
    }
}
