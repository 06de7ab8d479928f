/*
 * Shows a referral-bounty screen made of tappable cards, each of which expands a bottom sheet
 * whose WebView loads a bundled HTML page from the app's assets. Three buttons share a referral
 * invitation through the system share chooser. onCreate wires every view, builds the invitation
 * text from the session's referral code, hides the sheet and preloads the first page. The card
 * listeners share the bottom-sheet behavior, the WebView and the type field. The share buttons
 * call ShareOnFB, ShareOnTwitter or ShareOnWhatsapp, which read inviteText and differ only in the
 * package string they look for and their chooser titles.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all view references as fields so the listeners created in onCreate and the share methods
 * can reach them after onCreate returns.
 */
public class BountyActivity extends AppCompatActivity{


    /**
     * One card per bounty topic; each card's listener only expands the shared bottom sheet and
     * points the WebView at that topic's asset page.
     */
    CardView whatsappCC,twitterCC,facebookCC,instagramCC,youtubeCC,blogCC,friendsCC,organizationCC,videoCC,mobileCC;

    Dialog progressDialog;
    TextView t1,t2,t1data,t2data,t3;

    UserSessionManager session;

    /**
     * Icon labels; they are drawn with the icon font loaded below rather than the text font, so
     * their text is expected to be glyph codes, not words.
     */
    TextView hd1,hd2,hd3,hd4,hd5,hd6,hd7,hd8,hd9,hd10;
    private BottomSheetBehavior mBottomSheetBehavior;
    WebView webView;
    /**
     * Starts as "facebook" to match the page preloaded into the WebView in onCreate. Only the
     * Facebook, Twitter and WhatsApp card listeners reassign it, so after tapping any other card
     * it keeps the last of those three values.
     */
    String type="facebook";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bounty);

        // The session is created before any text is built, because both the displayed bounty text
        // and inviteText embed session.getReferalCode().
        session = new UserSessionManager(getApplicationContext());
        TextView title=findViewById(R.id.title);
        title.setText("Bounty");
        // Each createFromAsset call here and below loads the font file again and yields a separate
        // Typeface instance, even when the asset path is the same.
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });


        // sv is only looked up here; no shown code reads it after this assignment.
        sv=(ScrollView)findViewById(R.id.sv);
        facebookCC=findViewById(R.id.facebookCC);
        twitterCC=findViewById(R.id.twitterCC);
        whatsappCC=findViewById(R.id.whatsappCC);
        instagramCC=findViewById(R.id.instagramCC);
        youtubeCC=findViewById(R.id.youtubeCC);
        blogCC=findViewById(R.id.blogCC);
        friendsCC=findViewById(R.id.friendsCC);
        organizationCC=findViewById(R.id.organizationCC);
        videoCC=findViewById(R.id.videoCC);
        mobileCC=findViewById(R.id.mobileCC);


        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t1data = (TextView) findViewById(R.id.t1data);
        t2data = (TextView) findViewById(R.id.t2data);
        t3 = (TextView) findViewById(R.id.t3);
        t1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        t2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        t1data.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        t2data.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        t3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));

        bountyText=(TextView)findViewById(R.id.bountyText);
        bountyText.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        // The displayed text carries the referral code but no download link; inviteText below
        // reuses the same sentence and appends the download address.
        bountyText.setText("I Love FantasyPro! Ultimate Cricket fantasy App. Use this referral code "+session.getReferalCode()+" to Sign Up on http://www.fantasyapp.example/register and get Rs. 51 Instant FREE CASH BONUS!");

        hd1=findViewById(R.id.hd1);
        hd2=findViewById(R.id.hd2);
        hd3=findViewById(R.id.hd3);
        hd4=findViewById(R.id.hd4);
        hd5=findViewById(R.id.hd5);
        hd6=findViewById(R.id.hd6);
        hd7=findViewById(R.id.hd7);
        hd8=findViewById(R.id.hd8);
        hd9=findViewById(R.id.hd9);
        hd10=findViewById(R.id.hd10);

        // hd1 to hd10 use an icon webfont from the assets root, unlike the other labels, whose
        // font lives under fonts/.
        hd1.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd2.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd3.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd4.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd5.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd6.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd7.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd8.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd9.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd10.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));


        // Built once per onCreate, so a changed referral code only appears after the activity is
        // recreated. The field initializer for inviteText runs at construction, before onCreate,
        // so declaring it later in the class does not overwrite this value.
        inviteText="I Love FantasyPro! Ultimate Cricket fantasy App. Use this referral code "+session.getReferalCode()+" to Sign Up on http://www.fantasyapp.example/register and get Rs. 51 Instant FREE CASH BONUS!"+" "+"download app from "+"https://www.fantasyapp.example/apk/app.apk";
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        // BottomSheetBehavior honours STATE_HIDDEN only on a hideable sheet, so setHideable(true)
        // must come before the next line or the sheet would start visible.
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);



        // Closing only hides the sheet; the WebView keeps its last page and type keeps its value,
        // so reopening through a card reloads the page anyway.
        ImageView close=findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });



        webView=(WebView)findViewById(R.id.webView);
        // Preloads the same page the Facebook card loads, so the sheet content agrees with the
        // initial type value even before any card is tapped.
        webView.loadUrl("file:///android_asset/Bounty/facebook.html");


        // Each card listener first expands the sheet and then loads the page. Both calls act on
        // the shared sheet and WebView, so tapping a second card simply swaps the page while the
        // sheet stays open.
        facebookCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/facebook.html");
                type="facebook";
            }
        });

        twitterCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/twitter.html");
                type="twitter";
            }
        });

        whatsappCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/whatsapp.html");
                type="whatsapp";
            }
        });

        // From this card down, the listeners only load a page and leave type untouched.
        instagramCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/instagram.html");

            }
        });


        youtubeCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/youtube.html");
            }
        });

        blogCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/blog.html");
            }
        });

        friendsCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/griend.html");
            }
        });

        organizationCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/organization.html");
            }
        });

        videoCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/video.html");
            }
        });


        mobileCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                webView.loadUrl("file:///android_asset/Bounty/mobile.html");
            }
        });


        // The three share buttons are found here, after inviteText has been assigned, so a tap can
        // never see the empty default invitation text.
        shareFB=findViewById(R.id.shareFB);
        shareFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnFB();
            }
        });

        shareTwitter=findViewById(R.id.shareTwitter);
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnTwitter();
            }
        });

        shareWP=(Button)findViewById(R.id.shareWP);
        shareWP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnWhatsapp();
            }
        });

    }

    /**
     * These fields are declared after onCreate but are assigned inside it. Only inviteText has an
     * initializer, and that empty string is replaced in onCreate.
     */
    ScrollView sv;
    String inviteText="";
    Button shareFB,shareTwitter,shareWP;
    TextView bountyText;
    /**
     * Builds a plain-text send intent carrying inviteText, then looks for an installed share
     * target whose package name contains the Facebook app id. If one is found, shareIntent is
     * bound to it before a chooser wrapping shareIntent is started. If no package matches,
     * shareIntent has no package and the chooser offers every app that accepts plain text.
     */
    public void ShareOnFB(){

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // chooserIntent receives the replacement extras and the new-task flag, but only
        // openInChooser, created further down, is passed to startActivity.
        Intent chooserIntent = Intent.createChooser(shareIntent, "Facebook Share");

        // On API 21 and later, EXTRA_REPLACEMENT_EXTRAS maps a package name to a bundle that
        // overrides the shared intent's extras when the chooser hands off to that package. Both
        // branches put the same inviteText into shareIntent itself.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
            Bundle extras = new Bundle();
            extras.putString(Intent.EXTRA_TEXT, inviteText);

            Bundle replacements = new Bundle();
            // The key must be the exact package name, because the chooser matches replacements by
            // package and not by substring like the loop below.
            replacements.putBundle("com.facebook.katana",extras);

            chooserIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,replacements);
        }
        else{
            shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
        }
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = getPackageManager();

        // sendIntent is used only for the query that lists installed plain-text receivers; it has
        // no extras and is never started.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(shareIntent, "Share on FB");

        // queryIntentActivities returns one ResolveInfo per matching activity, so an app exposing
        // several share activities appears several times.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        // Scans every resolved activity. When more than one package contains "facebook.katana",
        // each match calls setPackage again, so the last one in list order wins.
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if(packageName.contains("facebook.katana")) {
                shareIntent.setPackage(packageName);
            }
            else if (packageName.contains("facebook.katana"))
            {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if(packageName.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_TEXT, "Share on FB");
                }

                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);

        // EXTRA_INITIAL_INTENTS expects an array of Intent objects; LabeledIntent extends Intent,
        // which lets the chooser show each entry with the given label and icon. An empty array
        // adds no extra rows.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        // Starts the chooser from this activity's context. If no app can handle the send, the
        // system chooser shows that nothing is available instead of throwing.
        startActivity(openInChooser);
    }

    /**
     * Follows the same steps as ShareOnFB, with "com.whatsapp" as both the replacement-extras key
     * and the package-name substring, and with WhatsApp chooser titles.
     */
    public void ShareOnWhatsapp(){

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        Intent chooserIntent = Intent.createChooser(shareIntent, "Whatsapp Share");

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
            Bundle extras = new Bundle();
            extras.putString(Intent.EXTRA_TEXT, inviteText);

            Bundle replacements = new Bundle();
            // "com.whatsapp" is an exact key here but a substring in the loop, so any package
            // whose name contains it is bound as well; the last match scanned wins.
            replacements.putBundle("com.whatsapp",extras);

            chooserIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,replacements);
        }
        else{
            shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
        }
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = getPackageManager();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(shareIntent, "Share on Whatsapp");

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if(packageName.contains("com.whatsapp")) {
                shareIntent.setPackage(packageName);
            }
            else if (packageName.contains("com.whatsapp"))
            {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if(packageName.contains("whatsapp")) {
                    intent.putExtra(Intent.EXTRA_TEXT, "Share on Whatsapp");
                }

                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);

        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);

    }

    /**
     * Follows the same steps as ShareOnFB, matching packages that contain "twitter.android" and
     * keying the replacement extras on the full package name used below.
     */
    public void ShareOnTwitter(){

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        Intent chooserIntent = Intent.createChooser(shareIntent, "Twitter Share");

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
            Bundle extras = new Bundle();
            extras.putString(Intent.EXTRA_TEXT, inviteText);

            Bundle replacements = new Bundle();
            // Only the package named exactly here gets the replacement bundle; it carries the same
            // inviteText already placed on shareIntent, so the shared text is identical in either
            // case.
            replacements.putBundle("com.twitter.android",extras);

            chooserIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,replacements);
        }
        else{
            shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
        }
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = getPackageManager();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(shareIntent, "Share on Twitter");

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Uses a shorter substring than the replacement key. For example, any package name
            // containing "twitter.android" is bound, even one that is not exactly the key above.
            if(packageName.contains("twitter.android")) {
                shareIntent.setPackage(packageName);
            }
            else if (packageName.contains("twitter.android"))
            {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if(packageName.contains("twitter")) {
                    intent.putExtra(Intent.EXTRA_TEXT, "Share on Twitter");
                }

                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);

        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        // As in the other two share methods, the chooser that is started wraps shareIntent, which
        // carries inviteText and the package chosen by the loop.
        startActivity(openInChooser);

    }


}
