/*
 * Fetches the logged-in user's promo offers and lists them. session and apiImplementor are not
 * declared here and come from GeneralActivity. With connectivity, onCreate shows a progress dialog
 * the user cannot cancel and calls PromoOffers. The Retrofit callback then fills the ListView
 * through PromoAdapter, or hides it when the first entry's status is 0. Non-200 replies open a
 * Retry or Cancel dialog, and Retry repeats the request while the progress dialog stays up.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Adapter.PromoAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.GetSet.PromoGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoOffersActivity extends GeneralActivity {

    /**
     * Created only when there is a connection; the request callbacks dismiss it.
     */
    Dialog progressDialog;
    ListView promolist;
    String TAG = "Challenge list";
    ConnectionDetector cd;
    ArrayList<PromoGetSet> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_offers);
        ImageView back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cd = new ConnectionDetector(getApplicationContext());
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Promo Offers");
        promolist = (ListView) findViewById(R.id.promolist);
        // Without a connection no dialog is shown and no request is made, so the list simply stays
        // empty.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Because it cannot be cancelled, the dialog stays up until a callback or the Cancel
            // button dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            PromoOffers();
        }
    }

    public void PromoOffers() {
        // enqueue runs the call in the background; on Android, Retrofit delivers the callbacks on
        // the main thread, so they may update views directly.
        apiImplementor.promoOffers(session.getUserId()).enqueue(new Callback<ArrayList<PromoGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PromoGetSet>> call, Response<ArrayList<PromoGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only 200 counts as success; any other code, including other 2xx codes, takes the
                // default branch.
                switch (response.code()) {
                    case 200:
                        Log.i(TAG, "Number of movies received: " + response.body().size());
                        list = response.body();

                        // The first entry's status decides for the whole reply: 0 hides the
                        // ListView, and any other value shows every entry through PromoAdapter.
                        if (list.get(0).getStatus() == 0) {
                            promolist.setVisibility(View.GONE);
                        } else {
                            promolist.setAdapter(new PromoAdapter(PromoOffersActivity.this, list));
                        }
                        progressDialog.dismiss();
                        break;

                    default:
                        Log.i(TAG, "Responce code " + response.code());
                        AlertDialog.Builder builder = new AlertDialog.Builder(PromoOffersActivity.this);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage("Something went wrong, Please try again");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The progress dialog was not dismissed on this path, so it is
                                // still showing while the retry runs.
                                PromoOffers();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only removes the progress dialog; the screen stays open
                                // with an empty list.
                                progressDialog.dismiss();
                            }
                        });
                        builder.show();
                        break;
                }


            }

            @Override
            public void onFailure(Call<ArrayList<PromoGetSet>> call, Throwable t) {
                // A transport failure, such as a timeout or lost network, is only logged; the
                // dialog is dismissed and no message is shown.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

}
