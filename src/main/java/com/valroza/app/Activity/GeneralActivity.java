package com.valroza.app.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.Extras.ApiClientNew;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;

/**
 * Base of the screens that talk to the v1 API: gives them the session and the API client.
 * Both are made in onCreate, never in a constructor, since MainActivity is also made with new.
 */
public class GeneralActivity extends AppCompatActivity {
    protected NewApiInterface apiImplementor;
    protected UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new UserSessionManager(this);
        apiImplementor = ApiClientNew.getClient(getApplicationContext()).create(NewApiInterface.class);
    }
}
