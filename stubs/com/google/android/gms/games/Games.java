// Stand-in for Play Games' leaderboards: it keeps the best score handed in for each leaderboard
// id while the app runs, and hands out an Intent that carries it. It reaches no server.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

    public static final class Leaderboards {
        private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        private static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
        private static final String EXTRA_SCORE = "score";

        private static final Map<String, Long> best = new HashMap<>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            best.merge(leaderboardId, score, Math::max);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD)
                    .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                    .putExtra(EXTRA_SCORE, best.getOrDefault(leaderboardId, 0L));
        }
    }
}
