/*
 * Lists promotional entries, each row with a title and description plus, when present, a YouTube
 * video and an image. getView inflates a fresh promo_list row per call. A non-empty video id
 * reveals a thumbnail block whose play button opens an embedded player, and a non-empty image
 * address is loaded with Glide.
 */
package com.valroza.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valroza.app.GetSet.PromoGetSet;
import com.valroza.app.R;
import com.pierfrancescosoffritti.youtubeplayer.AbstractYouTubeListener;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import java.util.ArrayList;

public class PromoAdapter extends BaseAdapter {
    Context context;
    ArrayList<PromoGetSet> list;

    public static final String API_KEY = "YOUR_API_KEY";

    public PromoAdapter(Context applicationContext, ArrayList<PromoGetSet> list) {
        this.context = applicationContext;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listLayout = inflater.inflate(R.layout.promo_list, null);

        final RelativeLayout youtubeLayout = (RelativeLayout) listLayout.findViewById(R.id.youtIdpromo);
        ImageView playButton = (ImageView) listLayout.findViewById(R.id.playpromo);
        ImageView thumbnail = (ImageView) listLayout.findViewById(R.id.thumbnail);
        TextView title = listLayout.findViewById(R.id.title);
        TextView description = listLayout.findViewById(R.id.description);
        ImageView image = listLayout.findViewById(R.id.image);
        final YouTubePlayerView youtubeLink = listLayout.findViewById(R.id.youtubeLink);


        title.setText(list.get(position).getTitle());
        description.setText(list.get(position).getDescription());


        // The video block appears only when getYoutube is not the empty string; the thumbnail is
        // fetched from YouTube's image service by that id, and nothing is loaded into the player
        // until play is tapped.
        if (!list.get(position).getYoutube().equals("")) {

            youtubeLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load("https://img.youtube.com/vi/" + list.get(position).getYoutube() + "/0.jpg").into(thumbnail);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    youtubeLink.setVisibility(View.VISIBLE);
                    // Each tap makes the player visible and initializes it again; the video is
                    // requested only from onReady, once the player reports it can accept it.
                    youtubeLink.initialize(new AbstractYouTubeListener() {
                        @Override
                        public void onReady() {
                            // Loads the video by id from 0 seconds; position is captured from
                            // getView, so the tapped row's own video plays.
                            youtubeLink.loadVideo(list.get(position).getYoutube(), 0);
                        }
                    }, false);
                }
            });
        }


        // The image view is made visible and filled only when getImage is not the empty string.
        if (!list.get(position).getImage().equals("")) {

            image.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(list.get(position).getImage())
                    .into(image);
        }

        return listLayout;
    }
}
