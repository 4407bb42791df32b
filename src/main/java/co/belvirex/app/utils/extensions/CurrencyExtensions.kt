package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import java.math.BigDecimal

/** This amount as money in the currently selected currency. */
fun BigDecimal.asCurrency(): String =
    MultiCurrencyRepository.formatCurrency(this, MultiCurrencyRepository.currentSelectedCurrency)
