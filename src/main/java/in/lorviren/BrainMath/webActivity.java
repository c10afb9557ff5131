package in.lorviren.BrainMath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the publisher's other apps on the store. The menu finishes itself when it opens this
 * screen, so back opens the menu again.
 */
public class webActivity extends Activity {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webview = new WebView(this);
		setContentView(webview);
		webview.loadUrl("https://play.google.com/store/apps/developer?id=lorviren");
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(),
				Main_MenuActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

		super.onBackPressed();
	}
}
