/*
 * Serialises values with Gson and wraps them in a guarded call on the page's bridge.
 */
package co.belvirex.commonui.helpers

import com.google.gson.Gson

/**
 * Builds the scripts that reach a custom block's page. Each one hands its data, as JSON, to the
 * page's bridge object window.customBlock, if the page has defined it.
 */
class CustomBlockJavascriptHandler(private val gson: Gson) {

    /** Hands the page every variable at once. */
    fun buildJavascriptLoadScript(variables: Map<String, Any?>): String =
        callBridge("load", gson.toJson(variables))

    /** Hands the page one variable whose value changed. */
    fun buildJavascriptNotifyScript(entry: Map.Entry<String, Any?>): String =
        callBridge("notify", gson.toJson(entry.key), gson.toJson(entry.value))

    /** Answers the page's request messageId with json (null for none), as a result or as an error. */
    fun buildJavascriptRespondScript(messageId: String, json: String?, isError: Boolean): String =
        callBridge("respond", gson.toJson(messageId), json ?: "null", isError.toString())

    /**
     * The && guard turns the statement into a no-op when the bridge is undefined. Arguments are
     * joined as given, so the json passed to respond must already be JSON; respond for "m1", null
     * and false gives window.customBlock && window.customBlock.respond("m1", null, false);
     */
    private fun callBridge(function: String, vararg arguments: String): String =
        "window.customBlock && window.customBlock.$function(${arguments.joinToString(", ")});"
}
