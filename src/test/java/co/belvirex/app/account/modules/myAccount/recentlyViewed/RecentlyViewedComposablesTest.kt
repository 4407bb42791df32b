/*
 * Robolectric Compose tests of RecentlyViewedContent in each UI state, using products built
 * directly as Storefront objects. product sets a title, a minimum price, an optional compare-at
 * and one variant whose availability decides the sold-out case; success lists Coat and then Hat.
 * The tests check card texts, the click callback, the loading indicator and the error placeholder,
 * and that every preview renders.
 */
package co.belvirex.app.account.modules.myAccount.recentlyViewed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.commonuicompose.components.*
import co.belvirex.commonuicompose.theme.BelvirexTheme
import com.shopify.buy3.Storefront
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RecentlyViewedComposablesTest {

    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(rule)

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Only minVariantPrice is set, because getPrice and getCompareAtPrice read nothing else.
     */
    private fun range(amount: String) = Storefront.ProductPriceRange().apply {
        minVariantPrice = Storefront.MoneyV2().also { it.amount = amount }
    }

    private fun product(title: String, price: String, compareAt: String?, available: Boolean) =
        ProductWithVariantId(Storefront.Product().apply {
            this.title = title
            priceRange = range(price)
            // A null compareAt leaves the range unset, so getCompareAtPrice gives zero.
            compareAt?.let { compareAtPriceRange = range(it) }
            variants = Storefront.ProductVariantConnection().apply {
                // With a single variant, available false leaves availableVariants empty.
                nodes = listOf(Storefront.ProductVariant().apply { availableForSale = available })
            }
        }, "variant-$title")

    // Coat: in stock, no priceCompareAt, its own compare-at 60. Hat: sold out, priceCompareAt 30
    // with a prefix, which wins over its own compare-at 99.
    private val coat = product("Coat", "40", "60", available = true)
    private val hat = product("Hat", "25", "99", available = false)
    private val success = RecentlyViewedUIState.Success(persistentListOf(
        RecentlyViewedProduct(coat, null),
        RecentlyViewedProduct(hat, PriceCompareAt(BigDecimal("30"), "Was ")),
    ))

    /**
     * Expected strings also go through asCurrency, so they follow the selected currency and the
     * default locale rather than a fixed format.
     */
    private fun money(amount: String) = BigDecimal(amount).asCurrency()

    /**
     * The default callback ignores clicks.
     */
    private fun show(state: RecentlyViewedUIState, onClick: (Context, ProductWithVariantId?) -> Unit = { _, _ -> }) =
        rule.setContent { BelvirexTheme { RecentlyViewedContent(context, state, onClick) } }

    @Test
    fun successShowsEachCardWithItsPricesAndSoldOutTag() {
        show(success)
        val soldOut = context.getString(R.string.common_sold_out)

        // A clickable card merges its texts, so each card is found by its title.
        rule.onNodeWithText("Coat").assert(hasText(money("40")))
            .assert(hasText(money("60"))).assert(hasText(soldOut).not())
        // Hat's override puts "Was " and 30 on the card, its own 99 is absent, and its unavailable
        // variant brings the tag.
        rule.onNodeWithText("Hat").assert(hasText(money("25"))).assert(hasText("Was "))
            .assert(hasText(money("30"))).assert(hasText(money("99")).not()).assert(hasText(soldOut))
    }

    @Test
    fun clickingACardHandsBackItsProductAndTheContext() {
        val clicks = mutableListOf<Pair<Context, ProductWithVariantId?>>()
        // Each click is recorded so the test can check that exactly one happened.
        show(success) { c, p -> clicks += c to p }

        rule.onNodeWithText("Hat").performClick()

        assertEquals(1, clicks.size)
        // assertSame checks identity: the very context and product instance from the state, not an
        // equal copy.
        assertSame(context, clicks[0].first)
        assertSame(hat, clicks[0].second)
    }

    @Test
    fun loadingShowsAProgressIndicator() {
        show(RecentlyViewedUIState.Loading)
        // Indeterminate matches an indicator shown without a progress value.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
    }

    @Test
    fun errorShowsTheStartBrowsingPlaceholder() {
        show(RecentlyViewedUIState.Error)
        rule.onNodeWithText(context.getString(R.string.account_start_browsing)).assertExists()
    }

    @Test
    fun artPreviewsAndSingletonsRender() {
        // Each preview and singleton composable is called directly, so any one that throws fails
        // the test.
        rule.setContent {
            BelvirexTheme {
                Column {
                    ProductLayoutsFineHatImage1(Modifier)
                    ProductLayoutsFineHatImage2(Modifier)
                    ProductLayoutsFineHatImage3(Modifier)
                    ProductLayoutsFineHatImage4(Modifier)
                    ProductLayoutsFineHatImage5(Modifier)
                    ProductLayoutsFineHatImage6(Modifier)
                    ProductLayoutsSlashIcon1()
                    ProductLayoutsSlashIcon2()
                    ProductLayoutsSlashIcon3()
                    RecentlyViewedSuccessPreview()
                    RecentlyViewedLoadingPreview()
                    RecentlyViewedErrorPreview()
                    RecentlyViewedEmptyPreview()
                    CarouselProductLayoutPreview()
                    ComposableSingletonsRecentlyViewedComposablesKt1()
                    ComposableSingletonsRecentlyViewedComposablesKt2()
                    ComposableSingletonsRecentlyViewedComposablesKt3()
                }
            }
        }

        // Across all of them, exactly six nodes carry the "Fine Hat" description.
        rule.onAllNodesWithContentDescription("Fine Hat").assertCountEquals(6)
    }
}
