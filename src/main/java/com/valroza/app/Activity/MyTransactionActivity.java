/*
 * Shows transactions fetched from the server, grouped under each of the last fifteen calendar
 * days. onCreate sets up the header, the list and the table of day strings in ar15Days. Only when
 * ConnectionDetector reports a connection does it show a non-cancelable progress dialog and call
 * MyTransaction. The response callback builds one newTransGetSet per day that has at least one
 * matching transaction and hands that list to TransactionAdapter1, or shows noTransactionLL when
 * the response is empty. ar15Days must be filled before MyTransaction runs because the callback
 * reads it, and progressDialog is created in onCreate but dismissed from the callback.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Adapter.TransactionAdapter1;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.TransactionGetSet;
import com.valroza.app.GetSet.WalletGetSet;
import com.valroza.app.GetSet.newTransGetSet;
import com.valroza.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTransactionActivity extends GeneralActivity
{
    RecyclerView transactionList;
    RecyclerView.LayoutManager layoutManager;
    ConnectionDetector cd;
    Dialog progressDialog;
    UserSessionManager session;
    ArrayList<WalletGetSet> list;
    ArrayList<TransactionGetSet> dayTransactions;
    ArrayList<newTransGetSet> newlist;
    GlobalVariables gv;
    String TAG="Wallet";
    TextView title,credit,debit;
    ArrayList<TransactionGetSet> Translist;
    LinearLayout noTransactionLL;

    /**
     * Index 0 holds today and index i holds the day i days earlier, each formatted as "dd MMM
     * yyyy" in the default locale; the strings are matched as substrings of each transaction's
     * date_time.
     */
    String[] ar15Days;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transaction);

        /* Set and Initialize UserSessionManager,ConnectionDetector and GlobalVariable */
        session=new UserSessionManager(getApplicationContext());
        cd=new ConnectionDetector(getApplicationContext());
        gv=(GlobalVariables)getApplicationContext();

        /* Custom Action Bar */
        TextView title=findViewById(R.id.title);
        title.setText("My Transactions");
        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
        title.setTypeface(typeface);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /* Get reference and set list for recyclerview */
        transactionList=findViewById(R.id.transactionList);
        layoutManager=new LinearLayoutManager(MyTransactionActivity.this);
        transactionList.setLayoutManager(layoutManager);

        /* Get reference of LinearLayout shown when there is no transaction */
        noTransactionLL=findViewById(R.id.noTransactionLL);

        /* Get reference of TextViews and set their typeface */
        credit=findViewById(R.id.credit);
        debit=findViewById(R.id.debit);
        credit.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        debit.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        TextView tt1=findViewById(R.id.t1);
        tt1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        TextView tt2=findViewById(R.id.t2);
        tt2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        TextView tt3=findViewById(R.id.t3);
        tt3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));

        /* Dates of today and the 14 days before it */
        ar15Days=new String[15];
        SimpleDateFormat df=new SimpleDateFormat("dd MMM yyyy");
        Calendar cal=Calendar.getInstance();
        // Adding zero days leaves cal at the current moment, so slot 0 is today's date.
        cal.add(Calendar.DAY_OF_YEAR,0);
        Date newDate=cal.getTime();
        ar15Days[0]=df.format(newDate);
        // Each pass moves cal back one more day before formatting, so after the loop slot 14 holds
        // the date fourteen days before today.
        for(int i=1;i<15;i++)
        {
            cal.add(Calendar.DAY_OF_YEAR,-1);
            newDate=cal.getTime();
            ar15Days[i]=df.format(newDate);
        }
        for(int p=0;p<15;p++)
        {
            Log.i("date is",ar15Days[p]);
        }

        // When offline, nothing is fetched and no progress dialog is created, so the list stays
        // empty and noTransactionLL keeps whatever visibility the layout gives it.
        if(cd.isConnectingToInternet())
        {
            progressDialog=new Dialog(MyTransactionActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be dismissed by the user; it is closed only by a 200 response, the
            // Cancel button or onFailure.
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            MyTransaction();
        }
    }

    /* API - MyTransaction */
    public void MyTransaction()
    {
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so the views can be updated directly inside them.
        apiImplementor.transactionList().enqueue(new Callback<ArrayList<TransactionGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<TransactionGetSet>> call, Response<ArrayList<TransactionGetSet>> response) {

                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                int sCode = response.code();
                // Only status 200 counts as success. Any other status code opens the retry alert,
                // while network errors arrive in onFailure instead.
                if (sCode == 200)
                {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    Translist=response.body();
                    newlist=new ArrayList<>();
                    /* Check transaction available or not. if available than show list else show view which contain textviiew no transaction */
                    if(Translist.size()>0)
                    {
                        // The outer loop walks the days newest first, so newlist starts with
                        // today, and the inner loop rescans every transaction for each day, making
                        // fifteen passes over the list. A transaction joins day j when its
                        // date_time contains that day's formatted text. One older than fourteen
                        // days, or written in a different format, matches no day and is not shown.
                        for(int j=0;j<ar15Days.length;j++)
                        {
                            // Each day needs its own list because the bean stores the reference it
                            // is given; reusing a single list would put the same rows under every
                            // day.
                            dayTransactions=new ArrayList<>();
                            for(TransactionGetSet bean_trans: Translist)
                            {
                                if(bean_trans.getDate_time().contains(ar15Days[j]))
                                {
                                    dayTransactions.add(bean_trans);
                                }
                            }
                            Log.i("list 1 size",String.valueOf(dayTransactions.size()));
                            // Days with no matches get no entry. If none of the fifteen days
                            // match, newlist is empty but the RecyclerView stays visible with no
                            // rows, since noTransactionLL is shown only for an empty response.
                            if(dayTransactions.size()>0)
                            {
                                newTransGetSet bean_new=new newTransGetSet();
                                bean_new.setDate(ar15Days[j]);
                                bean_new.setList(dayTransactions);
                                newlist.add(bean_new);
                            }
                        }

                        Log.i("size",String.valueOf(newlist.size()));

                        TransactionAdapter1 transactionAdapter=new TransactionAdapter1(MyTransactionActivity.this,newlist);
                        transactionList.setAdapter(transactionAdapter);
                    }
                    /* else show view containing textview - No Transaction */
                    else
                    {
                        transactionList.setVisibility(View.GONE);
                        noTransactionLL.setVisibility(View.VISIBLE);
                    }
                    // The progress dialog is closed after either branch, once the list or the
                    // empty view is in place.
                    progressDialog.dismiss();
                }
                else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder alert = new AlertDialog.Builder(MyTransactionActivity.this);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry starts the request again while the progress dialog is still
                            // showing, so it stays up until the next response arrives.
                            MyTransaction();
                        }
                    });

                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel removes only the progress dialog, leaving the activity open
                            // with an empty list.
                            progressDialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TransactionGetSet>> call, Throwable t) {
                // On a network failure the dialog is closed with no message and no retry, and the
                // list stays empty.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }

        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
