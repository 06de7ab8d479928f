/*
 * Shows a local HTML page from the app's assets in a WebView under the title "Community Of
 * SampleLeague", with a back arrow that finishes the activity.
 */
package com.valroza.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.R;

public class CommunityME11Activity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_me11);


        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        title.setText("Community Of SampleLeague");

        WebView myWebView = (WebView) findViewById(R.id.web);
        myWebView.loadUrl("file:///android_asset/community-pade.html");

    }
}
