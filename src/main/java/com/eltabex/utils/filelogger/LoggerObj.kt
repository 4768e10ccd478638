package com.eltabex.utils.filelogger

/**
 * One logged API event: its kind ("request", "response" or "failed"), the path, what was sent or
 * the error, and when (epoch ms).
 */
data class LoggerObj(
        var type: String,
        var url: String,
        var data: String?,
        var time: Long
)
