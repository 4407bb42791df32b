/*
 * Theme-aware building blocks for product cards: a background surface, a padded label, and banner
 * and badge descriptors that wrap their visibility in ComponentSpecifications.
 */
package co.belvirex.commonuicompose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.theme.BelvirexTheme

@Composable
fun BelvirexSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The background comes from the theme palette and is white by default.
    Surface(modifier = modifier, color = BelvirexTheme.colorPalette.coreColors.background, content = content)
}

/** A small label; the caller's modifier sets its background and border. */
@Composable
fun BelvirexTag(@StringRes text: Int, color: Color, modifier: Modifier = Modifier) {
    // Padding is chained after the caller's modifier, so any background or border the caller sets
    // encloses the 8dp by 4dp padding taken from the default grid.
    Text(
        text = stringResource(text),
        color = color,
        style = BelvirexTheme.typography.labelText,
        modifier = modifier.padding(
            horizontal = BelvirexTheme.spacing.grid.small,
            vertical = BelvirexTheme.spacing.grid.extraSmall,
        ),
    )
}

data class ComponentSpecifications(val isVisible: Boolean)

/** A banner over a product card; missing colours fall back to the theme's. */
class PromoBannerComponent(
    val text: String,
    val backgroundColor: Color? = null,
    val textColor: Color? = null,
    isVisible: Boolean,
) {
    /**
     * Built once from the constructor's isVisible, which is kept only here.
     */
    val specifications = ComponentSpecifications(isVisible)
}

/**
 * Every field except isVisible is optional.
 */
class BadgeComponent(
    isVisible: Boolean,
    val text: String? = null,
    val backgroundColor: Color? = null,
    val icon: (@Composable () -> Unit)? = null,
    val textColor: Color? = null,
) {
    val specifications = ComponentSpecifications(isVisible)
}
