/*
 * Shows a static privacy policy page, with a back button that closes the screen and a WebView that
 * loads a bundled HTML file.
 */
package com.valroza.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.R;

public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title=(TextView) findViewById(R.id.title);
        title.setText("Privacy Policy");

        WebView web=(WebView) findViewById(R.id.web);
        web.loadUrl("file:///android_asset/privacy.html");
    }

}
