package com.eltabex.fcm

//data model for notification
/*
data class name PushNotification to store all properties of push notification
 */
data class PushNotification(var channelId:Int, var message:String, var dateTime:String, var title:String, var userID:Int,var disableReply:Int,var label:String)
