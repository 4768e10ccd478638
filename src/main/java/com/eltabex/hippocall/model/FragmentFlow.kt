/*
 * Holds a fragment type name, an integer type, and an optional JSON object and data string.
 */
package com.eltabex.hippocall.model

import org.json.JSONObject

class FragmentFlow(var fragmentType: String, var type : Int, var  json : JSONObject? = null, var data : String? = "")
