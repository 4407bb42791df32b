/*
 * Defines the app's design values and the Material theme built from them. The composable and the
 * object share a name: a call with a content block reaches the function, while a dotted read such
 * as BelvirexTheme.spacing reaches the object. Parts read the object directly rather than through
 * composition, so its values are the same everywhere.
 */
package co.belvirex.commonuicompose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Wraps content in the app's Material theme; the parts read their values from the BelvirexTheme object. */
@Composable
fun BelvirexTheme(content: @Composable () -> Unit) {
    // Only primary, background and surface come from the palette; every other Material colour
    // keeps the lightColors default, and background and surface are the same colour.
    MaterialTheme(
        colors = lightColors(
            primary = BelvirexTheme.colorPalette.textColors.primaryColor,
            background = BelvirexTheme.colorPalette.coreColors.background,
            surface = BelvirexTheme.colorPalette.coreColors.background,
        ),
        content = content,
    )
}

/**
 * The values are created once with the object and all use their defaults, so every screen shares
 * one set.
 */
object BelvirexTheme {
    val colorPalette = BelvirexColorPalette()
    val spacing = BelvirexSpacing()
    val shapes = BelvirexShapes()
    val typography = BelvirexTypography()
    val dimensions = BelvirexDimensions()
}

data class BelvirexColorPalette(
    val stateColors: StateColors = StateColors(),
    val coreColors: CoreColors = CoreColors(),
    val textColors: TextColors = TextColors(),
    val buttonColors: ButtonColors = ButtonColors(),
)

data class StateColors(val disabled: Color = Color(0xFFBDBDBD))

data class CoreColors(
    val background: Color = Color.White,
    val primaryIcon: Color = Color(0xFF212121),
    val secondaryIcon: Color = Color(0xFF616161),
    val dividingLines: Color = Color(0xFFE0E0E0),
    val inputBackground: Color = Color(0xFFF5F5F5),
)

data class TextColors(
    val primaryColor: Color = Color(0xFF212121),
    val secondaryColor: Color = Color(0xFF616161),
    val productTitle: Color = Color(0xFF212121),
    val priceText: Color = Color(0xFF212121),
    val salePriceText: Color = Color(0xFFC62828),
    val strikethroughPriceText: Color = Color(0xFF757575),
)

data class ButtonColors(val primaryText: Color = Color.White)

/**
 * The gutter matches grid.small at 8dp.
 */
data class BelvirexSpacing(val gutter: Dp = 8.dp, val grid: Grid = Grid()) {
    /**
     * Steps of 4, 8, 16 and 24dp; BelvirexTag pads with small horizontally and extraSmall
     * vertically.
     */
    data class Grid(
        val extraSmall: Dp = 4.dp,
        val small: Dp = 8.dp,
        val medium: Dp = 16.dp,
        val large: Dp = 24.dp,
    )
}

data class BelvirexShapes(
    val card: Shape = RoundedCornerShape(8.dp),
    val button: Shape = RoundedCornerShape(4.dp),
)

/**
 * labelText at 12sp is BelvirexTag's style.
 */
data class BelvirexTypography(
    val h2: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
    val mainText: TextStyle = TextStyle(fontSize = 16.sp),
    val supportingText: TextStyle = TextStyle(fontSize = 14.sp),
    val labelText: TextStyle = TextStyle(fontSize = 12.sp),
)

data class BelvirexDimensions(val icons: Icons = Icons()) {
    data class Icons(val small: Dp = 16.dp)
}
