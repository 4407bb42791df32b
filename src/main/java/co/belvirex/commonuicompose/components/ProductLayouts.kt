/*
 * Builds a fixed-width product card for carousels. A clickable surface stacks, from top to bottom,
 * an optional promo banner, the caller's image with up to two overlaid badges and a sold-out tag,
 * an optional quick-add bar, and then a text column. That column holds a third badge, the price
 * row with a favorite icon, the title and the supporting text. CarouselProductLayout sends the
 * price strings to ProductPrice, which shrinks one font size shared by all its price texts while
 * the struck-through text overflows, and every badge slot is drawn through Badge. Each banner or
 * badge shows only when it is non-null and its specifications.isVisible is true.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.components.internal.FontSizeRange
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Parts with a null value or a false flag are left out of the card, and the whole card calls
 * onProductClicked when tapped.
 */
@Composable
fun CarouselProductLayout(
    image: @Composable () -> Unit,
    productPrice: String,
    primaryText: String?,
    onProductClicked: () -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    productPriceAdjustment: String? = null,
    productPriceAdjustmentPrefix: String? = null,
    promoBannerComponent: PromoBannerComponent? = null,
    badgeComponentTop: BadgeComponent? = null,
    badgeComponentBottom: BadgeComponent? = null,
    badgeComponentBelow: BadgeComponent? = null,
    showSoldOut: Boolean = false,
    showFavorite: Boolean = false,
    onFavoriteClicked: (() -> Unit)? = null,
    showQuickAdd: Boolean = false,
    onQuickAddClicked: (() -> Unit)? = null,
) {
    // The caller's modifier comes before width(165.dp), so any size the caller sets is applied
    // outside this fixed width.
    BelvirexSurface(
        modifier = modifier
            .width(165.dp)
            .wrapContentHeight()
            .clickable { onProductClicked() },
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null background falls back to the theme's sale-price text color, and a null text
            // color falls back to the primary button text color.
            promoBannerComponent?.let {
                if (promoBannerComponent.specifications.isVisible) {
                    Text(
                        text = promoBannerComponent.text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(promoBannerComponent.backgroundColor ?: BelvirexTheme.colorPalette.textColors.salePriceText),
                        textAlign = TextAlign.Center,
                        color = promoBannerComponent.textColor ?: BelvirexTheme.colorPalette.buttonColors.primaryText,
                    )
                }
            }

            // Image with Badges and Sold Out tag
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(BelvirexTheme.shapes.button),
                contentAlignment = Alignment.TopStart,
            ) {
                // Box draws its children in order, so the image is drawn first and the badges and
                // sold-out tag appear on top of it.
                image()

                // matchParentSize makes this overlay take the image's measured size without
                // changing the size of the outer Box, and the small padding keeps the badges off
                // the image edges.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(BelvirexTheme.spacing.grid.small),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The explicit align(TopCenter) overrides the Box's TopStart content
                    // alignment, so this badge is centered horizontally along the top.
                    badgeComponentTop?.let {
                        if (badgeComponentTop.specifications.isVisible) {
                            Badge(
                                badgeIcon = badgeComponentTop.icon,
                                badgeText = badgeComponentTop.text,
                                badgeBackgroundColor = badgeComponentTop.backgroundColor,
                                badgeTextColor = badgeComponentTop.textColor,
                                modifier = Modifier.align(Alignment.TopCenter),
                            )
                        }
                    }

                    // Same visibility check as the top badge, but this one is pinned to the bottom
                    // center of the padded overlay.
                    badgeComponentBottom?.let {
                        if (badgeComponentBottom.specifications.isVisible) {
                            Badge(
                                badgeIcon = badgeComponentBottom.icon,
                                badgeText = badgeComponentBottom.text,
                                badgeBackgroundColor = badgeComponentBottom.backgroundColor,
                                badgeTextColor = badgeComponentBottom.textColor,
                                modifier = Modifier.align(Alignment.BottomCenter),
                            )
                        }
                    }
                }

                // The tag is a child of the outer Box, so it sits at the image's bottom-left
                // corner with its own extra-small inset. Clip comes before background, so the fill
                // follows the rounded shape, and the border is drawn with the same shape.
                if (showSoldOut) {
                    BelvirexTag(
                        R.string.common_sold_out,
                        BelvirexTheme.colorPalette.textColors.primaryColor,
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(BelvirexTheme.spacing.grid.extraSmall)
                            .clip(BelvirexTheme.shapes.button)
                            .background(BelvirexTheme.colorPalette.coreColors.inputBackground)
                            .border(1.dp, BelvirexTheme.colorPalette.coreColors.dividingLines, BelvirexTheme.shapes.button)
                    )
                }
            }

            // QuickAdd
            if (showQuickAdd && onQuickAddClicked != null && !showSoldOut) {
                // Quick-add needs the flag, a non-null callback and a product that is not sold
                // out. In the first preview, showSoldOut is true, so no bar would appear there
                // even if showQuickAdd were true. Only the bottom two corners are rounded, by 4 dp
                // each.
                val quickAddBackgroundShape = RoundedCornerShape(0.dp, 0.dp, 4.dp, 4.dp)
                // A full-width black bar with white text that calls onQuickAddClicked when tapped.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(quickAddBackgroundShape)
                        .background(Color.Black)
                        .padding(BelvirexTheme.spacing.grid.small)
                        .clickable { onQuickAddClicked() },
                    text = stringResource(id = R.string.collection_quick_add_plus),
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    style = BelvirexTheme.typography.supportingText
                )
            }

            // Adding spacing between image/tag/quickAdd and price/title/supporting text
            Spacer(Modifier.size(BelvirexTheme.spacing.grid.small))

            // Price, favorites, title, supporting text
            Column(
                modifier = Modifier.padding(BelvirexTheme.spacing.grid.extraSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This badge is given no alignment, so it sits at the start of the text column,
                // above the price row.
                badgeComponentBelow?.let {
                    if (badgeComponentBelow.specifications.isVisible) {
                        Badge(
                            badgeIcon = badgeComponentBelow.icon,
                            badgeText = badgeComponentBelow.text,
                            badgeBackgroundColor = badgeComponentBelow.backgroundColor,
                            badgeTextColor = badgeComponentBelow.textColor
                        )
                    }
                }

                // SpaceBetween puts the price at the start of the row and pushes the favorite icon
                // to the far end.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ProductPrice(
                        productPrice = productPrice,
                        productPriceAdjustment = productPriceAdjustment,
                        productPriceAdjustmentPrefix = productPriceAdjustmentPrefix,
                    )

                    // The icon shows only when both showFavorite is true and a callback is given.
                    // It always draws the empty-heart drawable and has no content description.
                    if (showFavorite && onFavoriteClicked != null) {
                        Icon(
                            modifier = Modifier.clickable { onFavoriteClicked() },
                            painter = painterResource(id = R.drawable.ic_empty_heart),
                            contentDescription = null,
                        )
                    }
                }

                // When the title is null, no Text is emitted, so the supporting text moves up
                // directly under the price row.
                primaryText?.let {
                    Text(
                        text = primaryText,
                        color = BelvirexTheme.colorPalette.textColors.productTitle,
                        style = BelvirexTheme.typography.supportingText
                    )
                }

                // Null supporting text is skipped in the same way as the title.
                supportingText?.let {
                    Text(
                        text = supportingText,
                        color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                        style = BelvirexTheme.typography.supportingText
                    )
                }
            }
        }
    }
}

/**
 * Lays out the current price, an optional prefix and an optional struck-through original price in
 * one row. By default, the font may shrink from the mainText size down to the labelText size.
 */
@Composable
fun ProductPrice(
    productPrice: String,
    productPriceAdjustment: String? = null,
    productPriceAdjustmentPrefix: String? = null,
    modifier: Modifier = Modifier,
    fontSizeRange: FontSizeRange = FontSizeRange(
        BelvirexTheme.typography.labelText.fontSize,
        BelvirexTheme.typography.mainText.fontSize
    )
) {
    // Both values are remembered without keys, so they keep their values across recompositions,
    // and a new fontSizeRange does not reset them. All three texts read fontSizeValue, so they
    // shrink together.
    var fontSizeValue by remember { mutableStateOf(fontSizeRange.max) }
    // readyToDraw only acts as a stop flag for the shrinking loop below. Once it is true, the font
    // size no longer changes.
    var readyToDraw by remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val priceColor = if (productPriceAdjustment != null) {
            // when original priceAdjustment not null, which means the product is on sale
            // override with the salePriceText color
            BelvirexTheme.colorPalette.textColors.salePriceText
        } else {
            // otherwise, reset back to the normal price color
            BelvirexTheme.colorPalette.textColors.priceText
        }
        // maxLines = 1 keeps the price on one line at the current shared font size.
        Text(
            text = productPrice,
            color = priceColor,
            maxLines = 1,
            style = BelvirexTheme.typography.mainText.copy(fontSize = fontSizeValue),
        )

        // A null or blank prefix is not drawn, and a prefix such as "From" appears before the
        // original price in the struck-through color.
        productPriceAdjustmentPrefix?.let {
            if (it.isNotBlank()) {
                Text(
                    text = productPriceAdjustmentPrefix,
                    color = BelvirexTheme.colorPalette.textColors.strikethroughPriceText,
                    maxLines = 1,
                    style = BelvirexTheme.typography.mainText.copy(fontSize = fontSizeValue)
                )
            }
        }

        // With no adjustment, nothing here calls onTextLayout, so the font stays at
        // fontSizeRange.max.
        productPriceAdjustment?.let {
            Text(
                modifier = Modifier.padding(
                    start = if (productPriceAdjustmentPrefix.isNullOrEmpty()) {
                        // The gutter gap is added only when there is no prefix. For example,
                        // prefix "From" gives 0 dp, and a null prefix gives the gutter.
                        BelvirexTheme.spacing.gutter
                    } else 0.dp
                ),
                text = productPriceAdjustment,
                color = BelvirexTheme.colorPalette.textColors.strikethroughPriceText,
                maxLines = 1,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.didOverflowHeight && !readyToDraw) {
                        // Each size change triggers recomposition and a new layout, which calls
                        // this callback again. For example, with max 16, step 2 and min 12, the
                        // first overflow gives 14, and a second overflow computes 12.
                        val nextFontSize = fontSizeValue.value - fontSizeRange.step.value
                        // Using <= clamps the size at min and stops the loop, so the size never
                        // goes below min. In the example, the computed 12 is set to min and
                        // readyToDraw becomes true.
                        if (nextFontSize <= fontSizeRange.min.value) {
                            fontSizeValue = fontSizeRange.min
                            readyToDraw = true
                        } else {
                            // Above the minimum, the reduced size is stored and the loop waits for
                            // the next layout result.
                            fontSizeValue = nextFontSize.sp
                        }
                    } else {
                        // Once a layout fits, or the loop has already stopped, the current size is
                        // locked in and any later overflow is ignored.
                        readyToDraw = true
                    }
                },
                style = BelvirexTheme.typography.mainText.copy(
                    fontSize = fontSizeValue,
                    textDecoration = TextDecoration.LineThrough
                )
            )
        }
    }
}

/**
 * Shows an optional icon and optional text in a padded row with an optional background color. It
 * is used for every badge slot on the card.
 */
@Composable
fun Badge(
    modifier: Modifier = Modifier,
    badgeBackgroundColor: Color? = null,
    badgeIcon: @Composable (() -> Unit)? = null,
    badgeText: String? = null,
    badgeTextColor: Color? = null,
) {
    // The padding is applied after the background, so the color also fills the padded margin
    // around the content.
    val marginModifier = Modifier
        .padding(horizontal = BelvirexTheme.spacing.grid.small, vertical = BelvirexTheme.spacing.grid.extraSmall)
    // This local value shadows the modifier parameter. The background is added only when a color
    // is given, so a null color leaves the badge transparent.
    val modifier = modifier
        .let { if (badgeBackgroundColor != null) it.background(badgeBackgroundColor) else it }
        .then(marginModifier)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.gutter),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and text are separated by the gutter. If both are null, only an empty padded
        // row remains.
        if (badgeIcon != null) badgeIcon()
        if (badgeText != null) {
            // A null text color falls back to the theme's primary text color.
            Text(
                text = badgeText,
                style = BelvirexTheme.typography.labelText,
                color = badgeTextColor ?: BelvirexTheme.colorPalette.textColors.primaryColor
            )
        }
    }
}

/**
 * Shows two cards inside BelvirexTheme so their different setups can be compared.
 */
@Preview
@Composable
fun CarouselProductLayoutPreview() {
    BelvirexTheme {
        var isFavorite by remember { mutableStateOf(false) }

        Column(modifier = Modifier) {
            // This card turns on all three badges, the promo banner, the sold-out tag, the
            // favorite icon and the "From" prefix, so the original price gets no gutter padding.
            CarouselProductLayout(
                image = { Image(painter = painterResource(id = R.drawable.ic_image_placeholder), contentDescription = null) },
                productPrice = "\$100.00",
                productPriceAdjustment = "\$200.00",
                productPriceAdjustmentPrefix = "From",
                primaryText = "Some product title",
                supportingText = "Some supporting text",
                onProductClicked = { },
                badgeComponentTop = BadgeComponent(isVisible = true, text = "OOS"),
                badgeComponentBottom = BadgeComponent(isVisible = true, text = "Top Seller"),
                badgeComponentBelow = BadgeComponent(isVisible = true, text = "New Arrival", backgroundColor = Color.Magenta),
                showQuickAdd = false,
                onQuickAddClicked = {},
                showSoldOut = true,
                showFavorite = true,
                onFavoriteClicked = { isFavorite = !isFavorite },
                promoBannerComponent = PromoBannerComponent(
                    text = "Click me!",
                    backgroundColor = Color.Red,
                    isVisible = true
                )
            )

            // This card has no badges and no prefix, so the struck-through price gets the gutter
            // padding. The quick-add bar shows because showQuickAdd is true, a callback is given
            // and the product is not sold out.
            CarouselProductLayout(
                image = { Image(painter = painterResource(id = R.drawable.ic_image_placeholder), contentDescription = null) },
                productPrice = "\$100.00",
                productPriceAdjustment = "\$200.00",
                productPriceAdjustmentPrefix = null,
                primaryText = "Some product title",
                supportingText = "Some supporting text",
                onProductClicked = { },
                badgeComponentTop = null,
                badgeComponentBottom = null,
                badgeComponentBelow = null,
                showQuickAdd = true,
                onQuickAddClicked = {},
                showSoldOut = false,
                showFavorite = false,
                onFavoriteClicked = { isFavorite = !isFavorite },
                promoBannerComponent = PromoBannerComponent(
                    text = "Click me!",
                    backgroundColor = Color.Red,
                    isVisible = true
                )
            )
        }
    }
}
