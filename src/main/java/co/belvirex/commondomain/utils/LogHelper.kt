/*
 * Routes the shared logging interface to android.util.Log.
 */
package co.belvirex.commondomain.utils

import android.util.Log
import co.belvirex.utilities.LogHelperInterface

/**
 * TAG is a member extension, so it works only where LogHelper is in scope.
 */
object LogHelper : LogHelperInterface {

    /** The simple class name of the receiver, as a log tag. */
    val Any.TAG: String
        get() = this::class.java.simpleName

    override fun logError(tag: String, message: String?, throwable: Throwable?) {
        // A null message is logged as an empty string.
        Log.e(tag, message.orEmpty(), throwable)
    }

    override fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
