/*
 * Runs a timed number-matching game: genrate builds a square board of tiles holding random digits
 * 1–9 on random coloured backgrounds, and genratequestion shows a target sum and restarts the
 * countdown through remaingtime. onClick gathers tapped tiles: reaching the target exactly clears
 * and scores them, and overshooting undoes the picks with a penalty. RandomNo_List, sumleft and
 * tilesleft track what is still on the board, and the board is rebuilt when it is used up. When
 * the countdown ends, dialog shows the score and stores a new best score in shared preferences.
 * pause and un_pause stop the countdown and resume it from pause_time, and a call-state listener
 * pauses the game when the phone rings.
 */
package in.lorviren.BrainMath;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {
	RelativeLayout pausemenu;
	private AdView adView;
	Dialog dialog;
	/**
	 * Loop index genrate uses while it creates tiles.
	 */
	int tile;
	AlertDialog alertDialog;
	TextView score_text, level_label, stage_label, multipicker;
	/**
	 * Tile views for the current board; index j holds the view whose id is j + 1.
	 */
	TextView[] txtdynamic;
	int level = 1, stage = 0, score = 0, bestscore = 0;
	ProgressBar mprogressbar;
	/**
	 * Boards built since start or restart; genrate derives the level from it.
	 */
	int countlevel = 0;
	SharedPreferences sharedprefrence;
	/**
	 * askNumber is the target sum; chkduplicate holds the last target and counter counts retries
	 * that avoided repeating it.
	 */
	Integer sum, askNumber = 0, counter = 0, chkduplicate = 0;
	TextView randomtext, level_text, stage_text;
	/**
	 * Tile backgrounds; onClick looks up the pressed look by appending "_clicked" to the resource
	 * name.
	 */
	int[] defaultimage = new int[] { R.drawable.blue, R.drawable.green,
			R.drawable.grey, R.drawable.red, R.drawable.yellow, R.drawable.light };
	/**
	 * Text of each tile tapped in the current attempt, summed on every tap.
	 */
	ArrayList<String> ListNumbers = new ArrayList<String>();
	int randomNumber;
	/**
	 * Background resource of each tile, by tile index, used to restore tiles after an overshoot.
	 */
	ArrayList<Integer> Random_backimage_list = new ArrayList<Integer>();
	/**
	 * Ids of tiles tapped in the current attempt, in tap order.
	 */
	ArrayList<Integer> Save_Id = new ArrayList<Integer>();
	/**
	 * Value of each tile by index; a cleared tile holds 0 so later sums skip it.
	 */
	ArrayList<Integer> RandomNo_List = new ArrayList<Integer>();
	/**
	 * Background of each tapped tile, parallel to Save_Id, used for the same-colour bonus.
	 */
	ArrayList<Integer> Savebg = new ArrayList<Integer>();
	/**
	 * Bounds for tile digits, inclusive, so values run from 1 to 9.
	 */
	int min = 1;
	int max = 9;
	int randomcolorimage;
	TableLayout table;
	/**
	 * sumleft is the total of values still on the board.
	 */
	int sumleft = 0, Sumof_List = 0;
	/**
	 * Progress bar value: reset to 100 per question and lowered by one each tick.
	 */
	int time = 100;
	Button play;
	boolean playing = true;
	String imagename, PREFS_NAME = "score_preff";
	/**
	 * Milliseconds left on the running countdown, used to resume after a pause.
	 */
	Long pause_time;
	CountDownTimer timer;
	/**
	 * grid_number is the tile count of the current board; tilesleft counts tiles not yet cleared.
	 */
	int grid_number, tilesleft;
	TableRow[] row;
	/**
	 * timeorignial is the full time per question for the level and tick the interval; each pair
	 * gives about 100 ticks, e.g. 20000 / 200, matching the bar's range.
	 */
	int totaltime, tick, timeorignial;
	TeleListener teleListener = new TeleListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Clears the keep-screen-on flag, so the screen may sleep during play.
		this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		pausemenu = findViewById(R.id.pausemenu);
		randomtext = findViewById(R.id.randomtext);
		table = findViewById(R.id.maintable);
		level_text = findViewById(R.id.level);
		play = findViewById(R.id.play_pause);
		level_label=findViewById(R.id.level_text);
		stage_label=findViewById(R.id.stage_text);
		stage_text = findViewById(R.id.stage);
		score_text = findViewById(R.id.score);
		// Underlines both labels, using level_text's paint flags as the base.
		level_label.setPaintFlags(level_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		stage_label.setPaintFlags(level_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// set the listener of the telephone
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Registers for call-state changes so a ringing phone pauses the game.
		mTelephonyMgr.listen(teleListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		play.setOnClickListener(this);
		// Starts on a 4x4 board.
		grid_number = 16;
		sharedprefrence = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Best score persisted under "bestscore", 0 when none is stored.
		bestscore = sharedprefrence.getInt("bestscore", 0);
		// Builds the first board and starts the first countdown, so timer exists before pause or
		// back handling runs.
		genrate();
	}

	@Override
	public void onBackPressed() {
		// Stops the countdown and hides the board while the exit prompt is shown.
		timer.cancel();
		table.setVisibility(LinearLayout.INVISIBLE);
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setCancelable(false);
		builder.setTitle("Do you want to exit ?");
		builder.setIcon(R.drawable.exit);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Stores the score only if it beats the saved best.
						if (score > bestscore) {
							bestscore = score;
							SharedPreferences.Editor editor = sharedprefrence
									.edit();
							editor.putInt("bestscore", bestscore);
							editor.commit();
						}
						Intent i = new Intent(getApplicationContext(),
								Main_MenuActivity.class);
						// Passes the best score on to the menu activity.
						i.putExtra("Score", bestscore);
						startActivity(i);
						finish();
					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// "No" resumes the countdown from the saved pause_time.
						un_pause();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(teleListener,
				PhoneStateListener.LISTEN_NONE);
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pausing hides the board and stops the timer; onResume does not resume, so the player
		// must press play.
		pause();
		super.onPause();
	}

	public void pause() {
		// Shows the pause overlay and hides the tiles; playing = false makes the next press of
		// play_pause call un_pause.
		pausemenu.setVisibility(LinearLayout.VISIBLE);
		table.setVisibility(LinearLayout.INVISIBLE);
		play.setBackgroundResource(R.drawable.play);
		playing = false;
		timer.cancel();

	}

	public void un_pause() {
		pausemenu.setVisibility(LinearLayout.INVISIBLE);
		table.setVisibility(LinearLayout.VISIBLE);
		play.setBackgroundResource(R.drawable.pause);
		playing = true;
		// Restart starts a timer even while paused, so a running one is stopped before the new one.
		timer.cancel();
		// pause_time holds the milliseconds left (the full time until the first tick), and time
		// keeps the bar where it stopped.
		totaltime = pause_time.intValue();
		remaingtime();

	}

	public void remaingtime() {
		// Starts a countdown of totaltime milliseconds with tick spacing; each tick lowers the bar
		// and records the milliseconds left, and the finish shows the score popup.
		mprogressbar = findViewById(R.id.progressbar);
		mprogressbar.setProgress(time);
		// Set before the first tick so a pause right after start resumes with the full time.
		pause_time = (long) totaltime;
		timer = new CountDownTimer(totaltime, tick) {
			public void onTick(long millisUntilFinished) {
				pause_time = millisUntilFinished;
				time--;
				mprogressbar.setProgress(time);
			}

			public void onFinish() {
				dialog();
			}
		}.start();
	}

	class TeleListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);

			// Only the ringing state pauses; idle and off-hook leave the game as it is.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				pause();
				break;
			default:
				break;
			}
		}
	}

	void dialog() {
		// Stops the countdown, then shows a full-screen popup that cannot be dismissed by back.
		if (timer != null)
			timer.cancel();
		dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.score_popup);
		Button restart = dialog.findViewById(R.id.restart);
		Button maienmenu = dialog.findViewById(R.id.mainmenu);
		TextView score_dialog = dialog.findViewById(R.id.new_score);
		TextView best_score = dialog.findViewById(R.id.best_score);
		if (score > bestscore) {
			bestscore = score;
			SharedPreferences.Editor editor = sharedprefrence.edit();
			editor.putInt("bestscore", bestscore);
			editor.commit();

		}
		score_dialog.setText(String.valueOf(score));
		best_score.setText(String.valueOf(bestscore));
		restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Restart clears the current picks and counters; countlevel = 0 makes genrate
				// count it as board 1, giving level 1 timing, and sumleft must be 0 because
				// genrate adds the new board's total to it.
				Save_Id.clear();
				Savebg.clear();
				ListNumbers.clear();
				score = 0;
				stage = 0;
				sumleft = 0;
				tilesleft = 0;
				grid_number = 16;
				countlevel = 0;
				score_text.setText("0");
				table.removeAllViews();
				genrate();
				dialog.dismiss();
			}
		});
		maienmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the menu with the best score and closes this game.
				Intent i = new Intent(getApplicationContext(),
						Main_MenuActivity.class);
				i.putExtra("Score", bestscore);
				startActivity(i);
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	public void genratequestion() {
		
		// Restarts the countdown at full time for each new question: totaltime goes back to the
		// level's timeorignial and the bar to 100.
		if(time < 100)
		{
			timer.cancel();
		}
		if (timer != null)
			timer.cancel();
		totaltime=timeorignial;
		time=100;
		remaingtime();
		askNumber = 0;
		Sumof_List = 0;
		int i;
		for (i = 0; i < RandomNo_List.size(); i++) {
			Sumof_List = Sumof_List + RandomNo_List.get(i);
		}

		// Four random picks are summed, skipping cleared tiles and tiles already picked. The loop
		// stops as soon as the total passes 10.
		HashSet<Integer> picked = new HashSet<Integer>();
		// E.g. picks of 3, a cleared 0 and 5, then 4 give 3 + 5 + 4 = 12, which stops the loop; a
		// repeated index adds nothing.
		for (i = 0; i < 4; i++) {
			Random random = new Random();
			int index = random.nextInt(RandomNo_List.size());
			int temp = RandomNo_List.get(index);
			if (temp != 0 && picked.add(index)) {
				askNumber = askNumber + temp;
				if (askNumber > 10) {
					break;
				}
			}
		}

		// If the random picks fall under 10, the target is instead a running total of the board's
		// values in order, stopping once it passes 10; a board worth 10 or less yields its whole
		// total.
		if (askNumber < 10) {
			askNumber = 0;
			for (i = 0; i < RandomNo_List.size(); i++) {

				if (RandomNo_List.get(i) != 0) {
					askNumber = askNumber + RandomNo_List.get(i);
				}
				if (askNumber > 10) {
					break;
				}
			}
			Log.i("testt", "2 askNumber  " + askNumber + "sumleft is "
					+ sumleft);
		}

		// While under 16 remains on the board, the target is the whole remaining total.
		if (sumleft < 16) {
			askNumber = sumleft;
			randomtext.setText(String.valueOf(sumleft));
		} else {
			randomtext.setText(String.valueOf(askNumber));
		}

		// A target equal to the previous one triggers a new question, up to two retries; counter
		// counts them, and after two the repeat is accepted. Each retry also restarts the
		// countdown.
		if (counter < 2) {
			if (chkduplicate.equals(askNumber)) {

				counter++;
				genratequestion();
			} else {
				chkduplicate = askNumber;
				counter = 0;
			}
		} else {
			chkduplicate = askNumber;
			counter = 0;
		}
		
		// With three or fewer tiles left, the target is the sum of all their values, so clearing
		// them all is always possible.
		if(tilesleft<=3)
		{
			askNumber = 0;
			for (i = 0; i < RandomNo_List.size(); i++) {
				askNumber = askNumber + RandomNo_List.get(i);
			}
			randomtext.setText(String.valueOf(askNumber));
			
		}
	}

	/**
	 * Builds a fresh board for the next stage or level, picks its size and time, fills
	 * RandomNo_List and sumleft, then asks the first question.
	 */
	public void genrate() {
		// Each board gets a new banner view, replacing the one from the previous board.
		if (adView != null)
			adView.destroy();
		adView = new AdView(this);
		// Banner size depends on the screen size values held by Main_MenuActivity.
		if(Main_MenuActivity.screenheight>1000 && Main_MenuActivity.screenwidth<900 )
		{
			adView.setAdSize(AdSize.FULL_BANNER);	
		
		}
		else
		{
			adView.setAdSize(AdSize.BANNER);
		}
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout_add=findViewById(R.id.linearLayout_add);
		layout_add.removeAllViews();
		layout_add.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		int grid = 4;
		
		countlevel++;
		
		Log.i("test", "countlevel is " + countlevel);
		stage++;
		// Boards 1, 6, 11 and 16 start levels 1 to 4, reset stage to 1 and shorten the time per
		// question: 20, 15, 10 and 7 seconds.
		if (countlevel == 1) {
			level_text.setText(" 1");
			timeorignial=20000;
			tick=200;
		} else if (countlevel == 6) {
			stage = 1;
			grid_number = 16;
			grid = 4;
			level_text.setText(" 2");
			timeorignial=15000;
			tick=150;
		} else if (countlevel == 11) {
			stage = 1;
			grid_number = 16;
			grid = 4;
			level_text.setText(" 3");
			timeorignial=10000;
			tick=100;
		} else if (countlevel == 16) {
			stage = 1;
			grid_number = 16;
			grid = 4;
			level_text.setText(" 4");
			timeorignial=7000;
			tick=70;
		}
		
		// After 20 boards every board is 8x8 with 5 seconds per question; stage keeps rising past
		// 5, which matches no stage branch below.
		if (countlevel > 20) {
			grid_number = 64;
			grid = 8;
			timeorignial=5000;
			tick=50;
		}
		// Stage 1 keeps the 4x4 board and stages 2 to 5 grow it from 5x5 to 8x8, e.g. the third
		// board of a level has 36 tiles.
		if (stage == 2) {
			grid_number = 25;
			grid = 5;
		} else if (stage == 3) {
			grid_number = 36;
			grid = 6;
		} else if (stage == 4) {
			grid_number = 49;
			grid = 7;
		} else if (stage == 5) {
			grid_number = 64;
			grid = 8;
	
		}
		stage_text.setText(String.valueOf(stage));
		tilesleft = grid_number;
		// Clears the repeat guard so the first question of a board is never retried as a
		// duplicate.
		chkduplicate = 0;
		counter = 0;
		RandomNo_List.clear();
		Random_backimage_list.clear();
		// Eight rows are always added; rows past the grid size stay empty.
		row = new TableRow[8];
		for (int r = 0; r < 8; r++) {
			row[r] = new TableRow(getApplicationContext());
			row[r].setHorizontalGravity(Gravity.CENTER);
			table.addView(row[r]);
		}
		
		
		
	
		txtdynamic = new TextView[grid_number];
		for (tile = 0; tile < grid_number; tile++) {
			txtdynamic[tile] = new TextView(this);
			Random random = new Random();
			// nextInt(9) + 1 gives a digit from 1 to 9.
			randomNumber = random.nextInt(max - min + 1) + min;
			RandomNo_List.add(randomNumber);
			// Ids start at 1 so onClick can map an id back to index id - 1.
			txtdynamic[tile].setId(tile + 1);
			txtdynamic[tile].setText(String.valueOf(randomNumber));
			txtdynamic[tile].setGravity(Gravity.CENTER);
			Random randomcolor = new Random();
			int index = randomcolor.nextInt(defaultimage.length);
			randomcolorimage = defaultimage[index];
			txtdynamic[tile].setBackgroundResource(randomcolorimage);
			Random_backimage_list.add(randomcolorimage);
			imagename = getResources().getResourceEntryName(randomcolorimage);
			txtdynamic[tile].setTextColor(Color.BLACK);
			txtdynamic[tile].setTag(randomcolorimage);
			TableRow.LayoutParams lp;
			// Tile size follows screen height: at least 1000 gives 125x130 or 95x95 with large
			// text, depending on width; at most 480 gives 37x37; anything else gives 58x60.
			if(Main_MenuActivity.screenheight>=1000)
					{
				if(Main_MenuActivity.screenwidth>1000)
				{
				txtdynamic[tile].setTextSize(30);
				lp = new TableRow.LayoutParams(125,130);
				lp.leftMargin=5;
				lp.topMargin=5;
				}
				else
				{
					txtdynamic[tile].setTextSize(30);
					lp = new TableRow.LayoutParams(95,95);
					lp.leftMargin=5;
					lp.topMargin=5;
				}
			
				
				// Each tile goes to row tile / grid, e.g. with grid 5 tile 12 lands in row 2.
				if (tile <= grid - 1) {
					row[0].addView(txtdynamic[tile],lp);
				} else if (tile > grid - 1 && tile <= (grid * 2) - 1) {
					row[1].addView(txtdynamic[tile],lp);
				} else if (tile > (grid * 2) - 1 && tile <= (grid * 3) - 1) {
					row[2].addView(txtdynamic[tile],lp);
				} else if (tile > (grid * 3) - 1 && tile <= (grid * 4) - 1) {
					row[3].addView(txtdynamic[tile],lp);
				} else if (tile > (grid * 4) - 1 && tile <= (grid * 5) - 1) {
					row[4].addView(txtdynamic[tile],lp);
				} else if (tile > (grid * 5) - 1 && tile <= (grid * 6) - 1) {
					row[5].addView(txtdynamic[tile],lp);
				} else if (tile > (grid * 6) - 1 && tile <= (grid * 7) - 1) {
					row[6].addView(txtdynamic[tile],lp);
				} else {
					row[7].addView(txtdynamic[tile],lp);
				}

				txtdynamic[tile].setOnClickListener(this);
			}
					else if(Main_MenuActivity.screenheight<=480)
					{
						lp = new TableRow.LayoutParams(37,37);
						lp.leftMargin=1;
						lp.topMargin=1;
						
						if (tile <= grid - 1) {
							row[0].addView(txtdynamic[tile],lp);
						} else if (tile > grid - 1 && tile <= (grid * 2) - 1) {
							row[1].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 2) - 1 && tile <= (grid * 3) - 1) {
							row[2].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 3) - 1 && tile <= (grid * 4) - 1) {
							row[3].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 4) - 1 && tile <= (grid * 5) - 1) {
							row[4].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 5) - 1 && tile <= (grid * 6) - 1) {
							row[5].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 6) - 1 && tile <= (grid * 7) - 1) {
							row[6].addView(txtdynamic[tile],lp);
						} else {
							row[7].addView(txtdynamic[tile],lp);
						}
					}
					else
					{
						lp = new TableRow.LayoutParams(58,60);
						lp.leftMargin=1;
						lp.topMargin=1;
						
						if (tile <= grid - 1) {
							row[0].addView(txtdynamic[tile],lp);
						} else if (tile > grid - 1 && tile <= (grid * 2) - 1) {
							row[1].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 2) - 1 && tile <= (grid * 3) - 1) {
							row[2].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 3) - 1 && tile <= (grid * 4) - 1) {
							row[3].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 4) - 1 && tile <= (grid * 5) - 1) {
							row[4].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 5) - 1 && tile <= (grid * 6) - 1) {
							row[5].addView(txtdynamic[tile],lp);
						} else if (tile > (grid * 6) - 1 && tile <= (grid * 7) - 1) {
							row[6].addView(txtdynamic[tile],lp);
						} else {
							row[7].addView(txtdynamic[tile],lp);
						}
					}
			// Every tile gets the click listener, whatever size branch placed it.
			txtdynamic[tile].setOnClickListener(this);
		}
		
		// Callers reset sumleft to 0 before calling genrate, so after this loop it equals the new
		// board's total.
		for (int genqs = 0; genqs < RandomNo_List.size(); genqs++) {
			sumleft = sumleft + RandomNo_List.get(genqs);
		}
		genratequestion();

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// The play/pause button toggles between pause and un_pause.
		if (v.getId() == R.id.play_pause) {
			if (playing) {
				pause();
			} else {
				un_pause();

			}
		}

		// Tile ids run from 1 to grid_number, so j finds the tapped tile's index.
		for (int j = 0; j < grid_number; j++) {
			if (v.getId() == j + 1) {

				sum = 0;
				String imagename = getResources().getResourceEntryName(
						Random_backimage_list.get(j));
				// The pressed look is found by name, e.g. a tile on "red" switches to
				// "red_clicked".
				int clickedimage = this.getApplicationContext().getResources()
						.getIdentifier(imagename + "_clicked", "drawable",
								this.getApplicationContext().getPackageName());
				txtdynamic[j].setBackgroundResource(clickedimage);
				Savebg.add(Random_backimage_list.get(j));
				Save_Id.add(v.getId());
				String temp = (String) txtdynamic[j].getText();
				ListNumbers.add(temp);

				// The sum is rebuilt from every tile picked in this attempt.
				for (int sumplus = 0; sumplus < ListNumbers.size(); sumplus++) {
					sum = sum + Integer.parseInt(ListNumbers.get(sumplus));
				}
				
				// Disables the tile so it cannot be picked twice in one attempt.
				txtdynamic[v.getId() - 1].setEnabled(false);
				
				
				if (sum.intValue() == askNumber.intValue()) 
				{				
					// Bonus: if every picked tile shares the first one's background, each scores
					// 100, otherwise 50; e.g. three red tiles give 300, a mixed three give 150.
					int tempback = Savebg.get(0);
					int countbg = 0;
					for (int i = 1; i < Savebg.size(); i++) {
						if (tempback == Savebg.get(i))
							countbg++;
					}
					if (countbg == (Savebg.size() - 1)) {
						score = score + Save_Id.size() * 100;
					} else {
						score = score + (Save_Id.size() * 50);
					}
					score_text.setText(String.valueOf(score));
					// sumleft is the total still on the board. The board is rebuilt when it or the
					// tile count reaches 0.
					sumleft = sumleft - sum;
					ListNumbers.clear();
					sum = 0;
					// Each matched tile is emptied, made transparent and disabled, and its value
					// becomes 0 so targets and sums ignore it.
					for (int clear = 0; clear < Save_Id.size(); clear++) 
					{
						tilesleft--;
						txtdynamic[Save_Id.get(clear) - 1]
								.setBackgroundColor(Color.TRANSPARENT);
						txtdynamic[Save_Id.get(clear) - 1].setText("");
						txtdynamic[Save_Id.get(clear) - 1].setEnabled(false);
						RandomNo_List.set(Save_Id.get(clear) - 1, 0);
					}
					Save_Id.clear();
					Savebg.clear();
					// Stops the countdown; genratequestion below starts a new one for the next
					// target.
					timer.cancel();
					
					if (tilesleft == 0 || sumleft == 0) 
					{
						sumleft = 0;
						tilesleft = 0;
						table.removeAllViews();
						genrate();
					}
				
					genratequestion();
					

				} // close sum if condition
				else if (sum.intValue() > askNumber.intValue()) {

					// The 100-point penalty applies only when the score is above 100, so the score
					// stays above 0.
					if (score > 100) {
						score = score - 100;
						score_text.setText(String.valueOf(score));
					}
					ListNumbers.clear();
					sum = 0;
					// Undoes the attempt: restores each picked tile's original background and
					// enables it again.
					for (int getbacgrud = 0; getbacgrud < Save_Id.size(); getbacgrud++) {

						txtdynamic[Save_Id.get(getbacgrud) - 1]
								.setBackgroundResource(Random_backimage_list
										.get(Save_Id.get(getbacgrud) - 1));
						txtdynamic[Save_Id.get(getbacgrud) - 1].setEnabled(true);
					}
					Save_Id.clear();
					Savebg.clear();

				}
			}
		}

	}
}
