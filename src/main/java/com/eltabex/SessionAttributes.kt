package com.eltabex

/**
 * A group-call session to create: its title and message, the users invited (by their unique
 * keys), its start and end (UTC server times) and the transaction it belongs to.
 */
class SessionAttributes(
    var transactionId: String,
    var sessionTitle: String,
    var message: String,
    var userUniqueKeys: ArrayList<String>,
    var sessionStartTime: String,
    var sessionEndTime: String
)
