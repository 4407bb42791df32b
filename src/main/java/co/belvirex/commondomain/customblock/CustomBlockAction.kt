/*
 * Models the page's messages and turns their loosely typed parts into the strict types the host's
 * listener takes. Objects carry no data, and data classes keep their fields nullable as parsed.
 * CustomBlockLineItem becomes CustomBlockCartItem for onAddCartItems and onRemoveCartItems, and
 * CustomBlockGsonDestination becomes CustomBlockDestination for onOpenScreen.
 */
package co.belvirex.commondomain.customblock

/** A message that a custom block's page sends through the web bridge. Fields the page may leave out are nullable. */
sealed class CustomBlockAction {
    object WebBridgeReady : CustomBlockAction()
    object ViewRendered : CustomBlockAction()
    data class ViewUpdated(val multiplier: Float?) : CustomBlockAction()
    data class ProductOpen(val productId: String?, val variantId: String?, val isRelatedProduct: Boolean?) : CustomBlockAction()
    data class CartAdd(val lineItems: List<CustomBlockLineItem>?) : CustomBlockAction()
    data class CartRemove(val lineItems: List<CustomBlockLineItem>?) : CustomBlockAction()
    data class CollectionOpen(val collectionId: String?) : CustomBlockAction()
    data class ToastOpen(val message: String?, val type: ToastOpenType?) : CustomBlockAction()
    data class ApplyDiscount(val discountCode: String?) : CustomBlockAction()
    object RemoveDiscounts : CustomBlockAction()
    object CustomerIdentity : CustomBlockAction()
    data class OpenScreen(val gsonDestination: CustomBlockGsonDestination) : CustomBlockAction()
    object ScrollToTop : CustomBlockAction()
    object ScrollToBottom : CustomBlockAction()
    data class CartNote(val note: String?) : CustomBlockAction()
    data class CartAttributes(val attributes: Map<String, String>?) : CustomBlockAction()
    object VaultInteraction : CustomBlockAction()
    /**
     * Wishlist messages carry a messageId, the id buildJavascriptRespondScript answers with.
     */
    data class WishlistCreate(val messageId: String?, val name: String?) : CustomBlockAction()
    data class WishlistItemAdd(val messageId: String?, val productId: String?, val variantId: String?, val wishlistId: String?) : CustomBlockAction()
    data class WishlistItemRemove(val messageId: String?, val productId: String?, val variantId: String?, val wishlistId: String?) : CustomBlockAction()
    data class WishlistsGet(val messageId: String?) : CustomBlockAction()
}

/**
 * The page's toast kind; onToast takes ToastType instead, which has the same two entries.
 */
enum class ToastOpenType { SUCCESS, ERROR }

/** A cart line as the page sends it. */
data class CustomBlockLineItem(val variantId: String?, val quantity: Int?) {
    /** A line with no quantity counts as one item. */
    fun toCustomBlockCartItem() = CustomBlockCartItem(variantId = variantId!!, quantity = quantity ?: 1)
}

/**
 * Built by toCustomBlockCartItem: a null quantity becomes 1, so ("v1", null) gives ("v1", 1) while
 * 0 stays 0. A null variantId makes the !! throw.
 */
data class CustomBlockCartItem(val variantId: String, val quantity: Int)

/** An app screen as the page names it, e.g. screen "product" with parameters {"id": "…"}. */
data class CustomBlockGsonDestination(val screen: String?, val parameters: Map<String, String>?) {
    /**
     * screen must be non-null or the !! throws; missing parameters become an empty map, so
     * {"screen": "cart"} gives ("cart", {}).
     */
    fun toDestination() = CustomBlockDestination(screen = screen!!, parameters = parameters.orEmpty())
}

data class CustomBlockDestination(val screen: String, val parameters: Map<String, String>)
