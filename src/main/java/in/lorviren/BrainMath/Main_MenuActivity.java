/*
 * Main menu screen for the game: it wires buttons that swap two overlaid panels, open other
 * screens, share or rate the app, and drive Play Games sign-in and the leaderboard. onCreate
 * registers a connectivity receiver that keeps the internet flag current, loads an interstitial ad
 * and reads the best score, then next() attaches the panel and navigation listeners. The best
 * score is saved to preferences on back press and submitted whenever sign-in succeeds. Sign-in
 * callbacks and the sign-out click toggle the same four buttons between a signed-in and a
 * signed-out set, and onDestroy unregisters the receiver and empties the cache directory.
 */
package in.lorviren.BrainMath;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.File;

public class Main_MenuActivity extends BaseGameActivity implements  View.OnClickListener{

    /**
     * Only one of these is visible at a time; the start and main-menu buttons swap their
     * visibility.
     */
    RelativeLayout  relative_main,relative_menu;
    /**
     * Static, so it is rewritten on every onCreate and shared by all instances; this class never
     * reads it.
     */
    static int screenheight,screenwidth;
    Button btn_start, btn_main_menu, freeplay,rate_us,about,freeapp,share,puzzle;
    Button leaderboard,leadrsignin,signout,signin;
    Dialog dialog_instruction;
    /**
     * Request code used when opening the leaderboard; no result handler here checks it.
     */
    final int RC_UNUSED = 5001;
    /**
     * Starts false, so the free-apps button shows the no-connection toast until the receiver gets
     * a broadcast reporting a connection.
     */
    boolean internet;
    SharedPreferences sharedprefrence;
    /**
     * Name of the preferences file that holds the best score under key "value".
     */
    String PREF_NAME = "sortcut_pref";
    int Best_Score=0;


    private final BroadcastReceiver brodcast_rec = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing extra defaults to false, so it is treated as connected.
            boolean noConnectivity =
                    intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (noConnectivity) {
                internet=false;
            }
            else {
                internet=true;
            }
        }
    };
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(brodcast_rec, filter);
        leaderboard = findViewById(R.id.btn_leaderboard);
        leaderboard.setOnClickListener(this);
        leadrsignin = findViewById(R.id.btn_signin);
        leadrsignin.setOnClickListener(this);
        signout = findViewById(R.id.signout);
        signout.setOnClickListener(this);
        signin = findViewById(R.id.signin);
        signin.setOnClickListener(this);

        btn_start = findViewById(R.id.btn_start);
        relative_menu = findViewById(R.id.relative_menu);
        relative_main = findViewById(R.id.relative_main);
        puzzle=findViewById(R.id.puzzle);
        btn_main_menu = findViewById(R.id.btn_main_menu);
        freeplay = findViewById(R.id.btn_start_freeplay);
        rate_us=findViewById(R.id.btn_rate);
        about = findViewById(R.id.btn_about);
        freeapp=findViewById(R.id.freeapps);
        share=findViewById(R.id.share);

        screenheight = getWindowManager().getDefaultDisplay().getHeight();
        screenwidth = getWindowManager().getDefaultDisplay().getWidth();

        sharedprefrence = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // The score from the launching intent wins over the stored one: stored 12 with extra
        // "Score" 30 gives 30, extra 5 gives 5, and no extra keeps 12.
        int values=sharedprefrence.getInt("value", 0);
        Best_Score = getIntent().getIntExtra("Score", values);
        // The ad is loaded at creation so that onBackPressed can show it.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        // Must run after all the findViewById calls above, because it attaches listeners to those
        // fields.
        next();
    }

    public void next() {


        btn_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Switching to the game panel also pops up the instruction dialog.
                relative_menu.setVisibility(View.INVISIBLE);
                relative_main.setVisibility(View.VISIBLE);
                dialog();

            }
        });

        freeapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (internet) {
                    Intent i = new Intent(getApplicationContext(), webActivity.class);
                    startActivity(i);
                    // finish() removes the menu from the back stack, so leaving the web screen
                    // does not return here.
                    finish();
                }
                else {
                    displayAlert();
                }

            }


        });
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Plain-text share sent through a chooser, so the user picks the receiving app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Energise your math power with brain math.For this,      ";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this amazing app");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,  shareBody+ "        " +
                        "https://play.google.com/store/apps/details?id=in.lorviren.BrainMath");
                startActivity(Intent.createChooser(sharingIntent, "Share via"));


            }


        });
        rate_us.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens this package's store page in whatever app handles the link.
                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id=in.lorviren.BrainMath");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }


        });

        about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(i);
                finish();

            }
        });

        freeplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), FreeActivity.class);
                startActivity(i);
                finish();
            }
        });


        puzzle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        btn_main_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                relative_menu.setVisibility(View.VISIBLE);
                relative_main.setVisibility(View.INVISIBLE);
            }


        });


    }


    void dialog() {

        // A new dialog is built on each start tap; because it is not cancelable, only the ok
        // button closes it.
        dialog_instruction = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog_instruction.setCancelable(false);

        // To no title dialog
        dialog_instruction.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set after the no-title request; swapping the two makes
        // requestWindowFeature throw.
        dialog_instruction.setContentView(R.layout.instruction);

        Button ok = dialog_instruction.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_instruction.dismiss();

            }

        });
        dialog_instruction.show();

    }
    private void displayAlert(){
        Toast.makeText(this, "NO INTERNET CONNECTION FOUND", Toast.LENGTH_LONG).show();
    }
    /**
     * Deletes the cache directory itself along with its contents; any exception is swallowed, so a
     * failure can leave the cache partly deleted without notice.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: each child is deleted recursively before its directory, and the first failure
     * returns false and leaves the remaining entries in place. A plain file skips the loop and is
     * deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate.
        unregisterReceiver(brodcast_rec);
        try {
            trimCache(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {

        // commit writes synchronously before the activity leaves, so the score is kept for the
        // next launch.
        SharedPreferences.Editor editor = sharedprefrence.edit();

        editor.putInt("value",Best_Score);
        editor.commit();

        // The ad is shown just before the menu closes.
        interstitial.show();
        super.onBackPressed();
    }


    @Override
    public void onSignInFailed() {
        // Signed-out layout: hide the leaderboard and sign-out buttons and show both sign-in
        // buttons; the sign-out click sets the same state.
        leaderboard.setVisibility(View.INVISIBLE);
        signout.setVisibility(View.INVISIBLE);
        signin.setVisibility(View.VISIBLE);
        leadrsignin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSignInSucceeded() {
        leaderboard.setVisibility(View.VISIBLE);
        signout.setVisibility(View.VISIBLE);
        signin.setVisibility(View.INVISIBLE);
        leadrsignin.setVisibility(View.INVISIBLE);
        // Submits the current best score each time sign-in succeeds.
        Games.Leaderboards.submitScore(getApiClient(), getResources().getString(R.string.leaderboard),Best_Score);
    }

    @Override
    public void onClick(View v) {
        // Two separate sign-in buttons both start the same user-initiated flow.
        if (v.getId()==R.id.btn_signin) {
            beginUserInitiatedSignIn();
        }
        if (v.getId()==R.id.signin) {
            beginUserInitiatedSignIn();
        }
        if (v.getId()==R.id.btn_leaderboard) {
            // The leaderboard opens only while signed in; otherwise a toast is shown.
            if (isSignedIn()) {
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),getResources().getString(R.string.leaderboard)),RC_UNUSED);
            } else {
                Toast.makeText(getApplicationContext(),"NO Leader Board Avalable",Toast.LENGTH_LONG).show();
            }

        }
        if (v.getId()==R.id.signout) {
            // Visibility is reset here directly, matching onSignInFailed.
            signOut();
            leaderboard.setVisibility(View.INVISIBLE);
            signout.setVisibility(View.INVISIBLE);
            signin.setVisibility(View.VISIBLE);
            leadrsignin.setVisibility(View.VISIBLE);
        }
    }
}
