/*
 * Plays the timed puzzle mode, opened from the launcher through Start, OK on the instructions and
 * the puzzle button. Time moves only when the test idles the main looper, so the clock, the
 * progress bar and the game-over popup are checked at set times. findTiles chooses tiles over
 * RandomNo_List and Random_backimage_list, and its colour rule picks same-colour matches (100 a
 * tile) or mixed ones (50 a tile). Scores reach the menu as the "Score" extra and are stored under
 * "bestscore" in "score_preff".
 */
package in.lorviren.BrainMath;

import static in.lorviren.BrainMath.Player.findTiles;
import static in.lorviren.BrainMath.Player.scorePopup;
import static in.lorviren.BrainMath.Player.shown;
import static in.lorviren.BrainMath.Player.tap;
import static in.lorviren.BrainMath.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowView.clickOn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	/**
	 * Each tile's tag must be one of these six colour drawables.
	 */
	private static final List<Integer> COLOURS = Arrays.asList(R.drawable.blue, R.drawable.green,
			R.drawable.grey, R.drawable.red, R.drawable.yellow, R.drawable.light);

	private static MainActivity puzzle() {
		return (MainActivity) Player.openMode(R.id.puzzle);
	}

	/**
	 * A null colour rule takes any colours; true or false asks for one colour or for several.
	 */
	private static List<Integer> pick(MainActivity game, Boolean sameColour) {
		return findTiles(game.RandomNo_List, game.Random_backimage_list, shown(game.randomtext),
				sameColour);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int score(MainActivity game) {
		return shown(game.findViewById(R.id.score));
	}

	private static int progress(MainActivity game) {
		return ((ProgressBar) game.findViewById(R.id.progressbar)).getProgress();
	}

	private static void ring(MainActivity game) {
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
	}

	/** Lets the clock run out and presses Restart on the score popup. */
	private static void restart(MainActivity game) {
		// One second past timeorignial goes beyond the end of the clock, so the score popup is up.
		idle(game.timeorignial + 1000);
		clickOn(scorePopup().findViewById(R.id.restart));
	}

	/** Plays one match: some tiles left always add up to the target. */
	private static void match(MainActivity game) {
		assertTrue(Player.playMatch(game.txtdynamic, game.RandomNo_List,
				game.Random_backimage_list, game.randomtext));
	}

	/** Plays matches until one of the given colour rule comes up; returns the tiles it took. */
	private static List<Integer> matchWhere(MainActivity game, boolean sameColour) {
		// Each try that finds no match of the wanted kind plays an ordinary match to bring a new
		// target. After 200 tries the test fails.
		for (int tries = 0; tries < 200; tries++) {
			List<Integer> picks = pick(game, sameColour);
			if (picks != null) {
				return picks;
			}
			match(game);
		}
		throw new AssertionError("no such match came up");
	}

	@Test
	public void matchingTilesClearsThemScoresAndTheBarRunsDown() {
		MainActivity game = puzzle();
		assertEquals(16, game.txtdynamic.length);
		assertTrue(game.txtdynamic[15].getBottom() > 0 && game.table.getHeight() > 0);
		for (TextView tile : game.txtdynamic) {
			int value = Integer.parseInt(tile.getText().toString());
			assertTrue(value >= 1 && value <= 9);
			assertTrue(COLOURS.contains(tile.getTag()));
		}
		// The level label carries a leading space, and the stage label holds the bare number.
		assertEquals(" 1", text(game, R.id.level));
		assertEquals("1", text(game, R.id.stage));
		int fullBar = progress(game);
		idle(2000);
		assertTrue(progress(game) < fullBar);

		List<Integer> picks = pick(game, null);
		tap(game.txtdynamic, picks);
		// The tile colours are random, so the match may score either 50 or 100 a tile.
		assertTrue(score(game) == picks.size() * 50 || score(game) == picks.size() * 100);
		for (int i : picks) {
			assertEquals("", game.txtdynamic[i].getText().toString());
			assertFalse(game.txtdynamic[i].isEnabled());
		}
		// Parsing the target confirms that a new numeric target is shown after the match.
		shown(game.randomtext);
	}

	@Test
	public void sameColourScoresHundredATileAndMixedFifty() {
		MainActivity game = puzzle();
		List<Integer> same = matchWhere(game, true);
		int before = score(game);
		tap(game.txtdynamic, same);
		assertEquals(before + same.size() * 100, score(game));

		List<Integer> mixed = matchWhere(game, false);
		before = score(game);
		tap(game.txtdynamic, mixed);
		assertEquals(before + mixed.size() * 50, score(game));
	}

	@Test
	public void overshootRestoresTilesAndCostsHundredOnlyAboveHundred() {
		MainActivity game = puzzle();
		List<Integer> picks = Player.overshoot(game.RandomNo_List, shown(game.randomtext));
		tap(game.txtdynamic, picks);
		// The overshoot leaves a score of 0 unchanged, and each tile gets back its own colour
		// drawable.
		assertEquals(0, score(game));
		for (int i : picks) {
			assertTrue(game.txtdynamic[i].isEnabled());
			assertEquals(game.Random_backimage_list.get(i).intValue(),
					shadowOf(game.txtdynamic[i].getBackground()).getCreatedFromResId());
		}

		while (score(game) <= 100) {
			// Mixed matches raise the score 50 a tile until it is above 100, where an overshoot
			// then costs exactly 100.
			tap(game.txtdynamic, matchWhere(game, false));
		}
		int before = score(game);
		tap(game.txtdynamic, Player.overshoot(game.RandomNo_List, shown(game.randomtext)));
		assertEquals(before - 100, score(game));
	}

	@Test
	public void clearedBoardsGrowToEightByEightThenLevelTwoHasFifteenSeconds() {
		MainActivity game = puzzle();
		// The sixth board starts level 2 and goes back to 16 tiles.
		int[] sizes = { 16, 25, 36, 49, 64, 16 };
		int board = 1;
		while (game.countlevel < 6) {
			match(game);
			if (game.countlevel != board) {
				board = game.countlevel;
				assertEquals(sizes[board - 1], game.txtdynamic.length);
				// Board 6 is the first board of level 2, so its stage label shows 1.
				int stage = board == 6 ? 1 : board;
				assertEquals(String.valueOf(stage),
						text(game, R.id.stage));
			}
		}
		assertEquals(" 2", text(game, R.id.level));
		// Level 2's clock lasts 15 seconds: there is no popup at 14 s, and there is one by 16 s.
		idle(14000);
		assertNull(scorePopup());
		idle(2000);
		assertNotNull(scorePopup());
	}

	@Test
	public void timeOutShowsScoreAndBestThenRestartAndMainMenu() {
		MainActivity game = puzzle();
		tap(game.txtdynamic, pick(game, null));
		int scored = score(game);
		// 21 seconds run out the first level's clock.
		idle(21000);
		Dialog popup = scorePopup();
		assertEquals(scored, shown(popup.findViewById(R.id.new_score)));
		// This is the first recorded score, so the best shown and stored equals it.
		assertEquals(scored, shown(popup.findViewById(R.id.best_score)));
		assertEquals(scored, game.getSharedPreferences("score_preff", Context.MODE_PRIVATE)
				.getInt("bestscore", -1));

		clickOn(popup.findViewById(R.id.restart));
		assertNull(scorePopup());
		// Restart brings back the 16-tile first level with a score of 0.
		assertEquals(16, game.txtdynamic.length);
		assertEquals(" 1", text(game, R.id.level));
		assertEquals(0, score(game));

		idle(21000);
		clickOn(scorePopup().findViewById(R.id.mainmenu));
		assertTrue(game.isFinishing());
		Main_MenuActivity menu = (Main_MenuActivity) Player.follow(game);
		// Main menu passes the score on to the menu as the "Score" extra.
		assertEquals(scored, menu.getIntent().getIntExtra("Score", -1));
	}

	@Test
	public void playPauseOrARingingPhoneStopsTheClockAndPlayResumesFromTimeLeft() {
		MainActivity game = puzzle();
		idle(5000);
		// Pause shows the pause menu and hides the table. The bar then stays frozen through a
		// minute with no popup.
		clickOn(game.findViewById(R.id.play_pause));
		assertEquals(View.VISIBLE, game.findViewById(R.id.pausemenu).getVisibility());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.maintable).getVisibility());
		int bar = progress(game);
		idle(60000);
		assertNull(scorePopup());
		assertEquals(bar, progress(game));

		clickOn(game.findViewById(R.id.play_pause));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.pausemenu).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.maintable).getVisibility());
		// Before the ring, 5 + 14 = 19 s have run. Once play resumes, 2 s more end the clock, so
		// the game resumed from the time left rather than starting a full clock.
		idle(14000);
		ring(game);
		assertEquals(View.VISIBLE, game.findViewById(R.id.pausemenu).getVisibility());
		idle(60000);
		assertNull(scorePopup());
		clickOn(game.findViewById(R.id.play_pause));
		idle(2000);
		assertNotNull(scorePopup());
	}

	@Test
	public void backAsksToExitNoResumesYesKeepsBestForTheMenu() {
		MainActivity game = puzzle();
		tap(game.txtdynamic, pick(game, null));
		int scored = score(game);
		// Back asks before exiting and hides the table. No shows the table again and the clock
		// keeps running, so time runs out by 21 s.
		game.onBackPressed();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit ?", shadowOf(prompt).getTitle().toString());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.maintable).getVisibility());
		clickOn(prompt.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(View.VISIBLE, game.findViewById(R.id.maintable).getVisibility());
		idle(21000);
		assertNotNull(scorePopup());
		clickOn(scorePopup().findViewById(R.id.restart));

		// After Restart the score is 0, yet Yes stores and sends the earlier score, which is the
		// best.
		game.onBackPressed();
		clickOn(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(scored, game.getSharedPreferences("score_preff", Context.MODE_PRIVATE)
				.getInt("bestscore", -1));
		Main_MenuActivity menu = (Main_MenuActivity) Player.follow(game);
		assertEquals(scored, menu.getIntent().getIntExtra("Score", -1));
	}

	@Test
	public void pauseBeforeTheNewTargetsFirstTickResumesWithItsFullTime() {
		MainActivity game = puzzle();
		idle(5000);
		List<Integer> picks = pick(game, null);
		tap(game.txtdynamic, picks.subList(0, picks.size() - 1));
		// The last tap and the pause come before the new timer's first tick is handled.
		game.txtdynamic[picks.get(picks.size() - 1)].performClick();
		game.findViewById(R.id.play_pause).performClick();
		// This click resumes play right after the pause.
		clickOn(game.findViewById(R.id.play_pause));
		// 19 s after resuming, the clock has not run out, so the new target kept its full time and
		// the 5 s before do not count.
		idle(19000);
		assertNull(scorePopup());
	}

	@Test
	public void restartForgetsATileSelectedWhenTimeRanOut() {
		MainActivity game = puzzle();
		// One tile is left selected when time runs out. After Restart a fresh match must still
		// score and clear, so the old selection adds nothing.
		clickOn(game.txtdynamic[0]);
		restart(game);
		List<Integer> picks = pick(game, null);
		tap(game.txtdynamic, picks);
		assertTrue(score(game) > 0);
		for (int i : picks) {
			assertEquals("", game.txtdynamic[i].getText().toString());
		}
	}

	@Test
	public void restartWhilePausedThenPlayRunsOneClock() {
		MainActivity game = puzzle();
		// The phone rings while the score popup is up, and Restart and Play follow. After 10 s the
		// bar is still at 45 or above, as when only one clock runs.
		idle(21000);
		ring(game);
		clickOn(scorePopup().findViewById(R.id.restart));
		clickOn(game.findViewById(R.id.play_pause));
		idle(10000);
		assertTrue(progress(game) >= 45);
	}

	@Test
	public void everyTargetIsMadeOfDifferentTilesLeft() {
		MainActivity game = puzzle();
		// Twelve tiles cleared: 9, 2, 2 and 3 are left.
		Player.leaveTiles(game.RandomNo_List, 9, 2, 2, 3);
		// The fields are set to match the tiles left: 9 + 2 + 2 + 3 = 16 over four tiles.
		game.sumleft = 16;
		game.tilesleft = 4;
		for (int draw = 0; draw < 500; draw++) {
			game.genratequestion();
			// Each of 500 draws must be something the four tiles can make.
			assertNotNull(pick(game, null));
		}
	}

	@Test
	public void remainderUnderSixteenIsTheTarget() {
		MainActivity game = puzzle();
		int checked = 0;
		for (int tries = 0; tries < 1000 && checked < 3; tries++) {
			int board = game.countlevel;
			if (Player.tapRemainder(game.txtdynamic, game.RandomNo_List,
					game.Random_backimage_list, game.sumleft, game.randomtext)) {
				// Clearing the remainder ends the board, so countlevel goes up by one.
				assertEquals(board + 1, game.countlevel);
				checked++;
			} else {
				match(game);
			}
		}
		// At least three boards within 1000 tries must have ended with a remainder under 16 in
		// more than three tiles.
		assertEquals(3, checked);
	}
}
