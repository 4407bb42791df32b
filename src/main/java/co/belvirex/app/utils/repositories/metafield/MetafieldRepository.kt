/*
 * Global mutable metafield keys.
 */
package co.belvirex.app.utils.repositories.metafield

/** The keys of the shop's optional metafields; each stays null until the shop defines it. */
object MetafieldRepository {
    /**
     * Only while this is non-null does a compare-at prefix reach the price display, as
     * TextViewExtensionsTest shows.
     */
    var priceCompareAtMetafield: String? = null
    var imageTagVariantMetafield: String? = null
    var lowestCostVariantMetafield: String? = null
}
