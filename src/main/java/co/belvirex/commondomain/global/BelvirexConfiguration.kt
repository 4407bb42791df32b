/*
 * Global settings tree in which every level is optional; a reader walks
 * settings?.settingConfig?.pricing?.compareAt?.discountTagRegexes and gets null at any missing
 * level.
 */
package co.belvirex.commondomain.global

/** Holds the app's settings once they are loaded; null until then. */
object BelvirexConfiguration {
    var settings: Settings? = null
}

data class Settings(val settingConfig: SettingConfig? = null)

data class SettingConfig(val pricing: PricingSettings? = null)

data class PricingSettings(val compareAt: CompareAtSettings? = null)

data class CompareAtSettings(val discountTagRegexes: List<String>? = null)
