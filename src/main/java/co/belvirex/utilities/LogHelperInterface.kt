/*
 * Logging contract; LogHelper implements it over android.util.Log.
 */
package co.belvirex.utilities

interface LogHelperInterface {
    fun logError(tag: String, message: String?, throwable: Throwable? = null)
    fun logDebug(tag: String, message: String)
}
