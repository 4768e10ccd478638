/*
 * Runs one channel's chat over a REST history load and a Faye publish/subscribe channel. onCreate
 * parses the conversation, sets the result for the chat list, registers for bus events, subscribes
 * and loads the history. Every outgoing message goes through publish, which puts it in the shared
 * message list at once and remembers its muid. onFayeMessage then adds only the incoming messages
 * that are not the echo of those. Picker and form results come back through onActivityResult: a
 * file leads to an upload and then a publish, a payment plan to a publish, and a prescription or
 * the info screen to a full reload.
 */
package com.eltabex.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.eltabex.HippoApplication
import com.eltabex.PrescriptionModule.PrescriptionBottomSheetFragment
import com.eltabex.PrescriptionModule.model.PrescriptionTemplateData
import com.eltabex.R
import com.eltabex.adapters.CannedMessageAdapter
import com.eltabex.adapters.ChatMessageAdapter
import com.eltabex.dialogs.DealinfoFragment
import com.eltabex.datastructure.MessageMode
import com.eltabex.dialogs.SavedPlanDialog
import com.eltabex.eventbus.BusProvider
import com.eltabex.fragments.AttachmentSheetFragment
import com.eltabex.fragments.BottomSheetFragment
import com.eltabex.helper.BusEvents
import com.eltabex.helper.ConnectionManager
import com.eltabex.helper.FayeMessage
import com.eltabex.langs.Restring
import com.eltabex.model.CannedMessageResponse
import com.eltabex.model.Conversation
import com.eltabex.model.FuguUploadImageResponse
import com.eltabex.model.PaymentData
import com.eltabex.model.TagData
import com.eltabex.model.get_all_bots.GetAllBotsResponse
import com.eltabex.model.get_all_bots.Bot
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParams
import com.eltabex.retrofit.CommonResponse
import com.eltabex.retrofit.MultipartParams
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.DateUtils
import com.eltabex.utils.filelogger.Logger
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.hippo_activity_chat.*
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Date
import java.util.UUID

/**
 * The chat screen of one channel ("conversation", JSON). It loads the channel's messages and
 * tags, sends the agent's texts, files, bot choices and payment requests by publishing them on
 * the channel's Faye channel "/<channelId>", and shows what arrives there. The toolbar menu opens
 * the channel info, the bot picker, the canned replies, the e-form templates and the deal form.
 */
open class FuguChatActivity : FuguBaseActivity() {

    /**
     * Parsed from the "conversation" extra in onCreate; its channelId names the Faye channel and
     * appears in every request.
     */
    private lateinit var conversation: Conversation
    /**
     * The same list object is given to the adapter, so each change shows only after showMessages
     * notifies it.
     */
    private val messages = ArrayList<JSONObject>()
    /**
     * Muids of messages published from this screen whose echo has not arrived yet; an echo removes
     * its muid.
     */
    private val sentMuids = HashSet<String>()
    private lateinit var messageAdapter: ChatMessageAdapter
    /**
     * Stays null until the first canned-reply load succeeds; until then the text watcher filters
     * nothing.
     */
    private var cannedAdapter: CannedMessageAdapter? = null
    private var botSheet: BottomSheetFragment? = null
    /**
     * Replaced on every history load and passed to the channel info screen.
     */
    private var tagData = ArrayList<TagData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hippo_activity_chat)
        conversation = Gson().fromJson(intent.getStringExtra("conversation"), Conversation::class.java)
        setToolbar(my_toolbar, conversation.label ?: "")
        my_toolbar.setNavigationOnClickListener { onBackPressed() }
        // Marks this channel as the one on screen; onDestroy sets it back to -1.
        pushChannelId = conversation.channelId
        // The list that opened the chat gets its row's state back (ConversationFragment, request 100).
        setResult(conversation.status ?: MessageMode.OPEN_CHAT.getOrdinal(),
            Intent().putExtra("channel_id", conversation.channelId.toString()))

        // A missing user id becomes 0. The id is handed to the adapter along with the message
        // list.
        val userId = HippoApplication.getInstance().userData.userId?.toLong() ?: 0L
        messageAdapter = ChatMessageAdapter(messages, userId)
        // Stacking from the end keeps a short history against the bottom, beside the input box.
        rvChat.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        rvChat.adapter = messageAdapter
        rvCanned.layoutManager = LinearLayoutManager(this)

        btnSend.setOnClickListener { sendText() }
        ivAttach.setOnClickListener {
            AttachmentSheetFragment().newInstance().show(supportFragmentManager, AttachmentSheetFragment::class.java.simpleName)
        }
        etMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Replies are filtered only while the canned list is shown, and only once its adapter
            // exists.
            override fun afterTextChanged(s: Editable) {
                if (rvCanned.visibility == View.VISIBLE) {
                    cannedAdapter?.filter?.filter(s.toString())
                }
            }
        })

        // Registering on the bus is what routes Faye events to onFayeMessage; onDestroy
        // unregisters.
        BusProvider.getInstance().register(this)
        ConnectionManager.subScribeChannel(channel())
        getMessages()
    }

    override fun onDestroy() {
        super.onDestroy()
        pushChannelId = -1
        BusProvider.getInstance().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chat, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The info screen's result triggers a reload whatever its result code.
            R.id.action_info -> startActivityForResult(Intent(this, ChannelInfoActivity::class.java)
                .putExtra("conversation", Gson().toJson(conversation, Conversation::class.java))
                .putParcelableArrayListExtra("tag_data", tagData)
                .putExtra("btnHistory", true), REQUEST_INFO)
            R.id.action_bots -> getBots()
            R.id.action_canned -> toggleCannedReplies()
            R.id.action_prescription -> getPrescriptionTemplates()
            R.id.action_deal -> {
                val dealinfoFragment = DealinfoFragment()
                dealinfoFragment.arguments = Bundle().apply { putBoolean("add_deal", true) }
                dealinfoFragment.show(supportFragmentManager, DealinfoFragment::class.java.simpleName)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * For example, channel 42 gives "/42". The same string is used to subscribe, to publish and to
     * match incoming events.
     */
    private fun channel() = "/" + conversation.channelId

    /**
     * The channel's messages so far, oldest first.
     */
    private fun getMessages() {
        val params = CommonParams.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .add("channel_id", conversation.channelId)
            .build()
        // The access token is left out of the logged parameters.
        Logger.apiRequest("/api/conversation/getMessages", Gson().toJson(params.map.filterKeys { it != "access_token" }))
        RestClient.getApiInterface().getMessages(params.map).enqueue(object : ResponseResolver<JsonObject>(this, true, true) {
            override fun success(response: JsonObject) {
                Logger.apiResponse("/api/conversation/getMessages", "")
                // A missing "data", "messages" or "tags" falls back to an empty object or array,
                // so a bare response clears the list instead of failing.
                val data = JSONObject(response.toString()).optJSONObject("data") ?: JSONObject()
                val history = data.optJSONArray("messages") ?: JSONArray()
                tagData = Gson().fromJson(data.optJSONArray("tags")?.toString() ?: "[]", object : TypeToken<ArrayList<TagData>>() {}.type)
                // The list is cleared and refilled, so each reload replaces all messages,
                // including those published locally.
                messages.clear()
                for (i in 0 until history.length()) {
                    messages.add(history.getJSONObject(i))
                }
                showMessages()
            }

            override fun failure(error: APIError) {
                Logger.apiFailed("/api/conversation/getMessages", error.message)
            }
        })
    }

    private fun showMessages() {
        messageAdapter.notifyDataSetChanged()
        // The scroll runs only when there is a last item to scroll to.
        if (messages.isNotEmpty()) {
            rvChat.scrollToPosition(messages.size - 1)
        }
    }

    /**
     * An empty or blank text is not sent.
     */
    private fun sendText() {
        // The trimmed text is what gets sent. If publish refuses for lack of network, the text
        // stays in the box.
        val text = etMsg.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        if (publish(TEXT, text, JSONObject())) {
            etMsg.setText("")
            rvCanned.visibility = View.GONE
        }
    }

    /**
     * Publishes a message of the agent on the channel and shows it at once; its muid keeps Faye's
     * echo of it from showing twice. Nothing is sent without a network.
     */
    private fun publish(messageType: Int, text: String, extra: JSONObject): Boolean {
        if (!isNetworkAvailable) {
            Toast.makeText(this, Restring.getString(this, R.string.fugu_unable_to_connect_internet), Toast.LENGTH_SHORT).show()
            return false
        }
        val userData = HippoApplication.getInstance().userData
        // The extra is copied through its JSON text, so the caller's object is left unchanged. Any
        // of its keys that match the fields set below are overwritten.
        val message = JSONObject(extra.toString())
        val muid = UUID.randomUUID().toString()
        message.put("channel_id", conversation.channelId)
        message.put("user_id", userData.userId)
        message.put("full_name", userData.fullName)
        message.put("user_type", AGENT)
        message.put("message", text)
        message.put("message_type", messageType)
        message.put("muid", muid)
        // The send time is stored as a UTC string.
        message.put("date_time", DateUtils.getInstance().convertToUTC(Date(), false))
        // The muid is recorded before publishing so that even a fast echo is recognised.
        sentMuids.add(muid)
        ConnectionManager.publish(channel(), message)
        messages.add(message)
        showMessages()
        return true
    }

    @Subscribe
    fun onFayeMessage(event: FayeMessage) {
        when (event.type) {
            // After each reconnection to the server, the channel is subscribed again.
            BusEvents.CONNECTED_SERVER.toString() -> ConnectionManager.subScribeChannel(channel())
            BusEvents.RECEIVED_MESSAGE.toString() -> if (event.channelId == channel()) {
                // A payload that is not valid JSON is dropped silently.
                val message = runCatching { JSONObject(event.message) }.getOrNull() ?: return
                // remove returns true only for this screen's own pending echo, which is skipped
                // once. A second arrival with the same muid is shown, as is any message from
                // others. Events without a "message" key are ignored.
                if (message.has("message") && !sentMuids.remove(message.optString("muid"))) {
                    messages.add(message)
                    showMessages()
                }
            }
        }
    }

    /**
     * Called by the attachment sheet with the row tapped: the payment row opens the saved plans,
     * the others a picker of that kind of file.
     */
    fun openScreenFromSheet(viewId: Int) {
        val type = when (viewId) {
            // Camera and gallery both open an image picker.
            R.id.llCamera, R.id.llGallery -> "image/*"
            R.id.llVideo -> "video/*"
            R.id.llAudio -> "audio/*"
            R.id.llFiles -> "*/*"
            R.id.llPayment -> {
                SavedPlanDialog(this).show()
                return
            }
            else -> return
        }
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_FILE && resultCode == Activity.RESULT_OK && uri != null) {
            // Only a picked file with a data uri is uploaded.
            uploadFile(uri)
        } else if (requestCode == REQUEST_PAYMENT && resultCode == Activity.RESULT_OK && data?.hasExtra("payment_data") == true) {
            // The plan form opened from the saved-plan picker hands back the plan to send.
            sendPaymentRequest(Gson().fromJson(data.getStringExtra("payment_data"), object : TypeToken<ArrayList<PaymentData>>() {}.type))
        } else if (requestCode == REQUEST_PRESCRIPTION && resultCode == Activity.RESULT_OK || requestCode == REQUEST_INFO) {
            // The server wrote the prescription into the channel, or the info saved its tags: the
            // history and tags are read again.
            getMessages()
        }
    }

    /**
     * Uploads the picked file, then sends it as a message carrying its address.
     */
    private fun uploadFile(uri: Uri) {
        // The name is the uri's last path segment after its last '/', or "file" if there is none.
        // It is copied into the cache directory under that name, overwriting a file of the same
        // name.
        val name = uri.lastPathSegment?.substringAfterLast('/') ?: "file"
        val file = File(cacheDir, name)
        // If the resolver yields no stream, nothing is copied and the existing or empty cache file
        // is uploaded.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        val params = MultipartParams.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .addFile("file", file)
            .build()
        Logger.apiRequest("/api/conversation/uploadFile", name)
        RestClient.getApiInterface().uploadFile(params.map).enqueue(object : ResponseResolver<FuguUploadImageResponse>(this, true, true) {
            override fun success(response: FuguUploadImageResponse) {
                Logger.apiResponse("/api/conversation/uploadFile", "")
                val type = if (contentResolver.getType(uri)?.startsWith("image") == true) IMAGE else FILE
                publish(type, response.data.fileName, JSONObject().put("url", response.data.url).put("file_name", response.data.fileName))
            }

            override fun failure(error: APIError) {
                Logger.apiFailed("/api/conversation/uploadFile", error.message)
            }
        })
    }

    private fun getBots() {
        val params = CommonParams.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .build()
        RestClient.getApiInterface().getAllBots(params.map).enqueue(object : ResponseResolver<GetAllBotsResponse>(this, true, true) {
            override fun success(response: GetAllBotsResponse) {
                // The sheet is kept so that sendFaye can dismiss it through closeBottomSheet.
                botSheet = BottomSheetFragment(response.data)
                botSheet?.show(supportFragmentManager, BottomSheetFragment::class.java.simpleName)
            }

            override fun failure(error: APIError) {
                Logger.apiFailed("/api/bot/getAllBots", error.message)
            }
        })
    }

    /**
     * Lists the business's e-form templates; the form of the one picked sends the prescription.
     */
    private fun getPrescriptionTemplates() {
        val params = CommonParams.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .build()
        RestClient.getApiInterface().getPrescriptionTemplates(params.map).enqueue(object : ResponseResolver<PrescriptionTemplateData>(this, true, true) {
            override fun success(response: PrescriptionTemplateData) {
                // The sheet gets this activity and the channel id as a string.
                PrescriptionBottomSheetFragment(response, this@FuguChatActivity, conversation.channelId.toString())
                    .show(supportFragmentManager, PrescriptionBottomSheetFragment::class.java.simpleName)
            }

            override fun failure(error: APIError) {
                Logger.apiFailed("/api/conversation/getPrescriptionTemplates", error.message)
            }
        })
    }

    /**
     * Starts the chosen bot on the channel.
     */
    fun sendFaye(bot: Bot) {
        // The bot's name is sent as the message text, and its id as "bot_id".
        publish(BOT, bot.name, JSONObject().put("bot_id", bot.id))
        closeBottomSheet()
    }

    fun closeBottomSheet() {
        botSheet?.dismiss()
    }

    /**
     * Shows or hides the canned replies over the text box; typing filters them and a tap puts the
     * reply in the box.
     */
    private fun toggleCannedReplies() {
        // A second tap only hides the list. Each time the list is shown, the replies are fetched
        // again and a new adapter is built.
        if (rvCanned.visibility == View.VISIBLE) {
            rvCanned.visibility = View.GONE
            return
        }
        val params = CommonParams.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .build()
        RestClient.getApiInterface().getCannedMessages(params.map).enqueue(object : ResponseResolver<CannedMessageResponse>(this, true, true) {
            override fun success(response: CannedMessageResponse) {
                cannedAdapter = CannedMessageAdapter(this@FuguChatActivity, response.data) { _, data ->
                    etMsg.setText(data.message)
                    etMsg.setSelection(etMsg.text.length)
                    rvCanned.visibility = View.GONE
                }
                rvCanned.adapter = cannedAdapter
                rvCanned.visibility = View.VISIBLE
            }

            override fun failure(error: APIError) {
                Logger.apiFailed("/api/conversation/getCannedMessages", error.message)
            }
        })
    }

    /**
     * Sends the plan's items as a payment request message.
     */
    fun sendPaymentRequest(items: ArrayList<PaymentData>) {
        // The items are serialised with Gson and parsed back into a JSONArray, so they go out
        // nested as custom_action.items.
        val action = JSONObject().put("items", JSONArray(Gson().toJson(items)))
        publish(PAYMENT, Restring.getString(this, R.string.hippo_payment), JSONObject().put("custom_action", action))
    }

    /**
     * Pushes the deal from the deal form to the CRM, for this channel.
     */
    fun pushDealToBulbul(builder: CommonParams.Builder, contactInfo: JSONObject) {
        // The caller's builder already holds the deal fields; only channel_id is added here.
        val params = builder.add("channel_id", conversation.channelId).build()
        Logger.apiRequest("/api/deal/pushDeal", contactInfo.toString())
        RestClient.getApiInterface().pushDealToBulbul(params.map).enqueue(toastResult("/api/deal/pushDeal"))
    }

    /**
     * Saves the visitor's email and phone; isEdit tells an edit of a known contact from a new one.
     */
    fun editUserDetails(isEdit: Boolean, email: String, phone: String) {
        // is_edit goes to the server as 1 for an edit and 0 otherwise, along with the channel's
        // user and channel ids.
        val params = CommonParams.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .add("user_id", conversation.userId)
            .add("channel_id", conversation.channelId)
            .add("email", email)
            .add("phone_number", phone)
            .add("is_edit", if (isEdit) 1 else 0)
            .build()
        Logger.apiRequest("/api/users/editUserDetails", "")
        RestClient.getApiInterface().editUserDetails(params.map).enqueue(toastResult("/api/users/editUserDetails"))
    }

    /**
     * One resolver shape serves both the deal push and the user edit; path is used only for
     * logging.
     */
    private fun toastResult(path: String) = object : ResponseResolver<CommonResponse>(this, true, true) {
        override fun success(response: CommonResponse) {
            Logger.apiResponse(path, "")
            Toast.makeText(this@FuguChatActivity, Restring.getString(this@FuguChatActivity, R.string.updated_successfully), Toast.LENGTH_SHORT).show()
        }

        override fun failure(error: APIError) {
            Logger.apiFailed(path, error.message)
        }
    }

    companion object {
        /**
         * The channel of the chat screen open now, -1 when none is; a push for it is not shown.
         */
        @JvmField
        var pushChannelId: Int = -1

        /**
         * Values sent as "message_type"; AGENT is sent as "user_type".
         */
        const val TEXT = 1
        const val IMAGE = 10
        const val FILE = 11
        const val BOT = 17
        const val PAYMENT = 19
        const val AGENT = 2
        /**
         * Request codes that onActivityResult uses to tell the results apart.
         */
        private const val REQUEST_FILE = 4111
        private const val REQUEST_PAYMENT = 1536
        private const val REQUEST_PRESCRIPTION = 22
        private const val REQUEST_INFO = 23
    }
}
