/*
 * Parses the conversation from its JSON argument, draws the channel header and wires the members
 * and journey links. The tag list is built from the logged-in user's tags, each marked with status
 * 1 when the channel already has it. selectedTag is shared with TagAssignListener and
 * TagSearchWatcher, and saveTags sends it. Two calls start on open. The agents fetch reports to
 * HelperDataListener. The user details fetch fills userDetails for the journey link, the basic
 * info child fragment and the name, email and phone rows.
 */
package com.eltabex.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.HippoConfig
import com.eltabex.R
import com.eltabex.activities.ChannelJourney
import com.eltabex.activities.ChatMembersActivity
import com.eltabex.adapters.CustomAttributeAdapter
import com.eltabex.adapters.ShowTagsAdapter
import com.eltabex.helper.ConversationApiHelper
import com.eltabex.langs.Restring
import com.eltabex.model.Conversation
import com.eltabex.model.LoginResponse.Tag
import com.eltabex.model.TagData
import com.eltabex.model.TagsToChannel
import com.eltabex.model.gettags.GetTagsResponse
import com.eltabex.model.user_details.Datum
import com.eltabex.model.user_details.UserDetailsResponse
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParams
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.filelogger.Logger
import kotlin.jvm.internal.Ref

/**
 * Details page of the channel info screen: the channel and its assigned agent, the visitor's
 * visits and info (collapsed behind "show more"), the channel's tags to search, tick and save,
 * and links to the members and to the visitor's journey.
 */
class ChatOptionFragment : Fragment() {

    /**
     * Null until user details arrive with at least one record.
     */
    var infoAdapter: CustomAttributeAdapter? = null
    var filteredTagData = ArrayList<Tag>()
    var showTagsAdapter: ShowTagsAdapter? = null
    private lateinit var conversation: Conversation
    /**
     * Held in a Ref so the listener objects and this fragment share one mutable slot. The list is
     * set in onViewCreated and emptied after each successful save, so it holds only the changes
     * not yet sent.
     */
    private val selectedTag = Ref.ObjectRef<ArrayList<Tag>>()
    /**
     * Null until getUserDetails succeeds with data; until then a tap on the journey link does
     * nothing.
     */
    private var userDetails: UserDetailsResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_chat_option, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are the ones written by newInstance. conversation is lateinit and is read
        // by setAgentData and by both API calls, so it must be set before any of them.
        conversation = Gson().fromJson(requireArguments().getString("conversation"), Conversation::class.java)
        // With no tag data, no tag is marked assigned.
        val tagData: ArrayList<TagData> = requireArguments().getParcelableArrayList("tag_data") ?: ArrayList()
        view.findViewById<TextView>(R.id.tvChannelName).text = conversation.label
        view.findViewById<TextView>(R.id.show_more_view).setOnClickListener(ShowMoreClickListener(this))
        view.findViewById<TextView>(R.id.tvMembers).setOnClickListener {
            startActivity(Intent(activity, ChatMembersActivity::class.java)
                .putExtra("conversation", Gson().toJson(conversation, Conversation::class.java)))
        }
        view.findViewById<TextView>(R.id.tvJourney).setOnClickListener {
            // Only the first user detail record is used. With no details loaded yet, the tap is
            // ignored.
            val data = userDetails?.data?.firstOrNull() as Datum? ?: return@setOnClickListener
            startActivity(Intent(activity, ChannelJourney::class.java)
                .putExtra("cJourneyList", Gson().toJson(data.channelJourney))
                .putExtra("channelID", conversation.channelId.toString()))
        }

        // Tags: the business's tags, those already on the channel ticked.
        val assigned = tagData.map { it.tagId }
        val tags = ArrayList<Tag>()
        // New Tag objects are made, so the status set here changes only this screen's list. A null
        // tag list leaves it empty. Example: with tags 5 and 9 on the channel and business tags 5,
        // 7 and 9, the statuses become 1, 0 and 1.
        HippoApplication.getInstance().userData.tags?.forEach {
            val tag = Tag()
            tag.tagId = it.tagId
            tag.tagName = it.tagName
            tag.colorCode = it.colorCode
            tag.status = if (assigned.contains(it.tagId)) 1 else 0
            tags.add(tag)
        }
        // Set here, before any tap can reach saveTags, which reads element without a null check.
        selectedTag.element = ArrayList()
        val rvLabels = view.findViewById<RecyclerView>(R.id.rvLabels)
        rvLabels.layoutManager = LinearLayoutManager(activity)
        showTagsAdapter = ShowTagsAdapter(tags, TagAssignListener(selectedTag))
        rvLabels.adapter = showTagsAdapter
        view.findViewById<EditText>(R.id.etSearchTag).addTextChangedListener(TagSearchWatcher(this, tags, selectedTag, rvLabels))
        view.findViewById<View>(R.id.btnSaveTags).setOnClickListener { saveTags() }
        // Merchant chats hide the whole tag block, but the list is still built behind it.
        if (requireArguments().getBoolean("isMerchantChat")) {
            view.findViewById<View>(R.id.llTags).visibility = View.GONE
        }

        // Shows the agent from whatever agents are already cached, or the unassigned text when
        // there are none. The apiGetAgents call after it reports through HelperDataListener.
        setAgentData()
        ConversationApiHelper(HelperDataListener(this)).apiGetAgents()
        getUserDetails()
    }

    /**
     * Shows the agent the channel is assigned to, found among the business's agents.
     */
    fun setAgentData() {
        // Matches on agentId. When no agent matches, as for an unassigned channel, the unassigned
        // text is shown.
        val agent = HippoApplication.getInstance().agentsResponse?.data?.agents?.firstOrNull { it.userId == conversation.agentId }
        requireView().findViewById<TextView>(R.id.tvAgentName).text =
            agent?.fullName ?: Restring.getString(activity, R.string.chatui1_unassigned)
    }

    private fun getUserDetails() {
        val params = CommonParams.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .add("user_id", conversation.userId)
            .add("channel_id", conversation.channelId)
            .build()
        // Logs the request parameters with the access token left out.
        Logger.apiRequest("/api/users/getUserDetails", Gson().toJson(params.map.filterKeys { it != "access_token" }))
        RestClient.getApiInterface().getUserDetails(params.map)
            .enqueue(object : ResponseResolver<UserDetailsResponse>(activity, false, false) {
                override fun success(response: UserDetailsResponse) {
                    Logger.apiResponse("/api/users/getUserDetails", "")
                    // The reply can arrive after the fragment has left its activity. In that case,
                    // or when there is no record, nothing is drawn and userDetails keeps its old
                    // value.
                    if (!isAdded || response.data.isNullOrEmpty()) {
                        return
                    }
                    userDetails = response
                    val basicInfo = BasicInfoFragment()
                    basicInfo.arguments = Bundle().apply { putParcelable("userDetails", response) }
                    // commitAllowingStateLoss lets the child be placed even after state was saved,
                    // at the cost of losing that change on restore.
                    childFragmentManager.beginTransaction().replace(R.id.flBasicInfo, basicInfo).commitAllowingStateLoss()
                    // Only the first record fills the rows; a missing name, email or phone shows
                    // as an empty string.
                    val data = response.data[0] as Datum
                    val rows = ArrayList<Array<String>>()
                    rows.add(arrayOf(Restring.getString(activity, R.string.name), data.fullName ?: ""))
                    rows.add(arrayOf(Restring.getString(activity, R.string.email), data.email ?: ""))
                    rows.add(arrayOf(Restring.getString(activity, R.string.phone), data.phoneNumber ?: ""))
                    // Each row is a two-item array, label first and value second.
                    infoAdapter = CustomAttributeAdapter(rows)
                    val rvInfo = requireView().findViewById<RecyclerView>(R.id.rvInfo)
                    rvInfo.layoutManager = LinearLayoutManager(activity)
                    rvInfo.adapter = infoAdapter
                }

                override fun failure(error: APIError) {
                    Logger.apiFailed("/api/users/getUserDetails", error.message)
                }
            })
    }

    /**
     * Sends the tags ticked or unticked since the page opened; status 1 adds a tag, 0 removes it.
     */
    private fun saveTags() {
        // Sends whatever selectedTag holds when the button is tapped, even an empty list, along
        // with the current language.
        val request = TagsToChannel(HippoApplication.getInstance().userData.accessToken, conversation.channelId,
            selectedTag.element, HippoConfig.getInstance().currentLanguage)
        Logger.apiRequest("/api/tags/assignTagsToChannel", Gson().toJson(request.tagIds))
        RestClient.getApiInterface().assignTagsToChannel(request)
            .enqueue(object : ResponseResolver<GetTagsResponse>(activity, true, true) {
                override fun success(response: GetTagsResponse) {
                    Logger.apiResponse("/api/tags/assignTagsToChannel", "")
                    // Emptying the list after success keeps the next save from sending the same
                    // changes again. On failure the changes stay and go out with the next save.
                    selectedTag.element.clear()
                    Toast.makeText(activity, Restring.getString(activity, R.string.updated_successfully), Toast.LENGTH_SHORT).show()
                }

                override fun failure(error: APIError) {
                    Logger.apiFailed("/api/tags/assignTagsToChannel", error.message)
                }
            })
    }

    companion object {
        /**
         * The conversation travels as JSON and the tag data as parcelables. onViewCreated reads
         * the same keys, so renaming one side breaks the other.
         */
        fun newInstance(conversation: Conversation, tagData: ArrayList<TagData>?, isMerchantChat: Boolean): ChatOptionFragment {
            val fragment = ChatOptionFragment()
            val bundle = Bundle()
            bundle.putString("conversation", Gson().toJson(conversation, Conversation::class.java))
            bundle.putParcelableArrayList("tag_data", tagData)
            bundle.putBoolean("isMerchantChat", isMerchantChat)
            fragment.arguments = bundle
            return fragment
        }
    }
}
