/*
 * Groups the access token, plan id and list of integer types, with language optional and null by
 * default.
 */
package com.eltabex.model.payment

data class GetPaymentLinks(
    var access_token : String,
    var plan_id : Int,
    var type_array : ArrayList<Int>,
    val lang: String? = null
)
