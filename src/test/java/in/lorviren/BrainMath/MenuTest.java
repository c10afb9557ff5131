/*
 * Checks the menu's two panels. Start swaps the menu panel for the mode panel and shows an
 * instruction dialog that OK dismisses. The main-menu button swaps the panels back.
 */
package in.lorviren.BrainMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowView.clickOn;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startOpensModesWithInstructionsAndMainMenuSwapsBack() {
		Main_MenuActivity menu = (Main_MenuActivity) Player.launch();
		View menuPanel = menu.findViewById(R.id.relative_menu);
		View modePanel = menu.findViewById(R.id.relative_main);
		assertEquals(View.VISIBLE, menuPanel.getVisibility());
		assertEquals(View.INVISIBLE, modePanel.getVisibility());

		clickOn(menu.findViewById(R.id.btn_start));
		assertEquals(View.INVISIBLE, menuPanel.getVisibility());
		assertEquals(View.VISIBLE, modePanel.getVisibility());
		// The latest dialog is the instruction dialog that Start opened.
		Dialog instruction = ShadowDialog.getLatestDialog();
		assertTrue(instruction.isShowing());
		clickOn(instruction.findViewById(R.id.ok));
		assertFalse(instruction.isShowing());

		// Pressing main menu brings back the visibility that the menu had at launch.
		clickOn(menu.findViewById(R.id.btn_main_menu));
		assertEquals(View.VISIBLE, menuPanel.getVisibility());
		assertEquals(View.INVISIBLE, modePanel.getVisibility());
	}
}
