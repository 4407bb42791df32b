/*
 * Resolves price text colours from resources for the given context.
 */
package co.belvirex.commonui.extensions.themes

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import co.belvirex.commonui.R

/**
 * TextViewExtensionsTest expects the sale_price colour, the resource salePriceColor reads, on a
 * discounted price.
 */
class ThemeV2Colors {
    @ColorInt
    fun salePriceColor(context: Context): Int = ContextCompat.getColor(context, R.color.sale_price)

    @ColorInt
    fun priceColor(context: Context): Int = ContextCompat.getColor(context, R.color.price)

    @ColorInt
    fun strikeThroughPriceColor(context: Context): Int = ContextCompat.getColor(context, R.color.strike_through_price)
}
