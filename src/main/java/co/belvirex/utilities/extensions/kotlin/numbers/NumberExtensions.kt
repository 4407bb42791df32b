/*
 * Null defaults and sign-based comparisons for numbers.
 */
package co.belvirex.utilities.extensions.kotlin.numbers

import java.math.BigDecimal

/**
 * getPrice and getCompareAtPrice use this, so a missing price range reads as zero.
 */
fun BigDecimal?.orZero(): BigDecimal = this ?: BigDecimal.ZERO

fun Double?.orZero(): Double = this ?: 0.0

// BigDecimal comparisons go through compareTo, so 10.0 and 10.00 count as equal.
fun BigDecimal.isZero(): Boolean = signum() == 0

/**
 * isNotZero is also true for any negative value.
 */
fun BigDecimal.isNotZero(): Boolean = !isZero()

fun BigDecimal.isGreaterThan(other: BigDecimal): Boolean = this > other

fun BigDecimal.isLessThan(other: BigDecimal): Boolean = this < other

fun BigDecimal.isLessThanOrEqualTo(other: BigDecimal): Boolean = this <= other
