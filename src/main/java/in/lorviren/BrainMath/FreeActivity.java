/*
 * Runs a number-tile game in which the player taps tiles until their digits add up to a shown
 * target. genrate builds each board as a square grid, from 4x4 up to 8x8, of random digits 1 to 9,
 * places a banner ad and then calls genratequestion to pick the target. onClick collects the
 * tapped tiles. An exact match scores and clears them, and a sum that goes past the target undoes
 * the picks. Per-tile state is kept in parallel, index-aligned structures: txtdynamic,
 * RandomNo_List and Randomimage_list. Each tile view's id is its index plus one. Clearing a whole
 * board triggers genrate again.
 */
package in.lorviren.BrainMath;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class FreeActivity extends Activity implements View.OnClickListener {

	/**
	 * Count of tiles not yet cleared on the current board, reset to grid_number by genrate and
	 * lowered by one per cleared tile.
	 */
	int tilesleft;
	TextView randomtext, score_text, level_text, stage_text;
	String[] colorcode;
	TextView[] txtdynamic;
	int randomcolorimage, randomNumber, tile;
	TableLayout table;
	String imagename;
	int level = 1, stage = 0, score = 0, bestscore = 0, countlevel = 0;
	/**
	 * chkduplicate holds the previous target and counter the number of regenerations made because
	 * a new target repeated it.
	 */
	Integer sum, askNumber = 0, counter = 0, chkduplicate = 0;
	int[] defaultimage;
	int grid_number;
	/**
	 * ListNumbers holds the digit text of tiles tapped in the current attempt, and Save_Id holds
	 * their view ids in the same order.
	 */
	ArrayList<String> ListNumbers = new ArrayList<String>();
	ArrayList<Integer> Randomimage_list = new ArrayList<Integer>();
	ArrayList<Integer> Save_Id = new ArrayList<Integer>();
	/**
	 * Holds the digit of each tile by index, with 0 once the tile is cleared. genratequestion
	 * reads it to choose targets.
	 */
	ArrayList<Integer> RandomNo_List = new ArrayList<Integer>();
	TableRow[] row;
	private AdView adView;
	/**
	 * Inclusive range for tile digits. nextInt(max - min + 1) + min gives 1 to 9.
	 */
	int min=1,max=9,secmin=  10,secmax=15;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.free_time);

		colorcode = new String[] {"#fb6664", "#d9dadb", "#65e46b", "#58a9eb", "#ffd437", "#fb7e32","#b3c833","#51addd"};
		defaultimage = new int[] { R.drawable.blue, R.drawable.green,
				R.drawable.grey, R.drawable.red, R.drawable.yellow,R.drawable.light };
		randomtext = findViewById(R.id.randomtext);
		table = findViewById(R.id.maintable);
		level_text = findViewById(R.id.level);
		stage_text = findViewById(R.id.stage);
		score_text = findViewById(R.id.score);
	
		// The first board is 4x4. genrate also resets this to 16 when a new level begins.
		grid_number = 16;
		genrate();
	}

	@Override
	protected void onDestroy() {
		// adView is set by genrate, which onCreate always calls, so it exists here.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(getApplicationContext(), Main_MenuActivity.class);
		startActivity(i);
		finish();
	}

	int sumleft=0;
	int Sumof_List = 0;

	/**
	 * Builds the target from up to four different random tiles and stops once it passes 10.
	 * Cleared tiles hold 0 and are skipped, as are tiles already picked. RandomNo_List must not be
	 * empty, since nextInt(0) throws.
	 */
	public void genratequestion() {
	
		askNumber = 0;
		Sumof_List = 0;

		for (int formaxfindnumber = 0; formaxfindnumber < RandomNo_List.size(); formaxfindnumber++) {
			Sumof_List = Sumof_List+ RandomNo_List.get(formaxfindnumber);
		
		}

		HashSet<Integer> picked = new HashSet<Integer>();
		// At most four random draws. Because a repeated index or a cleared tile is skipped, the
		// target can come from fewer than four tiles.
		for (int pickfournom = 0; pickfournom < 4; pickfournom++) {
			int index = new Random().nextInt(RandomNo_List.size());
			int temp=RandomNo_List.get(index);
			
			if (temp== 0 || !picked.add(index)) {
				
				   }
			else 
			{
				askNumber = askNumber + temp;
				
				
				if (askNumber > 10) {
					break;
				}
		
			}
			
		}

		// A random total under 10 is replaced by a running sum of the remaining tiles in board
		// order, stopping once it passes 10. For example, [3,0,4,5] gives 3, then 7, then 12, so
		// the target is 12. A total of exactly 10 is kept.
		if(askNumber < 10) {
			askNumber=0;
			for (int checkremaining = 0; checkremaining < RandomNo_List.size(); checkremaining++) {
				
		
				if(RandomNo_List.get(checkremaining)!=0)
					{
					askNumber = askNumber+ RandomNo_List.get(checkremaining);
					}
					
				if (askNumber > 10) {
					break;
				}

			}
		}

		// sumleft is the total of the tiles left. Once it is below 16, that whole remainder is
		// the target.
		if(sumleft<16)
		{
			askNumber = sumleft;
		
	
			randomtext.setText(String.valueOf(sumleft));
		}
		else randomtext.setText(String.valueOf(askNumber));
			// if same number apper again and again that time this method help to not
			// repeat same num 
		
		if (counter<2) {
			// A target equal to the previous one is regenerated, at most twice in a row. After
			// that it is accepted and counter resets.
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
		
		// With three or fewer tiles left, the target is the sum of all of them, so the board can
		// always be finished.
		if(tilesleft<=3)
			  {
			askNumber = 0;

			for (int checkremaining = 0; checkremaining < RandomNo_List.size(); checkremaining++) {
				
				if(RandomNo_List.get(checkremaining)!=0)
					{
					askNumber = askNumber+ RandomNo_List.get(checkremaining);
					}
				
				
			}
			randomtext.setText(String.valueOf(askNumber));
			  }
		
	}
	

	public void genrate() {

		// AdView
		if (adView != null)
			adView.destroy();
		adView = new AdView(this);
		// Tall, narrower screens (height over 1000 and width under 900) get the larger banner.
		if (Main_MenuActivity.screenheight > 1000
				&& Main_MenuActivity.screenwidth < 900) {
			adView.setAdSize(AdSize.FULL_BANNER);
		} else {
			adView.setAdSize(AdSize.BANNER);
		}
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout_add = findViewById(R.id.linearLayout_add);
		layout_add.removeAllViews();
		layout_add.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		int grid = 4;

		// countlevel counts boards played in total, and stage counts boards within the current
		// level. Levels change on the 6th and 11th board.
		countlevel++;
		stage++;
		if (countlevel == 1) {
			level_text.setText("Level 1");
		}

		else if (countlevel == 6) {
			// The stage resets to 1 with a 4x4 grid, so within each level the stages 1 to 5 grow
			// from 4x4 to 8x8.
			stage = 1;
			grid_number = 16;
			grid = 4;
			level_text.setText("Level 2");
		}

		else if (countlevel == 11) {
			stage = 1;
			grid_number = 16;
			grid = 4;
			level_text.setText("Level 3");
		}

		// From the 16th board on, stage keeps rising past 5, so no stage branch below matches and
		// the grid stays 8x8.
		if (countlevel > 15) {
			grid_number = 64;
			grid = 8;
		}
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

		

		stage_text.setText("Stage " + String.valueOf(stage));
		
		tilesleft = grid_number;
		chkduplicate = 0;
		counter = 0;
		RandomNo_List.clear();
		Randomimage_list.clear();

		// Eight rows are always added, enough for the 8x8 maximum. Rows beyond the grid size stay
		// empty. onClick removes them with removeAllViews before the next genrate call.
		row = new TableRow[8];
		
		for (int r = 0; r < 8; r++) {
			row[r] = new TableRow(getApplicationContext());
			row[r].setHorizontalGravity(Gravity.CENTER);
			table.addView(row[r]);
		}

		txtdynamic = new TextView[grid_number];

		for (tile = 0; tile < grid_number; tile++) {

			txtdynamic[tile] = new TextView(this);
			
			randomNumber = new Random().nextInt((max - min) + 1) + min;	
			RandomNo_List.add(randomNumber);		
			// The id is the index plus one. onClick finds the tile by comparing v.getId() with j +
			// 1 and indexes arrays with id - 1.
			txtdynamic[tile].setId(tile + 1);
			txtdynamic[tile].setText(String.valueOf(randomNumber));
			txtdynamic[tile].setGravity(Gravity.CENTER);
			int index = new Random().nextInt(defaultimage.length);
			randomcolorimage = defaultimage[index];	
			txtdynamic[tile].setBackgroundResource(randomcolorimage);
			Randomimage_list.add(randomcolorimage);
			imagename = getResources().getResourceEntryName(randomcolorimage);

			txtdynamic[tile].setTextColor(Color.BLACK);
			txtdynamic[tile].setTag(randomcolorimage);

			// Tile size in pixels depends on screen size: 120 or 90 when the height is at least
			// 1000, 40 when the height is at most 480, and 58x60 otherwise.
			if (Main_MenuActivity.screenheight >= 1000) {

				TableRow.LayoutParams lp;
				if (Main_MenuActivity.screenwidth > 1000) {
					txtdynamic[tile].setTextSize(30);
					lp = new TableRow.LayoutParams(120, 120);
					lp.leftMargin = 5;
					lp.topMargin = 5;
				} else {
					txtdynamic[tile].setTextSize(30);
					lp = new TableRow.LayoutParams(90, 90);
					lp.leftMargin = 5;
					lp.topMargin = 5;
				}

				// Tiles go to row tile / grid. For example, with grid 5, tile 7 lies between 5 and
				// 9 and goes to row[1]. Any tile at or past grid*7 lands in row[7].
				if (tile <= grid - 1) {
					row[0].addView(txtdynamic[tile], lp);

				} else if (tile > grid - 1 && tile <= (grid * 2) - 1) {
					row[1].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 2) - 1 && tile <= (grid * 3) - 1) {
					row[2].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 3) - 1 && tile <= (grid * 4) - 1) {
					row[3].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 4) - 1 && tile <= (grid * 5) - 1) {
					row[4].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 5) - 1 && tile <= (grid * 6) - 1) {
					row[5].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 6) - 1 && tile <= (grid * 7) - 1) {
					row[6].addView(txtdynamic[tile], lp);

				} else {
					row[7].addView(txtdynamic[tile], lp);
				}

				txtdynamic[tile].setOnClickListener(this);
			} else if (Main_MenuActivity.screenheight <= 480) {
				TableRow.LayoutParams lp = new TableRow.LayoutParams(40, 40);
				lp.leftMargin = 1;
				lp.topMargin = 1;
				if (tile <= grid - 1) {
					row[0].addView(txtdynamic[tile], lp);

				} else if (tile > grid - 1 && tile <= (grid * 2) - 1) {
					row[1].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 2) - 1 && tile <= (grid * 3) - 1) {
					row[2].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 3) - 1 && tile <= (grid * 4) - 1) {
					row[3].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 4) - 1 && tile <= (grid * 5) - 1) {
					row[4].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 5) - 1 && tile <= (grid * 6) - 1) {
					row[5].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 6) - 1 && tile <= (grid * 7) - 1) {
					row[6].addView(txtdynamic[tile], lp);

				} else {
					row[7].addView(txtdynamic[tile], lp);
				}

			} else {
				TableRow.LayoutParams lp = new TableRow.LayoutParams(58, 60);
				lp.leftMargin = 1;
				lp.topMargin = 1;
				if (tile <= grid - 1) {
					row[0].addView(txtdynamic[tile], lp);

				} else if (tile > grid - 1 && tile <= (grid * 2) - 1) {
					row[1].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 2) - 1 && tile <= (grid * 3) - 1) {
					row[2].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 3) - 1 && tile <= (grid * 4) - 1) {
					row[3].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 4) - 1 && tile <= (grid * 5) - 1) {
					row[4].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 5) - 1 && tile <= (grid * 6) - 1) {
					row[5].addView(txtdynamic[tile], lp);

				} else if (tile > (grid * 6) - 1 && tile <= (grid * 7) - 1) {
					row[6].addView(txtdynamic[tile], lp);

				} else {
					row[7].addView(txtdynamic[tile], lp);
				}

			}

			txtdynamic[tile].setOnClickListener(this);
		}
		// sumleft is zeroed before each new board, so it ends up as this board's total.
		for (int genqs = 0; genqs < RandomNo_List.size(); genqs++) {
			sumleft = sumleft + RandomNo_List.get(genqs);
		}
		genratequestion();

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {


		for (int j = 0; j < grid_number; j++) {
			if (v.getId() == j + 1) {
				sum = 0;

				String imagename = getResources().getResourceEntryName(
						Randomimage_list.get(j));

				// The pressed look is found by name: the tile's drawable name with "_clicked"
				// appended, looked up in the app's drawables.
				int clickedimage = getApplicationContext().getResources()
						.getIdentifier(imagename + "_clicked", "drawable",
								getApplicationContext().getPackageName());
				

				txtdynamic[j].setBackgroundResource(clickedimage);

				Save_Id.add(v.getId());

				String temp = (String) txtdynamic[j].getText();
				
				ListNumbers.add(temp);

				for (int sumplus = 0; sumplus < ListNumbers.size(); sumplus++) {
					// The sum is rebuilt from all selected digits on each tap, not kept as a
					// running total.
					sum = sum + Integer.parseInt(ListNumbers.get(sumplus));
				}

				// Disabling the tapped tile stops it from being added to the same selection twice.
				txtdynamic[v.getId() - 1].setEnabled(false);
				
				
				
				
				if (sum == askNumber) {
					

					Log.i("test","save id"+Save_Id.size());
					
					// Each tile in a correct selection is worth 50. Three tiles give 150 points.
					score = score + (Save_Id.size() * 50);
					score_text.setText(String.valueOf(score));

				
					
					
					// sumleft tracks the digits still on the board. It is lowered by the matched
					// sum so genratequestion can use the remainder as the target once it drops
					// below 16.
					sumleft = sumleft- sum;
					
				
					ListNumbers.clear();
					sum = 0;

					for (int clear = 0; clear < Save_Id.size(); clear++) {
						
						tilesleft--;

					
					txtdynamic[Save_Id.get(clear) - 1].setBackgroundColor(Color.TRANSPARENT);
						
						txtdynamic[Save_Id.get(clear) - 1].setText("");
						txtdynamic[Save_Id.get(clear) - 1].setEnabled(false);
						// Zeroing the digit makes genratequestion skip this tile from now on.
						RandomNo_List.set(Save_Id.get(clear) - 1, 0);

						
					}

					Save_Id.clear();

					Log.i("testt",":: "+tilesleft);
					Log.i("testt","sumleft is"+sumleft);
					
					// When the board is empty, both counters are zeroed and the table's views are
					// removed before genrate builds the next board and adds it to sumleft.
					if (tilesleft == 0 || sumleft == 0) {
						sumleft=0;
						tilesleft=0;
						Log.i("testt","going next "+tilesleft);
						table.removeAllViews();
						this.genrate();
					}
					// A new target is chosen after every match. After a fresh board this runs a
					// second time, following the call made inside genrate.
					genratequestion();
				}

				else if (sum > askNumber) {

					// Overshooting costs 100 points, but only while the score is above 100. A
					// score of 150 drops to 50, and a score of 100 stays.
					if (score > 100) {
						score = score - 100;
						score_text.setText(String.valueOf(score));
					}
					ListNumbers.clear();
					sum = 0;

					// Every tile in the failed selection gets its normal drawable back and becomes
					// tappable again.
					for (int getbacgrud = 0; getbacgrud < Save_Id.size(); getbacgrud++) {
						txtdynamic[Save_Id.get(getbacgrud) - 1]
								.setBackgroundResource(Randomimage_list.get(Save_Id
										.get(getbacgrud) - 1));
						txtdynamic[Save_Id.get(getbacgrud) - 1]
								.setEnabled(true);

					}

					Save_Id.clear();

				}

			}
		}

	}
}
