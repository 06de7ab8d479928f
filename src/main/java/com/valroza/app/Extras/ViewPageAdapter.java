/*
 * Pages a list of banners for a ViewPager. Each page is a pager_item view showing the banner
 * image, and a tap opens one of the app's screens or a web link, chosen by the banner's app type.
 * instantiateItem inflates and attaches the page and returns the view itself as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view. Both cast the key
 * to LinearLayout, so the layout's root must be one.
 */
package com.valroza.app.Extras;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valroza.app.Activity.AddBalanceActivity;
import com.valroza.app.Activity.InviteFriendActivity;
import com.valroza.app.Activity.MyProfileActivity;
import com.valroza.app.GetSet.BannersGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<BannersGetSet> list;

    public ViewPageAdapter(Context context, ArrayList<BannersGetSet> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        if (list != null && list.size()>0){
            try{
            return list.size();
            }catch (NullPointerException e){
                e.printStackTrace();
                return 0;
            }
        }else return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view== ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added to the container by hand below.
        View mview = inflater.inflate(R.layout.pager_item, null);

        ImageView imageView =  mview.findViewById(R.id.imageView);

        // An empty image string leaves the image view as the layout defines it; a non-empty one is
        // loaded by Picasso in the background.
        if (!list.get(position).getImage().equals("")) {
            Picasso.get().load(list.get(position).getImage()).into(imageView);
        }

        container.addView(mview);

        mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three named types open their own activities. Any other type opens the
                // banner's URL with ACTION_VIEW, leaving the system to pick an app that can show
                // it.
                switch (list.get(position).getType_app()){
                    case "Profile":
                        context.startActivity(new Intent(context, MyProfileActivity.class));
                        break;
                    case "AddBalance":
                        context.startActivity(new Intent(context, AddBalanceActivity.class));
                        break;
                    case "InviteFriend":
                        context.startActivity(new Intent(context, InviteFriendActivity.class));
                        break;
                    default:
                        String url = list.get(position).getUrl();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        break;
                }
            }
        });


        return mview;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The container must be a ViewPager for this cast to succeed.
        ViewPager vp = (ViewPager) container;
        LinearLayout vL = (LinearLayout)object;

        vp.removeView(vL);
    }
}
