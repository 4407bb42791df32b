/*
 * Draws the slash drawable as a decorative Material Icon at the theme's small icon size.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

@Composable
fun ProductLayoutsSlashIcon1() {
    // Icon tints with the current content color; null contentDescription keeps it out of
    // accessibility announcements.
    Icon(
        modifier = Modifier.size(BelvirexTheme.dimensions.icons.small),
        painter = painterResource(id = R.drawable.ic_slash),
        contentDescription = null
    )
}
