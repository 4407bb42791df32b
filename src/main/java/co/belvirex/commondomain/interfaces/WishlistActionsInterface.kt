/*
 * Suspend hooks behind the page's wishlist messages; CustomBlockActionListener extends this
 * interface, so every host listener implements them.
 */
package co.belvirex.commondomain.interfaces

/** Wishlist calls a custom block may make; each result is handed back to the page as JSON. */
interface WishlistActionsInterface {
    /**
     * The Any? return type lets each host choose its own result shape.
     */
    suspend fun onWishlistsGet(): Any?
    suspend fun onWishlistCreate(name: String): Any?
    suspend fun onWishlistAddItem(productId: String, variantId: String, wishlistId: String): Any?
    suspend fun onWishlistRemoveItem(productId: String, variantId: String, wishlistId: String): Any?

    /** A wishlist failure whose message the page may show. */
    class WishlistException(message: String) : Exception(message)
}
