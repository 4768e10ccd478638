/*
 * Holds a flat set of text values read from JSON: each field is a String that Gson binds to one
 * uppercase key, so a payload like {"STORE": "Shop", "ITEMS": "Products"} fills sTORE and iTEMS
 * and leaves every other field null. Callers read values through the getters. Most getters return
 * the stored value unchanged, so null means the key was absent or JSON null. Five getters
 * substitute a fixed English word instead: getOngoing and getAnnouncements when the value is null,
 * and getJOB_ASSIGNED, getPROCESSED and getPICKED_UP when it is null or empty. Setters overwrite
 * single values after parsing, and no call order is required.
 */
package com.example.yelomerchantappp.login.model.loginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Terminology {

    /**
     * Fields and accessors follow one pattern: the annotation holds the exact key, the field
     * lowers its first letter, and the getter and setter use the uppercase form. Here key CATEGORY
     * goes to cATEGORY, and that field is read by getCATEGORY.
     */
    @SerializedName("CATEGORY")
    @Expose
    private String cATEGORY;
    @SerializedName("STORE")
    @Expose
    private String sTORE;
    @SerializedName("ITEMS")
    @Expose
    private String iTEMS;
    /**
     * The underscore in CUSTOM_ORDER exists only in the annotation, which is all Gson compares.
     * The field is cUSTOMORDER and its accessors are getCUSTOMORDER and setCUSTOMORDER.
     */
    @SerializedName("CUSTOM_ORDER")
    @Expose
    private String cUSTOMORDER;
    /**
     * Its accessors sit near the end of the class. Neither Java nor Gson cares about the order of
     * declarations, so fields and accessors can be regrouped freely.
     */
    @SerializedName("CHECKOUT_TEMPLATE")
    @Expose
    private String cHECKOUTTEMPLATE;
    @SerializedName("ITEM")
    @Expose
    private String iTEM;

    /**
     * Unlike the fields above, this one uses camelCase for a multi-word key, so its accessors are
     * getOrderReadyToPickUp and setOrderReadyToPickUp rather than an uppercase form.
     */
    @SerializedName("ORDER_READY_TO_PICK_UP")
    @Expose
    private String orderReadyToPickUp;

    /**
     * The class declares only a getter for this field, so within this class its value comes from
     * Gson filling it by reflection during parsing.
     */
    @SerializedName("PICKUP_AND_DROP")
    @Expose
    private String pickupAndDrop;


    /**
     * When this key is missing or JSON null, getOngoing returns the word "Ongoing" rather than
     * null. An empty string is kept as it is.
     */
    @SerializedName("ONGOING")
    @Expose
    private String ongoing;

    /**
     * This field keeps the key's uppercase spelling, underscore included. getJOB_ASSIGNED replaces
     * both null and empty with "Assigned".
     */
    @SerializedName("JOB_ASSIGNED")
    @Expose
    private String JOB_ASSIGNED;

    /**
     * getPROCESSED returns "Processed" whenever this field is null or empty.
     */
    @SerializedName("PROCESSED")
    @Expose
    private String PROCESSED;

    /**
     * getPICKED_UP returns "Picked Up" whenever this field is null or empty.
     */
    @SerializedName("PICKED_UP")
    @Expose
    private String PICKED_UP;

    /**
     * getAnnouncements substitutes "Announcements" only for null, matching the rule used by
     * getOngoing.
     */
    @SerializedName("ANNOUNCEMENTS")
    @Expose
    private String announcements;


    /**
     * Returns the raw value, so callers receive null when ORDER_READY_TO_PICK_UP was absent.
     * Unlike getOngoing, this getter supplies no default.
     */
    public String getOrderReadyToPickUp() {
        return orderReadyToPickUp;
    }

    public void setOrderReadyToPickUp(String orderReadyToPickUp) {
        this.orderReadyToPickUp = orderReadyToPickUp;
    }

    /**
     * Returns null when PICKUP_AND_DROP was not in the JSON, since nothing here supplies a
     * default.
     */
    public String getPickupAndDrop() {
        return pickupAndDrop;
    }

    /**
     * Field declarations continue after the first methods. Gson reflects over all declared fields
     * wherever they appear, so these are mapped exactly like the ones above.
     */
    @SerializedName("MENU")
    @Expose
    private String mENU;
    @SerializedName("VIEW_MENU")
    @Expose

    private String vIEWMENU;
    @SerializedName("ORDER")
    @Expose
    private String oRDER;
    @SerializedName("ORDERS")
    @Expose
    private String oRDERS;
    @SerializedName("REDEEM")
    @Expose
    private String rEDEEM;
    @SerializedName("WALLET")
    @Expose
    private String wALLET;
    /**
     * BID and BIDS are distinct keys stored in separate fields (bid and bIDS). Filling one never
     * fills or falls back to the other.
     */
    @SerializedName("BID")
    @Expose
    private String bid;
    @SerializedName("REWARD")
    @Expose
    private String rEWARD;
    @SerializedName("SPONSORED")
    @Expose
    private String sPONSORED;
    @SerializedName("DISPATCHED")
    @Expose
    private String dISPATCHED;
    @SerializedName("COMPLETED")
    @Expose
    private String cOMPLETED;
    @SerializedName("PENDING")
    @Expose
    private String pENDING;
    @SerializedName("CANCELLED")
    @Expose
    private String cANCELLED;
    @SerializedName("NOTES")
    @Expose
    private String nOTES;
    @SerializedName("PROJECT")
    @Expose
    private String pROJECT;
    @SerializedName("CUSTOM")
    @Expose
    private String cUSTOM;
    @SerializedName("PRODUCT")
    @Expose
    private String pRODUCT;
    @SerializedName("SERVING")
    @Expose
    private String sERVING;
    @SerializedName("BUY")
    @Expose
    private String bUY;
    @SerializedName("ACCEPTED")
    @Expose
    private String aCCEPTED;
    @SerializedName("EXPIRED")
    @Expose
    private String eXPIRED;
    @SerializedName("PAYMENT")
    @Expose
    private String pAYMENT;
    @SerializedName("WON")
    @Expose
    private String wON;
    /**
     * The JSON key is the singular TRANSACTION_CHARGE, while the field and its getter use the
     * plural transactionCharges. Only the annotation string matters for parsing. No setter is
     * declared, so the value is changed only through Gson.
     */
    @SerializedName("TRANSACTION_CHARGE")
    @Expose
    private String transactionCharges;
    @SerializedName("REWARDS")
    @Expose
    private String rEWARDS;
    @SerializedName("TOOKAN")
    @Expose
    private String tOOKAN;
    @SerializedName("ASSIGNED")
    @Expose
    private String aSSIGNED;
    @SerializedName("CHECK_OUT")
    @Expose
    private String cHECKOUT;
    @SerializedName("BUSINESS")
    @Expose
    private String bUSINESS;
    @SerializedName("CHECK_IN")
    @Expose
    private String cHECKIN;
    /**
     * MANAGERS and MANAGER, like the other singular and plural pairs in this class, are
     * independent keys; each can be present, absent or different from the other.
     */
    @SerializedName("MANAGERS")
    @Expose
    private String mANAGERS;
    @SerializedName("MANAGER")
    @Expose
    private String mANAGER;
    @SerializedName("REJECTED")
    @Expose
    private String rEJECTED;
    @SerializedName("CUSTOMERS")
    @Expose
    private String cUSTOMERS;
    @SerializedName("DISPATCH")
    @Expose
    private String dISPATCH;
    @SerializedName("PICKUP")
    @Expose
    private String pICKUP;
    @SerializedName("DELIVERY")
    @Expose
    private String dELIVERY;
    @SerializedName("END_TIME")
    @Expose
    private String eNDTIME;
    @SerializedName("VARIANTS")
    @Expose
    private String vARIANTS;
    @SerializedName("CART")
    @Expose
    private String cART;
    @SerializedName("FIND")
    @Expose
    private String fIND;
    @SerializedName("MERCHANT")
    @Expose
    private String mERCHANT;
    @SerializedName("OPEN")
    @Expose
    private String oPEN;
    @SerializedName("HIPPO")
    @Expose
    private String hIPPO;
    @SerializedName("CUSTOMER")
    @Expose
    private String cUSTOMER;
    @SerializedName("PRODUCTS")
    @Expose
    private String pRODUCTS;
    @SerializedName("PROJECTS")
    @Expose
    private String pROJECTS;
    @SerializedName("CONTRACTS")
    @Expose
    private String cONTRACTS;
    @SerializedName("PAY_LATER")
    @Expose
    private String pAYLATER;
    @SerializedName("CATALOGUE")
    @Expose
    private String cATALOGUE;
    @SerializedName("ANY_WHERE")
    @Expose
    private String aNYWHERE;
    @SerializedName("BIDS")
    @Expose
    private String bIDS;
    @SerializedName("REFERRAL")
    @Expose
    private String rEFERRAL;
    @SerializedName("MERCHANTS")
    @Expose
    private String mERCHANTS;
    @SerializedName("GIFT_CARD")
    @Expose
    private String gIFTCARD;
    @SerializedName("BUSINESSES")
    @Expose
    private String bUSINESSES;
    @SerializedName("CATEGORIES")
    @Expose
    private String cATEGORIES;
    @SerializedName("DELIVER_TO")
    @Expose
    private String dELIVERTO;
    /**
     * Stored as a String like every field here. Gson's string handling turns a JSON number or
     * boolean into its text, so 42 arrives as "42". A JSON object or array under this key makes
     * fromJson throw for the whole payload, not just for this field.
     */
    @SerializedName("PROJECT_ID")
    @Expose
    private String pROJECTID;
    @SerializedName("SCHEDULING")
    @Expose
    private String sCHEDULING;
    @SerializedName("START_TIME")
    @Expose
    private String sTARTTIME;
    @SerializedName("PICKUP_FROM")
    @Expose
    private String pICKUPFROM;
    @SerializedName("SELF_PICKUP")
    @Expose
    private String sELFPICKUP;
    @SerializedName("BILL_SUMMARY")
    @Expose
    private String bILLSUMMARY;
    @SerializedName("INVENTORY")
    @Expose
    private String iNVENTORY;
    @SerializedName("HOME_ADDRESS")
    @Expose
    private String hOMEADDRESS;
    @SerializedName("ORDERED")
    @Expose
    private String oRDERED;
    @SerializedName("ORDER_PLACED")
    @Expose
    private String oRDERPLACED;
    @SerializedName("POST_PROJECT")
    @Expose
    private String pOSTPROJECT;
    @SerializedName("PROJECT_PATH")
    @Expose
    private String pROJECTPATH;
    /**
     * STORE_CLOSED is a separate key from STORE; the two values are stored and returned
     * independently.
     */
    @SerializedName("STORE_CLOSED")
    @Expose
    private String sTORECLOSED;
    @SerializedName("DELIVERY_FROM")
    @Expose
    private String dELIVERYFROM;
    @SerializedName("DYNAMIC_PAGES")
    @Expose
    private String dYNAMICPAGES;
    @SerializedName("HOME_DELIVERY")
    @Expose
    private String hOMEDELIVERY;
    @SerializedName("NOTIFICATIONS")
    @Expose
    private String nOTIFICATIONS;
    @SerializedName("OPEN_PROJECTS")
    @Expose
    private String oPENPROJECTS;
    @SerializedName("ORDER_REMARKS")
    @Expose
    private String oRDERREMARKS;
    @SerializedName("CANCEL_PROJECT")
    @Expose
    private String cANCELPROJECT;
    @SerializedName("LOYALTY_POINTS")
    @Expose
    private String lOYALTYPOINTS;
    @SerializedName("PAYMENT_METHOD")
    @Expose
    private String pAYMENTMETHOD;
    @SerializedName("PROCEED_TO_PAY")
    @Expose
    private String pROCEEDTOPAY;
    @SerializedName("PROJECT_POSTED")
    @Expose
    private String pROJECTPOSTED;
    @SerializedName("SCHEDULE_ORDER")
    @Expose
    private String sCHEDULEORDER;

    @SerializedName("CLOSED_PROJECTS")
    @Expose
    private String cLOSEDPROJECTS;
    @SerializedName("DELIVERY_CHARGE")
    @Expose
    private String dELIVERYCHARGE;
    @SerializedName("EXPIRED_PROJECTS")
    @Expose
    private String eXPIREDPROJECTS;
    @SerializedName("PROJECT_DETAILS")
    @Expose
    private String pROJECTDETAILS;
    @SerializedName("PROJECT_HEADLINE")
    @Expose
    private String pROJECTHEADLINE;

    @SerializedName("GO_TO_MARKETPLACE")
    @Expose
    private String gOTOMARKETPLACE;
    @SerializedName("SELECT_LOCATION_TEXT")
    @Expose
    private String sELECTLOCATIONTEXT;
    @SerializedName("PROJECT_END_DATE_TIME")
    @Expose
    private String pROJECTENDDATETIME;
    @SerializedName("ENTER_DESCRIPTION_HERE")
    @Expose
    private String eNTERDESCRIPTIONHERE;
    @SerializedName("YOUR_ORDER_DESCRIPTION")
    @Expose
    private String yOURORDERDESCRIPTION;
    @SerializedName("PROJECT_START_DATE_TIME")
    @Expose
    private String pROJECTSTARTDATETIME;
    @SerializedName("PROJECT_CREATION_HEADING")
    @Expose
    private String pROJECTCREATIONHEADING;
    @SerializedName("ADD_A_PROMO_REFERRAL_CODE")
    @Expose
    private String aDDAPROMOREFERRALCODE;
    /**
     * PAY, PAYMENT, PAY_LATER and PROCEED_TO_PAY are four separate keys with their own fields, and
     * their getters never substitute one for another.
     */
    @SerializedName("PAY")
    @Expose
    private String pAY;

    @SerializedName("TIP")
    @Expose
    private String tIP;

    /**
     * Returns the same field as getPICKUP further down. Both names read pICKUP, so either call
     * gives the identical value, null included.
     */
    public String getpICKUP() {
        return pICKUP;
    }

    public String getBid() {
        return bid;
    }

    /**
     * Like every setter in the class, this stores its argument without checks. Passing null makes
     * getBid return null again, because only five getters have defaults.
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * Returns the value parsed from key TRANSACTION_CHARGE, or null when that key was absent.
     */
    public String getTransactionCharges() {
        return transactionCharges;
    }

    public String getBUY() {
        return bUY;
    }

    public void setBUY(String bUY) {
        this.bUY = bUY;
    }

    public String getPAY() {
        return pAY;
    }

    public void setPAY(String pAY) {
        this.pAY = pAY;
    }

    public String getTIP() {
        return tIP;
    }

    public void setTIP(String tIP) {
        this.tIP = tIP;
    }

    public String getWON() {
        return wON;
    }

    public void setWON(String wON) {
        this.wON = wON;
    }

    public String getBIDS() {
        return bIDS;
    }

    public void setBIDS(String bIDS) {
        this.bIDS = bIDS;
    }

    public String getCART() {
        return cART;
    }

    public void setCART(String cART) {
        this.cART = cART;
    }

    public String getFIND() {
        return fIND;
    }

    public void setFIND(String fIND) {
        this.fIND = fIND;
    }

    /**
     * ITEM and ITEMS are separate keys. getITEM reads only iTEM, and its setter is declared after
     * the ITEMS accessors.
     */
    public String getITEM() {
        return iTEM;
    }

    public String getITEMS() {
        return iTEMS;
    }

    public void setITEMS(String iTEMS) {
        this.iTEMS = iTEMS;
    }

    public void setITEM(String iTEM) {
        this.iTEM = iTEM;
    }

    public String getMENU() {
        return mENU;
    }

    public void setMENU(String mENU) {
        this.mENU = mENU;
    }

    public String getOPEN() {
        return oPEN;
    }

    public void setOPEN(String oPEN) {
        this.oPEN = oPEN;
    }

    public String getHIPPO() {
        return hIPPO;
    }

    public void setHIPPO(String hIPPO) {
        this.hIPPO = hIPPO;
    }

    public String getNOTES() {
        return nOTES;
    }

    public void setNOTES(String nOTES) {
        this.nOTES = nOTES;
    }

    public String getORDER() {
        return oRDER;
    }

    public void setORDER(String oRDER) {
        this.oRDER = oRDER;
    }

    /**
     * Returns the value of key STORE, for example "Shop" from {"STORE": "Shop"}, and null when the
     * key is missing.
     */
    public String getSTORE() {
        return sTORE;
    }

    public void setSTORE(String sTORE) {
        this.sTORE = sTORE;
    }

    public String getCUSTOM() {
        return cUSTOM;
    }

    public void setCUSTOM(String cUSTOM) {
        this.cUSTOM = cUSTOM;
    }

    public String getORDERS() {
        return oRDERS;
    }

    public void setORDERS(String oRDERS) {
        this.oRDERS = oRDERS;
    }

    /**
     * Shares pICKUP with getpICKUP above. The setter below changes what both getters return.
     */
    public String getPICKUP() {
        return pICKUP;
    }

    public void setPICKUP(String pICKUP) {
        this.pICKUP = pICKUP;
    }

    public String getREDEEM() {
        return rEDEEM;
    }

    public void setREDEEM(String rEDEEM) {
        this.rEDEEM = rEDEEM;
    }

    public String getREWARD() {
        return rEWARD;
    }

    public void setREWARD(String rEWARD) {
        this.rEWARD = rEWARD;
    }

    public String getTOOKAN() {
        return tOOKAN;
    }

    public void setTOOKAN(String tOOKAN) {
        this.tOOKAN = tOOKAN;
    }

    public String getWALLET() {
        return wALLET;
    }

    public void setWALLET(String wALLET) {
        this.wALLET = wALLET;
    }

    public String getEXPIRED() {
        return eXPIRED;
    }

    public void setEXPIRED(String eXPIRED) {
        this.eXPIRED = eXPIRED;
    }

    public String getMANAGER() {
        return mANAGER;
    }

    public void setMANAGER(String mANAGER) {
        this.mANAGER = mANAGER;
    }

    public String getORDERED() {
        return oRDERED;
    }

    public void setORDERED(String oRDERED) {
        this.oRDERED = oRDERED;
    }

    public String getPAYMENT() {
        return pAYMENT;
    }

    public void setPAYMENT(String pAYMENT) {
        this.pAYMENT = pAYMENT;
    }

    public String getPENDING() {
        return pENDING;
    }

    public void setPENDING(String pENDING) {
        this.pENDING = pENDING;
    }

    public String getPRODUCT() {
        return pRODUCT;
    }

    public void setPRODUCT(String pRODUCT) {
        this.pRODUCT = pRODUCT;
    }

    public String getPROJECT() {
        return pROJECT;
    }

    public void setPROJECT(String pROJECT) {
        this.pROJECT = pROJECT;
    }

    public String getREWARDS() {
        return rEWARDS;
    }

    public void setREWARDS(String rEWARDS) {
        this.rEWARDS = rEWARDS;
    }

    public String getSERVING() {
        return sERVING;
    }

    public void setSERVING(String sERVING) {
        this.sERVING = sERVING;
    }

    public String getACCEPTED() {
        return aCCEPTED;
    }

    public void setACCEPTED(String aCCEPTED) {
        this.aCCEPTED = aCCEPTED;
    }

    public String getASSIGNED() {
        return aSSIGNED;
    }

    public void setASSIGNED(String aSSIGNED) {
        this.aSSIGNED = aSSIGNED;
    }

    public String getBUSINESS() {
        return bUSINESS;
    }

    public void setBUSINESS(String bUSINESS) {
        this.bUSINESS = bUSINESS;
    }

    public String getCATEGORY() {
        return cATEGORY;
    }

    public void setCATEGORY(String cATEGORY) {
        this.cATEGORY = cATEGORY;
    }

    public String getCHECKIN() {
        return cHECKIN;
    }

    public void setCHECKIN(String cHECKIN) {
        this.cHECKIN = cHECKIN;
    }

    public String getCUSTOMER() {
        return cUSTOMER;
    }

    public void setCUSTOMER(String cUSTOMER) {
        this.cUSTOMER = cUSTOMER;
    }

    public String getDELIVERY() {
        return dELIVERY;
    }

    public void setDELIVERY(String dELIVERY) {
        this.dELIVERY = dELIVERY;
    }

    public String getDISPATCH() {
        return dISPATCH;
    }

    public void setDISPATCH(String dISPATCH) {
        this.dISPATCH = dISPATCH;
    }

    public String getENDTIME() {
        return eNDTIME;
    }

    public void setENDTIME(String eNDTIME) {
        this.eNDTIME = eNDTIME;
    }

    /**
     * Reads only MANAGERS. When the payload has MANAGER but not MANAGERS, this still returns null.
     */
    public String getMANAGERS() {
        return mANAGERS;
    }

    public void setMANAGERS(String mANAGERS) {
        this.mANAGERS = mANAGERS;
    }

    public String getMERCHANT() {
        return mERCHANT;
    }

    public void setMERCHANT(String mERCHANT) {
        this.mERCHANT = mERCHANT;
    }

    public String getPRODUCTS() {
        return pRODUCTS;
    }

    public void setPRODUCTS(String pRODUCTS) {
        this.pRODUCTS = pRODUCTS;
    }

    public String getPROJECTS() {
        return pROJECTS;
    }

    public void setPROJECTS(String pROJECTS) {
        this.pROJECTS = pROJECTS;
    }

    public String getREFERRAL() {
        return rEFERRAL;
    }

    public void setREFERRAL(String rEFERRAL) {
        this.rEFERRAL = rEFERRAL;
    }

    public String getREJECTED() {
        return rEJECTED;
    }

    public void setREJECTED(String rEJECTED) {
        this.rEJECTED = rEJECTED;
    }

    public String getVARIANTS() {
        return vARIANTS;
    }

    public void setVARIANTS(String vARIANTS) {
        this.vARIANTS = vARIANTS;
    }

    public String getANYWHERE() {
        return aNYWHERE;
    }

    public void setANYWHERE(String aNYWHERE) {
        this.aNYWHERE = aNYWHERE;
    }

    public String getCANCELLED() {
        return cANCELLED;
    }

    public void setCANCELLED(String cANCELLED) {
        this.cANCELLED = cANCELLED;
    }

    public String getCATALOGUE() {
        return cATALOGUE;
    }

    public void setCATALOGUE(String cATALOGUE) {
        this.cATALOGUE = cATALOGUE;
    }

    public String getCHECKOUT() {
        return cHECKOUT;
    }

    public void setCHECKOUT(String cHECKOUT) {
        this.cHECKOUT = cHECKOUT;
    }

    public String getCOMPLETED() {
        return cOMPLETED;
    }

    public void setCOMPLETED(String cOMPLETED) {
        this.cOMPLETED = cOMPLETED;
    }

    public String getCONTRACTS() {
        return cONTRACTS;
    }

    public void setCONTRACTS(String cONTRACTS) {
        this.cONTRACTS = cONTRACTS;
    }

    public String getCUSTOMERS() {
        return cUSTOMERS;
    }

    public void setCUSTOMERS(String cUSTOMERS) {
        this.cUSTOMERS = cUSTOMERS;
    }

    public String getGIFTCARD() {
        return gIFTCARD;
    }

    public void setGIFTCARD(String gIFTCARD) {
        this.gIFTCARD = gIFTCARD;
    }

    public String getINVENTORY() {
        return iNVENTORY;
    }

    public void setINVENTORY(String iNVENTORY) {
        this.iNVENTORY = iNVENTORY;
    }

    public String getMERCHANTS() {
        return mERCHANTS;
    }

    public void setMERCHANTS(String mERCHANTS) {
        this.mERCHANTS = mERCHANTS;
    }

    public String getPAYLATER() {
        return pAYLATER;
    }

    public void setPAYLATER(String pAYLATER) {
        this.pAYLATER = pAYLATER;
    }

    public String getSPONSORED() {
        return sPONSORED;
    }

    public void setSPONSORED(String sPONSORED) {
        this.sPONSORED = sPONSORED;
    }

    /**
     * Returns the value that Gson placed in vIEWMENU from key VIEW_MENU, despite the blank line
     * that splits that field's annotations.
     */
    public String getVIEWMENU() {
        return vIEWMENU;
    }

    public void setVIEWMENU(String vIEWMENU) {
        this.vIEWMENU = vIEWMENU;
    }

    public String getBUSINESSES() {
        return bUSINESSES;
    }

    public void setBUSINESSES(String bUSINESSES) {
        this.bUSINESSES = bUSINESSES;
    }

    public String getCATEGORIES() {
        return cATEGORIES;
    }

    public void setCATEGORIES(String cATEGORIES) {
        this.cATEGORIES = cATEGORIES;
    }

    public String getDELIVERTO() {
        return dELIVERTO;
    }

    public void setDELIVERTO(String dELIVERTO) {
        this.dELIVERTO = dELIVERTO;
    }

    public String getDISPATCHED() {
        return dISPATCHED;
    }

    public void setDISPATCHED(String dISPATCHED) {
        this.dISPATCHED = dISPATCHED;
    }

    public String getPROJECTID() {
        return pROJECTID;
    }

    public void setPROJECTID(String pROJECTID) {
        this.pROJECTID = pROJECTID;
    }

    public String getSCHEDULING() {
        return sCHEDULING;
    }

    public void setSCHEDULING(String sCHEDULING) {
        this.sCHEDULING = sCHEDULING;
    }

    public String getSTARTTIME() {
        return sTARTTIME;
    }

    public void setSTARTTIME(String sTARTTIME) {
        this.sTARTTIME = sTARTTIME;
    }

    public String getPICKUPFROM() {
        return pICKUPFROM;
    }

    public void setPICKUPFROM(String pICKUPFROM) {
        this.pICKUPFROM = pICKUPFROM;
    }

    public String getSELFPICKUP() {
        return sELFPICKUP;
    }

    public void setSELFPICKUP(String sELFPICKUP) {
        this.sELFPICKUP = sELFPICKUP;
    }

    public String getBILLSUMMARY() {
        return bILLSUMMARY;
    }

    public void setBILLSUMMARY(String bILLSUMMARY) {
        this.bILLSUMMARY = bILLSUMMARY;
    }

    /**
     * Reads the field bound to CUSTOM_ORDER, which is declared among the first fields of the class
     * far above.
     */
    public String getCUSTOMORDER() {
        return cUSTOMORDER;
    }

    public void setCUSTOMORDER(String cUSTOMORDER) {
        this.cUSTOMORDER = cUSTOMORDER;
    }

    public String getHOMEADDRESS() {
        return hOMEADDRESS;
    }

    public void setHOMEADDRESS(String hOMEADDRESS) {
        this.hOMEADDRESS = hOMEADDRESS;
    }

    public String getORDERPLACED() {
        return oRDERPLACED;
    }

    public void setORDERPLACED(String oRDERPLACED) {
        this.oRDERPLACED = oRDERPLACED;
    }

    public String getPOSTPROJECT() {
        return pOSTPROJECT;
    }

    public void setPOSTPROJECT(String pOSTPROJECT) {
        this.pOSTPROJECT = pOSTPROJECT;
    }

    public String getPROJECTPATH() {
        return pROJECTPATH;
    }

    public void setPROJECTPATH(String pROJECTPATH) {
        this.pROJECTPATH = pROJECTPATH;
    }

    public String getSTORECLOSED() {
        return sTORECLOSED;
    }

    public void setSTORECLOSED(String sTORECLOSED) {
        this.sTORECLOSED = sTORECLOSED;
    }

    public String getDELIVERYFROM() {
        return dELIVERYFROM;
    }

    public void setDELIVERYFROM(String dELIVERYFROM) {
        this.dELIVERYFROM = dELIVERYFROM;
    }

    public String getDYNAMICPAGES() {
        return dYNAMICPAGES;
    }

    public void setDYNAMICPAGES(String dYNAMICPAGES) {
        this.dYNAMICPAGES = dYNAMICPAGES;
    }

    public String getHOMEDELIVERY() {
        return hOMEDELIVERY;
    }

    public void setHOMEDELIVERY(String hOMEDELIVERY) {
        this.hOMEDELIVERY = hOMEDELIVERY;
    }

    public String getNOTIFICATIONS() {
        return nOTIFICATIONS;
    }

    public void setNOTIFICATIONS(String nOTIFICATIONS) {
        this.nOTIFICATIONS = nOTIFICATIONS;
    }

    public String getOPENPROJECTS() {
        return oPENPROJECTS;
    }

    public void setOPENPROJECTS(String oPENPROJECTS) {
        this.oPENPROJECTS = oPENPROJECTS;
    }

    public String getORDERREMARKS() {
        return oRDERREMARKS;
    }

    public void setORDERREMARKS(String oRDERREMARKS) {
        this.oRDERREMARKS = oRDERREMARKS;
    }

    public String getCANCELPROJECT() {
        return cANCELPROJECT;
    }

    public void setCANCELPROJECT(String cANCELPROJECT) {
        this.cANCELPROJECT = cANCELPROJECT;
    }

    public String getLOYALTYPOINTS() {
        return lOYALTYPOINTS;
    }

    public void setLOYALTYPOINTS(String lOYALTYPOINTS) {
        this.lOYALTYPOINTS = lOYALTYPOINTS;
    }

    public String getPAYMENTMETHOD() {
        return pAYMENTMETHOD;
    }

    public void setPAYMENTMETHOD(String pAYMENTMETHOD) {
        this.pAYMENTMETHOD = pAYMENTMETHOD;
    }

    public String getPROCEEDTOPAY() {
        return pROCEEDTOPAY;
    }

    public void setPROCEEDTOPAY(String pROCEEDTOPAY) {
        this.pROCEEDTOPAY = pROCEEDTOPAY;
    }

    public String getPROJECTPOSTED() {
        return pROJECTPOSTED;
    }

    public void setPROJECTPOSTED(String pROJECTPOSTED) {
        this.pROJECTPOSTED = pROJECTPOSTED;
    }

    public String getSCHEDULEORDER() {
        return sCHEDULEORDER;
    }

    public void setSCHEDULEORDER(String sCHEDULEORDER) {
        this.sCHEDULEORDER = sCHEDULEORDER;
    }

    public String getCLOSEDPROJECTS() {
        return cLOSEDPROJECTS;
    }

    public void setCLOSEDPROJECTS(String cLOSEDPROJECTS) {
        this.cLOSEDPROJECTS = cLOSEDPROJECTS;
    }

    public String getDELIVERYCHARGE() {
        return dELIVERYCHARGE;
    }

    public void setDELIVERYCHARGE(String dELIVERYCHARGE) {
        this.dELIVERYCHARGE = dELIVERYCHARGE;
    }

    public String getPROJECTDETAILS() {
        return pROJECTDETAILS;
    }

    public void setPROJECTDETAILS(String pROJECTDETAILS) {
        this.pROJECTDETAILS = pROJECTDETAILS;
    }

    public String getEXPIREDPROJECTS() {
        return eXPIREDPROJECTS;
    }

    public void setEXPIREDPROJECTS(String eXPIREDPROJECTS) {
        this.eXPIREDPROJECTS = eXPIREDPROJECTS;
    }

    public String getPROJECTHEADLINE() {
        return pROJECTHEADLINE;
    }

    public void setPROJECTHEADLINE(String pROJECTHEADLINE) {
        this.pROJECTHEADLINE = pROJECTHEADLINE;
    }

    /**
     * Reads cHECKOUTTEMPLATE, bound to key CHECKOUT_TEMPLATE. It returns null when the key is
     * absent, since no default is applied.
     */
    public String getCHECKOUTTEMPLATE() {
        return cHECKOUTTEMPLATE;
    }

    public void setCHECKOUTTEMPLATE(String cHECKOUTTEMPLATE) {
        this.cHECKOUTTEMPLATE = cHECKOUTTEMPLATE;
    }

    public String getGOTOMARKETPLACE() {
        return gOTOMARKETPLACE;
    }

    public void setGOTOMARKETPLACE(String gOTOMARKETPLACE) {
        this.gOTOMARKETPLACE = gOTOMARKETPLACE;
    }

    public String getSELECTLOCATIONTEXT() {
        return sELECTLOCATIONTEXT;
    }

    public void setSELECTLOCATIONTEXT(String sELECTLOCATIONTEXT) {
        this.sELECTLOCATIONTEXT = sELECTLOCATIONTEXT;
    }

    public String getPROJECTENDDATETIME() {
        return pROJECTENDDATETIME;
    }

    public void setPROJECTENDDATETIME(String pROJECTENDDATETIME) {
        this.pROJECTENDDATETIME = pROJECTENDDATETIME;
    }

    public String getENTERDESCRIPTIONHERE() {
        return eNTERDESCRIPTIONHERE;
    }

    public void setENTERDESCRIPTIONHERE(String eNTERDESCRIPTIONHERE) {
        this.eNTERDESCRIPTIONHERE = eNTERDESCRIPTIONHERE;
    }

    public String getYOURORDERDESCRIPTION() {
        return yOURORDERDESCRIPTION;
    }

    public void setYOURORDERDESCRIPTION(String yOURORDERDESCRIPTION) {
        this.yOURORDERDESCRIPTION = yOURORDERDESCRIPTION;
    }

    public String getPROJECTSTARTDATETIME() {
        return pROJECTSTARTDATETIME;
    }

    public void setPROJECTSTARTDATETIME(String pROJECTSTARTDATETIME) {
        this.pROJECTSTARTDATETIME = pROJECTSTARTDATETIME;
    }

    public String getPROJECTCREATIONHEADING() {
        return pROJECTCREATIONHEADING;
    }

    public void setPROJECTCREATIONHEADING(String pROJECTCREATIONHEADING) {
        this.pROJECTCREATIONHEADING = pROJECTCREATIONHEADING;
    }

    public String getADDAPROMOREFERRALCODE() {
        return aDDAPROMOREFERRALCODE;
    }

    public void setADDAPROMOREFERRALCODE(String aDDAPROMOREFERRALCODE) {
        this.aDDAPROMOREFERRALCODE = aDDAPROMOREFERRALCODE;
    }

    /**
     * Tests only for null. With {"ONGOING": ""} the field holds "" and "" is returned, whereas a
     * missing key or JSON null yields "Ongoing". When Gson serializes this object it writes
     * fields, not getter results, so "Ongoing" never appears in its output.
     */
    public String getOngoing() {
        return ongoing == null ? "Ongoing" : ongoing;
    }

    /**
     * Both null and empty fall back. {"JOB_ASSIGNED": ""} gives "" in the field, isEmpty is true,
     * so the result is "Assigned". {"JOB_ASSIGNED": "Allocated"} passes both tests and "Allocated"
     * is returned. The null test must run first so that isEmpty is never called on null.
     */
    public String getJOB_ASSIGNED() {
        return JOB_ASSIGNED != null && !JOB_ASSIGNED.isEmpty() ? JOB_ASSIGNED : "Assigned";
    }

    /**
     * Stores the argument unchecked. After setJOB_ASSIGNED("") or setJOB_ASSIGNED(null),
     * getJOB_ASSIGNED returns "Assigned" again, while the field itself keeps the value that was
     * set.
     */
    public void setJOB_ASSIGNED(String JOB_ASSIGNED) {
        this.JOB_ASSIGNED = JOB_ASSIGNED;
    }

    /**
     * Same two-step test as getJOB_ASSIGNED. Null short-circuits before isEmpty runs. For example,
     * "" and a missing key both give "Processed", while " " is not empty and is returned
     * unchanged.
     */
    public String getPROCESSED() {
        return PROCESSED != null && !PROCESSED.isEmpty() ? PROCESSED : "Processed";
    }

    /**
     * Setting null or "" brings back the "Processed" fallback in getPROCESSED, because the getter
     * checks on every call.
     */
    public void setPROCESSED(String PROCESSED) {
        this.PROCESSED = PROCESSED;
    }

    /**
     * Falls back to "Picked Up" for null or "". A single space is neither, so {"PICKED_UP": " "}
     * returns " " as it is.
     */
    public String getPICKED_UP() {
        return PICKED_UP != null && !PICKED_UP.isEmpty() ? PICKED_UP : "Picked Up";
    }

    /**
     * Stores the argument as given. Clearing it with null or "" makes getPICKED_UP return "Picked
     * Up" again.
     */
    public void setPICKED_UP(String PICKED_UP) {
        this.PICKED_UP = PICKED_UP;
    }

    /**
     * Null-only test, the same as getOngoing. {"ANNOUNCEMENTS": ""} returns "", while a missing
     * key gives "Announcements".
     */
    public String getAnnouncements() {
        return announcements == null ? "Announcements" : announcements;
    }

    /**
     * Storing null restores the "Announcements" default in getAnnouncements. Storing "" does not,
     * because the getter checks only for null.
     */
    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }
}
