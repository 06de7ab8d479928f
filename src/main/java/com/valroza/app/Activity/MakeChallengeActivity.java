package com.valroza.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.Fragments.PrivateContestFragment;
import com.valroza.app.R;

/**
 * Creates a private contest for the session's match (opened from PrivateChallengeActivity). It hosts
 * PrivateContestFragment, which holds the form (fee = amount x 1.15 / size), the create call and the
 * team routing afterwards, as on the tabbed lobby's private page.
 */
public class MakeChallengeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_challenge);

        TextView title = findViewById(R.id.title);
        title.setText("Create Contest");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UserSessionManager session = new UserSessionManager(getApplicationContext());
        TextView match_name = findViewById(R.id.match_name);
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PrivateContestFragment()).commit();
        }
    }
}
