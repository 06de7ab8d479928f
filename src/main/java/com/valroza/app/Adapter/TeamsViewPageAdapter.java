/*
 * Builds one swipeable page per saved team, each showing that team's players arranged by role in a
 * pitch-style preview. instantiateItem copies the team's SelectedPlayersGetSet entries into
 * captainListGetSet rows, sorts them into keeper, batsman, allrounder and bowler lists, and hands
 * each list to addPlayers to fill a pair of row layouts. The edit button passes a copy of the rows
 * to CreateTeamActivity through the application object. The share button renders the preview
 * layout to a bitmap and sends it through a share chooser. Both buttons and the back arrow finish
 * the host activity, so the context passed in must be an Activity.
 */
package com.valroza.app.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.SelectedPlayersGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Pages are built fresh in instantiateItem and never reused, so the inflation and player layout
 * below run each time the pager creates a page.
 */
public class TeamsViewPageAdapter extends PagerAdapter {
    Context context;
    ArrayList<SelectedTeamsGetSet> mainlist;
    /**
     * session and gv are reassigned on every instantiateItem call, so they always refer to the
     * most recently created page's objects.
     */
    UserSessionManager session;
    GlobalVariables gv;

    public TeamsViewPageAdapter(Context context, ArrayList<SelectedTeamsGetSet> list) {
        this.context = context;
        this.mainlist = list;
    }

    @Override
    public int getCount() {
        return mainlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager matches a page to its key by identity, and instantiateItem returns the
        // inflated view itself as that key.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page layout is inflated without a parent and attached by hand at the end of this
        // method.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.fragment_team_preview, null);
        session = new UserSessionManager(context);
        gv = (GlobalVariables) context.getApplicationContext();
        TextView title = view.findViewById(R.id.title);
        title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        // The title combines the stored team name with the team number, e.g. name "Kings" and team
        // number "2" give "Kings (T2)".
        title.setText(session.getTeamName() + " (T" + mainlist.get(position).getTeamnumber() + ")");
        ImageView imgBack = view.findViewById(R.id.back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        final LinearLayout teamLayout = view.findViewById(R.id.ll);
        LinearLayout team1WK = view.findViewById(R.id.sublayout);
        LinearLayout team1bat = view.findViewById(R.id.batlayout);
        LinearLayout team1all = view.findViewById(R.id.allayout);
        LinearLayout team1bowl = view.findViewById(R.id.ballayout);
        LinearLayout team2WK = view.findViewById(R.id.sublayout2);
        LinearLayout team2bat = view.findViewById(R.id.batlayout2);
        LinearLayout team2all = view.findViewById(R.id.allayoutw);
        LinearLayout team2bowl = view.findViewById(R.id.ballayout2);
        LinearLayout npl = view.findViewById(R.id.npll);

        final ArrayList<captainListGetSet> listWK;
        final ArrayList<captainListGetSet> listBOW;
        final ArrayList<captainListGetSet> listBAT;
        final ArrayList<captainListGetSet> listALL;

        listWK = new ArrayList<>();
        listBOW = new ArrayList<>();
        listBAT = new ArrayList<>();
        listALL = new ArrayList<>();

        // Each SelectedPlayersGetSet is converted into a captainListGetSet, turning the numeric
        // captain and vice-captain flags into strings so they can be compared against "1".
        ArrayList<SelectedPlayersGetSet> list = mainlist.get(position).getPlayer();
        final ArrayList<captainListGetSet> captainList = new ArrayList<>();
        for (SelectedPlayersGetSet data : list) {
            captainListGetSet temp = new captainListGetSet();
            temp.setTeamcolor(data.getTeamcolor());
            temp.setTeam(data.getTeam());
            temp.setName(data.getPlayer_name());
            temp.setCredit(data.getCredit());
            temp.setImage(data.getImage());
            temp.setType(data.getRole());
            temp.setId(data.getId());
            temp.setPlayingstatus(data.getPlayingstatus());
            temp.setCaptain(String.valueOf(data.getCaptain()));
            temp.setVc(String.valueOf(data.getVicecaptain()));
            captainList.add(temp);
        }
        // A player is added to a role list only when its type exactly matches one of the four
        // strings. Any other type stays in captainList, and so still reaches the edit screen, but
        // is not drawn.
        for (captainListGetSet item : captainList) {
            if (item.getType().equals("keeper")) {
                listWK.add(item);
            }
            if (item.getType().equals("batsman")) {
                listBAT.add(item);
            }
            if (item.getType().equals("bowler")) {
                listBOW.add(item);
            }
            if (item.getType().equals("allrounder")) {
                listALL.add(item);
            }
            if (item.getCaptain().equals("1")) {
                item.setName("" + item.getName());
            } else if (item.getVc().equals("1")) {
                item.setName("" + item.getName());
            }
        }
        final ImageView notification = view.findViewById(R.id.notification);
        notification.setImageResource(R.drawable.ic_edit_white);
        notification.setVisibility(View.VISIBLE);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy carries only team colour, team, name, type, id and the captain and
                // vice-captain flags. Credit, image and playing status are not passed to the edit
                // screen.
                ArrayList<captainListGetSet> copyCaptainList = new ArrayList<>();
                for (captainListGetSet data : captainList) {
                    captainListGetSet temp = new captainListGetSet();
                    temp.setTeamcolor(data.getTeamcolor());
                    temp.setTeam(data.getTeam());
                    temp.setName(data.getName());
                    temp.setType(data.getType());
                    temp.setId(String.valueOf(data.getId()));
                    temp.setCaptain(String.valueOf(data.getCaptain()));
                    temp.setVc(String.valueOf(data.getVc()));
                    copyCaptainList.add(temp);
                }
                Intent in = new Intent(context, CreateTeamActivity.class);
                // The player rows are handed over through the application-wide GlobalVariables
                // object, while only the mode flags and the team number travel in the intent
                // extras.
                gv.hc.setCaptainList(copyCaptainList);
                in.putExtra("from", "EditTeam");
                in.putExtra("edit", true);
                // The team number is parsed as an int here, so a non-numeric value throws
                // NumberFormatException before the activity starts.
                in.putExtra("teamNumber", Integer.parseInt(mainlist.get(position).getTeamnumber()));
                context.startActivity(in);
                ((Activity) context).finish();

            }
        });
        ImageView share = view.findViewById(R.id.share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken of teamLayout as it is currently laid out on screen.
                Bitmap bitmap = ViewShot(teamLayout);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage stores the bitmap in the device's shared image collection and
                // returns its content URI as a string, which is then parsed for the share intent.
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
                Uri imageUri = Uri.parse(path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "My Team");
                context.startActivity(Intent.createChooser(shareIntent, "Share with"));
                ((Activity) context).finish();
            }
        });

        // Each role's list fills its own pair of row containers. Within a role, players keep the
        // order of the team's player list.
        addPlayers(listWK, team1WK, team2WK);
        addPlayers(listBAT, team1bat, team2bat);
        addPlayers(listALL, team1all, team2all);
        addPlayers(listBOW, team1bowl, team2bowl);

        // PagerAdapter requires the page to be added to the container here, and the pager later
        // passes the returned view back to isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its current size. A view with zero width or
     * height makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap ViewShot(View v) {
        int height = v.getHeight();
        Bitmap viewBitmap = Bitmap.createBitmap(v.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        // The view is re-laid out at the origin with its existing size so that it draws from the
        // bitmap's top-left corner.
        v.layout(0, 0, v.getWidth(), height);
        v.draw(canvas);
        return viewBitmap;
    }

    public void addPlayers(ArrayList<captainListGetSet> list, LinearLayout firstRow, LinearLayout secondRow) {
        // Walks the players of one role in order and inflates one preview cell for each. An empty
        // list adds nothing to either row.
        for (int i = 0; i <= list.size() - 1; i++) {
            ImageView playerImage, statusImage;
            TextView playerName, playerCredit, captain, vc;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.preview_layout, null);
            playerImage = view.findViewById(R.id.swk);
            statusImage = view.findViewById(R.id.status);
            playerName = view.findViewById(R.id.swk_name);
            playerCredit = view.findViewById(R.id.swk_credit);
            captain = view.findViewById(R.id.cap);
            vc = view.findViewById(R.id.vc);
            // Picasso shows the placeholder helmet image until the player's picture has loaded,
            // and keeps it if the load fails.
            Picasso.get().load(list.get(i).getImage()).placeholder(R.drawable.helmat_red).into(playerImage);
            playerName.setText(list.get(i).getName());
            playerName.setTypeface(Typeface.DEFAULT_BOLD);
            playerCredit.setText(list.get(i).getCredit() + "  CR");
            // A playing status of exactly "0" shows the deselected marker on the cell. Any other
            // value hides it.
            if (list.get(i).getPlayingstatus().equals("0")) {
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.player_deselected);
            } else {
                statusImage.setVisibility(View.GONE);
            }
            // Players whose team is "team1" get a blue name strip. Every other team value gets
            // red.
            if (list.get(i).getTeam().equals("team1"))
                playerName.setBackgroundColor(context.getResources().getColor(R.color.blue));
            else
                playerName.setBackgroundColor(context.getResources().getColor(R.color.red));

            // The badges read the string flags produced in instantiateItem, where only "1" marks
            // the captain or vice-captain.
            if (list.get(i).getCaptain().equalsIgnoreCase("1")) {
                captain.setVisibility(View.VISIBLE);
            } else {
                captain.setVisibility(View.GONE);
            }
            if (list.get(i).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            } else {
                vc.setVisibility(View.GONE);
            }
            // The first four players of a role go in the first row, the rest in the second
            if (i < 4) {
                firstRow.addView(view);
            } else {
                secondRow.addView(view);
            }
        }
    }
}
