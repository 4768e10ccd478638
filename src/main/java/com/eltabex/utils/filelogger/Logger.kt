package com.eltabex.utils.filelogger

import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.database.CommonData
import io.paperdb.Paper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's API log. Entries are kept in Paper ("hippo_logger"); once MAX_ENTRIES have gathered
 * while an agent is logged in, they are written to a file that UploadLogFile sends to the server,
 * and no other upload starts until that one has cleared the uploading flag.
 */
object Logger {
    private const val KEY = "hippo_logger"
    private const val MAX_ENTRIES = 100
    /**
     * Only setFileUploading clears this. Until it is cleared, entries keep gathering past
     * MAX_ENTRIES.
     */
    private var fileUploading = false

    fun apiRequest(url: String, data: String?) {
        add(LoggerObj("request", url, data, System.currentTimeMillis()))
    }

    fun apiResponse(url: String, data: String?) {
        add(LoggerObj("response", url, data, System.currentTimeMillis()))
    }

    fun apiFailed(url: String, error: String?) {
        add(LoggerObj("failed", url, error, System.currentTimeMillis()))
    }

    fun getData(): CopyOnWriteArrayList<LoggerObj> {
        return Paper.book(CommonData.name).read(KEY, CopyOnWriteArrayList<LoggerObj>())!!
    }

    fun saveAllData(data: CopyOnWriteArrayList<LoggerObj>) {
        Paper.book(CommonData.name).write(KEY, data)
    }

    fun setFileUploading(uploading: Boolean) {
        fileUploading = uploading
    }

    /**
     * Synchronized so two log calls at once cannot both read the same list and overwrite each
     * other's entry.
     */
    @Synchronized
    private fun add(loggerObj: LoggerObj) {
        try {
            val data = getData()
            data.add(loggerObj)
            // With no agent logged in, entries keep piling up beyond 100 and all go out in the
            // first file written after login.
            if (data.size >= MAX_ENTRIES && !fileUploading && HippoApplication.getInstance().userData != null) {
                val file = File(HippoApplication.getInstance().cacheDir, "hippo_log_" + System.currentTimeMillis() + ".txt")
                file.writeText(Gson().toJson(data))
                // The list is cleared only after the file is written. If writing throws, nothing
                // is saved: earlier entries stay stored and the new one is lost.
                data.clear()
                fileUploading = true
                UploadLogFile().execute(file.absolutePath)
            }
            // Saved after the flush, so the stored list is empty once a file has taken its
            // entries.
            saveAllData(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
