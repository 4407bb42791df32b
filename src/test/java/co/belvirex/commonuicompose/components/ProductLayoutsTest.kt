/*
 * Renders CarouselProductLayout and ProductPrice under BelvirexTheme with a Robolectric compose
 * rule. It checks quick-add visibility and click routing, where the card modifier and bottom badge
 * land, and which price parts appear. RegisterComposeHost has to wrap the compose rule, which is
 * why the rules are chained rather than declared separately. State held in mutableStateOf drives
 * recomposition within a test.
 */
package co.belvirex.commonuicompose.components

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The library's manifest declares no activity, so this registers the ComponentActivity that
 * createComposeRule launches.
 */
internal object RegisterComposeHost : TestRule {
    /**
     * Registration happens inside evaluate, just before the wrapped statement runs, so it is
     * redone for every test.
     */
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // addActivityIfNotPresent leaves an existing entry alone, so repeated runs don't
            // register the activity twice.
            shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            base.evaluate()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ProductLayoutsTest {

    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(rule)

    @Test
    fun quickAddIsHiddenWhenSoldOutAndCallsItsHandlerOtherwise() {
        val quickAdd = ApplicationProvider.getApplicationContext<Context>()
            .getString(R.string.collection_quick_add_plus)
        // soldOut is snapshot state read inside setContent, so setting it to false recomposes the
        // layout with showSoldOut false.
        var soldOut by mutableStateOf(true)
        var quickAdds = 0
        var productClicks = 0
        rule.setContent {
            BelvirexTheme {
                CarouselProductLayout(
                    image = {}, productPrice = "1", primaryText = "Coat",
                    onProductClicked = { productClicks++ },
                    showSoldOut = soldOut, showQuickAdd = true, onQuickAddClicked = { quickAdds++ },
                )
            }
        }
        rule.onNodeWithText(quickAdd).assertDoesNotExist()

        soldOut = false
        rule.onNodeWithText(quickAdd).performClick()

        assertEquals(1, quickAdds)
        // The click raises quickAdds to 1 while productClicks stays 0, so a quick-add click does
        // not also reach onProductClicked.
        assertEquals(0, productClicks)
    }

    @Test
    fun theModifierGoesToTheCardAndTheBottomBadgeToTheImageBottom() {
        rule.setContent {
            BelvirexTheme {
                CarouselProductLayout(
                    image = { Box(Modifier.size(165.dp, 200.dp)) }, productPrice = "1", primaryText = "Coat",
                    onProductClicked = {}, modifier = Modifier.testTag("card"),
                    badgeComponentTop = BadgeComponent(isVisible = true, text = "Top"),
                    badgeComponentBottom = BadgeComponent(isVisible = true, text = "Bottom"),
                    showQuickAdd = true, onQuickAddClicked = {},
                )
            }
        }

        // The card tag's node contains the "Coat" text, showing the modifier sits on the node that
        // holds the product name.
        rule.onNodeWithTag("card").assert(hasText("Coat"))
        // useUnmergedTree finds the text nodes themselves rather than a merged ancestor, so the
        // bounds are each badge's own.
        val top = rule.onNodeWithText("Top", useUnmergedTree = true).getUnclippedBoundsInRoot()
        val bottom = rule.onNodeWithText("Bottom", useUnmergedTree = true).getUnclippedBoundsInRoot()
        assertTrue(bottom.top >= top.bottom)
        // The image box is 200dp tall. The bottom badge lies wholly below the top one and ends
        // past 180dp, so it reaches into the image's lowest 20dp or beyond.
        assertTrue(bottom.bottom > 180.dp)
    }

    @Test
    fun priceShowsOnlyANonBlankPrefix() {
        rule.setContent {
            BelvirexTheme {
                Column {
                    ProductPrice("1", "2", "From", Modifier.testTag("prefixed"))
                    // A whitespace-only prefix such as "  " counts as blank, the same as no
                    // prefix.
                    ProductPrice("1", "2", "  ", Modifier.testTag("blank"))
                }
            }
        }

        // Price, prefix and adjustment, then price and adjustment alone.
        rule.onNodeWithText("From").assertExists()
        // Children are counted in the unmerged tree so each text part is a separate node.
        rule.onNodeWithTag("prefixed", useUnmergedTree = true).onChildren().assertCountEquals(3)
        rule.onNodeWithTag("blank", useUnmergedTree = true).onChildren().assertCountEquals(2)
    }
}
