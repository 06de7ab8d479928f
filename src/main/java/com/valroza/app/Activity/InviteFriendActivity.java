/*
 * Runs the invite screen. onCreate builds one invite message that embeds the referral code from
 * UserSessionManager, shows that code, and gives every button its click handler. The email, "more"
 * and three per-app share paths all send inviteText as the EXTRA_TEXT of an ACTION_SEND intent
 * inside a system chooser. The copy button puts only the referral code on the clipboard. Each
 * per-app method asks PackageManager for every activity that accepts text/plain sends, then pins
 * its intent to a matching package before showing the chooser.
 */
package com.valroza.app.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends AppCompatActivity {
/**
 * The whatsapp field is bound to the view id whatsappp, spelled that way in the layout lookup.
 */
ImageView facebook,twitter,whatsapp,mail,copy;
TextView code,more,howitworks,rules;
/**
 * It starts empty and is filled once in onCreate before any listener is set. Every share path
 * reads it at tap time, so each one sees the finished text.
 */
String inviteText="";
/**
 * It supplies the referral code, which is read in onCreate for the message and the code label and
 * read again on every copy tap.
 */
UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        session = new UserSessionManager(getApplicationContext());

        // The message is built only after session exists because it concatenates
        // session.getReferalCode(). It is built once, so the code baked into the text is whatever
        // the session held when the screen was created.
        inviteText =
                "I Love PlayLeague!\n" +
                "Lowest Platform FEE.\n" +
                "Come, Play & Win.\n\n" +
                "Sign Up Now\n" +
                "\uD83D\uDC49\uD83C\uDFFBGet Rs.51 FREE \n" +
                "\uD83D\uDC49\uD83C\uDFFBUpto 100% Bonus On 1st Deposit  \n" +
                "\uD83D\uDC49\uD83C\uDFFBInstant Paytm Withdrawal\n\n" +
                "App Link\n" +
                "https://www.playleague.example/apk/playleague.apk\n\n" +
                "Get Rs.51 FREE\n" +
                "Use Refer Code: "+session.getReferalCode()+"\n" +
                "Telegram Support: https://t.me/PlayLeagueSupport";

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Invite Friend");
        // The title and the labels t1, t2 and t3 each load the same Roboto-Regular asset with a
        // separate createFromAsset call.
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes this activity, so the user returns to the screen beneath it on
                // the back stack.
                finish();
            }
        });

        TextView t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t3 = (TextView) findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        howitworks = (TextView) findViewById(R.id.howitworks);
        rules = (TextView) findViewById(R.id.rules);
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This opens FairPlay_stattic_Activity on top of this screen without finishing it,
                // so back returns here.
                Intent intent = new Intent(InviteFriendActivity.this, FairPlay_stattic_Activity.class);
                startActivity(intent);

            }
        });
        howitworks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This opens HowItWorksActivty and also leaves this screen on the back stack.
                Intent intent = new Intent(InviteFriendActivity.this, HowItWorksActivty.class);
                startActivity(intent);

            }
        });



        facebook = (ImageView) findViewById(R.id.facebook);
        twitter = (ImageView) findViewById(R.id.twitter);
        whatsapp = (ImageView) findViewById(R.id.whatsappp);
        mail = (ImageView) findViewById(R.id.mail);
        copy = (ImageView) findViewById(R.id.copy);

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareOnFB();
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareOnWhatsapp();
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareOnTwitter();
            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "message/rfc822" type limits the chooser to apps that handle email. Those
                // apps receive the fixed subject and the full invite text as the body.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "PlayLeague- Fantasy Application");
                emailIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Share PlayLeague"));
            }
        });

        code = (TextView) findViewById(R.id.code);
        // It shows the same referral code that is embedded in inviteText and copied by the copy
        // button.
        code.setText(session.getReferalCode());

        more = (TextView) findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a generic text/plain share, so any installed app that accepts shared
                // text appears in the "Share via" chooser.
                final String shareText = inviteText;
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });


        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Only the bare referral code goes on the clipboard, not the whole invite message.
                // "label" is just the clip's description.
                ClipData clip = ClipData.newPlainText("label", session.getReferalCode());
                clipboard.setPrimaryClip(clip);

                LayoutInflater inflater = getLayoutInflater();
                // The custom toast view is inflated from R.layout.custom_toast, and its text child
                // is set before the view is attached to the Toast.
                View layout = inflater.inflate(R.layout.custom_toast,
                        (ViewGroup) findViewById(R.id.toast_layout_root));
                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText("copied to clipboard");
                Toast toast = new Toast(getApplicationContext());
                // The toast is anchored to the bottom of the screen and raised 150 pixels by the y
                // offset.
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(2000);
                toast.setView(layout);
                toast.show();
            }

        });


    }

    //Share on Facebook
    public void ShareOnFB() {
        // fbOriginal carries the invite text, and shareViaFB is the chooser that is actually
        // started. fbIntent is a second chooser over the same intent that receives the replacement
        // extras and the flag.
        Intent fbOriginal = new Intent(Intent.ACTION_SEND);
        fbOriginal.setType("text/plain");
        Intent fbIntent = Intent.createChooser(fbOriginal, "Facebook Share");
        // EXTRA_REPLACEMENT_EXTRAS exists from API 21. The bundle is keyed by package name, so its
        // EXTRA_TEXT applies when that package is the chosen target. Both branches put inviteText
        // on fbOriginal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fbOriginal.putExtra(android.content.Intent.EXTRA_TEXT,
                    inviteText);

            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, inviteText);

            Bundle extras = new Bundle();
            extras.putBundle("com.facebook.katana", bundle);
            fbIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, extras);
        } else {
            fbOriginal.putExtra(android.content.Intent.EXTRA_TEXT,
                    inviteText);
        }
        // FLAG_ACTIVITY_NEW_TASK is set on fbIntent, not on shareViaFB.
        fbIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = getPackageManager();

        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        // facebook
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent shareViaFB = Intent.createChooser(fbOriginal, "Share on FB");

        // The query returns every activity that accepts an ACTION_SEND of text/plain. Each one
        // whose package name contains "facebook.katana" calls setPackage, so with several matches
        // the last one in the list wins. With no match, fbOriginal stays unpinned and the chooser
        // lists every text handler.
        List<ResolveInfo> activities = pm.queryIntentActivities(sendIntent, 0);
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo ri = activities.get(i);

            String packageName = ri.activityInfo.packageName;

            if (packageName.contains("facebook.katana")) {
                fbOriginal.setPackage(packageName);
            } else if (packageName.contains("facebook.katana")) {
                Intent fb = new Intent();
                fb.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                fb.setAction(Intent.ACTION_SEND);
                fb.setType("text/plain");
                if (packageName.contains("facebook")) {
                    fb.putExtra(Intent.EXTRA_TEXT, "Share on FB");
                }
                intentList.add(new LabeledIntent(fb, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // Whatever intentList holds is passed as EXTRA_INITIAL_INTENTS, which the chooser shows as
        // extra entries alongside the targets it resolves itself.
        shareViaFB.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        // When fbOriginal was pinned, the chooser's resolved targets are limited to activities in
        // that one package.
        startActivity(shareViaFB);
    }

    public void ShareOnWhatsapp() {
        // This follows the same pattern as ShareOnFB, with "com.whatsapp" as the
        // replacement-extras key and the package match. whatsAppIntent gets the extras and the
        // flag, and shareViaWhatsapp is what gets started.
        Intent whatsAppOriginal = new Intent(Intent.ACTION_SEND);
        whatsAppOriginal.setType("text/plain");
        Intent whatsAppIntent = Intent.createChooser(whatsAppOriginal, "Whatsapp Share");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            whatsAppOriginal.putExtra(android.content.Intent.EXTRA_TEXT,
                    inviteText);

            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, inviteText);

            Bundle extras = new Bundle();
            extras.putBundle("com.whatsapp", bundle);
            whatsAppIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, extras);
        } else {
            whatsAppOriginal.putExtra(android.content.Intent.EXTRA_TEXT,
                    inviteText);
        }
        // The flag is set on whatsAppIntent, the chooser that is built but not passed to
        // startActivity.
        whatsAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = getPackageManager();

        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent shareViaWhatsapp = Intent.createChooser(whatsAppOriginal, "Share on Whatsapp");

        // contains("com.whatsapp") matches any package whose name includes that text, for example
        // "com.whatsapp" and also a longer name such as "com.whatsapp.w4b". The last match in the
        // query order becomes the pinned package.
        List<ResolveInfo> activities = pm.queryIntentActivities(sendIntent, 0);
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo ri = activities.get(i);

            String packageName = ri.activityInfo.packageName;

            if (packageName.contains("com.whatsapp")) {
                whatsAppOriginal.setPackage(packageName);
            } else if (packageName.contains("com.whatsapp")) {
                Intent whatsOriginal = new Intent();
                whatsOriginal.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                whatsOriginal.setAction(Intent.ACTION_SEND);
                whatsOriginal.setType("text/plain");
                if (packageName.contains("whatsapp")) {
                    whatsOriginal.putExtra(Intent.EXTRA_TEXT, "Share on Whatsapp");
                }
                intentList.add(new LabeledIntent(whatsOriginal, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // Whatever intentList holds is attached as the chooser's initial entries before the
        // chooser is launched.
        shareViaWhatsapp.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(shareViaWhatsapp);
    }

    public void ShareOnTwitter() {
        // This follows the same pattern as the other two methods, with "com.twitter.android" as
        // the replacement-extras key and "twitter.android" as the package substring to match.
        Intent twitterOriginal = new Intent(Intent.ACTION_SEND);
        twitterOriginal.setType("text/plain");
        Intent twitterIntent = Intent.createChooser(twitterOriginal, "Twitter Share");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            twitterOriginal.putExtra(android.content.Intent.EXTRA_TEXT,
                    inviteText);

            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, inviteText);

            Bundle extras = new Bundle();
            extras.putBundle("com.twitter.android", bundle);
            twitterIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, extras);
        } else {
            twitterOriginal.putExtra(android.content.Intent.EXTRA_TEXT,
                    inviteText);
        }

        // twitterIntent receives the flag and the replacement extras, while shareViaTwitter is the
        // chooser passed to startActivity.
        twitterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = getPackageManager();

        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent shareViaTwitter = Intent.createChooser(twitterOriginal, "Share on Twitter");

        // If no installed package contains "twitter.android", twitterOriginal keeps no package,
        // and the chooser offers every text/plain handler with the invite text.
        List<ResolveInfo> activities = pm.queryIntentActivities(sendIntent, 0);

        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo ri = activities.get(i);

            String packageName = ri.activityInfo.packageName;

            if (packageName.contains("twitter.android")) {
                twitterOriginal.setPackage(packageName);
            } else if (packageName.contains("twitter.android")) {
                Intent tweeterOriginal = new Intent();
                tweeterOriginal.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                tweeterOriginal.setAction(Intent.ACTION_SEND);
                tweeterOriginal.setType("text/plain");
                if (packageName.contains("twitter")) {
                    tweeterOriginal.putExtra(Intent.EXTRA_TEXT, "Share on Twitter");
                }
                intentList.add(new LabeledIntent(tweeterOriginal, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // Whatever intentList holds is attached as the chooser's initial entries before
        // twitterOriginal's chooser is started.
        shareViaTwitter.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(shareViaTwitter);
    }



}
