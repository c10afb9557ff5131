/*
 * Checks the menu's links out of the game, its sign-in buttons and how it keeps the best score.
 * Each menu starts from the launcher intent. A screen the menu opens is read from the intent it
 * asked Android to start, or is followed with Player.follow. Connectivity is changed by
 * broadcasting CONNECTIVITY_ACTION. The best score sits under "value" in the "sortcut_pref"
 * preferences, which tests fill in before launch.
 */
package in.lorviren.BrainMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowView.clickOn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuLinksTest {

	/**
	 * The app's own store page, which both share and rate must carry.
	 */
	private static final String STORE_LINK =
			"https://play.google.com/store/apps/details?id=in.lorviren.BrainMath";

	private static SharedPreferences menuPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sortcut_pref",
				Context.MODE_PRIVATE);
	}

	/**
	 * With null the broadcast has no no-connectivity extra, which the tests treat as connected;
	 * true marks the connection lost. Idling the main looper lets the receiver handle the
	 * broadcast before the next click.
	 */
	private static void connectivity(Boolean noConnectivity) {
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		if (noConnectivity != null) {
			intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, noConnectivity);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aboutShowsItsImageAndBackOpensTheMenu() {
		Activity menu = Player.launch();
		clickOn(menu.findViewById(R.id.btn_about));
		assertTrue(menu.isFinishing());
		Activity about = Player.follow(menu);
		ImageView image = about.findViewById(R.id.aboutimage);
		assertEquals(R.drawable.about, shadowOf(image.getDrawable()).getCreatedFromResId());
		about.onBackPressed();
		assertTrue(Player.follow(about) instanceof Main_MenuActivity);
	}

	@Test
	public void shareSendsTheStoreLinkThroughAChooser() {
		Activity menu = Player.launch();
		clickOn(menu.findViewById(R.id.share));
		// Share wraps an ACTION_SEND intent in a chooser. The text only has to contain the link,
		// not equal it.
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Check out this amazing app", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_LINK));
	}

	@Test
	public void rateViewsTheStoreLink() {
		Activity menu = Player.launch();
		clickOn(menu.findViewById(R.id.btn_rate));
		Intent view = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(STORE_LINK, view.getDataString());
	}

	@Test
	public void freeAppsNeedsAConnectionThenShowsThePublishersPage() {
		Activity menu = Player.launch();
		clickOn(menu.findViewById(R.id.freeapps));
		// Before any broadcast, the click only shows a toast.
		assertEquals("NO INTERNET CONNECTION FOUND", ShadowToast.getTextOfLatestToast());
		connectivity(true);
		clickOn(menu.findViewById(R.id.freeapps));
		// While the no-connectivity extra is true, the click starts nothing and the menu stays
		// open.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());

		// Only after a broadcast without that extra does the click open the publisher's page and
		// finish the menu.
		connectivity(null);
		clickOn(menu.findViewById(R.id.freeapps));
		assertTrue(menu.isFinishing());
		Activity web = Player.follow(menu);
		// The web screen sets its WebView as the whole content view, so the WebView is the first
		// child of android.R.id.content.
		WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://play.google.com/store/apps/developer?id=lorviren",
				shadowOf(page).getLastLoadedUrl());
		web.onBackPressed();
		assertTrue(Player.follow(web) instanceof Main_MenuActivity);
	}

	@Test
	public void signInShowsTheLeaderboardWithTheBestScoreAndSignOutHidesIt() {
		// commit writes synchronously, so the menu reads 700 when it launches.
		menuPrefs().edit().putInt("value", 700).commit();
		Activity menu = Player.launch();
		View leaderboard = menu.findViewById(R.id.btn_leaderboard);
		View signout = menu.findViewById(R.id.signout);
		assertEquals(View.INVISIBLE, leaderboard.getVisibility());
		assertEquals(View.INVISIBLE, signout.getVisibility());
		// Hidden while signed out, the button answers a click with a toast alone.
		leaderboard.performClick();
		assertEquals("NO Leader Board Avalable", ShadowToast.getTextOfLatestToast());
		// No leaderboard is started for a result while the user is signed out.
		assertNull(shadowOf(menu).getNextStartedActivityForResult());

		// Signing in hides the sign-in panel. The leaderboard click then starts an activity for a
		// result, carrying the leaderboard id and the stored best of 700 as a long.
		clickOn(menu.findViewById(R.id.btn_signin));
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.signin).getVisibility());
		clickOn(leaderboard);
		IntentForResult board = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(menu.getString(R.string.leaderboard),
				board.intent.getStringExtra("leaderboard_id"));
		assertEquals(700L, board.intent.getLongExtra("score", -1));

		// Signing out hides the leaderboard again and shows both sign-in views.
		clickOn(signout);
		assertEquals(View.INVISIBLE, leaderboard.getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.signin).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_signin).getVisibility());
	}

	@Test
	public void scoreExtraWinsOverTheStoredBest() {
		menuPrefs().edit().putInt("value", 700).commit();
		// A Score extra of 400 replaces the stored 700 even though it is lower, and a later launch
		// without the extra keeps 400.
		Activity menu = Player.start(Player.launcherIntent().putExtra("Score", 400));
		menu.onBackPressed();
		assertEquals(400, menuPrefs().getInt("value", -1));
		menu = Player.launch();
		menu.onBackPressed();
		assertEquals(400, menuPrefs().getInt("value", -1));
	}

	@Test
	public void backStoresTheBestAndDestroyUnregistersAndClearsTheCache() throws Exception {
		// A controller, rather than Player.start, lets the test drive the menu on through pause,
		// stop and destroy.
		ActivityController<Main_MenuActivity> controller = Robolectric
				.buildActivity(Main_MenuActivity.class, Player.launcherIntent().putExtra("Score", 900))
				.setup();
		Main_MenuActivity menu = controller.get();
		// The cache gets a nested folder with a file in it and a loose file, so that clearing on
		// destroy is seen at both depths.
		File folder = new File(menu.getCacheDir(), "pages");
		assertTrue(folder.mkdirs());
		assertTrue(new File(folder, "page.html").createNewFile());
		assertTrue(new File(menu.getCacheDir(), "image.png").createNewFile());

		menu.onBackPressed();
		assertEquals(900, menuPrefs().getInt("value", -1));
		assertTrue(menu.isFinishing());
		controller.pause().stop().destroy();
		// After destroy, no receiver is left for CONNECTIVITY_ACTION.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
		assertFalse(folder.exists());
		assertFalse(new File(menu.getCacheDir(), "image.png").exists());
	}
}
