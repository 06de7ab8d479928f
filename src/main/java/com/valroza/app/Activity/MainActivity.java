package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.GetSet.BannersGetSet;
import com.valroza.app.R;
import com.valroza.app.model.CategoryNew;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the contest categories into HelpingClass and the home banners into gv.hc2
 * (the home screen reads them when it is made), then routes by the session to the sign-in screen or the home screen. It is also the
 * target of restarts, and a helper made with new for toasts and the progress dialog, which use
 * only the Context they are given.
 */
public class MainActivity extends GeneralActivity {
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contest categories, which the contest lobbies read from HelpingClass.
        apiImplementor.contestCategories().enqueue(new Callback<CategoryNew>() {
            @Override
            public void onResponse(Call<CategoryNew> call, Response<CategoryNew> response) {
                if (response.code() == 200)
                    HelpingClass.setContestCategory(response.body().getData());
            }

            @Override
            public void onFailure(Call<CategoryNew> call, Throwable t) {
            }
        });
        apiImplementor.BannersNew().enqueue(new Callback<ArrayList<BannersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<BannersGetSet>> call, Response<ArrayList<BannersGetSet>> response) {
                ((GlobalVariables) getApplicationContext()).hc2.setBannersList(response.body());
                route();
            }

            @Override
            public void onFailure(Call<ArrayList<BannersGetSet>> call, Throwable t) {
                route();
            }
        });
    }

    private void route() {
        Class<?> next;
        if (!session.isUserLoggedIn())
            next = LoginActivity.class;
        else if (!session.isMobileVerified())
            next = VerifyAccountActivity.class;
        else
            next = MatchListActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }

    public void showToast(Context context, String text) {
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast1, null);
        TextView tv = layout.findViewById(R.id.text);
        tv.setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }
}
