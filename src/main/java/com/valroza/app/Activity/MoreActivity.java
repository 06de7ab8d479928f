/*
 * Shows a bottom navigation bar and a menu list of secondary screens. Tapping a bar tab, the back
 * arrow or the system back button starts a top-level screen and clears this task's activity stack.
 * Tapping a list row opens a screen on top of this one. Rows come from SidelistAdapter_more and
 * are routed only by position in onItemClick, so the case numbers must follow that adapter's row
 * order. A footer under the list opens a web page through an ACTION_VIEW intent.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.Adapter.SidelistAdapter_more;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.R;

public class MoreActivity extends AppCompatActivity {
    String TAG = "team name";
    Dialog progressDialog;
    LinearLayout homeLL;
    LinearLayout contestLL;
    LinearLayout meLL;
    LinearLayout moreLL;

    TextView home;
    TextView contest;
    TextView me;
    TextView more;

    UserSessionManager session;
    GlobalVariables gv;

    ListView sideList;

    LayoutInflater layoutInflater;

    TextView title;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen is started before finishAffinity, so after this and the other
                // activities of the task close, only MatchListActivity remains.
                startActivity(new Intent(MoreActivity.this, MatchListActivity.class));
                finishAffinity();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("More");
        final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        title.setTypeface(font);
        TextView moreText = (TextView) findViewById(R.id.moreText);
        // Tinting both the label and the icon of the "more" tab with the accent color marks it as
        // the current tab.
        moreText.setTextColor(getResources().getColor(R.color.colorAccent));

        gv = (GlobalVariables) getApplicationContext();

        homeLL = (LinearLayout) findViewById(R.id.homeLL);
        contestLL = (LinearLayout) findViewById(R.id.contestLL);
        meLL = (LinearLayout) findViewById(R.id.meLL);
        moreLL = (LinearLayout) findViewById(R.id.moreLL);

        home = (TextView) findViewById(R.id.home);
        contest = (TextView) findViewById(R.id.contest);
        me = (TextView) findViewById(R.id.me);
        more = (TextView) findViewById(R.id.more);

        // The fa_ strings set below hold icon glyphs, which render as icons only when this icon
        // font is applied to each tab.
        home.setTypeface(Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf"));
        contest.setTypeface(Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf"));
        me.setTypeface(Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf"));
        more.setTypeface(Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf"));

        home.setText(R.string.fa_home);
        contest.setText(R.string.fa_contest);
        me.setText(R.string.fa_me);
        more.setText(R.string.fa_more);

        more.setTextColor(getResources().getColor(R.color.colorAccent));
        // Home and the back arrow share one destination, and each tab clears the stack the same
        // way, so switching tabs never piles screens up.
        homeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, MatchListActivity.class));
                finishAffinity();
            }
        });


        contestLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, MyContestsActivity.class));
                finishAffinity();
            }
        });


        meLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, MyProfileActivity.class));
                finishAffinity();
            }
        });
        // The tab for this screen does nothing, because the user is already here.
        moreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        session = new UserSessionManager(getApplicationContext());
        sideList = (ListView) findViewById(R.id.sideList);
        layoutInflater = getLayoutInflater();
        // The footer is added before setAdapter because older ListView
        // versions reject footers added after an adapter is set.
        ViewGroup footer = (ViewGroup) layoutInflater.inflate(
                R.layout.list_footer, sideList, false);
        sideList.addFooterView(footer);
        // The footer has its own click listener rather than a case in the position switch below.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://partner-site.example/");
                startActivity(new Intent(Intent.ACTION_VIEW, webpage));
            }
        });
        sideList.setAdapter(new SidelistAdapter_more(this));

        // Position counts adapter rows from 0. Cases cover 0 through 16, and any other position
        // falls through the switch with no action. These screens are started without finishing
        // this one, so back returns to the menu.
        sideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(MoreActivity.this, AboutUsActivity.class));
                        break;

                    case 1:
                        startActivity(new Intent(MoreActivity.this, CarrierActivity.class));
                        break;

                    case 2:
                        startActivity(new Intent(MoreActivity.this, InviteFriendActivity.class));
                        break;

                    case 3:
                        startActivity(new Intent(MoreActivity.this, RateActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(MoreActivity.this, BountyActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MoreActivity.this, BeacamePartnerActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(MoreActivity.this, FantasyPointSystemActivity.class));
                        break;

                    case 7:
                        startActivity(new Intent(MoreActivity.this, HowtoPlayActivity.class));
                        break;

                    case 8:
                        startActivity(new Intent(MoreActivity.this, PromoOffersActivity.class));
                        break;


                    case 9:

                        // If no installed app can open the link, startActivity throws. The catch
                        // turns that into a short toast instead of a crash.
                        try {
                            Intent telegram = new Intent(Intent.ACTION_VIEW);
                            telegram.setData(Uri.parse("http://telegram.me/PlayArenaOfficial"));
                            startActivity(telegram);
                        } catch (Exception e) {
                            Toast.makeText(MoreActivity.this, "Telegram app not installed in your phone", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 10:
                        startActivity(new Intent(MoreActivity.this, CommunityME11Activity.class));
                        break;

                    case 11:
                        startActivity(new Intent(MoreActivity.this, FAQActivity.class));
                        break;
                    case 12:
                        startActivity(new Intent(MoreActivity.this, FairplayActivity.class));
                        break;
                    case 13:
                        startActivity(new Intent(MoreActivity.this, LegalityActivity.class));
                        break;


                    case 14:

                        startActivity(new Intent(MoreActivity.this, PrivacyPolicy.class));
                        break;

                    case 15:

                        startActivity(new Intent(MoreActivity.this, TermsActivity.class));
                        break;


                    case 16:
                        startActivity(new Intent(MoreActivity.this, ContactUsActivity.class));
                        break;
                }
            }

        });
    }


    /**
     * Back is redirected to the home list with a cleared stack instead of returning to whatever
     * screen opened this menu, matching the home tab and back arrow.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MoreActivity.this, MatchListActivity.class));
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
