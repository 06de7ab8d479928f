/*
 * Shows notifications fetched from the server in a ListView. onCreate sets up the header and back
 * button, then calls Notifications only when ConnectionDetector reports a connection.
 * Notifications shows a non-cancelable progress dialog and enqueues the request. A 200 response
 * binds the body to NotificationAdapter, any other status code offers Retry or Cancel, and a
 * failure just closes the progress dialog.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Adapter.NotificationAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.NotificationListGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends GeneralActivity 
{
	ListView notificationList;
	ConnectionDetector cd;
	UserSessionManager session;
	Dialog progressDialog;
	ArrayList<NotificationListGetSet> list ;
	String TAG = "Notifiction";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);

		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        TextView title=findViewById(R.id.title);
        title.setText("Notifications");
        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
        title.setTypeface(typeface);

		/* Set Reference and Initilise */
		cd=new ConnectionDetector(getApplicationContext());
		session=new UserSessionManager(getApplicationContext());
		notificationList=(ListView)findViewById(R.id.notificationList);

		/* If device is connected to internet than hit this API */
		if(cd.isConnectingToInternet())
		{
			// When offline, nothing is requested and the list stays empty with no message.
			Notifications();
		}
	}

	/* API - NotificationListData */
	public void Notifications()
	{
        // Each call builds a new progress dialog and stores it in the field, so a Retry shows a
        // fresh one, and the callback dismisses whichever dialog the field holds at that moment.
        progressDialog=new Dialog(NotificationActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
		apiImplementor.notificationdata().enqueue(new Callback<ArrayList<NotificationListGetSet>>() {
			@Override
			public void onResponse(Call<ArrayList<NotificationListGetSet>> call, Response<ArrayList<NotificationListGetSet>> response) {

                Log.d("Check", "Here");
                Log.i("CheckUrl",response.toString());
                if (response.code() == 200) {
                    // The body goes straight to the adapter; this screen has no separate
                    // empty-state view.
                    list = response.body();
                    NotificationAdapter notificationAdapter = new NotificationAdapter(NotificationActivity.this,list);
                    notificationList.setAdapter(notificationAdapter);
                    progressDialog.dismiss();

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // The progress dialog is closed before the alert appears, so a Retry's new
                    // dialog is not stacked on top of the old one.
                    progressDialog.dismiss();
                    AlertDialog.Builder alert = new AlertDialog.Builder(NotificationActivity.this);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Notifications();
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes only the alert, and the activity stays on screen with
                            // whatever list it already had.
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
			}
			@Override
			public void onFailure(Call<ArrayList<NotificationListGetSet>> call, Throwable t) {
				Log.i(TAG, t.toString());
				// A network failure closes the progress dialog without showing a message or
				// offering a retry.
				progressDialog.dismiss();
			}
		});
	}
}
