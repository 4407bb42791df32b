/*
 * Applies a percentage promotion to a variant price.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.models.promobanner.PromoBannerConfig
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Dividing by 100 is always exact, so divide needs no rounding mode; 12.5 percent gives 0.875,
 * which turns 40 into 35.00.
 */
object PromoBannerPriceHelper {
    /** The price after the promotion, rounded to cents, e.g. 50 at 20 percent gives 40.00; null without a promotion. */
    fun getPromoBannerPrice(variantPrice: BigDecimal, promoBannerConfig: PromoBannerConfig?): BigDecimal? =
        promoBannerConfig?.let { config ->
            val remaining = BigDecimal.valueOf(100 - config.discountPercent).divide(BigDecimal(100))
            (variantPrice * remaining).setScale(2, RoundingMode.HALF_UP)
        }
}
