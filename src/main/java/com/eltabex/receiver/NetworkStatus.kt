/*
 * Wraps one mutable integer status in a data class, so two instances are equal when their statuses
 * match.
 */
package com.eltabex.receiver

data class NetworkStatus(
    var status:Int
)
