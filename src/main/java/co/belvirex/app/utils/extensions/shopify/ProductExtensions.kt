/*
 * Property shorthands over a Storefront product for display: prices fall back to zero through the
 * ProductPrices functions, and title and variants tolerate nulls.
 */
package co.belvirex.app.utils.extensions.shopify

import com.shopify.buy3.Storefront
import java.math.BigDecimal

// Property forms of getPrice and getCompareAtPrice (ProductPrices.kt), for the compose parts.
val Storefront.Product.price: BigDecimal
    get() = getPrice()

val Storefront.Product.compareAtPrice: BigDecimal
    get() = getCompareAtPrice()

/**
 * Null variants give an empty list, and a variant whose availableForSale is false or null is left
 * out.
 */
val Storefront.Product.availableVariants: List<Storefront.ProductVariant>
    get() = variants?.nodes.orEmpty().filter { it.availableForSale == true }

val Storefront.Product.formattedTitle: String
    get() = title.orEmpty().trim()

/** The featured image's URL, for an image loader. */
val Storefront.Product.image: String?
    get() = featuredImage?.url
