/*
 * Renders the recently viewed content in its Empty state, with a callback that ignores both
 * arguments and a modifier fixing a 2:3 width-to-height ratio, paired with ContentScale.Fit.
 */
package co.belvirex.app.account.modules.myAccount.recentlyViewed

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

@Composable
fun ComposableSingletonsRecentlyViewedComposablesKt3() {
    val context = LocalContext.current
    val uiState = RecentlyViewedUIState.Empty

    RecentlyViewedContent(
        context,
        uiState,
        { _, _ -> },
        Pair(Modifier.aspectRatio(2f / 3f), ContentScale.Fit)
    )
}
