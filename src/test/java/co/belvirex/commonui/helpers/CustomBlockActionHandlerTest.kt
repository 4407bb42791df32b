/*
 * Drives a CustomBlockActionHandler against a Robolectric WebView and checks two things: the
 * scripts it sends to the page, and the callbacks it makes to a recording listener. The handler is
 * built with no listener, so tests call attach themselves. It also watches the shared variables
 * state flow and turns changes into notify scripts. Expected scripts are rebuilt with the same
 * CustomBlockJavascriptHandler and Gson, and lastScript reads the last JavaScript the shadow
 * WebView evaluated. RecordingListeners turns each callback into a string, so order and count
 * checks are plain list equality.
 */
package co.belvirex.commonui.helpers

import android.content.Context
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.commondomain.customblock.CustomBlockAction
import co.belvirex.commondomain.customblock.CustomBlockCartItem
import co.belvirex.commondomain.customblock.CustomBlockDestination
import co.belvirex.commondomain.enums.CustomBlockWebViewState
import co.belvirex.commondomain.enums.ToastType
import co.belvirex.commondomain.interfaces.WishlistActionsInterface
import co.belvirex.commonui.listeners.CustomBlockActionListener
import co.belvirex.commonui.listeners.CustomBlockListeners
import co.belvirex.commonui.listeners.CustomBlockTitleListener
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomBlockActionHandlerTest {

    private val webView = WebView(ApplicationProvider.getApplicationContext<Context>())
    /**
     * linkedMapOf keeps insertion order, so entries.first() is always cartCount.
     */
    private val variables = MutableStateFlow<Map<String, Any?>>(linkedMapOf("cartCount" to 1, "currency" to "USD"))
    private val gson = Gson()
    private val scripts = CustomBlockJavascriptHandler(gson)
    private val listener = RecordingListeners()
    /**
     * With Dispatchers.Unconfined, launched work starts at once on the calling thread. The
     * recording listener's suspend callbacks never suspend, so their effects are in place when
     * processAction returns.
     */
    private val handler = CustomBlockActionHandler(
        webView = webView,
        blockId = "block",
        webBridgeReady = true,
        variables = variables,
        listener = null,
        uiScope = CoroutineScope(Dispatchers.Unconfined),
        gson = gson,
        javascriptHandler = scripts,
    )

    /**
     * Only the most recent evaluated script is visible, so each assertion checks the last script
     * sent, not all of them.
     */
    private val lastScript get() = shadowOf(webView).lastEvaluatedJavascript

    @Test
    fun webBridgeReadySendsTheLoadScriptAndReportsLoadedOnce() {
        handler.attach(listener)

        handler.processAction(CustomBlockAction.WebBridgeReady)
        handler.processAction(CustomBlockAction.ViewRendered)

        assertEquals(scripts.buildJavascriptLoadScript(variables.value), lastScript)
        assertEquals(CustomBlockWebViewState.LoadSuccess, handler.state.value)
        // The expected list holds exactly one "loading true" and one "loading false". Across
        // attach, WebBridgeReady and ViewRendered, loading is reported as starting once and ending
        // once.
        assertEquals(listOf("loading true", "loading false"), listener.calls)
    }

    @Test
    fun onlyChangedVariablesAreNotified() {
        handler.processAction(CustomBlockAction.WebBridgeReady)

        // Only cartCount changes, from 1 to 2, while currency stays USD. Expecting cartCount's
        // notify script as the last one evaluated means no script for the unchanged currency came
        // after it.
        variables.value = linkedMapOf("cartCount" to 2, "currency" to "USD")

        assertEquals(scripts.buildJavascriptNotifyScript(variables.value.entries.first()), lastScript)
    }

    @Test
    fun aMultiplierIsReportedOnceAndAgainAfterReattaching() {
        handler.attach(listener)

        // A multiplier of 0 makes processAction throw; any Exception type passes here.
        assertThrows(Exception::class.java) { handler.processAction(CustomBlockAction.ViewUpdated(0f)) }
        handler.processAction(CustomBlockAction.ViewUpdated(2f))
        handler.processAction(CustomBlockAction.ViewUpdated(2f))
        handler.detach()
        handler.attach(listener)

        // The two ViewUpdated(2f) calls give only one "multiplier 2.0" before detach, so a
        // repeated value is not reported again. Each attach adds "loading true", and after
        // reattaching 2.0 is reported once more.
        assertEquals(listOf("loading true", "multiplier 2.0", "loading true", "multiplier 2.0"), listener.calls)
    }

    @Test
    fun wishlistActionsAnswerThePageWithTheResultOrAnError() {
        handler.attach(listener)

        handler.processAction(CustomBlockAction.WishlistsGet("m1"))
        // The listener returns listOf("Favourites"), which Gson encodes as ["Favourites"], and the
        // response is tied to message id m1.
        assertEquals(scripts.buildJavascriptRespondScript("m1", gson.toJson(listOf("Favourites")), isError = false), lastScript)

        listener.wishlistError = WishlistActionsInterface.WishlistException("Wishlist is full")
        handler.processAction(CustomBlockAction.WishlistCreate("m2", "Gifts"))
        // With wishlistError set, onWishlistCreate throws. The page gets the exception message as
        // a JSON string, "Wishlist is full" in quotes, with isError true.
        assertEquals(scripts.buildJavascriptRespondScript("m2", gson.toJson("Wishlist is full"), isError = true), lastScript)
    }

    @Test
    fun actionsReachTheAttachedListenerOnly() {
        handler.attach(listener)
        handler.processAction(CustomBlockAction.WebBridgeReady)
        // Clearing drops the callbacks from attach and WebBridgeReady, so the assertion covers
        // only the actions below.
        listener.calls.clear()

        handler.processAction(CustomBlockAction.ProductOpen("product", "variant", isRelatedProduct = true))
        handler.processAction(CustomBlockAction.CartNote("leave at door"))
        handler.onTitleChange("Deals")
        handler.detach()
        handler.processAction(CustomBlockAction.CollectionOpen("collection"))
        handler.onTitleChange("Ignored")

        // isRelatedProduct = true is recorded as "child false". The cart note is wrapped in a
        // loading true/false pair. Nothing after detach appears in the list.
        assertEquals(
            listOf(
                "product product variant child false",
                "loading true", "note leave at door", "loading false",
                "title Deals",
            ),
            listener.calls
        )
    }

    /**
     * One object serves as both the action listener and the title listener by returning itself
     * from both CustomBlockListeners properties.
     */
    private class RecordingListeners : CustomBlockListeners, CustomBlockActionListener, CustomBlockTitleListener {
        val calls = mutableListOf<String>()
        var wishlistError: Exception? = null

        override val customBlockActionListener = this
        override val titleListener = this

        override fun onSetTitle(title: String) { calls += "title $title" }
        override fun onLoading(blockId: String, loading: Boolean) { calls += "loading $loading" }
        override fun onMultiplier(blockId: String, multiplier: Float) { calls += "multiplier $multiplier" }
        override fun onProductOpen(blockId: String, productId: String, variantId: String?, isChild: Boolean) {
            calls += "product $productId $variantId child $isChild"
        }
        override fun onAddCartItems(blockId: String, items: List<CustomBlockCartItem>) { calls += "add $items" }
        override fun onRemoveCartItems(blockId: String, items: List<CustomBlockCartItem>) { calls += "remove $items" }
        override fun onCollectionOpen(blockId: String, collectionId: String) { calls += "collection $collectionId" }
        override fun onToast(blockId: String, message: String, type: ToastType) { calls += "toast $message" }
        override fun onApplyDiscount(blockId: String, discountCode: String) { calls += "discount $discountCode" }
        override fun onRemoveDiscounts(blockId: String) { calls += "remove discounts" }
        override fun onScrollToTop() { calls += "top" }
        override fun onScrollToBottom() { calls += "bottom" }
        override fun onOpenScreen(context: Context, destination: CustomBlockDestination) { calls += "screen $destination" }
        override suspend fun onCartNoteUpdate(note: String) { calls += "note $note" }
        override suspend fun onCartAttributesUpdate(attributes: Map<String, String>?) { calls += "attributes $attributes" }
        override suspend fun onCustomerIdentity() { calls += "identity" }
        override suspend fun onVaultInteraction() { calls += "vault" }
        /**
         * When wishlistError is set, let throws it; when it is null, the elvis operator falls
         * through to the fixed result.
         */
        override suspend fun onWishlistsGet(): Any? = wishlistError?.let { throw it } ?: listOf("Favourites")
        override suspend fun onWishlistCreate(name: String): Any? = wishlistError?.let { throw it } ?: name
        override suspend fun onWishlistAddItem(productId: String, variantId: String, wishlistId: String): Any? = true
        override suspend fun onWishlistRemoveItem(productId: String, variantId: String, wishlistId: String): Any? = true
    }
}
