/*
 * Bundles the access token, user id, language and a list of custom fields into one immutable
 * request value.
 */
package com.eltabex.model.onBoard

data class EditInfoRequest(
    val access_token: String,
    val en_user_id: String,
    val custom_fields: ArrayList<CustomField>,
    val lang: String
)
