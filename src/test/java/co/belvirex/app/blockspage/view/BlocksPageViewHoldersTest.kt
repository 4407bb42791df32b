/*
 * Checks that the blocks page's empty and unknown view holders inflate their item views the way
 * RecyclerView expects.
 */
package co.belvirex.app.blockspage.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlocksPageViewHoldersTest {

    @Test
    fun viewHoldersInflateTheirLayoutsForARecyclerViewWithoutAttaching() {
        val parent = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            // Without a layout manager, RecyclerView cannot generate layout params for inflated
            // children and throws.
            layoutManager = LinearLayoutManager(context)
        }

        listOf(BlocksPageEmptyViewHolder(parent), BlocksPageUnknownViewHolder(parent)).forEach { holder ->
            assertTrue(holder.itemView.layoutParams is RecyclerView.LayoutParams)
            // A null parent shows that the view was inflated without being attached.
            assertNull(holder.itemView.parent)
        }
    }
}
