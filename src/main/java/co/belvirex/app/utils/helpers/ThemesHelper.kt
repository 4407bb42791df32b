/*
 * Shared sizing for product images.
 */
package co.belvirex.app.utils.helpers

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * A new Modifier is built on each call; aspectRatio(1f) makes the height follow the filled width,
 * so an image 320dp wide is 320dp tall.
 */
object ThemesHelper {
    /** The default product image: full width, square, cropped to fill. */
    fun configureAspectRatioAndScale(): Pair<Modifier, ContentScale> =
        Pair(Modifier.fillMaxWidth().aspectRatio(1f), ContentScale.Crop)
}
