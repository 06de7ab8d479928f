/*
 * Hosts three verification tabs in a ViewPager tied to a TabLayout. Each page is a fragment built
 * with the shared session and API client. The back arrow and the system back key both end in
 * onBackPressed, which may open the match list before closing.
 */
package com.valroza.app.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valroza.app.Fragments.BankVerificationFragment;
import com.valroza.app.Fragments.PanValidationFragment;
import com.valroza.app.Fragments.mobileVarificationFragment;
import com.valroza.app.R;

/**
 * Account verification in three tabs: mobile and e-mail, PAN card, bank account. Started with no
 * extras.
 */
public class VerifyAccountActivity extends GeneralActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the arrow gets the same match-list redirect as
                // the back key.
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("Verify Account");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        // Takes the tab labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Opened after sign-in (login, OTP, launcher) this screen is the only one left; once the
     * mobile number is verified, leaving it goes on to the match list.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot() && session.isMobileVerified()) {
            startActivity(new Intent(VerifyAccountActivity.this, MatchListActivity.class));
        }
        // Closes in every case; without the redirect, finishing returns to the screen below, or
        // leaves the task when none remains.
        finish();
    }

    /**
     * Position 0 is mobile and e-mail, 1 is PAN, and any other position is the bank page; getCount
     * keeps positions to 0 through 2, so the default only ever serves position 2.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // A new fragment is built on each call, each receiving the activity's session
                    // and API client.
                    return mobileVarificationFragment.newInstance(session, apiImplementor);
                case 1:
                    return PanValidationFragment.newInstance(session, apiImplementor);
                default:
                    return BankVerificationFragment.newInstance(session, apiImplementor);
            }
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Mobile & Email";
                case 1:
                    return "PAN Card";
                default:
                    return "Bank";
            }
        }
    }
}
