package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import com.valroza.app.R;
import com.valroza.app.model.Login;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened with a cleared task when the server says the session has expired
 * (UserSessionManager.checkToken). It trades the stored refresh token for new tokens and starts
 * the app again; when the server refuses, the user is signed out.
 */
public class RefreshTokenActivity extends GeneralActivity {

    String TAG = "RefreshToken";
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        RefreshToken();
    }

    public void RefreshToken() {
        apiImplementor.refreshToken(session.getApiRefreshToken()).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                progressDialog.dismiss();
                if (response.code() == 200 && StringUtils.isNotEmpty(response.body().getAccess_token())) {
                    Login login = response.body();
                    session.createUserLoginSession(session.getUserId(), session.getEmail(), login.getAccess_token(), login.getRefresh_token());
                    // The task was cleared, so the app starts again from its launcher.
                    startActivity(new Intent(RefreshTokenActivity.this, MainActivity.class));
                } else {
                    session.logoutUser();
                }
                finish();
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                session.logoutUser();
                finish();
            }
        });
    }
}
