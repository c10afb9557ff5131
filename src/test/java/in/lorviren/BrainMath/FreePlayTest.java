/*
 * Plays the untimed mode as a player would, under Robolectric, and checks the board, the score and
 * the Level and Stage labels against the game's own fields. Each test opens the mode from the
 * launcher through Start, OK on the instructions and the free-play button. It then reads
 * RandomNo_List, Randomimage_list and the shown target so that Player.findTiles can choose tiles
 * to tap.
 */
package in.lorviren.BrainMath;

import static in.lorviren.BrainMath.Player.findTiles;
import static in.lorviren.BrainMath.Player.shown;
import static in.lorviren.BrainMath.Player.tap;
import static in.lorviren.BrainMath.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreePlayTest {

	private static FreeActivity freePlay() {
		return (FreeActivity) Player.openMode(R.id.btn_start_freeplay);
	}

	/** Plays one match: some tiles left always add up to the target. */
	private static void match(FreeActivity game) {
		// The assertion fails the test when no tiles left add up to the target, so each call also
		// checks that rule.
		assertTrue(Player.playMatch(game.txtdynamic, game.RandomNo_List, game.Randomimage_list,
				game.randomtext));
	}

	@Test
	public void untimedMatchScoresFiftyATileAndBackReturnsToMenu() {
		FreeActivity game = freePlay();
		assertEquals(16, game.txtdynamic.length);
		// A bottom edge above 0 on the last tile, and a table with height, show that layout ran
		// during setup.
		assertTrue(game.txtdynamic[15].getBottom() > 0 && game.table.getHeight() > 0);
		assertEquals("Level 1", text(game, R.id.level));
		assertEquals("Stage 1", text(game, R.id.stage));
		// Five minutes pass on the main looper and the screen is still not finishing, so no clock
		// ends this mode.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertFalse(game.isFinishing());

		List<Integer> picks = findTiles(game.RandomNo_List, game.Randomimage_list,
				shown(game.randomtext), null);
		tap(game.txtdynamic, picks);
		assertEquals(picks.size() * 50, shown(game.findViewById(R.id.score)));
		for (int i : picks) {
			assertEquals("", game.txtdynamic[i].getText().toString());
			assertFalse(game.txtdynamic[i].isEnabled());
			// A cleared tile is blank, disabled and transparent.
			assertEquals(Color.TRANSPARENT, ((ColorDrawable) game.txtdynamic[i].getBackground()).getColor());
		}

		game.onBackPressed();
		assertTrue(game.isFinishing());
		assertTrue(Player.follow(game) instanceof Main_MenuActivity);
	}

	@Test
	public void overshootRestoresTilesAndCostsHundredOnlyAboveHundred() {
		FreeActivity game = freePlay();
		// The picks push the sum past the target without touching it. A score of 0 stays 0 and
		// each picked tile is restored, with its own colour drawable.
		List<Integer> picks = Player.overshoot(game.RandomNo_List, shown(game.randomtext));
		tap(game.txtdynamic, picks);
		assertEquals(0, game.score);
		for (int i : picks) {
			assertTrue(game.txtdynamic[i].isEnabled());
			assertEquals(game.Randomimage_list.get(i).intValue(),
					shadowOf(game.txtdynamic[i].getBackground()).getCreatedFromResId());
		}

		// Matches are played until the score is above 100, because only there is the overshoot
		// charged; at 150, for example, the score must then show 50.
		while (game.score <= 100) {
			match(game);
		}
		int before = game.score;
		tap(game.txtdynamic, Player.overshoot(game.RandomNo_List, shown(game.randomtext)));
		assertEquals(before - 100, shown(game.findViewById(R.id.score)));
	}

	@Test
	public void clearedBoardsGrowThenLevelsTwoAndThreeStartAtFourByFour() {
		FreeActivity game = freePlay();
		// The board sides grow from 4 to 8 tiles, so the boards hold 16 to 64 tiles.
		int[] sizes = { 16, 25, 36, 49, 64 };
		int board = 1;
		while (game.countlevel < 11) {
			match(game);
			if (game.countlevel != board) {
				board = game.countlevel;
				// Boards run in stages 1 to 5 within a level. Board 6 gives stage (5 % 5) + 1 = 1
				// and level 5 / 5 + 1 = 2, and board 11 gives stage 1 of level 3, where the loop
				// stops.
				int stage = (board - 1) % 5 + 1;
				assertEquals(sizes[stage - 1], game.txtdynamic.length);
				assertEquals("Stage " + stage, text(game, R.id.stage));
				assertEquals("Level " + ((board - 1) / 5 + 1), text(game, R.id.level));
			}
		}
	}

	@Test
	public void everyTargetIsMadeOfDifferentTilesLeft() {
		FreeActivity game = freePlay();
		// Twelve tiles cleared: 9, 2, 2 and 3 are left.
		Player.leaveTiles(game.RandomNo_List, 9, 2, 2, 3);
		// leaveTiles only rewrites the list, so sumleft and tilesleft are set by hand to match it:
		// 9 + 2 + 2 + 3 = 16 over four tiles.
		game.sumleft = 16;
		game.tilesleft = 4;
		// Each of 500 draws must give a target that findTiles can make from those four tiles.
		for (int draw = 0; draw < 500; draw++) {
			game.genratequestion();
			assertNotNull(findTiles(game.RandomNo_List, game.Randomimage_list,
					shown(game.randomtext), null));
		}
	}

	@Test
	public void remainderUnderSixteenIsTheTarget() {
		FreeActivity game = freePlay();
		int checked = 0;
		for (int tries = 0; tries < 1000 && checked < 3; tries++) {
			int board = game.countlevel;
			if (Player.tapRemainder(game.txtdynamic, game.RandomNo_List, game.Randomimage_list,
					game.sumleft, game.randomtext)) {
				// The last tile of the remainder clears the board, so countlevel goes up by
				// exactly one.
				assertEquals(board + 1, game.countlevel);
				checked++;
			} else {
				match(game);
			}
		}
		assertEquals(3, checked);
	}
}
