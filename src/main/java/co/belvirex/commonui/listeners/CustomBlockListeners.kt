/*
 * Contracts a custom block's host implements: one action listener for every page message and an
 * optional title listener.
 */
package co.belvirex.commonui.listeners

import android.content.Context
import co.belvirex.commondomain.customblock.CustomBlockCartItem
import co.belvirex.commondomain.customblock.CustomBlockDestination
import co.belvirex.commondomain.enums.ToastType
import co.belvirex.commondomain.interfaces.WishlistActionsInterface

/** What the screen hosting a custom block hands to its action handler. */
interface CustomBlockListeners {
    val customBlockActionListener: CustomBlockActionListener
    /**
     * Nullable, so a host that has no title can leave it out.
     */
    val titleListener: CustomBlockTitleListener?
}

/**
 * The plain methods return at once; the four suspend ones are awaited inside whileLoading, which
 * keeps the block in LoadingVariables until they finish.
 */
interface CustomBlockActionListener : WishlistActionsInterface {
    fun onLoading(blockId: String, loading: Boolean)
    fun onMultiplier(blockId: String, multiplier: Float)
    fun onProductOpen(blockId: String, productId: String, variantId: String?, isChild: Boolean)
    fun onAddCartItems(blockId: String, items: List<CustomBlockCartItem>)
    fun onRemoveCartItems(blockId: String, items: List<CustomBlockCartItem>)
    fun onCollectionOpen(blockId: String, collectionId: String)
    fun onToast(blockId: String, message: String, type: ToastType)
    fun onApplyDiscount(blockId: String, discountCode: String)
    fun onRemoveDiscounts(blockId: String)
    fun onScrollToTop()
    fun onScrollToBottom()
    /**
     * The only method given a Context, for opening another screen.
     */
    fun onOpenScreen(context: Context, destination: CustomBlockDestination)
    suspend fun onCartNoteUpdate(note: String)
    /**
     * Receives the page's attributes as sent, null included.
     */
    suspend fun onCartAttributesUpdate(attributes: Map<String, String>?)
    suspend fun onCustomerIdentity()
    suspend fun onVaultInteraction()
}

interface CustomBlockTitleListener {
    fun onSetTitle(title: String)
}
