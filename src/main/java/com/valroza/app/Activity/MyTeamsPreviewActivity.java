package com.valroza.app.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valroza.app.Adapter.TeamsViewPageAdapter;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

/**
 * Pages through the user's saved teams of the match, one TeamsViewPageAdapter page each (with its
 * own back, edit and share buttons). TeamListAdapter hands over the list in gv.hc2 and the tapped
 * row in the "position" extra, which is the page shown first.
 */
public class MyTeamsPreviewActivity extends AppCompatActivity {

    GlobalVariables gv;
    ViewPager viewPager;
    ArrayList<SelectedTeamsGetSet> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teams_preview);
        gv = (GlobalVariables) getApplicationContext();

        list = gv.hc2.getTeamsList();
        viewPager = findViewById(R.id.vp);
        viewPager.setAdapter(new TeamsViewPageAdapter(this, list));
        viewPager.setCurrentItem(getIntent().getExtras().getInt("position"));
    }
}
