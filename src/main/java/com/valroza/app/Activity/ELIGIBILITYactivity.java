/*
 * Shows a fixed eligibility page with a styled title. Its back button opens the match list instead
 * of returning to the previous screen.
 */
package com.valroza.app.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.R;

public class ELIGIBILITYactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eligibilityactivity);

        TextView title;
        title = findViewById(R.id.title);
        title.setText("Eligibility");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ImageView backbtn = findViewById(R.id.back);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and the ones below it in the task, so the
                // newly started match list is not stacked on the old history.
                startActivity(new Intent(ELIGIBILITYactivity.this, MatchListActivity.class));
                finishAffinity();
            }
        });
    }
}
