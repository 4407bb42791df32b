/*
 * Checks that the generated view bindings inflate layouts in which every bound view is part of the
 * inflated tree, and that bind fails with a readable message when a required view is absent. Both
 * tests inflate fresh views from one themed inflater, so nothing carries over between them.
 */
package co.belvirex.commonui.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.search.databinding.ViewPhotoSearchEmbeddedPopupBinding
import co.belvirex.webbridgepages.databinding.FragmentWebBridgePageBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {

    /**
     * Each test gets its own inflated views, so removing a view in one test cannot affect the
     * other.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), co.belvirex.app.R.style.Theme_Belvirex)
    )

    @Test
    fun eachBindingInflatesItsRealLayout() {
        val grid = ItemProductsGridBinding.inflate(inflater)
        // A view's rootView equals the binding root only when that view hangs somewhere under it,
        // so this list checks all twenty grid fields at once.
        listOf(
            grid.badgeBelow, grid.badgeBelowIcon, grid.badgeBelowTitle, grid.badgeBottom, grid.badgeBottomIcon,
            grid.badgeBottomTitle, grid.badgeTop, grid.badgeTopIcon, grid.badgeTopTitle, grid.descriptionLayout,
            grid.favoriteButton, grid.image, grid.imageCard, grid.itemName, grid.itemPrice, grid.itemPriceDescription,
            grid.promoBannerImageOverlay, grid.quickAddLabel, grid.soldOut, grid.vendorLogo,
        ).forEach { assertSame(grid.root, it.rootView) }

        val popup = ViewPhotoSearchEmbeddedPopupBinding.inflate(inflater)
        assertSame(popup.root, popup.titleTextView.parent)

        val page = FragmentWebBridgePageBinding.inflate(inflater)
        // The page's root view is customPageBlock itself, not a parent of it.
        assertSame(page.root, page.customPageBlock)
        assertSame(page.root, page.customPagesBlockTop.parent)
        assertSame(page.root, page.progressIndicator.parent)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        val root = ItemProductsGridBinding.inflate(inflater).root
        // The view is looked up by its commonui id and detached, so the tree bind walks no longer
        // contains it.
        val vendorLogo = root.findViewById<android.view.View>(co.belvirex.commonui.R.id.vendorLogo)
        (vendorLogo.parent as ViewGroup).removeView(vendorLogo)

        val error = assertThrows(NullPointerException::class.java) { ItemProductsGridBinding.bind(root) }

        // The message names the id under the app package, co.belvirex.app, even though the id
        // comes from the commonui R class.
        assertEquals("Missing required view with ID: co.belvirex.app:id/vendorLogo", error.message)
    }
}
