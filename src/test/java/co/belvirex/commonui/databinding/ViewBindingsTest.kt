package co.belvirex.commonui.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {

    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), co.belvirex.app.R.style.Theme_Belvirex)
    )

    @Test
    fun itemProductsGridInflatesItsRealLayout() {
        val binding = ItemProductsGridBinding.inflate(inflater)

        assertEquals(binding.root, binding.itemPrice.rootView)
        assertEquals(binding.root, binding.quickAddLabel.rootView)
    }
}
