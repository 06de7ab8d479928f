package com.valroza.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valroza.app.Fragments.FantasyScoreFragment;
import com.valroza.app.R;

/**
 * Fantasy scorecard of the session's match (from the live and result screens, which show the match
 * score): every player's fantasy points (FantasyScoreFragment).
 */
public class FantasyScorecardActivity extends GeneralActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_scorecard);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView match_name = findViewById(R.id.match_name);
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FantasyScoreFragment.newInstance(session, apiImplementor))
                    .commit();
        }
    }
}
