/*
 * Shows the bundled fantasy point system page in a WebView inside the shared FAQ layout, with a
 * back arrow that closes the screen.
 */
package com.valroza.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.R;

public class FantasyPointSystemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The FAQ layout is reused, so it must keep the back, title and web ids that are looked up
        // below.
        setContentView(R.layout.activity_faq);

        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title=findViewById(R.id.title);
        title.setText("Fantasy Point System");
        WebView web=findViewById(R.id.web);
        // Content comes from an HTML file bundled in the app's assets.
        web.loadUrl("file:///android_asset/pointsystem.html");
    }

}
