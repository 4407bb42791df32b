/*
 * Renders the slash drawable with its own colors, since Image applies no tint by default.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.belvirex.commonuicompose.R

@Composable
fun ProductLayoutsFineHatImage2(previewImageRatio: Modifier) {
    // Bounds come only from previewImageRatio; a bare Modifier leaves the drawable at its
    // intrinsic size.
    Image(
        modifier = previewImageRatio,
        painter = painterResource(R.drawable.ic_slash),
        contentDescription = "Fine Hat"
    )
}
