package com.valroza.app.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valroza.app.Fragments.MyContestResultFragment;

/**
 * A finished match (from the results lists): the match screen of LiveChallengeActivity with the
 * final score, whose "My Contests" page lists the contests the user joined with their results
 * (MyContestResultFragment, rows open DetailsResultActivity).
 */
public class ChallengeResultActivity extends LiveChallengeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeRemaining.setText("Completed");
    }

    @Override
    Fragment contestsPage() {
        return MyContestResultFragment.newInstance(session, apiImplementor);
    }
}
