/*
 * Routes actions from a custom block's web view to a listener and keeps the page's JavaScript side
 * in step with a flow of variables. processAction first handles the lifecycle actions (bridge
 * ready, rendered, updated), which move the state from Initial through LoadingVariables to
 * LoadSuccess and record a multiplier. Then, only while a listener is attached, it forwards the
 * remaining actions to it. Loading and multiplier reach the listener through syncListener, which
 * calls back only when a value differs from the last one sent. Once loaded, a coroutine pushes
 * changed variables to the page, and wishlist requests are answered by message id with a JSON
 * result or an error.
 */
package co.belvirex.commonui.helpers

import android.webkit.WebView
import co.belvirex.commondomain.customblock.CustomBlockAction
import co.belvirex.commondomain.customblock.ToastOpenType
import co.belvirex.commondomain.enums.CustomBlockWebViewState
import co.belvirex.commondomain.enums.ToastType
import co.belvirex.commondomain.interfaces.WishlistActionsInterface
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commondomain.utils.LogHelper.TAG
import co.belvirex.commonui.listeners.CustomBlockListeners
import co.belvirex.utilities.LogHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The listener can be replaced or cleared through attach and detach, so each callback reads it at
 * the moment of the call; webBridgeReady decides whether a WebBridgeReady action starts loading at
 * all.
 */
class CustomBlockActionHandler(
    private val webView: WebView,
    private val blockId: String,
    private val webBridgeReady: Boolean,
    private val variables: StateFlow<Map<String, Any?>>?,
    private var listener: CustomBlockListeners?,
    private val uiScope: CoroutineScope,
    private val gson: Gson,
    private val javascriptHandler: CustomBlockJavascriptHandler,
    private val logger: LogHelperInterface = LogHelper,
) {

    /**
     * Holds the coroutine collecting the variables flow; startVariableUpdater cancels any earlier
     * one first, so at most one collector runs.
     */
    private var job: Job? = null
    /**
     * Last variable map sent to the page, seeded from the flow's current value;
     * onVariableMapChange compares against it so only changed keys are pushed.
     */
    private var webViewVariables: Map<String, Any?> = variables?.value ?: emptyMap()

    private val _state = MutableStateFlow<CustomBlockWebViewState>(CustomBlockWebViewState.Initial)
    val state: StateFlow<CustomBlockWebViewState> = _state.asStateFlow()

    /**
     * Loading is true in every state except LoadSuccess, including Initial and LoadingVariables.
     */
    private fun getLoading(): Boolean = state.value != CustomBlockWebViewState.LoadSuccess

    /**
     * Last value from a ViewUpdated action; while it is null, syncListener reports no multiplier.
     */
    private var multiplier: Float? = null

    /**
     * Last values sent to the listener; null means nothing has been sent yet, so the next sync
     * reports whatever the current value is.
     */
    private var syncLoading: Boolean? = null
    private var syncMultiplier: Float? = null

    fun processAction(action: CustomBlockAction) {
        // Lifecycle actions update internal state even when no listener is attached; every other
        // action does nothing in this first pass.
        when (action) {
            is CustomBlockAction.WebBridgeReady -> doWebBridgeReady()
            is CustomBlockAction.ViewRendered -> doViewRendered()
            is CustomBlockAction.ViewUpdated -> doViewUpdated(action.multiplier)
            else -> Unit
        }

        // With no listener, non-lifecycle actions are dropped; doCustomerIdentity and doOpenScreen
        // also read the listener field rather than this parameter.
        listener?.let { listener ->
            when (action) {
                is CustomBlockAction.WebBridgeReady -> Unit
                is CustomBlockAction.ViewRendered -> Unit
                is CustomBlockAction.ViewUpdated -> Unit

                is CustomBlockAction.ProductOpen -> doProductOpen(listener, action)
                is CustomBlockAction.CartAdd -> doCartAdd(listener, action)
                is CustomBlockAction.CartRemove -> doCartRemove(listener, action)

                is CustomBlockAction.CollectionOpen -> {
                    // The !! here and in the helpers below throws NullPointerException out of
                    // processAction when the action lacks that field.
                    listener.customBlockActionListener.onCollectionOpen(
                        blockId,
                        action.collectionId!!,
                    )
                }

                is CustomBlockAction.ToastOpen -> doToast(listener, action)

                is CustomBlockAction.ApplyDiscount -> {
                    listener.customBlockActionListener.onApplyDiscount(
                        blockId,
                        action.discountCode!!
                    )
                }

                is CustomBlockAction.RemoveDiscounts -> {
                    listener.customBlockActionListener.onRemoveDiscounts(blockId)
                }

                is CustomBlockAction.CustomerIdentity -> doCustomerIdentity(action)

                is CustomBlockAction.OpenScreen -> {
                    doOpenScreen(action)
                }

                is CustomBlockAction.ScrollToTop -> {
                    listener.customBlockActionListener.onScrollToTop()
                }

                is CustomBlockAction.ScrollToBottom -> {
                    listener.customBlockActionListener.onScrollToBottom()
                }

                is CustomBlockAction.CartNote -> doCartNoteUpdate(listener, action.note)

                is CustomBlockAction.CartAttributes -> doCartAttributesUpdate(listener, action)

                is CustomBlockAction.VaultInteraction -> doOnVaultInteraction(listener, action)

                is CustomBlockAction.WishlistCreate -> doOnWishlistCreate(listener, action)
                is CustomBlockAction.WishlistItemAdd -> doOnWishlistItemAdd(listener, action)
                is CustomBlockAction.WishlistItemRemove -> doOnWishlistItemRemove(listener, action)
                is CustomBlockAction.WishlistsGet -> doOnWishlistsGet(listener, action)
            }
        }
    }

    /**
     * Clearing the sync memory makes the new listener receive the current loading flag, and the
     * multiplier if one is known, right away.
     */
    fun attach(customBlockWebViewListener: CustomBlockListeners) {
        listener = customBlockWebViewListener
        syncListener(true)
    }

    fun detach() {
        // Only the listener is dropped; the variable collector keeps running until clear is
        // called.
        listener = null
    }

    fun onTitleChange(title: String) {
        listener?.titleListener?.onSetTitle(title)
    }

    private fun startVariableUpdater() {
        // Cancels any running collector so repeated calls never leave two.
        clear()

        job = uiScope.launch {
            // Without a variables flow the coroutine ends at once and nothing is pushed.
            val variables = variables ?: return@launch

            // A StateFlow emits its current value first; since executeLoadScript stored that
            // snapshot, unchanged entries are not sent twice.
            variables.collect { variableMap ->
                onVariableMapChange(webView, variableMap)
            }
        }
    }

    fun syncListener(reset: Boolean = false) {
        if (reset) {
            syncLoading = null
            syncMultiplier = null
        }

        // Example: the first call while loading sends true, a second call sends nothing, and after
        // LoadSuccess the next call sends false.
        val loading = getLoading()
        if (syncLoading != loading) {
            syncLoading = loading
            listener?.customBlockActionListener?.onLoading(blockId, loading)
        }

        multiplier?.let { multiplier ->
            if (syncMultiplier != multiplier) {
                syncMultiplier = multiplier
                listener?.customBlockActionListener?.onMultiplier(blockId, multiplier)
            }
        }
    }

    fun updateState(state: CustomBlockWebViewState) {
        // The lambda ignores the old value, so this simply replaces the state.
        _state.update { state }
    }

    fun clear() {
        job?.cancel()
        job = null
    }

    private fun doWebBridgeReady() {
        // When the bridge is not ready the action is ignored and the state stays as it is.
        if (webBridgeReady) {
            // executeLoadScript sets LoadingVariables, which is overwritten at once with
            // LoadSuccess before the collector starts and loading false is reported.
            executeLoadScript()

            updateState(CustomBlockWebViewState.LoadSuccess)
            startVariableUpdater()
            syncListener()
        }
    }

    private fun doViewRendered() {
        // Only a block whose load script has run moves to LoadSuccess here; a ViewRendered in
        // Initial just re-syncs and loading stays true.
        if (state.value == CustomBlockWebViewState.LoadingVariables) {
            updateState(CustomBlockWebViewState.LoadSuccess)
            startVariableUpdater()
        }
        syncListener()
    }

    private fun doViewUpdated(actionMultiplier: Float?) {
        // A missing multiplier becomes positive infinity; zero or a negative value throws before
        // any listener dispatch. Example: 0.5 is stored and reported, -1 throws.
        val multiplier = actionMultiplier ?: Float.POSITIVE_INFINITY
        if (multiplier <= 0F) {
            throw Exception("invalid multiplier $multiplier")
        }
        this.multiplier = multiplier
        syncListener()
    }

    private fun doProductOpen(listener: CustomBlockListeners, action: CustomBlockAction.ProductOpen) {
        listener.customBlockActionListener.onProductOpen(
            blockId,
            action.productId!!,
            variantId = action.variantId,
            isChild = !action.isRelatedProduct.orFalse(),
        )
    }

    private fun doCartAdd(listener: CustomBlockListeners, action: CustomBlockAction.CartAdd) {
        listener.customBlockActionListener.onAddCartItems(
            blockId,
            action.lineItems!!.map { it.toCustomBlockCartItem() },
        )
    }

    private fun doCartRemove(listener: CustomBlockListeners, action: CustomBlockAction.CartRemove) {
        listener.customBlockActionListener.onRemoveCartItems(
            blockId,
            action.lineItems!!.map { it.toCustomBlockCartItem() },
        )
    }

    private fun doToast(listener: CustomBlockListeners, action: CustomBlockAction.ToastOpen) {
        listener.customBlockActionListener.onToast(
            blockId,
            action.message!!,
            when (action.type!!) {
                ToastOpenType.SUCCESS -> ToastType.SUCCESS
                ToastOpenType.ERROR -> ToastType.ERROR
            },
        )
    }

    private fun doCartNoteUpdate(listener: CustomBlockListeners, note: String?) {
        // A null note launches nothing; otherwise the update runs in uiScope.
        note?.let {
            uiScope.launch {
                cartNoteUpdate(
                    listener,
                    this@CustomBlockActionHandler,
                    note
                )
            }
        }
    }

    private fun doCartAttributesUpdate(listener: CustomBlockListeners, action: CustomBlockAction.CartAttributes) {
        // Attributes are passed on as given, including null.
        val attributes = action.attributes

        uiScope.launch {
            cartAttributesUpdate(
                listener,
                this@CustomBlockActionHandler,
                attributes,
            )
        }
    }

    private fun doCustomerIdentity(action: CustomBlockAction.CustomerIdentity) {
        // Reads the listener field, so nothing runs unless a listener is attached at this moment.
        listener?.let { listener ->
            uiScope.launch {
                customerIdentity(
                    listener,
                    this@CustomBlockActionHandler,
                    action
                )
            }
        }
    }

    private fun doOnVaultInteraction(listener: CustomBlockListeners, action: CustomBlockAction.VaultInteraction) {
        uiScope.launch {
            vaultInteraction(action, this@CustomBlockActionHandler, listener)
        }
    }

    // Answers the web view's wishlist request with the action's result, or with an error.
    private inline fun <T> safeWishlistAction(
        messageId: String?,
        action: () -> T,
    ) {
        // With a null messageId the action is never invoked and the page gets no reply.
        messageId?.let {
            try {
                // The action runs inside the try, so exceptions from the listener, including
                // failed !! checks in the callers' lambdas, become error replies.
                webView.evaluateJavascript(
                    javascriptHandler.buildJavascriptRespondScript(
                        messageId,
                        gson.toJson(action.invoke()),
                        isError = false
                    ),
                ) { }
            } catch (e: WishlistActionsInterface.WishlistException) {
                // A WishlistException sends its message, JSON-encoded, as the error payload.
                logger.logError(TAG, e.message, e)
                webView.evaluateJavascript(
                    javascriptHandler.buildJavascriptRespondScript(
                        messageId,
                        gson.toJson(e.message),
                        isError = true
                    ),
                ) { }
            } catch (e: Exception) {
                // Any other exception replies with a null payload and isError true.
                logger.logError(TAG, e.message, e)
                webView.evaluateJavascript(
                    javascriptHandler.buildJavascriptRespondScript(
                        messageId,
                        null,
                        isError = true
                    ),
                ) { }
            }
        }
    }

    private fun doOnWishlistsGet(
        listener: CustomBlockListeners,
        action: CustomBlockAction.WishlistsGet,
    ) {
        uiScope.launch {
            // messageId is checked here as well; with none the coroutine does nothing.
            action.messageId?.let { messageId ->
                safeWishlistAction(messageId) {
                    listener.customBlockActionListener.onWishlistsGet()
                }
            }
        }
    }

    private fun doOnWishlistCreate(
        listener: CustomBlockListeners,
        action: CustomBlockAction.WishlistCreate,
    ) {
        uiScope.launch {
            action.messageId?.let { messageId ->
                safeWishlistAction(messageId) {
                    // A null name throws inside the lambda and is caught by safeWishlistAction, so
                    // the page gets an error reply with a null payload.
                    listener.customBlockActionListener.onWishlistCreate(action.name!!)
                }
            }
        }
    }

    private fun doOnWishlistItemAdd(
        listener: CustomBlockListeners,
        action: CustomBlockAction.WishlistItemAdd,
    ) {
        uiScope.launch {
            action.messageId?.let { messageId ->
                safeWishlistAction(messageId) {
                    listener.customBlockActionListener.onWishlistAddItem(
                        productId = action.productId!!,
                        variantId = action.variantId!!,
                        wishlistId = action.wishlistId!!,
                    )
                }
            }
        }
    }

    private fun doOnWishlistItemRemove(
        listener: CustomBlockListeners,
        action: CustomBlockAction.WishlistItemRemove,
    ) {
        uiScope.launch {
            action.messageId?.let { messageId ->
                safeWishlistAction(messageId) {
                    listener.customBlockActionListener.onWishlistRemoveItem(
                        productId = action.productId!!,
                        variantId = action.variantId!!,
                        wishlistId = action.wishlistId!!,
                    )
                }
            }
        }
    }

    /**
     * Navigation uses the web view's context and the destination decoded from the action.
     */
    fun doOpenScreen(action: CustomBlockAction.OpenScreen) {
        listener?.customBlockActionListener?.onOpenScreen(
            webView.context,
            action.gsonDestination.toDestination()
        )
    }

    fun executeLoadScript() {
        // Takes a snapshot of the current variables, or an empty map without a flow.
        val variables = variables?.value ?: emptyMap()

        updateState(CustomBlockWebViewState.LoadingVariables)
        // Recording the snapshot here means the collector later sends only changes made after the
        // load script.
        webViewVariables = variables

        // The callback only logs the script's result; the state is not changed by it.
        webView.evaluateJavascript(
            javascriptHandler.buildJavascriptLoadScript(variables),
        ) { output ->
            logger.logDebug(
                TAG,
                "$blockId evaluateJavascript result $output",
            )
        }
    }

    /**
     * Example: with {a=1, b=2} last sent and {a=1, b=3, c=4} arriving, notify scripts go out for b
     * and c only; keys missing from the new map send nothing.
     */
    internal fun onVariableMapChange(webView: WebView, variableMap: Map<String, Any?>) {
        variableMap.entries.forEach { entry ->
            if (webViewVariables[entry.key] != entry.value) {
                webView.evaluateJavascript(
                    javascriptHandler.buildJavascriptNotifyScript(
                        entry
                    )
                ) {
                    // A null result from the notify script is logged as a failure; nothing is
                    // retried.
                    if (it == null) {
                        logger.logError(
                            TAG,
                            "$blockId evaluateJavascript notify failed",
                        )
                    }
                }
            }
        }

        // toMap stores a new map, so later changes to the given map cannot affect the next
        // comparison.
        webViewVariables = variableMap.toMap()
    }

}
