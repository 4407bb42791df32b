/*
 * Pairs a recently viewed product with an optional compare-at override; the tests expect a
 * non-null one to replace the product's own.
 */
package co.belvirex.app.account.modules.myAccount.recentlyViewed

import co.belvirex.app.utils.pokos.ProductWithVariantId
import java.math.BigDecimal

data class RecentlyViewedProduct(
    val productWithVariantId: ProductWithVariantId,
    val priceCompareAt: PriceCompareAt?,
)

/** The compare-at price from the shop's compare-at metafield, with the prefix shown before it. */
data class PriceCompareAt(val price: BigDecimal?, val prefix: String?)
