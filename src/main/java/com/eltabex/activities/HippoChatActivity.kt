package com.eltabex.activities

/**
 * The chat screen under the name the attachment sheet also accepts; it is FuguChatActivity.
 */
class HippoChatActivity : FuguChatActivity()
