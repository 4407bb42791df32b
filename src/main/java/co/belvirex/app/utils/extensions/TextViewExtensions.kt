/*
 * Shows product prices and store pickup availability in TextViews. setProductPrice works out the
 * currency and the promo banner price, then hands off to setProductPriceImplementation. That
 * function checks a fixed, ordered set of conditions and calls exactly one of two formatter
 * callbacks: one for a single price and one for a price range. The formatters turn amounts into
 * currency strings, choose the sale or regular colour, and build spannable text in which the
 * compare-at part is coloured and struck through. shouldHideDiscount suppresses discounts smaller
 * than a configured percentage of the compare-at price, and the file-level colours and tag regexes
 * are shared by every call.
 */
package co.belvirex.app.utils.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView
import co.belvirex.app.R
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.models.storeLocator.responses.BelvirexInventoryAvailability
import co.belvirex.app.utils.extensions.shopify.getCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getPrice
import co.belvirex.app.utils.helpers.PromoBannerPriceHelper
import co.belvirex.app.utils.repositories.appconfig.AppConfigRepository
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.commonandroid.extensions.view.setVisible
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commondomain.utils.LogHelper.TAG
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.utilities.extensions.kotlin.generics.safeLet
import co.belvirex.utilities.extensions.kotlin.isNotNull
import co.belvirex.utilities.extensions.kotlin.numbers.isGreaterThan
import co.belvirex.utilities.extensions.kotlin.numbers.isLessThan
import co.belvirex.utilities.extensions.kotlin.numbers.isLessThanOrEqualTo
import co.belvirex.utilities.extensions.kotlin.numbers.isNotZero
import co.belvirex.utilities.extensions.kotlin.numbers.isZero
import co.belvirex.utilities.extensions.kotlin.numbers.orZero
import co.belvirex.utilities.extensions.kotlin.orFalse
import com.shopify.buy3.Storefront
import com.shopify.buy3.Storefront.Product
import java.math.BigDecimal

/**
 * One lazily created ThemeV2Colors instance serves every formatter in this file, so colours are
 * resolved from each view's own context at call time.
 */
private val themeV2Colors: ThemeV2Colors by lazy { ThemeV2Colors() }
/**
 * Built once, when this file's top-level properties initialise. A pattern that fails to compile is
 * logged and dropped, so the valid patterns still apply. A missing config gives an empty list, and
 * then no tag discount is found when the default is used.
 */
private val discountTagRegex: List<Regex> = BelvirexConfiguration.settings?.settingConfig?.pricing?.compareAt?.discountTagRegexes?.mapNotNull { regexString ->
    try {
        regexString.toRegex()
    } catch (ex: Exception) {
        LogHelper.logError(BelvirexConfiguration.TAG, "regex for discount tags failed to parse as regex", ex)
        null
    }
}.orEmpty()

/**
 * Binds this TextView's own formatters into the shared logic. An explicit variantCurrency takes
 * precedence over the selected currency. The promo banner price is computed from the variant
 * price, or from the product price when no variant price is given.
 */
fun TextView.setProductPrice(
    product: Storefront.Product,
    variantPrice: BigDecimal? = null,
    variantComparedAtPrice: BigDecimal? = null,
    variantComparedAtPrefix: String = "",
    variantCurrency: String? = null,
    promoBannerConfig: PromoBannerConfig? = null,
    collectionShopifyMetafieldIsAvailable: Boolean = false
) {
    setProductPriceImplementation(
        product = product,
        variantPrice = variantPrice,
        variantComparedAtPrice = variantComparedAtPrice,
        variantComparedAtPrefix = variantComparedAtPrefix,
        collectionShopifyMetafieldIsAvailable = collectionShopifyMetafieldIsAvailable,
        formatPriceRangesAndDisplay = this::formatPriceRangesAndDisplay,
        formatPricesAndDisplay = this::formatPricesAndDisplay,
        currencyCode = variantCurrency ?: MultiCurrencyRepository.currentSelectedCurrency,
        promoBannerPrice = PromoBannerPriceHelper.getPromoBannerPrice(variantPrice = variantPrice ?: product.getPrice(), promoBannerConfig = promoBannerConfig)
    )
}

/**
 * The when block below is a priority list: the first matching branch wins, and exactly one
 * formatter callback runs per call. The display work arrives as callbacks and the config values as
 * defaulted parameters, so the choice logic can run without a view. The defaults read the
 * repositories at call time.
 */
fun setProductPriceImplementation(
    product: Storefront.Product,
    variantPrice: BigDecimal? = null,
    variantComparedAtPrice: BigDecimal? = null,
    variantComparedAtPrefix: String = "",
    collectionShopifyMetafieldIsAvailable: Boolean = false,
    formatPriceRangesAndDisplay: (String, BigDecimal, BigDecimal, BigDecimal?, BigDecimal?) -> Unit,
    formatPricesAndDisplay: (String, BigDecimal?, String, BigDecimal?) -> Unit,
    currencyCode: String,
    promoBannerPrice: BigDecimal?,
    isDynamicProductSettingsEnabled: Boolean = isDynamicProductSettingsEnabled(collectionShopifyMetafieldIsAvailable),
    regex: List<Regex> = discountTagRegex,
    hideDiscountPercent: Double = AppConfigRepository.appConfigLiveData.value?.pricing?.hideDiscountPercent.orZero()
) {
    product.apply {
        // Any non-null variant price, zero included, counts as a specific variant and rules out
        // both range branches further down.
        val isSpecificVariant = variantPrice.isNotNull()
        // Null tags give a null list, and the tag branch is then skipped.
        val discountsFromTags = product.tags?.discountsFromTags(regex)
        when {
            // Tag discounts take priority over every other case, even when a variant price was
            // passed in.
            shouldUseProductTagDiscount(discountsFromTags) -> {
                // Only the first tag discount is used. The current product price becomes the
                // struck price. For example, price 50 with a tag discount of 10 strikes 50 and
                // shows 40.
                val compareAt: BigDecimal? = discountsFromTags?.firstOrNull()?.let {
                    product.getPrice()
                } ?: product.getCompareAtPrice()
                // A discount larger than the price is clamped rather than going negative: price 50
                // minus discount 60 shows 0.
                val newValue: BigDecimal? = discountsFromTags?.firstOrNull()?.let {
                    (product.getPrice().orZero() - it)
                    // prevent $0.00 values
                    .coerceAtLeast(BigDecimal.ZERO)
                } ?: product.getPrice()
                formatPricesAndDisplay.invoke(currencyCode, compareAt, "", newValue)
            }
            // Shows the compare-at range as the struck part and the current price range as the
            // sale part.
            shouldUsePriceRangeDiscount(
                collectionShopifyMetafieldIsAvailable = collectionShopifyMetafieldIsAvailable,
                isSpecificVariant = isSpecificVariant,
                isDynamicProductSettingsEnabled = isDynamicProductSettingsEnabled,
                product = product,
                hideDiscountPercent = hideDiscountPercent
            ) -> formatPriceRangesAndDisplay.invoke(
                currencyCode,
                BigDecimal(compareAtPriceRange.minVariantPrice.amount),
                BigDecimal(compareAtPriceRange.maxVariantPrice.amount),
                BigDecimal(priceRange.minVariantPrice.amount),
                BigDecimal(priceRange.maxVariantPrice.amount)
            )
            // Passes null for both sale bounds, so the range formatter takes one of its non-sale
            // paths.
            shouldUsePriceRange(
                collectionShopifyMetafieldIsAvailable = collectionShopifyMetafieldIsAvailable,
                isSpecificVariant = isSpecificVariant,
                isDynamicProductSettingsEnabled = isDynamicProductSettingsEnabled,
                product = product
            ) -> formatPriceRangesAndDisplay.invoke(
                currencyCode,
                BigDecimal(product.priceRange.minVariantPrice.amount),
                BigDecimal(product.priceRange.maxVariantPrice.amount),
                null,
                null
            )
            // Uses the promo banner price only when it is below the compare-at price. That
            // compare-at is the variant's if given, otherwise the product's.
            shouldUsePromoBannerDiscount(
                promoBannerPrice = promoBannerPrice,
                variantComparedAtPrice = variantComparedAtPrice,
                productComparedAtPrice = product.getCompareAtPrice(),
            ) -> {
                // The struck price is the compare-at that the check above used.
                val compareAtPrice = variantComparedAtPrice ?: product.getCompareAtPrice()
                formatPricesAndDisplay.invoke(currencyCode, compareAtPrice, "", promoBannerPrice)
            }
            // Checked before the variant discount, so when the compare-at metafield exists, the
            // prefixed compare-at is shown without the hide-percentage test. A null variant
            // compare-at becomes zero here, which fails the check.
            shouldUsePriceCompareAt(variantPrice, variantComparedAtPrice.orZero()) -> formatPricesAndDisplay.invoke(currencyCode, variantComparedAtPrice, variantComparedAtPrefix, variantPrice)
            // Requires a non-zero compare-at above the variant price whose markdown is not below
            // the hide threshold.
            shouldUseVariantDiscount(variantPrice, variantComparedAtPrice.orZero(), hideDiscountPercent) -> formatPricesAndDisplay.invoke(currencyCode, variantComparedAtPrice, "", variantPrice)
            // The price goes in the compare-at slot with a null new price, which makes
            // formatPricesAndDisplay show it as a plain price in the regular colour.
            shouldUseVariantPrice(variantPrice) -> formatPricesAndDisplay.invoke(currencyCode, variantPrice, "", null)
            // The last discount check, used only when no variant price was supplied. Otherwise one
            // of the variant branches above would already have matched.
            shouldUseProductDiscount(product.getCompareAtPrice(), product.getPrice(), hideDiscountPercent) -> formatPricesAndDisplay.invoke(currencyCode, product.getCompareAtPrice(), "", product.getPrice())
            else -> formatPricesAndDisplay.invoke(currencyCode, product.getPrice(), "", null)
        }
    }
}

/**
 * True for any non-null value, including zero.
 */
private fun shouldUseVariantPrice(variantPrice: BigDecimal?) = variantPrice != null

/** Formats the prices for display depending on config, create sale price string if it should be visible
 * and compare at price is visible
 */
private fun TextView.formatPricesAndDisplay(
    currencyCode: String,
    compareAtPrice: BigDecimal?,
    compareAtPrefix: String,
    newPrice: BigDecimal?,
    formatCurrency: (BigDecimal, String) -> String = MultiCurrencyRepository::formatCurrency,
) {
    // Each amount is formatted only when it is present. A null amount stays a null string.
    val compareAtPriceString = compareAtPrice?.let { compareAtPrice -> formatCurrency.invoke(compareAtPrice, currencyCode) }
    val newPriceString = newPrice?.let { newPrice -> formatCurrency.invoke(newPrice, currencyCode) }

    // A non-null new price selects the sale layout. Otherwise the single price travels in the
    // compare-at slot.
    if (newPrice != null) {
        themeV2Colors.salePriceColor(this.context).also(this::setTextColor)
        // The text is replaced only through setComparePrice, using both formatted strings.
        safeLet(newPriceString, compareAtPriceString) { newPrice, compareAtPrice ->
            setComparePrice(newPrice, compareAtPrice, compareAtPrefix)
        }
    } else {
        themeV2Colors.priceColor(this.context).also(this::setTextColor)
        // With no price at all, the text becomes empty.
        text = compareAtPriceString ?: ""
    }
}

/**
 * Builds "new prefixcompareAt". The prefix and compare-at take the strike-through colour, and only
 * the compare-at amount is struck through.
 */
fun TextView.setComparePrice(
    newPrice: String,
    compareAtPrice: String,
    comparePrefix: String = "",
) {
    // set final price
    themeV2Colors.salePriceColor(this.context).also(this::setTextColor)


    // Example: "$40.00", prefix "Was " and "$50.00" give "$40.00 Was $50.00", which is 17
    // characters.
    val priceString: String = "$newPrice $comparePrefix$compareAtPrice"

    // The +1 skips the separating space. In the example, the colour span therefore starts at 7,
    // covering "Was $50.00" up to 17.
    val indexStart: Int = newPrice.length + 1
    val indexEnd: Int = priceString.length
    // The strike starts after the prefix, at 7 + 4 = 11 in the example, so only "$50.00" is
    // struck.
    val strikeThroughColorStart: Int = indexStart + comparePrefix.length

    // set strikethrough
    StrikethroughSpan().apply strikethrough@{
        // Inside these nested scopes, `it` is the colour span and this@strikethrough is the strike
        // span.
        ForegroundColorSpan(themeV2Colors.strikeThroughPriceColor(this@setComparePrice.context)).also {
            val spannable = SpannableStringBuilder(priceString).apply {
                setSpan(it, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Both spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at their edges is not
                // styled.
                setSpan(this@strikethrough, strikeThroughColorStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            text = spannable

            // Screen readers get the compare-at price first and then the new price. The prefix is
            // not included.
            this@setComparePrice.contentDescription = resources.getString(R.string.common_a11y_original_and_discounted_price, compareAtPrice, newPrice)
        }
    }
}

/**
 * Maps an availability value to a localized label. When there is no availability, it falls back to
 * an optional default string resource.
 */
fun TextView.setPickupAvailabilityText(
    pickupAvailability: BelvirexInventoryAvailability?,
    defaultTextRes: Int? = null
) {
    // The view is hidden only when there is neither an availability value nor a default resource.
    setVisible(pickupAvailability != null || defaultTextRes != null)
    // Null, and any value not listed here, uses the default resource, or empty text when none is
    // given.
    text = when (pickupAvailability) {
        BelvirexInventoryAvailability.SAME_DAY -> resources.getString(R.string.common_pickup_same_day)
        BelvirexInventoryAvailability.TOMORROW -> resources.getString(R.string.common_pickup_tomorrow)
        BelvirexInventoryAvailability.THREE_TO_FIVE_DAYS -> resources.getString(R.string.common_pickup_3_5)
        BelvirexInventoryAvailability.FIVE_TO_SEVEN_DAYS -> resources.getString(R.string.common_pickup_5_7)
        BelvirexInventoryAvailability.SEVEN_TO_TEN_DAYS -> resources.getString(R.string.common_pickup_7_10)
        else -> if (defaultTextRes != null) resources.getString(defaultTextRes) else ""
    }
}

/**
 * Formats all bounds first. Either sale bound being present selects the sale layout, and both are
 * needed to rebuild the text.
 */
private fun TextView.formatPriceRangesAndDisplay(
    currencyCode: String,
    compareAtMinPrice: BigDecimal,
    compareAtMaxPrice: BigDecimal,
    newMinPrice: BigDecimal?,
    newMaxPrice: BigDecimal?,
    formatCurrency: (BigDecimal, String) -> String = MultiCurrencyRepository::formatCurrency,
) {
    val compareAtMinPriceString = formatCurrency.invoke(compareAtMinPrice, currencyCode)
    val compareAtMaxPriceString = formatCurrency.invoke(compareAtMaxPrice, currencyCode)
    // The let parameter is unused. The outer newMinPrice, already smart-cast to non-null, is
    // formatted instead.
    val newMinPriceString = newMinPrice?.let { formatCurrency.invoke(newMinPrice, currencyCode) }
    val newMaxPriceString = newMaxPrice?.let { formatCurrency.invoke(newMaxPrice, currencyCode) }

    if (newMinPriceString.isNotNull() || newMaxPriceString.isNotNull()) {
        themeV2Colors.salePriceColor(this.context).also(this::setTextColor)
        safeLet(
            newMinPriceString,
            newMaxPriceString,
            compareAtMinPriceString,
            compareAtMaxPriceString
        ) { newMinPrice, newMaxPrice, compareAtMinPrice, compareAtMaxPrice ->
            setComparePriceRange(
                newMinPrice = newMinPrice,
                newMaxPrice = newMaxPrice,
                compareAtMinPrice = compareAtMinPrice,
                compareAtMaxPrice = compareAtMaxPrice,
                updateText = { newPriceRange, compareAtPriceRange ->
                    setComparePriceRange(newPriceRange, compareAtPriceRange)
                }
            )
        }

    } else if (compareAtMinPrice != compareAtMaxPrice) {
        // Differing bounds with no sale are joined with a dash and no spaces, for example
        // "$10.00-$20.00". BigDecimal equality includes scale, so 10.0 and 10.00 count as
        // different.
        themeV2Colors.salePriceColor(this.context).also(this::setTextColor)
        text = "$compareAtMinPriceString-$compareAtMaxPriceString"
    } else {
        themeV2Colors.priceColor(this.context).also(this::setTextColor)
        // Equal bounds show one price in the regular colour.
        text = compareAtMinPriceString
    }
}

/**
 * Builds the sale label and the compare-at label from already formatted strings and passes them to
 * updateText. The default callback discards them.
 */
fun setComparePriceRange(
    newMinPrice: String,
    newMaxPrice: String,
    compareAtMinPrice: String,
    compareAtMaxPrice: String,
    updateText: (old: String, new: String) -> Unit = { _, _ -> }
) {
    // Sales price logic with dash
    val samePriceRange = compareAtMinPrice == compareAtMaxPrice
    // Compares formatted strings, so two amounts that format the same count as a single price.
    val noSalePriceRange = newMinPrice == newMaxPrice
    // When both sides are single prices, the labels are just newMinPrice and compareAtMinPrice,
    // with no dashes.
    var minTagPrice: String = newMinPrice
    var maxTagPrice: String = compareAtMinPrice

    when {
        // Example: sale "$30-$40" and compare "$50-$60" yield "$30-$40" and "$50-$60".
        noSalePriceRange.not() && samePriceRange.not() -> {
            // price shows variant sale range and compareAt shows actual compareAt range
            minTagPrice = newMinPrice + "-" + newMaxPrice
            maxTagPrice = compareAtMinPrice + "-" + compareAtMaxPrice
        }
        noSalePriceRange.not() && samePriceRange -> {
            // price shows variant sale only (range) - no range in compareAt
            minTagPrice = newMinPrice + "-" + newMaxPrice
        }
        // The leading space here is added to the space that setComparePriceRange inserts, so two
        // spaces come before the compare-at range.
        noSalePriceRange && samePriceRange.not() -> {
            // compareAt shows actual compareAt range - no range in sale price
            maxTagPrice = " " + compareAtMinPrice + "-" + compareAtMaxPrice
        }
    }

    // The first argument is the sale label and the second is the compare-at label.
    updateText.invoke(minTagPrice, maxTagPrice)
}

// Sets price range with strikethrough text inline, format is "new price compareAt" Ex. "39.99 99.99"
private fun TextView.setComparePriceRange(
    newPriceRange: String,
    compareAtPriceRange: String
) {
    // Manipulate compare text to show new price range first and compare price second with strikethrough
    val newPriceString = "$newPriceRange $compareAtPriceRange"
    // Everything after the space is the compare-at range.
    val indexStart = newPriceRange.length + 1 // added index of space based on length of newPriceRange
    val indexEnd = newPriceString.length
    // Unlike setComparePrice, the strike-through and the colour cover the same span, which is the
    // whole compare-at range.
    val spannable = SpannableStringBuilder(newPriceString).apply {
        StrikethroughSpan().also {
            setSpan(
                it,
                indexStart,
                indexEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        ForegroundColorSpan(themeV2Colors.strikeThroughPriceColor(this@setComparePriceRange.context)).also {
            setSpan(
                it,
                indexStart,
                indexEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    text = spannable

    // Reads the compare-at range before the new range for accessibility services.
    this@setComparePriceRange.contentDescription = resources.getString(R.string.common_a11y_original_and_discounted_price_range, compareAtPriceRange, newPriceRange)
}

/** Promo discount
 * Promo Banner price set and less than the variant/product compare at price
 */
private fun shouldUsePromoBannerDiscount(
    promoBannerPrice: BigDecimal?,
    variantComparedAtPrice: BigDecimal?,
    productComparedAtPrice: BigDecimal?
) =
    promoBannerPrice != null &&
        (variantComparedAtPrice ?: productComparedAtPrice).orZero().isGreaterThan(promoBannerPrice)

/** Variant Sale Price will be shown
 * Variant is compared at price
 * Variant doesn't have metafield present to display compare at price
 */
private fun shouldUseVariantDiscount(
    variantPrice: BigDecimal?,
    variantComparedAtPrice: BigDecimal,
    hideDiscountPercent: Double
) = (
    variantPrice != null && variantComparedAtPrice.isNotZero() &&
        variantComparedAtPrice.shouldUseDiscount(
            price = variantPrice,
            hideDiscountPercent = hideDiscountPercent
        )
    )

/** Variant Compare At Price will be shown instead of sale price
 * Dependent on the price compare at metafield being present
 */
private fun shouldUsePriceCompareAt(
    variantPrice: BigDecimal?,
    variantComparedAtPrice: BigDecimal
) = (
    variantPrice != null && (variantComparedAtPrice.isNotZero() && MetafieldRepository.priceCompareAtMetafield.isNotNull()))

/** Product Sale Price will be shown
 * Product is compared at price
 */
private fun shouldUseProductDiscount(
    compareAtPrice: BigDecimal,
    price: BigDecimal,
    hideDiscountPercent: Double
) = compareAtPrice.shouldUseDiscount(price, hideDiscountPercent)

/** Discount shown based off of percent discount configured and is on sale
 *
 */
private fun BigDecimal.shouldUseDiscount(
    price: BigDecimal,
    hideDiscountPercent: Double
) = !isZero() && isGreaterThan(price) && !shouldHideDiscount(this, price, hideDiscountPercent)

/**
 * Clamps the percentage to 0–200 and turns a percentage into a fraction of the amount. Going
 * through the decimal string keeps the BigDecimal exact: 15 becomes 0.15, and 0.15 × 80 = 12.00.
 */
private fun calculatePercentage(percentage: Double, fromNumber: BigDecimal): BigDecimal {
    val percentageForCalculation = percentage.coerceIn(0.0, 200.0)
    val percentageAsBigDecimal = (percentageForCalculation / 100).toString().toBigDecimal()

    return percentageAsBigDecimal * fromNumber
}

/**
 * Hides a discount when there is no real markdown, or when the markdown is below
 * hideDiscountPercent of the compare-at price. For example, with compare-at 100 and hide 10, price
 * 95 (difference 5 < 10) is hidden, while price 90 or 85 is shown. With hide 0, no positive
 * markdown is ever hidden.
 */
fun shouldHideDiscount(compareAtPrice: BigDecimal, price: BigDecimal, hideDiscountPercent: Double): Boolean {
    // A compare-at equal to or below the price is never shown as a discount.
    if (compareAtPrice.isLessThanOrEqualTo(price)) return true

    return (compareAtPrice - price).isLessThan(calculatePercentage(hideDiscountPercent, compareAtPrice))
}
/** Use price range if nothing else
 * Other cases should be iterated through before this determination
 */
private fun shouldUsePriceRange(
    product: Product,
    collectionShopifyMetafieldIsAvailable: Boolean,
    isSpecificVariant: Boolean = false,
    isDynamicProductSettingsEnabled: Boolean = isDynamicProductSettingsEnabled(collectionShopifyMetafieldIsAvailable)
) = !isSpecificVariant &&
    !isDynamicProductSettingsEnabled &&
    product.priceRangeIsNotZeroBound() // Price range bounds not both zero

/** Compare at price range used for price
 * Product has a compare at price
 * Other cases should be iterated through before this determination
 */
private fun shouldUsePriceRangeDiscount(
    product: Product,
    collectionShopifyMetafieldIsAvailable: Boolean,
    isSpecificVariant: Boolean = false,
    isDynamicProductSettingsEnabled: Boolean = isDynamicProductSettingsEnabled(collectionShopifyMetafieldIsAvailable),
    hideDiscountPercent: Double
) = !isSpecificVariant &&
        !isDynamicProductSettingsEnabled &&
        product.compareAtPriceRangeIsNotZeroBound() && // Compare at range bounds not both zero
        (
            (
                product.priceRangeIsEqual() && product.compareAtPriceRangeIsEqual() && // Single prices only show a discount if the compare at price is over the price
                    BigDecimal(product.compareAtPriceRange.minVariantPrice.amount)
                        .isGreaterThan(BigDecimal(product.priceRange.minVariantPrice.amount))
                ) ||
                !(
                    product.priceRangeIsEqual() && product.compareAtPriceRangeIsEqual()
                    )
            ) &&
        (
            product.priceRange.minVariantPrice.amount.toBigDecimal().isLessThanOrEqualTo(product.compareAtPriceRange.minVariantPrice.amount.toBigDecimal()) &&
                product.priceRange.maxVariantPrice.amount.toBigDecimal().isLessThanOrEqualTo(product.compareAtPriceRange.maxVariantPrice.amount.toBigDecimal()) &&
                (
                    !shouldHideDiscount(
                        compareAtPrice = product.compareAtPriceRange.minVariantPrice.amount.toBigDecimal(),
                        price = product.priceRange.minVariantPrice.amount.toBigDecimal(),
                        hideDiscountPercent = hideDiscountPercent
                    ) ||
                    !shouldHideDiscount(
                        compareAtPrice = product.compareAtPriceRange.maxVariantPrice.amount.toBigDecimal(),
                        price = product.priceRange.maxVariantPrice.amount.toBigDecimal(),
                        hideDiscountPercent = hideDiscountPercent
                    )
                )
            )

/**
 * True if either compare-at bound is non-zero. A null range or amount counts as zero.
 */
private fun Product.compareAtPriceRangeIsNotZeroBound() =
    !(compareAtPriceRange?.minVariantPrice?.amount?.toBigDecimal()
        .orZero()).isZero() ||
        !(compareAtPriceRange?.maxVariantPrice?.amount?.toBigDecimal().orZero())
            .isZero()

/**
 * True if either price bound is non-zero. A null range or amount counts as zero.
 */
private fun Product.priceRangeIsNotZeroBound() =
    !(priceRange?.minVariantPrice?.amount?.toBigDecimal()
        .orZero()).isZero() ||
        !(priceRange?.maxVariantPrice?.amount?.toBigDecimal().orZero())
            .isZero()

/**
 * Requires both the price range and the compare-at range to have equal bounds. The amounts are
 * compared as strings, so "10.0" and "10.00" differ.
 */
private fun Product.compareAtPriceRangeIsEqual() =
    priceRange.minVariantPrice.amount == priceRange.maxVariantPrice.amount &&
        compareAtPriceRange.minVariantPrice.amount == compareAtPriceRange.maxVariantPrice.amount

/**
 * Compares the raw amount strings of the price range bounds.
 */
private fun Product.priceRangeIsEqual() =
    priceRange.minVariantPrice.amount == priceRange.maxVariantPrice.amount

/**
 * True only when the collection flag is set and either the image-tag or the lowest-cost variant
 * metafield exists. This rules out both range branches.
 */
private fun isDynamicProductSettingsEnabled(collectionShopifyMetafieldIsAvailable: Boolean) =
    (MetafieldRepository.imageTagVariantMetafield.isNotNull() || (MetafieldRepository.lowestCostVariantMetafield.isNotNull())) &&
        collectionShopifyMetafieldIsAvailable

/**
 * A null or empty list means no tag discount.
 */
private fun shouldUseProductTagDiscount(discountsFromTags: List<BigDecimal>?) =
    discountsFromTags?.isNotEmpty().orFalse()

/**
 * Collects discount amounts from the tags. Each regex is run over every tag in turn, so the
 * results are ordered by regex and then by tag, and duplicates are kept.
 */
fun List<String>.discountsFromTags(regexes: List<Regex> = discountTagRegex): List<BigDecimal> {
    val discounts: List<BigDecimal> = mutableListOf<BigDecimal>().apply {
        regexes.forEach { regex ->
            this.addAll(
                /** each regex adds the discounts it finds in the tags
                 */
                this@discountsFromTags.mapNotNull { tag ->
                    val matchResult = regex.find(tag)
                    // A match counts only with exactly one capture group, since groups also holds
                    // the whole match at index 0. For example, a pattern with one group that
                    // matches "off-10" yields 10.
                    if (matchResult?.groups?.size == 2) try {
                        // A missing group or a non-numeric capture throws here and is handled by
                        // the catch below.
                        BigDecimal(matchResult.groups[1]?.value)
                    } catch (ex: Exception) {
                        LogHelper.logError(
                            this@discountsFromTags.TAG,
                            "discounts from tags failed to parse",
                            ex
                        )
                        // A tag whose capture cannot be parsed is logged and skipped, and the rest
                        // are still collected.
                        null
                    }
                    else null
                }
            )
        }
    }

    // An empty list means no regex produced a usable discount.
    return discounts
}
