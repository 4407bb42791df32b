/*
 * Pickup windows, from same day up to seven to ten days.
 */
package co.belvirex.app.models.storeLocator.responses

enum class BelvirexInventoryAvailability {
    SAME_DAY,
    TOMORROW,
    THREE_TO_FIVE_DAYS,
    FIVE_TO_SEVEN_DAYS,
    SEVEN_TO_TEN_DAYS,
}
