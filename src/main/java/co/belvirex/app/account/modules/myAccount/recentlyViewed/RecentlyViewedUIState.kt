/*
 * Four screen states for recently viewed products: three fixed singleton states, plus Success,
 * which carries the products as an immutable list.
 */
package co.belvirex.app.account.modules.myAccount.recentlyViewed

import kotlinx.collections.immutable.ImmutableList

sealed class RecentlyViewedUIState {
    object Loading : RecentlyViewedUIState()
    object Error : RecentlyViewedUIState()
    object Empty: RecentlyViewedUIState()
    data class Success(val recentlyViewedProducts: ImmutableList<RecentlyViewedProduct>): RecentlyViewedUIState()
}
