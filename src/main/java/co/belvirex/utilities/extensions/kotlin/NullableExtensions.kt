/*
 * Null checks as extensions; orFalse reads null as false.
 */
package co.belvirex.utilities.extensions.kotlin

fun Any?.isNotNull(): Boolean = this != null

fun Boolean?.orFalse(): Boolean = this ?: false
