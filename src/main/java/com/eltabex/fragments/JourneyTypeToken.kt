/*
 * Captures the generic type List<CJourney?>? so that Gson can deserialize a list of journeys.
 */
package com.eltabex.fragments

import com.google.gson.reflect.TypeToken
import com.eltabex.model.user_details.CJourney

class JourneyTypeToken : TypeToken<List<CJourney?>?>()
