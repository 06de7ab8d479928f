/*
 * Serves as the entry screen for private contests. It sets the title and fonts, then sends the
 * user to MakeChallengeActivity or JoinByCodeActivity depending on the button pressed, and the
 * back icon just closes the screen.
 */
package com.valroza.app.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.R;

public class PrivateChallengeActivity extends AppCompatActivity {

    Button btnCreate, btnJoin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_challenge);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Private Contest");
        Typeface custom_font = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
        title.setTypeface(custom_font);

        ImageView back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCreate = findViewById(R.id.btnCreate);
        // The same font file is loaded from assets again for each button, and each load creates a
        // new Typeface.
        custom_font = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
        btnCreate.setTypeface(custom_font);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent createChallengeIntent = new Intent(PrivateChallengeActivity.this, MakeChallengeActivity.class);
                // This screen is not finished, so pressing back in the new screen returns here.
                startActivity(createChallengeIntent);
            }
        });

        btnJoin = findViewById(R.id.btnJoin);
        custom_font = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
        btnJoin.setTypeface(custom_font);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent joinChallengeIntent = new Intent(PrivateChallengeActivity.this, JoinByCodeActivity.class);
                // As with create, this screen stays on the back stack beneath the join screen.
                startActivity(joinChallengeIntent);
            }
        });
    }
}
