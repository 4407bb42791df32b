package co.belvirex.app.utils.extensions.shopify

import co.belvirex.utilities.extensions.kotlin.numbers.orZero
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/** The lowest variant price; zero when the product has no price range. */
fun Storefront.Product.getPrice(): BigDecimal = priceRange?.minVariantPrice?.amount?.toBigDecimal().orZero()

/** The lowest variant compare-at price; zero when the product has none. */
fun Storefront.Product.getCompareAtPrice(): BigDecimal = compareAtPriceRange?.minVariantPrice?.amount?.toBigDecimal().orZero()
