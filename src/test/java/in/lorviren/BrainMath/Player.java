package in.lorviren.BrainMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowView.clickOn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts screens the way Android does and plays them as a player would. */
final class Player {

	private Player() {
	}

	/** The intent Android's launcher sends: MAIN/LAUNCHER resolved from the manifest. */
	static Intent launcherIntent() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
		return intent;
	}

	static Activity launch() {
		return start(launcherIntent());
	}

	/** Starts the activity that {@code from} asked Android to start last. */
	static Activity follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> screen = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** From the launcher: Start, OK on the instructions, then a mode button. */
	static Activity openMode(int modeButton) {
		Activity menu = launch();
		clickOn(menu.findViewById(R.id.btn_start));
		clickOn(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
		clickOn(menu.findViewById(modeButton));
		return follow(menu);
	}

	/** The game-over popup when it is up, else null. */
	static Dialog scorePopup() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.new_score) != null
				? dialog : null;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int shown(TextView text) {
		return Integer.parseInt(text.getText().toString());
	}

	/**
	 * Tiles still on the board (value above 0) whose values add up to the target: all of one
	 * colour when sameColour is true, of two colours or more when false, either when null. Larger
	 * tiles are taken first. Null when there are none.
	 */
	static List<Integer> findTiles(List<Integer> values, List<Integer> colours, int target,
			Boolean sameColour) {
		// Keyed by sum and colour: the single colour so far, "" for none yet, "mixed" for more.
		Map<String, List<Integer>> reach = new HashMap<>();
		reach.put("0/", new ArrayList<>());
		for (int value = 9; value > 0; value--) {
			for (int i = 0; i < values.size(); i++) {
				if (values.get(i) != value) {
					continue;
				}
				for (Map.Entry<String, List<Integer>> entry : new ArrayList<>(reach.entrySet())) {
					String[] key = entry.getKey().split("/", -1);
					int sum = Integer.parseInt(key[0]) + value;
					String colour = String.valueOf(colours.get(i));
					String state = key[1].isEmpty() || key[1].equals(colour) ? colour : "mixed";
					if (sum <= target && !reach.containsKey(sum + "/" + state)) {
						List<Integer> tiles = new ArrayList<>(entry.getValue());
						tiles.add(i);
						reach.put(sum + "/" + state, tiles);
					}
				}
			}
		}
		for (Map.Entry<String, List<Integer>> entry : reach.entrySet()) {
			String[] key = entry.getKey().split("/", -1);
			boolean mixed = key[1].equals("mixed");
			if (key[0].equals(String.valueOf(target)) && !key[1].isEmpty()
					&& (sameColour == null || sameColour != mixed)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/** Taps tiles that add up to the shown target; false when none do. */
	static boolean playMatch(TextView[] tiles, List<Integer> values, List<Integer> colours,
			TextView target) {
		List<Integer> picks = findTiles(values, colours, shown(target), null);
		if (picks != null) {
			tap(tiles, picks);
		}
		return picks != null;
	}

	/**
	 * Where under 16 is left in more than three tiles: that remainder is the shown target, and
	 * tapping the tiles left keeps them selected up to the last one, which clears them. False,
	 * and nothing tapped, where that is not the case.
	 */
	static boolean tapRemainder(TextView[] tiles, List<Integer> values, List<Integer> colours,
			int left, TextView target) {
		List<Integer> rest = left < 16 ? findTiles(values, colours, left, null) : null;
		if (rest == null || rest.size() <= 3) {
			return false;
		}
		assertEquals(left, shown(target));
		tap(tiles, rest.subList(0, rest.size() - 1));
		for (int i : rest.subList(0, rest.size() - 1)) {
			assertFalse(tiles[i].isEnabled());
			assertFalse(tiles[i].getText().toString().isEmpty());
		}
		clickOn(tiles[rest.get(rest.size() - 1)]);
		return true;
	}

	/** Larger tiles first, stepping over any that would hit the target, until the sum is over it. */
	static List<Integer> overshoot(List<Integer> values, int target) {
		List<Integer> picks = new ArrayList<>();
		int sum = 0;
		for (int value = 9; value > 0 && sum <= target; value--) {
			for (int i = 0; i < values.size() && sum <= target; i++) {
				if (values.get(i) == value && sum + value != target) {
					picks.add(i);
					sum += value;
				}
			}
		}
		return picks;
	}

	/** Clears every tile but the first ones, which are left with the given values. */
	static void leaveTiles(List<Integer> values, int... left) {
		for (int i = 0; i < values.size(); i++) {
			values.set(i, i < left.length ? left[i] : 0);
		}
	}

	/** Clicks each tile as a player taps it. */
	static void tap(TextView[] tiles, List<Integer> picks) {
		for (int i : picks) {
			clickOn(tiles[i]);
		}
	}
}
