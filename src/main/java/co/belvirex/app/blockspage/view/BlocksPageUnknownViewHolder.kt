/*
 * View holder whose view is inflated from its parent with the item_blocks_page_unknown layout; it
 * has no binding logic of its own.
 */
package co.belvirex.app.blockspage.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.id_CgJJKt81xS.blockspageview.R
import co.belvirex.commonandroid.extensions.view.inflate

class BlocksPageUnknownViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_blocks_page_unknown))
