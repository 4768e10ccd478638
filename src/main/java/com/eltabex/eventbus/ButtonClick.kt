package com.eltabex.eventbus

/*
data model for button click event
 */
data class ButtonClick(val eventType:Int, val buttonClicked:Int)
