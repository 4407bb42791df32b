/*
 * App config whose optional pricing part holds the discount-hiding threshold; everything defaults
 * to null.
 */
package co.belvirex.app.models.appconfig

data class AppConfig(val pricing: PricingConfig? = null)

/** hideDiscountPercent: a saving below this percent of the compare-at price is not shown as a discount. */
data class PricingConfig(val hideDiscountPercent: Double? = null)
