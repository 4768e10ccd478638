/*
 * Holds a flat set of String values that Gson fills from a JSON object whose keys are upper-case
 * names such as "ADD", "ORDER_PLACED" or "PROJECT_END_DATE_TIME". Each key is bound to one private
 * field by its @SerializedName. Each field has a getter and setter that read or replace it with no
 * checks, copies or derived values. The fields share no state: setting one never changes another,
 * even where two keys look related. An instance is only as complete as the JSON it was parsed
 * from, and absent keys leave their fields null.
 */
package com.example.yelomerchantappp.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor and then writes fields by
 * reflection, so the getters and setters play no part in parsing. A new field needs only the two
 * annotations and a key that matches the payload exactly. No field has an initializer, so each one
 * starts as null and stays null unless its key appears with a non-null value.
 */
public class Terminology {

    @SerializedName("ADD")
    @Expose
    private String add;
    @SerializedName("BID")
    @Expose
    private String bid;
    @SerializedName("BUY")
    @Expose
    private String buy;
    /**
     * Every value is typed String, so Gson's string adapter also accepts a JSON number or boolean
     * under the key and stores its text; for example, true becomes "true". A JSON null stores
     * null, while a JSON object or array under the key makes parsing throw instead.
     */
    @SerializedName("PAY")
    @Expose
    private String pay;
    @SerializedName("TIP")
    @Expose
    private String tip;
    @SerializedName("WON")
    @Expose
    private String won;
    /**
     * "BID" and "BIDS" are separate keys feeding separate fields, and neither is computed from the
     * other, so a payload carrying only one leaves the other null. The same holds for every
     * singular and plural pair here, such as ORDER and ORDERS, PRODUCT and PRODUCTS, or MANAGER
     * and MANAGERS.
     */
    @SerializedName("BIDS")
    @Expose
    private String bids;
    @SerializedName("CART")
    @Expose
    private String cart;
    @SerializedName("ITEM")
    @Expose
    private String item;
    @SerializedName("MENU")
    @Expose
    private String menu;
    @SerializedName("OPEN")
    @Expose
    private String open;
    @SerializedName("AGENT")
    @Expose
    private String agent;
    @SerializedName("DUMMY")
    @Expose
    private String dummy;
    /**
     * The field name is the key in lower case, but only the annotation decides the mapping.
     * Renaming this field changes nothing on the wire, while editing the annotation's text changes
     * which payload key is read and written.
     */
    @SerializedName("HIPPO")
    @Expose
    private String hippo;
    @SerializedName("NOTES")
    @Expose
    private String notes;
    @SerializedName("ORDER")
    @Expose
    private String order;
    @SerializedName("POINT")
    @Expose
    private String point;
    @SerializedName("STORE")
    @Expose
    private String store;
    @SerializedName("SURGE")
    @Expose
    private String surge;
    @SerializedName("CUSTOM")
    @Expose
    private String custom;
    @SerializedName("ORDERS")
    @Expose
    private String orders;
    @SerializedName("PICKUP")
    @Expose
    private String pickup;
    @SerializedName("POINTS")
    @Expose
    private String points;
    @SerializedName("REDEEM")
    @Expose
    private String redeem;
    @SerializedName("REMOVE")
    @Expose
    private String remove;
    @SerializedName("REWARD")
    @Expose
    private String reward;
    @SerializedName("TOOKAN")
    @Expose
    private String tookan;
    @SerializedName("WALLET")
    @Expose
    private String wallet;
    @SerializedName("ADDRESS")
    @Expose
    private String address;
    @SerializedName("EXPIRED")
    @Expose
    private String expired;
    @SerializedName("MANAGER")
    @Expose
    private String manager;
    @SerializedName("ORDERED")
    @Expose
    private String ordered;
    @SerializedName("PAYMENT")
    @Expose
    private String payment;
    @SerializedName("PENDING")
    @Expose
    private String pending;
    @SerializedName("PRODUCT")
    @Expose
    private String product;
    @SerializedName("PROJECT")
    @Expose
    private String project;
    @SerializedName("REORDER")
    @Expose
    private String reorder;
    @SerializedName("REWARDS")
    @Expose
    private String rewards;
    @SerializedName("SERVING")
    @Expose
    private String serving;
    @SerializedName("ACCEPTED")
    @Expose
    private String accepted;
    @SerializedName("ASSIGNED")
    @Expose
    private String assigned;
    @SerializedName("BUSINESS")
    @Expose
    private String business;
    @SerializedName("CATEGORY")
    @Expose
    private String category;
    /**
     * CHECKOUT and CHECK_OUT are two distinct keys with two fields, checkout and checkOut, whose
     * names differ only in the case of one letter. A payload may fill either, both or neither, and
     * getCheckout and getCheckOut return them separately.
     */
    @SerializedName("CHECKOUT")
    @Expose
    private String checkout;
    /**
     * Only the underscored key CHECK_IN reaches this field; a payload key spelled CHECKIN would be
     * ignored.
     */
    @SerializedName("CHECK_IN")
    @Expose
    private String checkIn;
    @SerializedName("CUSTOMER")
    @Expose
    private String customer;
    @SerializedName("DELIVERY")
    @Expose
    private String delivery;
    @SerializedName("DISPATCH")
    @Expose
    private String dispatch;
    /**
     * The value is held as text exactly as received. No date parsing or time-zone handling happens
     * here, so code comparing START_TIME with END_TIME must parse both itself and handle either
     * being null.
     */
    @SerializedName("END_TIME")
    @Expose
    private String endTime;
    @SerializedName("LANDMARK")
    @Expose
    private String landmark;
    @SerializedName("MANAGERS")
    @Expose
    private String managers;
    @SerializedName("MERCHANT")
    @Expose
    private String merchant;
    @SerializedName("PRODUCTS")
    @Expose
    private String products;
    @SerializedName("PROJECTS")
    @Expose
    private String projects;
    @SerializedName("REFERRAL")
    @Expose
    private String referral;
    @SerializedName("REJECTED")
    @Expose
    private String rejected;
    @SerializedName("VARIANTS")
    @Expose
    private String variants;
    /**
     * The key keeps the underscore between ANY and WHERE, so a payload key spelled ANYWHERE would
     * not reach this field.
     */
    @SerializedName("ANY_WHERE")
    @Expose
    private String anyWhere;
    @SerializedName("CANCELLED")
    @Expose
    private String cancelled;
    @SerializedName("CATALOGUE")
    @Expose
    private String catalogue;
    @SerializedName("CHECK_OUT")
    @Expose
    private String checkOut;
    @SerializedName("COMPLETED")
    @Expose
    private String completed;
    @SerializedName("CONTRACTS")
    @Expose
    private String contracts;
    @SerializedName("CUSTOMERS")
    @Expose
    private String customers;
    @SerializedName("GIFT_CARD")
    @Expose
    private String giftCard;
    @SerializedName("INVENTORY")
    @Expose
    private String inventory;
    @SerializedName("MERCHANTS")
    @Expose
    private String merchants;
    @SerializedName("PAY_LATER")
    @Expose
    private String payLater;
    @SerializedName("SPONSORED")
    @Expose
    private String sponsored;
    @SerializedName("SUBSCRIBE")
    @Expose
    private String subscribe;
    @SerializedName("VIEW_MENU")
    @Expose
    private String viewMenu;
    @SerializedName("BUSINESSES")
    @Expose
    private String businesses;
    @SerializedName("CATEGORIES")
    @Expose
    private String categories;
    @SerializedName("DELIVER_TO")
    @Expose
    private String deliverTo;
    @SerializedName("DISPATCHED")
    @Expose
    private String dispatched;
    /**
     * Although the key ends in _ID, the value is stored as a String like every other field. A
     * numeric JSON value under it is kept as its text, not as a number.
     */
    @SerializedName("PROJECT_ID")
    @Expose
    private String projectId;
    @SerializedName("SCHEDULING")
    @Expose
    private String scheduling;
    @SerializedName("START_TIME")
    @Expose
    private String startTime;
    @SerializedName("PICKUP_FROM")
    @Expose
    private String pickupFrom;
    /**
     * Because the value is a String, a quoted code such as "01234" keeps its leading zero and any
     * letters or spaces exactly as sent.
     */
    @SerializedName("POSTAL_CODE")
    @Expose
    private String postalCode;
    @SerializedName("SELF_PICKUP")
    @Expose
    private String selfPickup;
    @SerializedName("SELF_REDEEM")
    @Expose
    private String selfRedeem;
    @SerializedName("APARTMENT_NO")
    @Expose
    private String apartmentNo;
    @SerializedName("BILL_SUMMARY")
    @Expose
    private String billSummary;
    @SerializedName("CANCEL_ORDER")
    @Expose
    private String cancelOrder;
    @SerializedName("CUSTOM_ORDER")
    @Expose
    private String customOrder;
    @SerializedName("HOME_ADDRESS")
    @Expose
    private String homeAddress;
    @SerializedName("ORDER_ONLINE")
    @Expose
    private String orderOnline;
    @SerializedName("ORDER_PLACED")
    @Expose
    private String orderPlaced;
    @SerializedName("OUT_OF_STOCK")
    @Expose
    private String outOfStock;
    @SerializedName("POST_PROJECT")
    @Expose
    private String postProject;
    @SerializedName("PROJECT_PATH")
    @Expose
    private String projectPath;
    @SerializedName("STORE_CLOSED")
    @Expose
    private String storeClosed;
    @SerializedName("ANNOUNCEMENTS")
    @Expose
    private String announcements;
    @SerializedName("DELIVERY_FROM")
    @Expose
    private String deliveryFrom;
    @SerializedName("DYNAMIC_PAGES")
    @Expose
    private String dynamicPages;
    @SerializedName("HOME_DELIVERY")
    @Expose
    private String homeDelivery;
    @SerializedName("NOTIFICATIONS")
    @Expose
    private String notifications;
    @SerializedName("OPEN_PROJECTS")
    @Expose
    private String openProjects;
    @SerializedName("ORDER_REMARKS")
    @Expose
    private String orderRemarks;
    @SerializedName("PRODUCT_ADDED")
    @Expose
    private String productAdded;
    @SerializedName("QUESTIONNAIRE")
    @Expose
    private String questionnaire;
    @SerializedName("SUBSCRIPTIONS")
    @Expose
    private String subscriptions;
    @SerializedName("SURGE_APPLIED")
    @Expose
    private String surgeApplied;
    @SerializedName("CANCEL_PROJECT")
    @Expose
    private String cancelProject;
    @SerializedName("LOYALTY_POINTS")
    @Expose
    private String loyaltyPoints;
    @SerializedName("ORDER_ACCEPTED")
    @Expose
    private String orderAccepted;
    @SerializedName("PAYMENT_METHOD")
    @Expose
    private String paymentMethod;
    @SerializedName("PICKUP_DETAILS")
    @Expose
    private String pickupDetails;
    @SerializedName("PROCEED_TO_PAY")
    @Expose
    private String proceedToPay;
    @SerializedName("PRODUCT_EDITED")
    @Expose
    private String productEdited;
    @SerializedName("PROJECT_POSTED")
    @Expose
    private String projectPosted;
    @SerializedName("SCHEDULE_ORDER")
    @Expose
    private String scheduleOrder;
    @SerializedName("SEARCH_PRODUCT")
    @Expose
    private String searchProduct;
    @SerializedName("CLOSED_PROJECTS")
    @Expose
    private String closedProjects;
    @SerializedName("CUSTOMER_RIGHTS")
    @Expose
    private String customerRights;
    /**
     * No numeric conversion happens in this class. DELIVERY_CHARGE and TRANSACTION_CHARGE both
     * arrive and leave as text, so any arithmetic on them has to parse first.
     */
    @SerializedName("DELIVERY_CHARGE")
    @Expose
    private String deliveryCharge;
    @SerializedName("MAP_MARKER_TEXT")
    @Expose
    private String mapMarkerText;
    @SerializedName("PICKUP_AND_DROP")
    @Expose
    private String pickupAndDrop;
    @SerializedName("PROJECT_DETAILS")
    @Expose
    private String projectDetails;
    @SerializedName("EXPIRED_PROJECTS")
    @Expose
    private String expiredProjects;
    @SerializedName("ORDER_DISPATCHED")
    @Expose
    private String orderDispatched;
    /**
     * This field's accessors do not follow the getX/setX pattern of the others. They are the two
     * long-named methods further down, and no getPendingProjects or setPendingProjects exists, so
     * callers must use those exact names.
     */
    @SerializedName("PENDING_PROJECTS")
    @Expose
    private String pendingProjects;
    @SerializedName("PRODUCT_ACCEPTED")
    @Expose
    private String productAccepted;
    @SerializedName("PRODUCT_REJECTED")
    @Expose
    private String productRejected;
    @SerializedName("PROJECT_HEADLINE")
    @Expose
    private String projectHeadline;
    @SerializedName("REDEEM_GIFT_CARD")
    @Expose
    private String redeemGiftCard;
    @SerializedName("REWARD_CONDITION")
    @Expose
    private String rewardCondition;
    @SerializedName("SELF_PICKUP_FROM")
    @Expose
    private String selfPickupFrom;
    @SerializedName("ADD_QUESTIONNAIRE")
    @Expose
    private String addQuestionnaire;
    @SerializedName("CHECKOUT_TEMPLATE")
    @Expose
    private String checkoutTemplate;
    /**
     * The key is matched letter for letter as written in the annotation and is a different key
     * from REDEEM_GIFT_CARD. Changing the spelling here would stop values under the payload's
     * current key from being read.
     */
    @SerializedName("GIFT_CARD_REDEEEM")
    @Expose
    private String giftCardRedeeem;
    @SerializedName("GO_TO_MARKETPLACE")
    @Expose
    private String goToMarketplace;
    @SerializedName("EDIT_QUESTIONNAIRE")
    @Expose
    private String editQuestionnaire;
    @SerializedName("PAYCARD_NETBANKING")
    @Expose
    private String paycardNetbanking;
    @SerializedName("TRANSACTION_CHARGE")
    @Expose
    private String transactionCharge;
    @SerializedName("SELECT_LOCATION_TEXT")
    @Expose
    private String selectLocationText;
    /**
     * The name pairs this key with PROJECT_START_DATE_TIME, but the two fields are filled
     * independently. Nothing here checks that both are present or that one comes before the other.
     */
    @SerializedName("PROJECT_END_DATE_TIME")
    @Expose
    private String projectEndDateTime;
    @SerializedName("STORE_DELIVERY_CLOSED")
    @Expose
    private String storeDeliveryClosed;
    @SerializedName("ENTER_DESCRIPTION_HERE")
    @Expose
    private String enterDescriptionHere;
    @SerializedName("ORDER_APPROVAL_PENDING")
    @Expose
    private String orderApprovalPending;
    @SerializedName("SUBSCRIPTION_AVAILABLE")
    @Expose
    private String subscriptionAvailable;
    @SerializedName("YOUR_ORDER_DESCRIPTION")
    @Expose
    private String yourOrderDescription;
    @SerializedName("PROJECT_START_DATE_TIME")
    @Expose
    private String projectStartDateTime;
    @SerializedName("ADD_A_PROMO_REFERRAL_CODE")
    @Expose
    private String addAPromoReferralCode;
    @SerializedName("MERCHANT_SIGNUP_LINK_TEXT")
    @Expose
    private String merchantSignupLinkText;
    @SerializedName("READY_TO_PLACE_YOUR_ORDER")
    @Expose
    private String readyToPlaceYourOrder;

    /**
     * This getter is declared ahead of its field, which Java allows for members. Gson still maps
     * the field from ORDER_READY_TO_PICK_UP, because it goes by annotations and not by where
     * members sit in the source.
     */
    public String getOrderReadyToPickUp() {
        return orderReadyToPickUp;
    }

    /**
     * Replaces the stored string with the argument as given, including null.
     */
    public void setOrderReadyToPickUp(String orderReadyToPickUp) {
        this.orderReadyToPickUp = orderReadyToPickUp;
    }

    @SerializedName("ORDER_READY_TO_PICK_UP")
    @Expose
    private String orderReadyToPickUp;

    /**
     * Returns the value Gson stored for "ADD", or null if the key was absent, was JSON null, or
     * the instance was built by hand and never set. Every getter in the class follows the same
     * contract.
     */
    public String getAdd() {
        return add;
    }

    /**
     * Stores the reference passed in with no trimming or null check. Serializing later through
     * Gson writes it back under "ADD", and a null value is left out unless that Gson was
     * configured with serializeNulls().
     */
    public void setAdd(String add) {
        this.add = add;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public String getBids() {
        return bids;
    }

    public void setBids(String bids) {
        this.bids = bids;
    }

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getDummy() {
        return dummy;
    }

    public void setDummy(String dummy) {
        this.dummy = dummy;
    }

    public String getHippo() {
        return hippo;
    }

    public void setHippo(String hippo) {
        this.hippo = hippo;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getSurge() {
        return surge;
    }

    public void setSurge(String surge) {
        this.surge = surge;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRedeem() {
        return redeem;
    }

    public void setRedeem(String redeem) {
        this.redeem = redeem;
    }

    public String getRemove() {
        return remove;
    }

    public void setRemove(String remove) {
        this.remove = remove;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    /**
     * Returns the TOOKAN value unchanged. Like every getter here it does no lazy loading or
     * fallback, so two calls with no setter call between them return the same reference.
     */
    public String getTookan() {
        return tookan;
    }

    public void setTookan(String tookan) {
        this.tookan = tookan;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getOrdered() {
        return ordered;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getReorder() {
        return reorder;
    }

    public void setReorder(String reorder) {
        this.reorder = reorder;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public String getServing() {
        return serving;
    }

    public void setServing(String serving) {
        this.serving = serving;
    }

    public String getAccepted() {
        return accepted;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public String getAssigned() {
        return assigned;
    }

    public void setAssigned(String assigned) {
        this.assigned = assigned;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getDispatch() {
        return dispatch;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getManagers() {
        return managers;
    }

    public void setManagers(String managers) {
        this.managers = managers;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getProjects() {
        return projects;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }

    public String getReferral() {
        return referral;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public String getRejected() {
        return rejected;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    public String getVariants() {
        return variants;
    }

    public void setVariants(String variants) {
        this.variants = variants;
    }

    public String getAnyWhere() {
        return anyWhere;
    }

    public void setAnyWhere(String anyWhere) {
        this.anyWhere = anyWhere;
    }

    public String getCancelled() {
        return cancelled;
    }

    public void setCancelled(String cancelled) {
        this.cancelled = cancelled;
    }

    public String getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(String catalogue) {
        this.catalogue = catalogue;
    }

    /**
     * Reads checkOut, which holds the CHECK_OUT value, not checkout, which holds the CHECKOUT
     * value. The choice between getCheckout and getCheckOut decides which payload key the caller
     * sees.
     */
    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getContracts() {
        return contracts;
    }

    public void setContracts(String contracts) {
        this.contracts = contracts;
    }

    public String getCustomers() {
        return customers;
    }

    public void setCustomers(String customers) {
        this.customers = customers;
    }

    public String getGiftCard() {
        return giftCard;
    }

    public void setGiftCard(String giftCard) {
        this.giftCard = giftCard;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getMerchants() {
        return merchants;
    }

    public void setMerchants(String merchants) {
        this.merchants = merchants;
    }

    public String getPayLater() {
        return payLater;
    }

    /**
     * Passing null clears the value. The getter then returns null exactly as if PAY_LATER had been
     * absent from the payload, so callers cannot tell the two cases apart.
     */
    public void setPayLater(String payLater) {
        this.payLater = payLater;
    }

    public String getSponsored() {
        return sponsored;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getViewMenu() {
        return viewMenu;
    }

    public void setViewMenu(String viewMenu) {
        this.viewMenu = viewMenu;
    }

    public String getBusinesses() {
        return businesses;
    }

    public void setBusinesses(String businesses) {
        this.businesses = businesses;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getDeliverTo() {
        return deliverTo;
    }

    public void setDeliverTo(String deliverTo) {
        this.deliverTo = deliverTo;
    }

    public String getDispatched() {
        return dispatched;
    }

    public void setDispatched(String dispatched) {
        this.dispatched = dispatched;
    }

    /**
     * Returns text, not a number, so comparing two values means comparing strings; "7" and "07"
     * count as different.
     */
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getScheduling() {
        return scheduling;
    }

    public void setScheduling(String scheduling) {
        this.scheduling = scheduling;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPickupFrom() {
        return pickupFrom;
    }

    public void setPickupFrom(String pickupFrom) {
        this.pickupFrom = pickupFrom;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getSelfPickup() {
        return selfPickup;
    }

    public void setSelfPickup(String selfPickup) {
        this.selfPickup = selfPickup;
    }

    public String getSelfRedeem() {
        return selfRedeem;
    }

    public void setSelfRedeem(String selfRedeem) {
        this.selfRedeem = selfRedeem;
    }

    public String getApartmentNo() {
        return apartmentNo;
    }

    public void setApartmentNo(String apartmentNo) {
        this.apartmentNo = apartmentNo;
    }

    public String getBillSummary() {
        return billSummary;
    }

    public void setBillSummary(String billSummary) {
        this.billSummary = billSummary;
    }

    public String getCancelOrder() {
        return cancelOrder;
    }

    public void setCancelOrder(String cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    public String getCustomOrder() {
        return customOrder;
    }

    public void setCustomOrder(String customOrder) {
        this.customOrder = customOrder;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getOrderOnline() {
        return orderOnline;
    }

    public void setOrderOnline(String orderOnline) {
        this.orderOnline = orderOnline;
    }

    public String getOrderPlaced() {
        return orderPlaced;
    }

    public void setOrderPlaced(String orderPlaced) {
        this.orderPlaced = orderPlaced;
    }

    public String getOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(String outOfStock) {
        this.outOfStock = outOfStock;
    }

    public String getPostProject() {
        return postProject;
    }

    public void setPostProject(String postProject) {
        this.postProject = postProject;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    public String getStoreClosed() {
        return storeClosed;
    }

    public void setStoreClosed(String storeClosed) {
        this.storeClosed = storeClosed;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public String getDeliveryFrom() {
        return deliveryFrom;
    }

    public void setDeliveryFrom(String deliveryFrom) {
        this.deliveryFrom = deliveryFrom;
    }

    public String getDynamicPages() {
        return dynamicPages;
    }

    public void setDynamicPages(String dynamicPages) {
        this.dynamicPages = dynamicPages;
    }

    public String getHomeDelivery() {
        return homeDelivery;
    }

    public void setHomeDelivery(String homeDelivery) {
        this.homeDelivery = homeDelivery;
    }

    public String getNotifications() {
        return notifications;
    }

    public void setNotifications(String notifications) {
        this.notifications = notifications;
    }

    public String getOpenProjects() {
        return openProjects;
    }

    public void setOpenProjects(String openProjects) {
        this.openProjects = openProjects;
    }

    public String getOrderRemarks() {
        return orderRemarks;
    }

    public void setOrderRemarks(String orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    public String getProductAdded() {
        return productAdded;
    }

    public void setProductAdded(String productAdded) {
        this.productAdded = productAdded;
    }

    public String getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(String questionnaire) {
        this.questionnaire = questionnaire;
    }

    public String getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(String subscriptions) {
        this.subscriptions = subscriptions;
    }

    public String getSurgeApplied() {
        return surgeApplied;
    }

    public void setSurgeApplied(String surgeApplied) {
        this.surgeApplied = surgeApplied;
    }

    public String getCancelProject() {
        return cancelProject;
    }

    public void setCancelProject(String cancelProject) {
        this.cancelProject = cancelProject;
    }

    /**
     * LOYALTY_POINTS, POINT and POINTS are three separate keys. This getter returns only the first
     * and never falls back to the others when it is null.
     */
    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(String loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public String getOrderAccepted() {
        return orderAccepted;
    }

    public void setOrderAccepted(String orderAccepted) {
        this.orderAccepted = orderAccepted;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPickupDetails() {
        return pickupDetails;
    }

    public void setPickupDetails(String pickupDetails) {
        this.pickupDetails = pickupDetails;
    }

    public String getProceedToPay() {
        return proceedToPay;
    }

    public void setProceedToPay(String proceedToPay) {
        this.proceedToPay = proceedToPay;
    }

    public String getProductEdited() {
        return productEdited;
    }

    public void setProductEdited(String productEdited) {
        this.productEdited = productEdited;
    }

    public String getProjectPosted() {
        return projectPosted;
    }

    public void setProjectPosted(String projectPosted) {
        this.projectPosted = projectPosted;
    }

    public String getScheduleOrder() {
        return scheduleOrder;
    }

    public void setScheduleOrder(String scheduleOrder) {
        this.scheduleOrder = scheduleOrder;
    }

    public String getSearchProduct() {
        return searchProduct;
    }

    public void setSearchProduct(String searchProduct) {
        this.searchProduct = searchProduct;
    }

    public String getClosedProjects() {
        return closedProjects;
    }

    public void setClosedProjects(String closedProjects) {
        this.closedProjects = closedProjects;
    }

    public String getCustomerRights() {
        return customerRights;
    }

    public void setCustomerRights(String customerRights) {
        this.customerRights = customerRights;
    }

    /**
     * Returns the raw text. A caller that needs a number must parse it and handle null or
     * unparseable input itself.
     */
    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getMapMarkerText() {
        return mapMarkerText;
    }

    public void setMapMarkerText(String mapMarkerText) {
        this.mapMarkerText = mapMarkerText;
    }

    public String getPickupAndDrop() {
        return pickupAndDrop;
    }

    public void setPickupAndDrop(String pickupAndDrop) {
        this.pickupAndDrop = pickupAndDrop;
    }

    public String getProjectDetails() {
        return projectDetails;
    }

    public void setProjectDetails(String projectDetails) {
        this.projectDetails = projectDetails;
    }

    public String getExpiredProjects() {
        return expiredProjects;
    }

    public void setExpiredProjects(String expiredProjects) {
        this.expiredProjects = expiredProjects;
    }

    public String getOrderDispatched() {
        return orderDispatched;
    }

    public void setOrderDispatched(String orderDispatched) {
        this.orderDispatched = orderDispatched;
    }

    /**
     * Returns the PENDING_PROJECTS value held in pendingProjects, the only read access to that
     * field. The method name has no effect on JSON mapping, which Gson does through the field's
     * annotation, but callers must spell the method exactly as declared.
     */
    public String get202104061612056651852418637ComYeloMerchantIOkhttpOkHttpClientPENDINGPROJECTS() {
        return pendingProjects;
    }

    /**
     * The only write access to pendingProjects from outside the class. Like the other setters, it
     * stores the argument as given, including null.
     */
    public void set202104061612056651852418637ComYeloMerchantIOkhttpOkHttpClientPENDINGPROJECTS(String pendingProjects) {
        this.pendingProjects = pendingProjects;
    }

    public String getProductAccepted() {
        return productAccepted;
    }

    public void setProductAccepted(String productAccepted) {
        this.productAccepted = productAccepted;
    }

    public String getProductRejected() {
        return productRejected;
    }

    public void setProductRejected(String productRejected) {
        this.productRejected = productRejected;
    }

    public String getProjectHeadline() {
        return projectHeadline;
    }

    public void setProjectHeadline(String projectHeadline) {
        this.projectHeadline = projectHeadline;
    }

    public String getRedeemGiftCard() {
        return redeemGiftCard;
    }

    public void setRedeemGiftCard(String redeemGiftCard) {
        this.redeemGiftCard = redeemGiftCard;
    }

    public String getRewardCondition() {
        return rewardCondition;
    }

    public void setRewardCondition(String rewardCondition) {
        this.rewardCondition = rewardCondition;
    }

    public String getSelfPickupFrom() {
        return selfPickupFrom;
    }

    public void setSelfPickupFrom(String selfPickupFrom) {
        this.selfPickupFrom = selfPickupFrom;
    }

    public String getAddQuestionnaire() {
        return addQuestionnaire;
    }

    public void setAddQuestionnaire(String addQuestionnaire) {
        this.addQuestionnaire = addQuestionnaire;
    }

    public String getCheckoutTemplate() {
        return checkoutTemplate;
    }

    public void setCheckoutTemplate(String checkoutTemplate) {
        this.checkoutTemplate = checkoutTemplate;
    }

    /**
     * The accessor name repeats the field's spelling exactly. It returns the GIFT_CARD_REDEEEM
     * value, while getRedeemGiftCard returns the separate REDEEM_GIFT_CARD value.
     */
    public String getGiftCardRedeeem() {
        return giftCardRedeeem;
    }

    public void setGiftCardRedeeem(String giftCardRedeeem) {
        this.giftCardRedeeem = giftCardRedeeem;
    }

    public String getGoToMarketplace() {
        return goToMarketplace;
    }

    public void setGoToMarketplace(String goToMarketplace) {
        this.goToMarketplace = goToMarketplace;
    }

    public String getEditQuestionnaire() {
        return editQuestionnaire;
    }

    public void setEditQuestionnaire(String editQuestionnaire) {
        this.editQuestionnaire = editQuestionnaire;
    }

    public String getPaycardNetbanking() {
        return paycardNetbanking;
    }

    public void setPaycardNetbanking(String paycardNetbanking) {
        this.paycardNetbanking = paycardNetbanking;
    }

    public String getTransactionCharge() {
        return transactionCharge;
    }

    public void setTransactionCharge(String transactionCharge) {
        this.transactionCharge = transactionCharge;
    }

    public String getSelectLocationText() {
        return selectLocationText;
    }

    public void setSelectLocationText(String selectLocationText) {
        this.selectLocationText = selectLocationText;
    }

    public String getProjectEndDateTime() {
        return projectEndDateTime;
    }

    public void setProjectEndDateTime(String projectEndDateTime) {
        this.projectEndDateTime = projectEndDateTime;
    }

    public String getStoreDeliveryClosed() {
        return storeDeliveryClosed;
    }

    public void setStoreDeliveryClosed(String storeDeliveryClosed) {
        this.storeDeliveryClosed = storeDeliveryClosed;
    }

    public String getEnterDescriptionHere() {
        return enterDescriptionHere;
    }

    public void setEnterDescriptionHere(String enterDescriptionHere) {
        this.enterDescriptionHere = enterDescriptionHere;
    }

    public String getOrderApprovalPending() {
        return orderApprovalPending;
    }

    public void setOrderApprovalPending(String orderApprovalPending) {
        this.orderApprovalPending = orderApprovalPending;
    }

    public String getSubscriptionAvailable() {
        return subscriptionAvailable;
    }

    public void setSubscriptionAvailable(String subscriptionAvailable) {
        this.subscriptionAvailable = subscriptionAvailable;
    }

    public String getYourOrderDescription() {
        return yourOrderDescription;
    }

    public void setYourOrderDescription(String yourOrderDescription) {
        this.yourOrderDescription = yourOrderDescription;
    }

    public String getProjectStartDateTime() {
        return projectStartDateTime;
    }

    public void setProjectStartDateTime(String projectStartDateTime) {
        this.projectStartDateTime = projectStartDateTime;
    }

    public String getAddAPromoReferralCode() {
        return addAPromoReferralCode;
    }

    public void setAddAPromoReferralCode(String addAPromoReferralCode) {
        this.addAPromoReferralCode = addAPromoReferralCode;
    }

    public String getMerchantSignupLinkText() {
        return merchantSignupLinkText;
    }

    public void setMerchantSignupLinkText(String merchantSignupLinkText) {
        this.merchantSignupLinkText = merchantSignupLinkText;
    }

    public String getReadyToPlaceYourOrder() {
        return readyToPlaceYourOrder;
    }

    /**
     * Like every setter here, this returns void and notifies nothing. Code that copied the earlier
     * value keeps its copy until it calls the getter again.
     */
    public void setReadyToPlaceYourOrder(String readyToPlaceYourOrder) {
        this.readyToPlaceYourOrder = readyToPlaceYourOrder;
    }


}
