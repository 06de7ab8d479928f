/*
 * Builds one swipeable page per player entry for a ViewPager, showing the player's name, credit,
 * selection share, total and picture beside pairs of values for each scoring category.
 * instantiateItem inflates single_player_info, fills every field from list.get(position), adds the
 * page to the container and returns the page itself as its key. isViewFromObject matches a page to
 * that key by identity, and destroyItem removes the page again. The list is held by reference, so
 * the page count follows its current size.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valroza.app.GetSet.playerMatchStatsGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayerInfoViewPageAdapter extends PagerAdapter {

    Context context;
    ArrayList<playerMatchStatsGetSet> list;


    /**
     * Stores the context and list as given; the context is used only to reach the layout inflater,
     * and the list supplies both the page count and each page's values.
     */
    public PlayerInfoViewPageAdapter(Context applicationContext, ArrayList<playerMatchStatsGetSet> list) {

        this.context = applicationContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // is enough to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent gives a detached view; it joins the pager only at the
        // addView call below.
        View viewLayout = inflater.inflate(R.layout.single_player_info, null);
        ImageView playerImage = viewLayout.findViewById(R.id.playerImage);
        TextView playerName = viewLayout.findViewById(R.id.playerName);
        TextView creditPoints = viewLayout.findViewById(R.id.creditPoints);
        TextView selectPer = viewLayout.findViewById(R.id.selectper);
        TextView playerPoints = viewLayout.findViewById(R.id.playerPoints);
        TextView startingPoint = viewLayout.findViewById(R.id.startingPoint);
        TextView actualStartingPoint = viewLayout.findViewById(R.id.actualStartingPoint);
        TextView runPoints = viewLayout.findViewById(R.id.runPoints);
        TextView actualRunPoint = viewLayout.findViewById(R.id.actualRunPoint);
        TextView fourPoints = viewLayout.findViewById(R.id.fourPoints);
        TextView actualFourPoint = viewLayout.findViewById(R.id.actualFourPoint);
        TextView sixPoints = viewLayout.findViewById(R.id.sixPoints);
        TextView actualSixPoint = viewLayout.findViewById(R.id.actualSixPoint);
        TextView strikeRatePoints = viewLayout.findViewById(R.id.strikeRatePoints);
        TextView actualStrikeRate = viewLayout.findViewById(R.id.actualstrikeRate);
        TextView points50 = viewLayout.findViewById(R.id.points50);
        TextView actualLbw = viewLayout.findViewById(R.id.actualLbw);
        TextView pointsLbw = viewLayout.findViewById(R.id.pointsLbw);
        TextView actualPoint50 = viewLayout.findViewById(R.id.actualPoint50);
        TextView duckPoints = viewLayout.findViewById(R.id.duckPoints);
        TextView actualDuckPoint = viewLayout.findViewById(R.id.actualDuckPoint);
        TextView wicketPoints = viewLayout.findViewById(R.id.wicketspoints);
        TextView actualWicketPoint = viewLayout.findViewById(R.id.actualWicketPoint);
        TextView maidenPoints = viewLayout.findViewById(R.id.maidenPoints);
        TextView actualMaidenPoint = viewLayout.findViewById(R.id.actualMaidenPoint);
        TextView economyPoints = viewLayout.findViewById(R.id.economypoints);
        TextView actualEconomyPoint = viewLayout.findViewById(R.id.actualEconomyPoint);
        TextView bonusPoints = viewLayout.findViewById(R.id.bonusPoints);
        TextView actualBonusPoints = viewLayout.findViewById(R.id.actualBonusPoints);
        TextView catchPoints = viewLayout.findViewById(R.id.catchPoints);
        TextView actualCatchPoints = viewLayout.findViewById(R.id.actualCatchPoints);
        TextView stumpingPoints = viewLayout.findViewById(R.id.stumpingPoints);
        TextView actualStumping = viewLayout.findViewById(R.id.actualStumping);


        // Every field below reads list.get(position) afresh; each category fills a pair of views,
        // one from the plain getter and one from its actual-prefixed getter.
        playerName.setText(list.get(position).getPlayer_name());
        pointsLbw.setText(list.get(position).getLbwBowled());
        actualLbw.setText(String.valueOf(list.get(position).getActualLbwBowled()));
        startingPoint.setText(String.valueOf(list.get(position).getStartingpoints()));
        creditPoints.setText(String.valueOf(list.get(position).getCredit()));
        actualStartingPoint.setText(String.valueOf(list.get(position).getActualStarting11()));
        runPoints.setText(String.valueOf(list.get(position).getRuns()));
        actualRunPoint.setText(String.valueOf(list.get(position).getActualRuns()));
        fourPoints.setText(String.valueOf(list.get(position).getFours()));
        actualFourPoint.setText(String.valueOf(list.get(position).getActualFours()));
        actualStumping.setText(String.valueOf(list.get(position).getActualStumbed()));
        sixPoints.setText(String.valueOf(list.get(position).getSixs()));
        actualSixPoint.setText(String.valueOf(list.get(position).getActualSix()));
        strikeRatePoints.setText(String.valueOf(list.get(position).getStrike_rate()));
        actualStrikeRate.setText(String.valueOf(list.get(position).getActualStrikerate()));
        // Only one milestone value goes into points50: half-century if it is not the string "0",
        // otherwise century, otherwise thirty. For example, halfcentury "0" with century "16"
        // shows 16. The test compares strings, so only an exact "0" counts as zero.
        if (!list.get(position).getHalfcentury().equals("0")) {
            points50.setText(String.valueOf(list.get(position).getHalfcentury()));
        } else if (!list.get(position).getCentury().equals("0")) {
            points50.setText(String.valueOf(list.get(position).getCentury()));
        } else {
            points50.setText(String.valueOf(list.get(position).getThirty()));
        }
        // The actual milestone is picked in the same half-century, century, thirty order but
        // independently of the choice above, so the two views can come from different milestones.
        if (!list.get(position).getActualHalfcentury().equals("0")) {
            actualPoint50.setText(String.valueOf(list.get(position).getActualHalfcentury()));
        } else if (!list.get(position).getActualcentury().equals("0")) {
            actualPoint50.setText(String.valueOf(list.get(position).getActualcentury()));
        } else {
            actualPoint50.setText(String.valueOf(list.get(position).getActualThirty()));
        }
        duckPoints.setText(String.valueOf(list.get(position).getNegative()));
        actualDuckPoint.setText(String.valueOf(list.get(position).getActualDuck()));
        wicketPoints.setText(String.valueOf(list.get(position).getWickets()));
        actualWicketPoint.setText(String.valueOf(list.get(position).getActualWicket()));
        maidenPoints.setText(String.valueOf(list.get(position).getMaidens()));
        actualMaidenPoint.setText(String.valueOf(list.get(position).getActualMaidenover()));
        economyPoints.setText(String.valueOf(list.get(position).getEconomy_rate()));
        actualEconomyPoint.setText(String.valueOf(list.get(position).getActualEconomyrate()));
        bonusPoints.setText(String.valueOf(list.get(position).getBonus()));
        actualBonusPoints.setText(String.valueOf(list.get(position).getActualBonusPoints()));
        catchPoints.setText(String.valueOf(list.get(position).getCatch_points()));
        actualCatchPoints.setText(String.valueOf(list.get(position).getActualCatch()));
        // Stumping, thrower and hitter points are shown together
        stumpingPoints.setText(String.valueOf(Integer.parseInt(list.get(position).getStumping()) + Integer.parseInt(list.get(position).getThrower()) + Integer.parseInt(list.get(position).getHitter())));
        // The actual figures are summed the same way after Integer.parseInt on each string, e.g.
        // "1", "0" and "2" give 3; a value that is not a plain integer, such as "2.5", throws
        // NumberFormatException and the page is not built.
        actualStumping.setText(String.valueOf(Integer.parseInt(list.get(position).getActualStumbed()) + Integer.parseInt(list.get(position).getActualThrower()) + Integer.parseInt(list.get(position).getActualHitter())));
        playerPoints.setText(list.get(position).getTotal());
        selectPer.setText(list.get(position).getSelectper());
        // Picasso loads the picture asynchronously and shows helmat_red meanwhile, so the page is
        // returned before the image is in place.
        Picasso.get().load(list.get(position).getPlayerimage()).placeholder(R.drawable.helmat_red).into(playerImage);

        // PagerAdapter needs the page added to the container here, and returning that same view is
        // what lets isViewFromObject and destroyItem recognise it.
        container.addView(viewLayout);
        return viewLayout;
    }

    /**
     * Called when the pager drops a page; the casts require the container to be a ViewPager and
     * the root of single_player_info to be a LinearLayout, otherwise a ClassCastException is
     * thrown.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
