package co.belvirex.app.account.modules.myAccount.recentlyViewed

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

@Composable
fun ComposableSingletonsRecentlyViewedComposablesKt1() {
    val context = LocalContext.current
    val uiState = RecentlyViewedUIState.Loading

    // Shows the loading state with a no-op callback. A ratio of 2f / 3f is width over height, so
    // 120dp wide gives 180dp tall.
    RecentlyViewedContent(
        context,
        uiState,
        { _, _ -> },
        Pair(Modifier.aspectRatio(2f / 3f), ContentScale.Fit)
    )
}
