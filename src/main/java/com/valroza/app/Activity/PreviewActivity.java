/*
 * Shows a read-only preview of one team built from gv.hc.getCaptainList(), with players sorted
 * into keeper, batsman, allrounder and bowler rows. onCreate fills the shared role lists first and
 * only then calls the four row builders, which read those lists and each fill their own pair of
 * containers. The edit icon hands copies of the players back through gv.hc, opens
 * CreateTeamActivity and closes the preview. The share icon snapshots the ll container into the
 * device image store and opens a share chooser.
 */
package com.valroza.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class PreviewActivity extends AppCompatActivity {


    GlobalVariables gv;
    UserSessionManager session;
    /**
     * Each role has two containers: the plain one takes the role's first four players and the one
     * ending in 2 takes the rest. npll is made visible once any shown player has playing status
     * "0".
     */
    LinearLayout allayout,allayout2,ballayout,ballayout2,batlayout,batlayout2,sublayout,sublayout2,ll,npll;
    int countWK = 0, countBAT = 0, countBALL = 0, countALL = 0;
    /**
     * list holds every player; the four role lists hold the same player objects split by type, so
     * a change made through one is seen through the other.
     */
    ArrayList<captainListGetSet> list,listWK,listALL,listBAT,listBALL;
    ImageView back;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The application object is cast to GlobalVariables; gv.hc supplies the players shown here
        // and is handed the copies when the user edits.
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(getApplicationContext());

        // getInt below returns 0 if the extras have no teamNumber key, which gives a title ending
        // in "(T0)".
        Bundle bundle = getIntent().getExtras();
        // The "teamNumber" extra is shown in the title, e.g. team "Falcons" number 2 gives
        // "Falcons (T2)".
        final int teamNumber = bundle.getInt("teamNumber");
        title=(TextView)findViewById(R.id.title);
        // createFromAsset throws if the font file is missing from assets/fonts.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Bold.ttf");
        title.setTypeface(custom_font);
        title.setText(session.getTeamName()+" (T"+teamNumber+")");
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll = findViewById(R.id.ll);
        sublayout = findViewById(R.id.sublayout);
        batlayout = findViewById(R.id.batlayout);
        allayout = findViewById(R.id.allayout);
        ballayout = findViewById(R.id.ballayout);


        sublayout2 = findViewById(R.id.sublayout2);
        batlayout2 = findViewById(R.id.batlayout2);
        allayout2 = findViewById(R.id.allayout2);
        ballayout2 = findViewById(R.id.ballayout2);

        npll = findViewById(R.id.npll);

        list = new ArrayList<>();
        listWK = new ArrayList<>();
        listBALL = new ArrayList<>();
        listBAT = new ArrayList<>();
        listALL = new ArrayList<>();
        // From here list is whatever gv.hc.getCaptainList() returns; the loop below and the edit
        // handler both iterate it.
        list = gv.hc.getCaptainList();
        // Types are matched exactly and case-sensitively. A player whose type is none of the four
        // strings goes into no role list and gets no row, yet stays in list and is still copied on
        // edit. A null type throws here.
        for (captainListGetSet player : list) {
            if (player.getType().equals("keeper")) {
                countWK++;
                listWK.add(player);
            }
            if (player.getType().equals("batsman")) {
                countBAT++;
                listBAT.add(player);
            }
            if (player.getType().equals("bowler")) {
                countBALL++;
                listBALL.add(player);
            }
            if (player.getType().equals("allrounder")) {
                countALL++;
                listALL.add(player);
            }

            if (player.getCaptain().equals("1")) {
                player.setName("" + player.getName() + "");
            } else if (player.getVc().equals("1")) {
                player.setName("" + player.getName() + "");
            }

        }

        // The notification icon is reused as the edit button: its image is swapped to the edit
        // drawable and it is made visible.
        ImageView notification=findViewById(R.id.notification);
        notification.setImageResource(R.drawable.ic_edit_white);
        notification.setVisibility(View.VISIBLE);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds fresh objects so the edit screen works on copies rather than the objects
                // shown here.
                ArrayList<captainListGetSet> captainList = new ArrayList<>();
                // Each new item gets only team colour, team, name, type, id and the captain and
                // vice-captain flags; no other field of the shown player is carried over.
                for (captainListGetSet player:list){
                    captainListGetSet item = new captainListGetSet();
                    item.setTeamcolor(player.getTeamcolor());
                    item.setTeam(player.getTeam());
                    item.setName(player.getName());
                    item.setType(player.getType());
                    item.setId(String.valueOf(player.getId()));
                    item.setCaptain(String.valueOf(player.getCaptain()));
                    item.setVc(String.valueOf(player.getVc()));
                    captainList.add(item);
                }
                Intent intent=new Intent(PreviewActivity.this, CreateTeamActivity.class);
                gv.hc.setCaptainList(captainList);
                // Along with the from and edit markers, the same teamNumber this screen received
                // is passed on.
                intent.putExtra("from","EditTeam");
                intent.putExtra("edit",true);
                intent.putExtra("teamNumber",teamNumber);
                // Back to the team builder that opened this preview, not a second one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish() takes this preview off the back stack, so it is not left behind the
                // editor.
                finish();
            }
        });

        ImageView share=findViewById(R.id.share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures ll as it looks at click time; ViewShot re-lays it at its current size
                // first.
                Bitmap bitmap=ViewShot(ll);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage writes the snapshot into the shared image store, and the share
                // intent carries its content URI. It answers null when the image can't be stored;
                // then there is nothing to share.
                String image=MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
                if (image==null) return;
                Uri uri=Uri.parse(image);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_TEXT, "My Team");

                startActivity(Intent.createChooser(intent, "Share with"));
                // The preview closes as soon as the chooser is launched, so after sharing the user
                // lands on the screen below it.
                finish();

            }
        });
        // These run after the loop, so every role list is complete. Each builder adds only to its
        // own containers, so their order here does not change where rows appear.
        wkPlayer();
        batPlayer();
        alPlayer();
        balPlayer();

    }

    /**
     * Needs a view that has already been laid out: before that getWidth and getHeight are 0 and
     * Bitmap.createBitmap throws IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so a
     * 1080 x 1920 view takes 1080 * 1920 * 4 = 8,294,400 bytes, about 8.3 MB.
     */
    public Bitmap ViewShot(View view){
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int width = view.getWidth();
        // Re-lays the view at the bitmap's size before drawing. Its LayoutParams width is
        // match_parent (-1), which is no width to lay it out at.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }




    /**
     * Adds one row per keeper in listWK order. An empty list gives last = -1, so the loop does not
     * run and nothing is added.
     */
    public void wkPlayer(){

        int last = listWK.size()-1;
        for (int q = 0; q <= last; q++) {
            LayoutInflater inflater = (LayoutInflater) PreviewActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the template's root layout_ attributes are dropped, so each row
            // takes default layout params from the container it is added to.
            View addView = inflater.inflate(R.layout.preview_layout, null);


            ImageView swk = addView.findViewById(R.id.swk);
            ImageView status = addView.findViewById(R.id.status);
            TextView swk_name = addView.findViewById(R.id.swk_name);
            TextView swk_credit = addView.findViewById(R.id.swk_credit);
            TextView cap = (TextView) addView.findViewById(R.id.cap);
            TextView vc = (TextView) addView.findViewById(R.id.vc);
            // Picasso loads the image asynchronously and shows helmat_red until it arrives.
            Picasso.get().load(listWK.get(q).getImage())
                    .placeholder(R.drawable.helmat_red)
                    .into(swk);

            swk_name.setText(listWK.get(q).getName());
            swk_name.setTypeface(Typeface.DEFAULT_BOLD);
            // Credit is followed by two spaces and CR; for example, a credit of 8.5 shows as "8.5
            // CR".
            swk_credit.setText(listWK.get(q).getCredit() + "  CR");
            // Status "0" shows the status icon on this row and also reveals npll. Nothing here
            // hides npll again, so one such player in any role keeps it visible.
            if (listWK.get(q).getPlayingstatus().equals("0")) {
                status.setVisibility(View.VISIBLE);
                npll.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }
            // Only the exact value "team1" gets blue; any other team value gets red.
            if (listWK.get(q).getTeam().equals("team1")) {
                swk_name.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                swk_name.setBackgroundColor(getResources().getColor(R.color.red));
            }

            // Captain and vice-captain badges compare case-insensitively with "1"; if both flags
            // are "1", both badges show.
            if (listWK.get(q).getCaptain().equalsIgnoreCase("1")) {
                cap.setVisibility(View.VISIBLE);
            }else {
                cap.setVisibility(View.GONE);
            }
            if (listWK.get(q).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            }else {
                vc.setVisibility(View.GONE);
            }

            // The first four keepers (q = 0 to 3) go in sublayout and the fifth onward in
            // sublayout2. With 5 keepers, 4 land in sublayout and 1 in sublayout2.
            if(q<4){
                sublayout.addView(addView);
            }else {
                sublayout2.addView(addView);
            }

        }
    }

    /**
     * Builds rows the same way as wkPlayer, from listBAT, into batlayout and batlayout2.
     */
    public void batPlayer(){
        int last = listBAT.size()-1;
        for (int q = 0; q <= last; q++) {
            LayoutInflater inflater = (LayoutInflater) PreviewActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.preview_layout, null);


            ImageView swk = addView.findViewById(R.id.swk);
            ImageView status = addView.findViewById(R.id.status);
            TextView swk_name = addView.findViewById(R.id.swk_name);
            TextView swk_credit = addView.findViewById(R.id.swk_credit);
            TextView cap = (TextView) addView.findViewById(R.id.cap);
            TextView vc = (TextView) addView.findViewById(R.id.vc);
            Picasso.get().load(listBAT.get(q).getImage())
                    .placeholder(R.drawable.helmat_red)
                    .into(swk);

            swk_name.setText(listBAT.get(q).getName());
            swk_name.setTypeface(Typeface.DEFAULT_BOLD);
            swk_credit.setText(listBAT.get(q).getCredit() + "  CR");
            if (listBAT.get(q).getPlayingstatus().equals("0")) {
                status.setVisibility(View.VISIBLE);
                npll.setVisibility(View.VISIBLE);

            } else {
                status.setVisibility(View.GONE);
            }
            if (listBAT.get(q).getTeam().equals("team1")) {
                swk_name.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                swk_name.setBackgroundColor(getResources().getColor(R.color.red));
            }

            if (listBAT.get(q).getCaptain().equalsIgnoreCase("1")) {
                cap.setVisibility(View.VISIBLE);
            }else {
                cap.setVisibility(View.GONE);
            }
            if (listBAT.get(q).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            }else {
                vc.setVisibility(View.GONE);
            }

            // With 6 batsmen, indexes 0 to 3 fill batlayout and 4 to 5 fill batlayout2.
            if(q<4){
                batlayout.addView(addView);
            }else {
                batlayout2.addView(addView);
            }
        }
    }

    /**
     * Builds rows the same way as wkPlayer, from listBALL; it is called last in onCreate, after
     * alPlayer.
     */
    public void balPlayer(){
        int last = listBALL.size()-1;
        for (int q = 0; q <= last; q++) {
            LayoutInflater inflater = (LayoutInflater) PreviewActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.preview_layout, null);


            ImageView swk = addView.findViewById(R.id.swk);
            ImageView status = addView.findViewById(R.id.status);
            TextView swk_name = addView.findViewById(R.id.swk_name);
            TextView swk_credit = addView.findViewById(R.id.swk_credit);
            TextView cap = (TextView) addView.findViewById(R.id.cap);
            TextView vc = (TextView) addView.findViewById(R.id.vc);
            Picasso.get().load(listBALL.get(q).getImage())
                    .placeholder(R.drawable.helmat_red)
                    .into(swk);

            swk_name.setText(listBALL.get(q).getName());
            swk_name.setTypeface(Typeface.DEFAULT_BOLD);
            swk_credit.setText(listBALL.get(q).getCredit() + "  CR");
            if (listBALL.get(q).getPlayingstatus().equals("0")) {
                status.setVisibility(View.VISIBLE);
                npll.setVisibility(View.VISIBLE);

            } else {
                status.setVisibility(View.GONE);
            }
            if (listBALL.get(q).getTeam().equals("team1")) {
                swk_name.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                swk_name.setBackgroundColor(getResources().getColor(R.color.red));
            }

            if (listBALL.get(q).getCaptain().equalsIgnoreCase("1")) {
                cap.setVisibility(View.VISIBLE);
            }else {
                cap.setVisibility(View.GONE);
            }
            if (listBALL.get(q).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            }else {
                vc.setVisibility(View.GONE);
            }
            // The first four bowlers go in ballayout and the rest in ballayout2.
            if(q<4){
                ballayout.addView(addView);
            }else {
                ballayout2.addView(addView);
            }

        }
    }

    /**
     * Builds rows the same way as wkPlayer, from listALL; it is called third, between batPlayer
     * and balPlayer.
     */
    public void alPlayer(){
        int last = listALL.size()-1;
        for (int q = 0; q <= last; q++) {
            LayoutInflater inflater = (LayoutInflater) PreviewActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.preview_layout, null);


            ImageView swk = addView.findViewById(R.id.swk);
            ImageView status = addView.findViewById(R.id.status);
            TextView swk_name = addView.findViewById(R.id.swk_name);
            TextView swk_credit = addView.findViewById(R.id.swk_credit);
            TextView cap = (TextView) addView.findViewById(R.id.cap);
            TextView vc = (TextView) addView.findViewById(R.id.vc);
            Picasso.get().load(listALL.get(q).getImage())
                    .placeholder(R.drawable.helmat_red)
                    .into(swk);

            swk_name.setText(listALL.get(q).getName());
            swk_name.setTypeface(Typeface.DEFAULT_BOLD);
            swk_credit.setText(listALL.get(q).getCredit() + "  CR");
            if (listALL.get(q).getPlayingstatus().equals("0")) {
                status.setVisibility(View.VISIBLE);
                npll.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }
            if (listALL.get(q).getTeam().equals("team1")) {
                swk_name.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                swk_name.setBackgroundColor(getResources().getColor(R.color.red));
            }

            if (listALL.get(q).getCaptain().equalsIgnoreCase("1")) {
                cap.setVisibility(View.VISIBLE);
            }else {
                cap.setVisibility(View.GONE);
            }
            if (listALL.get(q).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            }else {
                vc.setVisibility(View.GONE);
            }

            // With 3 allrounders, all of them fit in allayout and allayout2 stays empty.
            if(q<4){
                allayout.addView(addView);
            }else {
                allayout2.addView(addView);
            }
        }
    }

}
