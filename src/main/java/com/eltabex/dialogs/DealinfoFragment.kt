/*
 * A full-screen dialog either collects a new deal (name, email, phone, company and an assign-to-me
 * flag) or edits the contact email and phone of an existing one, depending on the "add_deal"
 * argument. onAttach stores the host as a FuguChatActivity, onCreate reads the arguments and
 * deserializes an optional "dealInfo" JSON string, and onViewCreated sets the labels, picks the
 * mode, prefills or unlocks the fields and wires the buttons. A valid submit in add mode first
 * builds a request through addDeal and hands it to the activity's pushDealToBulbul; both modes
 * then pass email and phone to editUserDetails and dismiss. The host must be a FuguChatActivity,
 * and edit mode needs dealInfo to have been supplied.
 */
package com.eltabex.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.activities.FuguChatActivity
import com.eltabex.langs.Restring
import com.eltabex.model.get_deal_info.GetDealInfo
import com.eltabex.retrofit.CommonParams
import com.eltabex.utils.Log
import com.eltabex.utils.Utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DealinfoFragment : DialogFragment() {
    /**
     * Assigned only when the arguments hold "dealInfo"; setDealData reads it in edit mode, so edit
     * mode without that argument throws UninitializedPropertyAccessException.
     */
    lateinit var dealInfo: GetDealInfo

    /**
     * Set in onAttach, which runs before onCreate and the view callbacks, so the click handlers
     * can rely on it.
     */
    lateinit var fuguActivity: FuguChatActivity
    /**
     * true selects the add-deal layout and flow; false, the default, selects the edit flow.
     */
    var addDeal : Boolean= false

        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // arguments!! throws if the fragment was created without a Bundle; a missing "add_deal"
        // key reads as false, meaning edit mode.
        addDeal= arguments!!.getBoolean("add_deal", false)

         if (arguments!!.containsKey("dealInfo")) {
             val gson = Gson()
             // Gson maps the JSON string onto GetDealInfo; a malformed string makes fromJson throw
             // here, during onCreate.
             dealInfo = gson.fromJson(arguments!!.getString("dealInfo"), GetDealInfo::class.java)

         }
        // The dialog style has to be set before the dialog is built, which is why it happens in
        // onCreate rather than in the view callbacks.
        setStyle(STYLE_NORMAL,R.style.HippoFullScreenDialogStyle);
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dealinfo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's own title is cleared; the mode-dependent title is written into
        // tv_toolbar_name further down.
        getView()!!.findViewById<Toolbar>(R.id.my_toolbar).setTitle("");
        getView()!!.findViewById<Toolbar>(R.id.my_toolbar).setNavigationIcon(R.drawable.ic_close);

        // Each label and hint comes from Restring; the first exception, including a null result
        // hitting !!, ends the block silently and the remaining views keep their layout text.
        try {
            getView()!!.findViewById<TextView>(R.id.deanName).setText(Restring.getString(getActivity(), R.string.deal_name)!!);
            getView()!!.findViewById<EditText>(R.id.etDealName).setHint(Restring.getString(getActivity(), R.string.deal_name)!!);
            getView()!!.findViewById<TextView>(R.id.email).setText(Restring.getString(getActivity(), R.string.email)!!);
            getView()!!.findViewById<EditText>(R.id.etDealEmail).setHint(Restring.getString(getActivity(), R.string.email)!!);
            getView()!!.findViewById<TextView>(R.id.phone).setText(Restring.getString(getActivity(), R.string.phone)!!);
            getView()!!.findViewById<EditText>(R.id.etDealPhone).setHint(Restring.getString(getActivity(), R.string.phone)!!);
            getView()!!.findViewById<TextView>(R.id.company).setText(Restring.getString(getActivity(), R.string.company)!!);
            getView()!!.findViewById<EditText>(R.id.etDealCompany).setHint(Restring.getString(getActivity(), R.string.company)!!);
            getView()!!.findViewById<TextView>(R.id.pipeline).setText(Restring.getString(getActivity(), R.string.pipe_line)!!);
            getView()!!.findViewById<TextView>(R.id.dealOwner).setText(Restring.getString(getActivity(), R.string.deal_owner)!!);
            getView()!!.findViewById<CheckBox>(R.id.assign_checkbox).setText(Restring.getString(getActivity(), R.string.assign_the_deal_to_me)!!);
            getView()!!.findViewById<TextView>(R.id.loc).setText(Restring.getString(getActivity(), R.string.deal_location)!!);
            getView()!!.findViewById<TextView>(R.id.follow).setText(Restring.getString(getActivity(), R.string.deal_follow)!!);
            getView()!!.findViewById<Button>(R.id.apply_btn).setText(Restring.getString(getActivity(), R.string.push_deal)!!);
        }catch (e:Exception){

        }


          // Exactly one submit control is visible: add mode shows apply_btn and hides tvSaveBtn,
          // edit mode does the reverse.
          if (addDeal){
              getView()!!.findViewById<TextView>(R.id.tv_toolbar_name).setText(Restring.getString(getActivity(), R.string.add_deal)!!);
              getView()!!.findViewById<TextView>(R.id.tvSaveBtn).setVisibility(View.GONE);
              getView()!!.findViewById<Button>(R.id.apply_btn).setVisibility(View.VISIBLE);
              addDealData()
          }else {
              getView()!!.findViewById<TextView>(R.id.tv_toolbar_name).setText(Restring.getString(getActivity(), R.string.edit_deal)!!);
              getView()!!.findViewById<TextView>(R.id.tvSaveBtn).setVisibility(View.VISIBLE);
              getView()!!.findViewById<Button>(R.id.apply_btn).setVisibility(View.GONE);
              setDealData()
          }
        getView()!!.findViewById<TextView>(R.id.tvSaveBtn).setText(Restring.getString(getActivity(), R.string.save));
        setHasOptionsMenu(true);

        getView()!!.findViewById<Button>(R.id.apply_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                      // Checks run in order (name empty, email empty, email format via
                      // Utils.isValidEmail, phone empty); the first failure shows a toast and
                      // nothing is sent. Company is not required.
                      if (getView()!!.findViewById<EditText>(R.id.etDealName).getText().toString().length==0){
                          Toast.makeText(getActivity(),"*Please enter deal name",Toast.LENGTH_SHORT).show()
                      }
                else if (getView()!!.findViewById<EditText>(R.id.etDealEmail).getText().toString().length==0){
                          Toast.makeText(getActivity(),"*Please enter email",Toast.LENGTH_SHORT).show()
                      }
                else if (!Utils.isValidEmail( getView()!!.findViewById<EditText>(R.id.etDealEmail).getText().toString())){
                          Toast.makeText(getActivity(),"*Please enter valid email",Toast.LENGTH_SHORT).show()
                      }else if (getView()!!.findViewById<EditText>(R.id.etDealPhone).getText().toString().length==0){
                          Toast.makeText(getActivity(),"*Please enter valid phone no",Toast.LENGTH_SHORT).show()
                      }
                else {
                          // addDeal reads the fields before dismiss tears the dialog down;
                          // editUserDetails then receives false plus the typed email and phone.
                          addDeal();
                            fuguActivity.editUserDetails(false,getView()!!.findViewById<EditText>(R.id.etDealEmail).text.toString(),getView()!!.findViewById<EditText>(R.id.etDealPhone).text.toString());
                          dismiss()
                      }
            }
        })
        // Edit mode checks only email and phone, since the name field is not unlocked there, and
        // reports with true instead of false.
        getView()!!.findViewById<TextView>(R.id.tvSaveBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                 if (getView()!!.findViewById<EditText>(R.id.etDealEmail).getText().toString().length==0){
                     Toast.makeText(getActivity(),"*Please enter email",Toast.LENGTH_SHORT).show()
                 }
                 else  if (!Utils.isValidEmail( getView()!!.findViewById<EditText>(R.id.etDealEmail).getText().toString())){
                      Toast.makeText(getActivity(),"*Please enter valid email",Toast.LENGTH_SHORT).show()
                  }else if (getView()!!.findViewById<EditText>(R.id.etDealPhone).getText().toString().length==0){
                          Toast.makeText(getActivity(),"*Please enter valid phone no",Toast.LENGTH_SHORT).show()
                      }
                 else{
                      fuguActivity.editUserDetails(true,getView()!!.findViewById<EditText>(R.id.etDealEmail).text.toString(),getView()!!.findViewById<EditText>(R.id.etDealPhone).text.toString());
                      dismiss()
                  }

            }
        })

        // The close icon dismisses without validating or sending anything.
        getView()!!.findViewById<Toolbar>(R.id.my_toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }

    /**
     * Add mode shows all four input rows and makes each field editable and focusable by touch,
     * whatever the layout defaults are.
     */
    private fun addDealData() {
        getView()!!.findViewById<ConstraintLayout>(R.id.rlDeal).setVisibility(View.VISIBLE);
        getView()!!.findViewById<ConstraintLayout>(R.id.rlEmail).setVisibility(View.VISIBLE);
        getView()!!.findViewById<ConstraintLayout>(R.id.rlDealPhone).setVisibility(View.VISIBLE);
        getView()!!.findViewById<ConstraintLayout>(R.id.rlDealCompant).setVisibility(View.VISIBLE);
        getView()!!.findViewById<Button>(R.id.apply_btn).setVisibility(View.VISIBLE);
        getView()!!.findViewById<EditText>(R.id.etDealName).setEnabled(true)
        getView()!!.findViewById<EditText>(R.id.etDealName).setFocusableInTouchMode(true);
        getView()!!.findViewById<EditText>(R.id.etDealEmail).setEnabled(true)
        getView()!!.findViewById<EditText>(R.id.etDealEmail).setFocusableInTouchMode(true);
        getView()!!.findViewById<EditText>(R.id.etDealPhone).setEnabled(true)
        getView()!!.findViewById<EditText>(R.id.etDealPhone).setFocusableInTouchMode(true);
        getView()!!.findViewById<EditText>(R.id.etDealCompany).setEnabled(true)
        getView()!!.findViewById<EditText>(R.id.etDealCompany).setFocusableInTouchMode(true);
    }

    /**
     * Edit mode shows and unlocks only the email and phone rows; the name and company rows keep
     * their layout visibility.
     */
    private fun setDealData() {
        getView()!!.findViewById<ConstraintLayout>(R.id.rlEmail).setVisibility(View.VISIBLE);
        getView()!!.findViewById<ConstraintLayout>(R.id.rlDealPhone).setVisibility(View.VISIBLE);
        getView()!!.findViewById<EditText>(R.id.etDealEmail).setEnabled(true)
        getView()!!.findViewById<EditText>(R.id.etDealEmail).setFocusableInTouchMode(true);
        getView()!!.findViewById<EditText>(R.id.etDealPhone).setEnabled(true)
        getView()!!.findViewById<EditText>(R.id.etDealPhone).setFocusableInTouchMode(true);


         // Only the first record, first contact, first email and first phone are used, each
         // guarded by a size check, but data[0] itself must exist. For example, a contact with no
         // emails and one phone entry prefills just the phone field.
         if (dealInfo.data.data[0].contactInfo.size>0){

             if (dealInfo.data.data[0].contactInfo[0].email.size>0) {
                 // An empty stored email is skipped, so the field keeps its hint instead of being
                 // set to blank text.
                 if (dealInfo.data.data.get(0).contactInfo.get(0).email.get(0).email.length != 0) {
                     getView()!!.findViewById<EditText>(R.id.etDealEmail).setText(dealInfo.data.data.get(0).contactInfo.get(0).email.get(0).email);
                 }
             }
             if (dealInfo.data.data[0].contactInfo[0].phone.size>0) {
                 if (dealInfo.data.data.get(0).contactInfo.get(0).phone.get(0).phone.length != 0) {
                     val phoneNumber = dealInfo.data.data.get(0).contactInfo.get(0).phone.get(0).phone;
                     getView()!!.findViewById<EditText>(R.id.etDealPhone).setText(phoneNumber);
                 }
             }
         }

    }

    /**
     * The cast throws ClassCastException if the dialog is shown from any other activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        fuguActivity = context as FuguChatActivity
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Builds the add-deal request from the current field values and passes it to the host
     * activity; callers run it only after the apply button's checks pass.
     */
    private fun addDeal() {
        val commonParamsList: CommonParams.Builder
        val commonParams = JSONObject()
        var contactInfoObject = JSONObject()
        val emailJsonArray = JSONArray()
        val emailObject = JSONObject()

        val phoneJsonArray = JSONArray()
        val phoneObject = JSONObject()

        var array: JSONArray? = null
        var `object`: JSONObject? = null

        try {
            // The empty-length branch yields an empty string, so the "email" key is always present
            // with the field's text.
            emailObject.put("email",if(getView()!!.findViewById<EditText>(R.id.etDealEmail).getText().toString().length==0)
                ""
             else  getView()!!.findViewById<EditText>(R.id.etDealEmail).getText().toString())

            emailJsonArray.put(emailObject)

            phoneObject.put("phone",if(getView()!!.findViewById<EditText>(R.id.etDealPhone).getText().toString().length==0)
                ""
            else  getView()!!.findViewById<EditText>(R.id.etDealPhone).getText().toString())

            phoneJsonArray.put(phoneObject)

            // contact_info ends up as {"email":[{"email":…}],"phone":[{"phone":…}],"name":…}, one
            // entry per array.
            contactInfoObject.put("email", emailJsonArray)
            contactInfoObject.put("phone", phoneJsonArray)
            contactInfoObject.put("name",if(getView()!!.findViewById<EditText>(R.id.etDealName).getText().toString().length==0)
                ""
             else   getView()!!.findViewById<EditText>(R.id.etDealName).getText().toString())

            array = JSONArray()
            val jsonObject1 = JSONObject()
            // Every deal pushed from here carries the single tag "chat lead".
            jsonObject1.put("tag_name", "chat lead")
            array.put(jsonObject1)

            `object` = JSONObject()
            // The company text becomes organization_data as {"name": company}, an empty string
            // when left blank.
            `object`.put("name",if(getView()!!.findViewById<EditText>(R.id.etDealCompany).getText().toString().length==0)
                ""
            else  getView()!!.findViewById<EditText>(R.id.etDealCompany).getText().toString())


            commonParams.put("message", "message")
        } catch (e: JSONException) {
            // If a put fails, array or object may still be null and are passed to the builder as
            // they are.
            Log.e("JSONException of addDealToBulbul", e.message)
        }

        // The checkbox is sent as an integer flag: checked gives 1, unchecked gives 0.
        val assign_to_me = if (getView()!!.findViewById<CheckBox>(R.id.assign_checkbox).isChecked) 1 else 0
        // A null access token is sent as an empty string; created_by and crm_type come from the
        // application's current user data.
        commonParamsList = CommonParams.Builder()
                .add("access_token", if (HippoApplication.getInstance().userData.accessToken == null) "" else HippoApplication.getInstance().userData.accessToken)
                .add("contact_info", contactInfoObject)
                .add("tags", array)
                .add("deal_name",if(getView()!!.findViewById<EditText>(R.id.etDealName).getText().toString().length==0)
                    ""
                else  getView()!!.findViewById<EditText>(R.id.etDealName).getText().toString())
                .add("created_by", HippoApplication.getInstance().userData.fullName)
                .add("organization_data", `object`)
                .add("crm_type", HippoApplication.getInstance().userData.businessProperty.crmIntegrationType)
                .add("assign_to_me",assign_to_me)
        // contactInfoObject is handed over twice, inside the params under "contact_info" and as a
        // separate argument.
        fuguActivity.pushDealToBulbul(commonParamsList, contactInfoObject)

    }
}
