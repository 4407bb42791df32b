package co.belvirex.app.models.promobanner

/** A promotion that takes discountPercent off every price. */
data class PromoBannerConfig(val discountPercent: Double)
