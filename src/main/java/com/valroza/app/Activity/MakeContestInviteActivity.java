/*
 * Builds a share screen for a contest code taken from the launching Intent. It composes one invite
 * message from that code and the two team names stored in the user session. Each icon hands the
 * message to the system in its own way: three helper methods build a chooser aimed at one app
 * package, the mail icon uses an email MIME type, the "more" text offers a plain-text share, and
 * the copy icon puts only the code on the clipboard. Every share path finishes the activity right
 * after launching its chooser, while copying leaves the screen open. inviteText is filled once in
 * onCreate and read by all share paths.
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

import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.List;

public class MakeContestInviteActivity extends GeneralActivity {
    UserSessionManager session;

    ImageView facebook;
    ImageView twitter;
    ImageView whatsapp;
    ImageView mail;
    ImageView copy;
    TextView more;

    TextView code;
    GlobalVariables gv;

    /**
     * Empty until onCreate builds the full message; every share handler reads it, so no click can
     * arrive before it is set.
     */
    String inviteText = "";
    /**
     * Raw contest code from the launching Intent; shown on screen, copied to the clipboard and
     * embedded in inviteText.
     */
    String inviteCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_contest_invite);

        session = new UserSessionManager(getApplicationContext());
        gv = (GlobalVariables) getApplicationContext();
        // The caller must start this activity with an extras Bundle; with none, getExtras returns
        // null and this line throws. A missing "code" key gives null, which string concatenation
        // below turns into the text "null".
        inviteCode=getIntent().getExtras().getString("code");

        // Loaded once and reused for the title, t2 and t3 labels.
        final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        // Team names are read from the session only at this moment, so a later session change does
        // not alter the message already built.
        inviteText = "Hi, Inviting you to join PlayArena. Play Fantasy Cricket. & Win Cash Daily!\nUse Contest code "+inviteCode+" to join this exclusive invite only on PlayArena for the "+session.getTeamName1()+" v/s "+session.getTeamName2()+" match.\nApp Download link: https://www.playarena.example/apk/playarena.apk";

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Invite Friend");
        title.setTypeface(font);

       ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(font);

        final TextView t3 = (TextView) findViewById(R.id.t3);
        t3.setTypeface(font);

        facebook = (ImageView) findViewById(R.id.facebook);
        twitter = (ImageView) findViewById(R.id.twitter);
        whatsapp = (ImageView) findViewById(R.id.whatsappp);
        mail = (ImageView) findViewById(R.id.mail);
        copy = (ImageView) findViewById(R.id.copy);


        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnFB();
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnWhatsapp();
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnTwitter();
            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message/rfc822 type narrows the chooser to mail-capable apps, and the
                // subject travels as its own extra beside the body.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "PlayArena- Fantasy Application");
                intent.putExtra(Intent.EXTRA_TEXT   , inviteText);
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, "Share PlayArena"));
                // Finishing right after launching the chooser means returning from the mail app
                // skips this screen.
                finish();
            }
        });

        code = (TextView) findViewById(R.id.code);
        code.setText(inviteCode);
        more = (TextView) findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String shareText = inviteText;
                // Generic plain-text share: the chooser lists every app that accepts text, with no
                // package preferred.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                finish();

            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Only the bare code is copied, not the whole invite message; "label" is just the
                // clip's description.
                ClipData clip = ClipData.newPlainText("label", inviteCode);
                clipboard.setPrimaryClip(clip);

                LayoutInflater inflater = getLayoutInflater();
                // The toast's look comes from the custom_toast layout; its text view is filled in
                // below.
                View layout = inflater.inflate(R.layout.custom_toast,
                        (ViewGroup) findViewById(R.id.toast_layout_root));

                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText("copied to clipboard");

                Toast toast = new Toast(getApplicationContext());
                // Anchored to the bottom edge and lifted 150 pixels above it.
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(2000);

                toast.setView(layout);
                toast.show();
            }
        });
    }

    /**
     * Wraps a plain-text send of inviteText in a chooser titled "Share on FB". When an installed
     * activity's package name contains "facebook.katana", the send is restricted to that package
     * with setPackage. Each match overwrites the previous one, so if several packages match, the
     * last in query order wins. If none matches, the send keeps no package and the chooser offers
     * every app that accepts plain text. The activity finishes as soon as the chooser is launched.
     */
    public void ShareOnFB(){
        Intent new_intent = new Intent(Intent.ACTION_SEND);
        new_intent.setType("text/plain");
        Intent sendIntent = Intent.createChooser(new_intent,"Facebook Share");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            // EXTRA_TEXT is set on new_intent in both branches, so the message reaches whichever
            // app the user picks on any Android version.
            new_intent.putExtra(Intent.EXTRA_TEXT,inviteText);
            Bundle targetExtras = new Bundle();
            targetExtras.putString(Intent.EXTRA_TEXT,inviteText);
            Bundle replacementExtras = new Bundle();
            replacementExtras.putBundle("com.facebook.katana",targetExtras);
            sendIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,replacementExtras);
        }   else
        {
            new_intent.putExtra(Intent.EXTRA_TEXT,inviteText);
        }
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_SEND);
        mainIntent.setType("text/plain");
        Intent chooserIntent =   Intent.createChooser(new_intent, "Share on FB");

        // With flag 0, the query returns every activity that accepts a plain-text send. mainIntent
        // matches new_intent's action and type but carries no package, so the list is not narrowed
        // before the loop.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // A substring test: "com.facebook.katana" matches, as would any longer package name
            // containing it.
            if(packageName.contains("facebook.katana"))
            {
                new_intent.setPackage(packageName);
            }
            else if(packageName.contains("facebook.katana"))
            {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if(packageName.contains("facebook"))
                {
                    intent.putExtra(Intent.EXTRA_TEXT, "Share on FB");
                }
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // EXTRA_INITIAL_INTENTS adds the labelled entries from intentList to the chooser ahead of
        // its normal list.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(chooserIntent);
        finish();

    }
    /**
     * Same flow as ShareOnFB, but the chooser is titled "Share on Whatsapp" and the send is pinned
     * to any queried package whose name contains "com.whatsapp". When several such packages are
     * installed, the last one queried is the one used. With no match, the chooser falls back to
     * all plain-text apps.
     */
    public void ShareOnWhatsapp(){
        Intent new_intent = new Intent(Intent.ACTION_SEND);
        new_intent.setType("text/plain");
        Intent sendIntent = Intent.createChooser(new_intent,"Whatsapp Share");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            new_intent.putExtra(Intent.EXTRA_TEXT,inviteText);
            Bundle targetExtras = new Bundle();
            targetExtras.putString(Intent.EXTRA_TEXT,inviteText);
            Bundle replacementExtras = new Bundle();
            replacementExtras.putBundle("com.whatsapp",targetExtras);
            sendIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,replacementExtras);
        }   else
        {
            new_intent.putExtra(Intent.EXTRA_TEXT,inviteText);
        }
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_SEND);
        mainIntent.setType("text/plain");
        Intent chooserIntent =   Intent.createChooser(new_intent, "Share on Whatsapp");

        List<ResolveInfo> resInfo = pm.queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // The substring test lets more than one installed package match; each match replaces
            // the package set by the one before.
            if(packageName.contains("com.whatsapp"))
            {
                new_intent.setPackage(packageName);
            }
            else if(packageName.contains("com.whatsapp"))
            {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if(packageName.contains("whatsapp"))
                {
                    intent.putExtra(Intent.EXTRA_TEXT, "Share on Whatsapp");
                }
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        // The chooser is started and this screen closed in the same call, so the user returns to
        // the previous screen afterwards.
        startActivity(chooserIntent);
        finish();

    }
    /**
     * Same flow as ShareOnFB, pinned to a queried package containing "twitter.android" and titled
     * "Share on Twitter". With no match, every plain-text app is offered.
     */
    public void ShareOnTwitter(){
        Intent new_intent = new Intent(Intent.ACTION_SEND);
        new_intent.setType("text/plain");
        Intent sendIntent = Intent.createChooser(new_intent,"Twitter Share");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            new_intent.putExtra(Intent.EXTRA_TEXT,inviteText);
            Bundle targetExtras = new Bundle();
            targetExtras.putString(Intent.EXTRA_TEXT,inviteText);
            Bundle replacementExtras = new Bundle();
            replacementExtras.putBundle("com.twitter.android",targetExtras);
            sendIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,replacementExtras);
        }   else
        {
            new_intent.putExtra(Intent.EXTRA_TEXT,inviteText);
        }
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_SEND);
        mainIntent.setType("text/plain");
        Intent chooserIntent =   Intent.createChooser(new_intent, "Share on Twitter");

        List<ResolveInfo> resInfo = pm.queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Only the package substring is tested, so whichever matching activity comes last in
            // the query result sets the final package.
            if(packageName.contains("twitter.android"))
            {
                new_intent.setPackage(packageName);
            }
            else if(packageName.contains("twitter.android"))
            {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if(packageName.contains("twitter"))
                {
                    intent.putExtra(Intent.EXTRA_TEXT, "Share on Twitter");
                }
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(chooserIntent);
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
