/*
 * Shows the recently viewed products section as one of three views chosen from a
 * RecentlyViewedUIState: a spinner while loading, a single placeholder for both error and empty,
 * and a horizontal carousel of product cards on success. RecentlyViewedContent is the public entry
 * point. It picks the view and passes the success list to the private RecentlyViewedList, which
 * builds each card with its price, adjusted price and sold-out flag. Card taps are not handled
 * here: each card calls the supplied callback with the context and that item's
 * ProductWithVariantId. The previews render each state at a fixed 390dp width.
 */
package co.belvirex.app.account.modules.myAccount.recentlyViewed

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.shopify.availableVariants
import co.belvirex.app.utils.extensions.shopify.compareAtPrice
import co.belvirex.app.utils.extensions.shopify.formattedTitle
import co.belvirex.app.utils.extensions.shopify.image
import co.belvirex.app.utils.extensions.shopify.price
import co.belvirex.app.utils.helpers.ThemesHelper
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.commonuicompose.components.CarouselProductLayout
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.utilities.extensions.kotlin.numbers.isNotZero
import co.belvirex.utilities.extensions.kotlin.numbers.orZero
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.shopify.buy3.Storefront
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * The default image sizing pair comes from ThemesHelper each time the function is called without
 * one. Every card in the row then uses the same modifier and content scale.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Suppress("LongParameterList")
@Composable
private fun RecentlyViewedList(
    context: Context,
    list: ImmutableList<RecentlyViewedProduct>,
    onRecentlyViewedProductClicked: (Context, ProductWithVariantId?) -> Unit,
    aspectRatioContextScale: Pair<Modifier, ContentScale> = ThemesHelper.configureAspectRatioAndScale(),
) {

    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.gutter),
    ) {
        // Items are looked up by index and given no keys, so Compose identifies each card only by
        // its position in the list.
        items(list.size) { index ->

            val item = list[index]
            val product = item.productWithVariantId.product

            // The item's own compare-at entry supplies the prefix shown in front of the adjusted
            // price, even when that price itself comes from the product.
            val comparePriceObject = item.priceCompareAt
            // The item's compare-at price wins when it is non-zero, because orZero turns a missing
            // value into zero. Otherwise the product's compareAtPrice is used if it is non-zero,
            // and otherwise no adjusted price is shown. Example: the item's price is 0 and the
            // product's compareAtPrice is 50, so 50 is formatted as currency.
            val comparePrice =
                if (comparePriceObject?.price.orZero().isNotZero()) comparePriceObject?.price?.asCurrency()
                else if (product.compareAtPrice.isNotZero()) product.compareAtPrice.asCurrency()
                else null

            // The pair is unpacked once per card, but every card gets the same values.
            val (imageModifier, imageScale) = aspectRatioContextScale

            // The card shows as sold out when the product has no available variants.
            CarouselProductLayout(
                image = {
                    GlideImage(
                        model = product.image,
                        contentDescription = product.title,
                        modifier = imageModifier,
                        contentScale = imageScale
                    )
                },
                productPrice = product.price.asCurrency(),
                primaryText = product.formattedTitle,
                onProductClicked = {
                    onRecentlyViewedProductClicked.invoke(
                        context,
                        item.productWithVariantId,
                    )
                },
                productPriceAdjustment = comparePrice,
                productPriceAdjustmentPrefix = comparePriceObject?.prefix,
                showSoldOut = product.availableVariants.isEmpty(),
            )
        }
    }
}

/**
 * The sizing pair is not used for the loading or placeholder views. It is only passed on to the
 * carousel.
 */
@Suppress("MaxLineLength")
@Composable
fun RecentlyViewedContent(
    context: Context,
    recentlyViewedUIState: RecentlyViewedUIState,
    onRecentlyViewedProductClicked: (Context, ProductWithVariantId?) -> Unit,
    aspectRatioContextScale: Pair<Modifier, ContentScale> = ThemesHelper.configureAspectRatioAndScale(),
) {
    // Error and Empty show the same placeholder, so a failed load looks like having no history.
    when (recentlyViewedUIState) {
        is RecentlyViewedUIState.Loading -> {
            RecentlyViewedLoading()
        }

        is RecentlyViewedUIState.Error, is RecentlyViewedUIState.Empty -> {
            RecentlyViewedEmpty()
        }

        is RecentlyViewedUIState.Success -> {
            RecentlyViewedList(
                context = context,
                list = recentlyViewedUIState.recentlyViewedProducts,
                onRecentlyViewedProductClicked = onRecentlyViewedProductClicked,
                aspectRatioContextScale = aspectRatioContextScale,
            )
        }
    }
}

@Composable
fun RecentlyViewedLoading(
    modifier: Modifier = Modifier,
) {
    // This box has the same fixed 144dp height, border width and card shape as the empty
    // placeholder, so switching between them keeps the same size. Only the border colour differs:
    // the disabled state colour here, the dividing-line colour there.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(144.dp)
            .border(
                1.dp,
                BelvirexTheme.colorPalette.stateColors.disabled,
                BelvirexTheme.shapes.card,
            )
            .padding(BelvirexTheme.spacing.grid.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            color = BelvirexTheme.colorPalette.coreColors.primaryIcon,
        )
    }
}

@Composable
fun RecentlyViewedEmpty(modifier: Modifier = Modifier) {
    // Unlike the centred spinner above, the icon and text here are spaced apart by the theme's
    // medium grid step.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(144.dp)
            .border(
                1.dp,
                BelvirexTheme.colorPalette.coreColors.dividingLines,
                BelvirexTheme.shapes.card,
            )
            .padding(BelvirexTheme.spacing.grid.large),
        verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon's content description reuses the same string as the text below it, so a screen
        // reader announces that message twice.
        Icon(
            painter = painterResource(id = R.drawable.ic_not_seen),
            contentDescription = stringResource(R.string.account_start_browsing),
            tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
        )
        Text(
            text = stringResource(R.string.account_start_browsing),
            color = BelvirexTheme.colorPalette.textColors.secondaryColor,
            textAlign = TextAlign.Center,
            style = BelvirexTheme.typography.h2,
        )
    }
}

@Preview(showBackground = true, widthDp = 390)
@Composable
fun RecentlyViewedSuccessPreview() {
    // The sample products have only their titles set, so the cards show default or empty prices
    // and images.
    val products = persistentListOf(
        ProductWithVariantId(
            Storefront.Product().apply {
                title = "Nothing But Trouble Coat Black Lorem Ipsum"
            },
            "",
        ),
        ProductWithVariantId(
            Storefront.Product().apply {
                title = "Nothing But Trouble Coat Black Lorem Ipsum"
            },
            "",
        ),
        ProductWithVariantId(
            Storefront.Product().apply {
                title = "Nothing But Trouble Coat Black Lorem Ipsum"
            },
            "",
        ),
    )

    BelvirexTheme {
        val context = LocalContext.current
        // Every sample item has a null priceCompareAt, so the adjusted-price choice skips straight
        // to the product's own compareAtPrice.
        val recentlyViewedUIState =
            products.map { RecentlyViewedProduct(productWithVariantId = it, priceCompareAt = null) }.toImmutableList()

        // A no-op click handler, so tapping a card in the preview does nothing.
        val onRecentlyViewedProductClicked = { _: Context, _: ProductWithVariantId? -> }

        // An explicit 2:3 aspect ratio with Fit scaling is passed here instead of the ThemesHelper
        // default.
        RecentlyViewedContent(
            context = context,
            recentlyViewedUIState = RecentlyViewedUIState.Success(recentlyViewedUIState),
            onRecentlyViewedProductClicked = onRecentlyViewedProductClicked,
            aspectRatioContextScale = Pair(
                Modifier.aspectRatio(2f / 3f),
                ContentScale.Fit,
            ),
        )
    }
}

@Preview(showBackground = true, widthDp = 390)
@Composable
fun RecentlyViewedLoadingPreview() {
    BelvirexTheme {
        RecentlyViewedLoading()
    }
}

@Preview(showBackground = true, widthDp = 390)
@Composable
fun RecentlyViewedErrorPreview() {
    // The error preview renders the placeholder directly, which matches how RecentlyViewedContent
    // maps the Error state.
    BelvirexTheme {
        RecentlyViewedEmpty()
    }
}

@Preview(showBackground = true, widthDp = 390)
@Composable
fun RecentlyViewedEmptyPreview() {
    BelvirexTheme {
        RecentlyViewedEmpty()
    }
}
