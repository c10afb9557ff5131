/*
 * Shows the about screen, and on back returns to the main menu activity.
 */
package in.lorviren.BrainMath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class AboutActivity extends Activity {

	private ImageView aboutimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);


		aboutimage = findViewById(R.id.aboutimage);
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(),
				Main_MenuActivity.class);
		// CLEAR_TOP reuses a menu instance already in the task and drops the activities above it,
		// rather than stacking a new menu.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

		super.onBackPressed();
	}
}
