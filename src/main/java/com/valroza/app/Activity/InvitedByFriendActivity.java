/*
 * Shows a static screen whose whole content comes from the activity_invited_by_friend layout; it
 * has no logic or listeners.
 */
package com.valroza.app.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.R;

public class InvitedByFriendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_by_friend);
    }
}
