/*
 * Robolectric tests of the price and availability text extensions. setProductPrice and
 * setComparePrice are checked on real TextViews for text, strike span, colour and accessibility
 * text. setProductPriceImplementation is checked through displayed, which captures what reaches
 * the single-price callback, and shouldHideDiscount, discountsFromTags and setComparePriceRange
 * are checked by value. MetafieldRepository is process-wide, so a test that sets it relies on the
 * reset after each test.
 */
package co.belvirex.app.utils.extensions

import android.content.Context
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import co.belvirex.app.models.storeLocator.responses.BelvirexInventoryAvailability
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import com.shopify.buy3.Storefront
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TextViewExtensionsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun resetMetafields() {
        // Without this reset, a compare-at key set by one test would leak into later tests and
        // change which prefix they see.
        MetafieldRepository.priceCompareAtMetafield = null
    }

    @Test
    fun setProductPriceShowsTheDiscountWithTheCompareAtStruck() {
        val textView = TextView(context)

        textView.setProductPrice(product(price = "40", compareAt = "50"))

        // The sale price comes first, then a space and the compare-at.
        assertEquals("\$40.00 \$50.00", textView.text.toString())
        val spanned = textView.text as Spanned
        val strike = spanned.getSpans(0, spanned.length, StrikethroughSpan::class.java).single()
        assertEquals(7, spanned.getSpanStart(strike))
        // The strike covers only the compare-at: "$40.00 " is 7 characters, so "$50.00" spans 7 up
        // to 13, end exclusive.
        assertEquals(13, spanned.getSpanEnd(strike))
        assertEquals(ContextCompat.getColor(context, co.belvirex.commonui.R.color.sale_price), textView.currentTextColor)
        // The range wording is used even for single prices, with the compare-at first and the sale
        // price second.
        assertEquals(
            context.getString(R.string.common_a11y_original_and_discounted_price_range, "\$50.00", "\$40.00"),
            textView.contentDescription
        )
    }

    @Test
    fun setComparePriceStrikesOnlyTheCompareAtAfterThePrefix() {
        val textView = TextView(context)

        textView.setComparePrice("\$40.00", "\$50.00", "Was ")

        val spanned = textView.text as Spanned
        assertEquals("\$40.00 Was \$50.00", spanned.toString())
        val strike = spanned.getSpans(0, spanned.length, StrikethroughSpan::class.java).single()
        // 11 is 7 for "$40.00 " plus 4 for "Was ", so the prefix stays unstruck.
        assertEquals(11, spanned.getSpanStart(strike))
        // Here the single-price wording is used, again with the compare-at before the sale price.
        assertEquals(context.getString(R.string.common_a11y_original_and_discounted_price, "\$50.00", "\$40.00"), textView.contentDescription)
    }

    @Test
    fun aTagDiscountBeatsEveryOtherPrice() {
        val shown = displayed(
            product(price = "50", compareAt = "60", tags = listOf("discount-10")),
            variantPrice = BigDecimal("45"),
            variantComparedAtPrice = BigDecimal("70"),
            promoBannerPrice = BigDecimal("30"),
        )

        // The tag decides: shown are 50 struck and 40, not the variant 45 or 70, the promo 30 or
        // the product compare-at 60.
        assertEquals(listOf("50", "", "40"), shown)
    }

    @Test
    fun aPromoPriceNeedsAHigherCompareAtAndStrikesTheOneItUsed() {
        val product = product(price = "50", compareAt = "60")

        // The promo 40 is below the variant compare-at 45, so 45 is shown struck and 40 as the
        // sale price.
        assertEquals(
            listOf("45", "", "40"),
            displayed(product, variantPrice = BigDecimal("50"), variantComparedAtPrice = BigDecimal("45"), promoBannerPrice = BigDecimal("40"))
        )
        // The compare-at 40 is not above the promo 40, so there is no sale: 50 arrives alone in
        // the first slot with a null sale price.
        assertEquals(
            listOf("50", "", null),
            displayed(product, variantPrice = BigDecimal("50"), variantComparedAtPrice = BigDecimal("40"), promoBannerPrice = BigDecimal("40"))
        )
    }

    @Test
    fun theCompareAtPrefixShowsOnlyWithTheCompareAtMetafield() {
        // The product's compare-at is 0, so the variant prices decide.
        val product = product(price = "50", compareAt = "0")
        val variant = { displayed(product, variantPrice = BigDecimal("40"), variantComparedAtPrice = BigDecimal("50"), prefix = "Was ") }

        // Without a compare-at metafield key, the prefix is dropped to empty.
        assertEquals(listOf("50", "", "40"), variant())

        MetafieldRepository.priceCompareAtMetafield = "compare_at"
        assertEquals(listOf("50", "Was ", "40"), variant())
    }

    @Test
    fun aDiscountBelowTheHidePercentIsHidden() {
        assertFalse(shouldHideDiscount(BigDecimal("100"), BigDecimal("90"), 10.0))
        // A saving of exactly 10 percent is shown; 9.99 percent, from 90.01, is hidden.
        assertTrue(shouldHideDiscount(BigDecimal("100"), BigDecimal("90.01"), 10.0))
        assertFalse(shouldHideDiscount(BigDecimal("100"), BigDecimal("99.99"), 0.0))
        // At 0 percent only a zero saving is hidden, and 100.0 against 100.00 counts as equal.
        assertTrue(shouldHideDiscount(BigDecimal("100.0"), BigDecimal("100.00"), 0.0))
    }

    @Test
    fun discountsFromTagsFollowRegexOrderAndSkipNonNumbers() {
        val regexes = listOf(Regex("sale-(\\w+)"), Regex("off-(\\d+)"), Regex("off-\\d+"))

        // "sale-ten" gives no number and is skipped; the results follow the regex order, sale
        // first and then off, and the third regex adds nothing.
        val discounts = listOf("off-5", "sale-ten", "sale-10").discountsFromTags(regexes)

        assertEquals(listOf(BigDecimal("10"), BigDecimal("5")), discounts)
    }

    @Test
    fun setComparePriceRangeJoinsOnlyTheSidesThatAreRanges() {
        fun range(newMin: String, newMax: String, compareMin: String, compareMax: String): Pair<String, String> {
            var shown = Pair("", "")
            setComparePriceRange(newMin, newMax, compareMin, compareMax) { sale, compareAt -> shown = Pair(sale, compareAt) }
            return shown
        }

        // Each side shows min-max only when its two ends differ, and otherwise a single amount.
        assertEquals(Pair("30-40", "50-60"), range("30", "40", "50", "60"))
        assertEquals(Pair("30-40", "50"), range("30", "40", "50", "50"))
        assertEquals(Pair("30", " 50-60"), range("30", "30", "50", "60"))
        assertEquals(Pair("30", "50"), range("30", "30", "50", "50"))
    }

    @Test
    fun setPickupAvailabilityTextShowsTheAvailabilityElseTheDefaultElseNothing() {
        val textView = TextView(context)

        textView.setPickupAvailabilityText(BelvirexInventoryAvailability.TOMORROW, R.string.common_pickup_7_10)
        assertEquals(context.getString(R.string.common_pickup_tomorrow), textView.text.toString())
        assertEquals(View.VISIBLE, textView.visibility)

        textView.setPickupAvailabilityText(null, R.string.common_pickup_7_10)
        assertEquals(context.getString(R.string.common_pickup_7_10), textView.text.toString())

        textView.setPickupAvailabilityText(null)
        // Without an availability or a default, the text is cleared and the view is hidden with
        // GONE.
        assertEquals("", textView.text.toString())
        assertEquals(View.GONE, textView.visibility)
    }

    /** What setProductPriceImplementation hands to the single-price display: compare-at, prefix, sale price. */
    private fun displayed(
        product: Storefront.Product,
        variantPrice: BigDecimal? = null,
        variantComparedAtPrice: BigDecimal? = null,
        prefix: String = "",
        promoBannerPrice: BigDecimal? = null,
    ): List<String?> {
        // Stays empty when neither callback runs.
        var shown: List<String?> = emptyList()
        // Both callbacks write shown, so the last display wins, and the range path would leave
        // only "range". The tag regex matches discount-10, and a hideDiscountPercent of 0.0 hides
        // only a zero saving.
        setProductPriceImplementation(
            product = product,
            variantPrice = variantPrice,
            variantComparedAtPrice = variantComparedAtPrice,
            variantComparedAtPrefix = prefix,
            formatPriceRangesAndDisplay = { _, _, _, _, _ -> shown = listOf("range") },
            formatPricesAndDisplay = { _, compareAt, comparePrefix, newPrice ->
                shown = listOf(compareAt?.toPlainString(), comparePrefix, newPrice?.toPlainString())
            },
            currencyCode = "USD",
            promoBannerPrice = promoBannerPrice,
            regex = listOf(Regex("discount-(\\d+)")),
            hideDiscountPercent = 0.0,
        )
        return shown
    }

    private fun product(price: String, compareAt: String, tags: List<String> = emptyList()) = Storefront.Product().apply {
        this.tags = tags
        priceRange = priceRange(price)
        compareAtPriceRange = priceRange(compareAt)
    }

    /**
     * Min and max are equal, so no product here spans a price range.
     */
    private fun priceRange(amount: String) = Storefront.ProductPriceRange().apply {
        minVariantPrice = Storefront.MoneyV2().apply { this.amount = amount }
        maxVariantPrice = Storefront.MoneyV2().apply { this.amount = amount }
    }
}
