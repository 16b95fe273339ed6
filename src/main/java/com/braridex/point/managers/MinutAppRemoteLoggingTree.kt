/*
 * Records log entries as JSON lines in the app's files directory and uploads them in batches
 * through RemoteLoggingService. Each log call builds a JSON object, appends it to the entries file
 * and adds a weight for its priority to a running total. Once the total reaches the threshold,
 * sendPendingLogs renames the entries file to the sending file, reads it back and uploads it. A
 * successful upload deletes that file and resets the total. The sending flag keeps a second upload
 * from starting while one is in flight. A user subscription set up at construction turns full
 * logging on by role and caches the user's name.
 */
package com.braridex.point.managers

import android.os.Build
import android.util.Log
import com.braridex.point.base.BaseApplication
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.RemoteLoggingService
import com.braridex.point.rxkotlin.ioThenMainThread
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.io.FileOutputStream
import timber.log.Timber

class MinutAppRemoteLoggingTree : Timber.Tree() {
    companion object {
        /**
         * Shared instance; each construction adds its own user subscription to disposables.
         */
        val instance = MinutAppRemoteLoggingTree()
    }

    private val userSessionManager = UserSessionManager.instance
    private val remoteLoggingService: RemoteLoggingService = ApiManager.instance.remoteLoggingService.value
    /**
     * Per-priority weights added to pendingWeight; threshold is the total that triggers an upload,
     * e.g. info 4 + warning 6 = 10 flushes, as does a single error.
     */
    data class SendingPoints(
        val verbose: Int = 0,
        val debug: Int = 1,
        val info: Int = 4,
        val warning: Int = 6,
        val error: Int = 10,
        val threshold: Int = 10,
    )
    private val sendingPoints = SendingPoints()
    private val disposables = CompositeDisposable()

    /**
     * When false, only info, warning and error entries are recorded; set from the user's roles.
     */
    var loggingEnabled: Boolean = false
    /**
     * Keeps the last non-empty full name, so a later user without a name doesn't blank it.
     */
    private var userName: String? = null

    private val entriesFileName = "minut_app_remote_log_entries.json"
    private val sendingFileName = "minut_app_remote_log_entries_sending.json"

    /**
     * Sum of weights since the last successful upload or reset.
     */
    private var pendingWeight = 0
    private var sending = false
    /**
     * One-shot: lets the first log after start upload entries left over from an earlier run.
     */
    private var checkPendingOnStart = true
    private val flushMinCount = 1
    private val maxPendingWeight = 1000

    private val timestampFormat = java.text.SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        java.util.Locale.getDefault(),
    ).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }

    init {
        UserRepository.instance.observeUser()
            .subscribe { user ->
                loggingEnabled = user.roles?.contains("send-remote-debug-logs") == true
                val name = user.fullname
                if (!name.isNullOrEmpty()) {
                    userName = name
                }
            }.also {
                disposables.add(it)
            }
    }

    /**
     * Parses each line as one JSON object; a missing or unreadable file gives an empty list.
     */
    private fun readLogsFromFile(fileName: String): List<JsonObject> {
        try {
            val file = java.io.File(BaseApplication.appContext.filesDir, fileName)
            if (!file.exists()) return emptyList()
            val parser = com.google.gson.JsonParser()
            val logs = mutableListOf<JsonObject>()
            file.forEachLine { line ->
                try {
                    logs.add(parser.parse(line).asJsonObject)
                } catch (e: Exception) {
                    // Lines that are not valid JSON are skipped
                }
            }
            return logs
        } catch (e: Exception) {
            android.util.Log.e("Remote_logging", "Failed to read logs from file $e")
            return emptyList()
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Verbose, debug and unknown priorities pass only when logging is enabled.
        if (!loggingEnabled && priority != Log.ERROR && priority != Log.WARN && priority != Log.INFO ) return
        val logLevel = when (priority) {
            Log.VERBOSE -> "verbose"
            Log.DEBUG -> "debug"
            Log.INFO -> "info"
            Log.WARN -> "warning"
            Log.ERROR -> "error"
            else -> "unknown"
        }

        val logObject = com.google.gson.JsonObject().apply {
            addProperty("created_at", timestampFormat.format(java.util.Date()))
            addProperty("log_level", logLevel)
            addProperty("message", message)
            addProperty("version", "5.3.0-3")
            addProperty("platform", "Android")
            addProperty("platform_version", Build.VERSION.RELEASE)
            addProperty("device_model", Build.MODEL)
            addProperty("user_id", userSessionManager.userId ?: "")
            addProperty("user_name", userName ?: "")
        }

        val logJson = logObject.toString()

        // Append to text file, one JSON object per line
        try {
            val file = java.io.File(BaseApplication.appContext.filesDir, entriesFileName)
            // Append mode keeps entries not yet moved to the sending file.
            FileOutputStream(file, true).bufferedWriter().use {
                it.append(logJson)
                it.newLine()
            }
        } catch (e: Exception) {
            android.util.Log.e("Remote_logging", "Failed to save to file $e")
        }

        val weight = when (priority) {
            Log.VERBOSE -> sendingPoints.verbose
            Log.DEBUG -> sendingPoints.debug
            Log.INFO -> sendingPoints.info
            Log.WARN -> sendingPoints.warning
            Log.ERROR -> sendingPoints.error
            else -> 0
        }

        pendingWeight += weight

        // Example: two warnings give 12, which is at least 10, so the batch is sent.
        if ((pendingWeight >= sendingPoints.threshold && pendingWeight >= flushMinCount) || pendingWeight > maxPendingWeight) {
            sendPendingLogs()
        } else if (checkPendingOnStart) {
            // On first log after app start, check if there are pending logs to send
            checkPendingOnStart = false
            // Reached only when this log didn't trigger a send; any entries on disk, including
            // earlier ones, start an upload.
            val remaining = readLogsFromFile(entriesFileName)
            if (remaining.isNotEmpty()) sendPendingLogs()
        }
    }

    private fun sendPendingLogs() {
        val sendingFile = java.io.File(BaseApplication.appContext.filesDir, sendingFileName)
        if (sendingFile.exists()) {
            // An earlier batch is still pending; it is sent instead of moving the new entries.
            pendingWeight = 0
        } else {
            try {
                // Moving the entries away makes the next log start a fresh entries file while this
                // batch uploads.
                java.io.File(BaseApplication.appContext.filesDir, entriesFileName)
                    .renameTo(sendingFile)
            } catch (e: Exception) {
                return
            }
        }
        // The batch stays on disk, so a later call picks it up once the current upload ends.
        if (sending) {
            return
        }
        sending = true
        val logs = readLogsFromFile(sendingFileName)
        if (logs.isEmpty()) {
            sending = false
            return
        }
        // Resubscribes up to three times; on final failure the sending file stays, so the next
        // flush resends this batch.
        remoteLoggingService
            .sendLogs(logs)
            .ioThenMainThread()
            .retry(3)
            .subscribe({
                sending = false
                pendingWeight = 0
                // Deleting lets the next flush rename newer entries into place.
                java.io.File(BaseApplication.appContext.filesDir, sendingFileName).delete()
            }, {
                sending = false
            }).also {
                disposables.add(it)
            }
    }
}
