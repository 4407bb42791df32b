/*
 * Entry points for the four page requests that the host finishes asynchronously; each hands its
 * data to the matching suspend listener method inside whileLoading.
 */
package co.belvirex.commonui.helpers

import co.belvirex.commondomain.customblock.CustomBlockAction
import co.belvirex.commondomain.enums.CustomBlockWebViewState
import co.belvirex.commonui.listeners.CustomBlockListeners

// Requests that wait on the host screen. While the host works, the block counts as loading, and
// the handler returns to the state it had once the call ends.

suspend fun cartNoteUpdate(listener: CustomBlockListeners, handler: CustomBlockActionHandler, note: String) =
    handler.whileLoading { listener.customBlockActionListener.onCartNoteUpdate(note) }

/**
 * A null attributes map reaches the listener unchanged.
 */
suspend fun cartAttributesUpdate(listener: CustomBlockListeners, handler: CustomBlockActionHandler, attributes: Map<String, String>?) =
    handler.whileLoading { listener.customBlockActionListener.onCartAttributesUpdate(attributes) }

@Suppress("UNUSED_PARAMETER")
suspend fun customerIdentity(listener: CustomBlockListeners, handler: CustomBlockActionHandler, action: CustomBlockAction.CustomerIdentity) =
    handler.whileLoading { listener.customBlockActionListener.onCustomerIdentity() }

@Suppress("UNUSED_PARAMETER")
suspend fun vaultInteraction(action: CustomBlockAction.VaultInteraction, handler: CustomBlockActionHandler, listener: CustomBlockListeners) =
    handler.whileLoading { listener.customBlockActionListener.onVaultInteraction() }

/**
 * The state is saved before the switch to LoadingVariables and restored in finally, so a call that
 * throws or is cancelled still puts it back; syncListener runs after each switch.
 */
private suspend fun CustomBlockActionHandler.whileLoading(call: suspend () -> Unit) {
    val previousState = state.value
    updateState(CustomBlockWebViewState.LoadingVariables)
    syncListener()
    try {
        call()
    } finally {
        // previousState is whatever state held on entry, not always LoadSuccess.
        updateState(previousState)
        syncListener()
    }
}
