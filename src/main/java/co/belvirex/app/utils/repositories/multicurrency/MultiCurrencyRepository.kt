/*
 * Selected currency and money formatting; asCurrency joins the two.
 */
package co.belvirex.app.utils.repositories.multicurrency

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

object MultiCurrencyRepository {
    /** ISO 4217 code of the currency the shopper selected. */
    var currentSelectedCurrency: String = "USD"

    /** Formats amount as money in currencyCode for the default locale, e.g. 40 and "USD" give "$40.00". */
    fun formatCurrency(amount: BigDecimal, currencyCode: String): String =
        NumberFormat.getCurrencyInstance().apply {
            // Currency.getInstance throws IllegalArgumentException for an unknown code; symbol
            // placement still follows the default locale, not the currency.
            currency = Currency.getInstance(currencyCode)
        }.format(amount)
}
