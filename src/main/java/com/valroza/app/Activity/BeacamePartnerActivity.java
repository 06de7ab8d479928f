/*
 * Shows the partner page from bundled HTML, asks the server for the user's partner state, and lets
 * a user with no request send the partner form. onCreate prefills email and mobile from the
 * session, then calls PartnerState. The form's visibility follows that answer, so the submit
 * button can be reached only when the state allows it. BecamePartner sends every field with the
 * user id, and closes the screen only when the server reports success.
 */
package com.valroza.app.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Become a partner: the partner page, then becomeapartnertest tells whether the user is a partner
 * ("1"), has a request pending ("2") or neither ("0"); only then is the form shown, and it is sent
 * with becomeapartner.
 */
public class BeacamePartnerActivity extends GeneralActivity {

    String TAG = "Become partner";
    TextView partnerStatus;
    LinearLayout partnerForm;
    EditText companyname, email, mobile, address, city, state, pincode, dob, description, website, facebook, twitter, youtube, instagram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_partner);

        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title=findViewById(R.id.title);
        title.setText("Become a Partner");
        WebView web=findViewById(R.id.web);
        // Content comes from an HTML file bundled in the app's assets.
        web.loadUrl("file:///android_asset/partner.html");

        partnerStatus = findViewById(R.id.partnerStatus);
        partnerForm = findViewById(R.id.partnerForm);
        companyname = findViewById(R.id.companyname);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        address = findViewById(R.id.address);
        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        pincode = findViewById(R.id.pincode);
        dob = findViewById(R.id.dob);
        description = findViewById(R.id.description);
        website = findViewById(R.id.website);
        facebook = findViewById(R.id.facebook);
        twitter = findViewById(R.id.twitter);
        youtube = findViewById(R.id.youtube);
        instagram = findViewById(R.id.instagram);
        // These are prefilled from the session, and the user can change them before submitting.
        email.setText(session.getEmail());
        mobile.setText(session.getMobile());

        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BecamePartner();
            }
        });

        PartnerState();
    }

    /**
     * Reads the first entry of the answer: its message goes to the status label, and its status
     * decides whether the form is shown. On a non-200 code or a failure only a log line is
     * written, so the form keeps whatever visibility the layout gives it.
     */
    public void PartnerState() {
        apiImplementor.becomeapartnertest(session.getUserId()).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                if (response.code() == 200) {
                    msgStatusGetSet partner = response.body().get(0);
                    partnerStatus.setText(partner.getMsg());
                    partnerForm.setVisibility(partner.getStatus().equals("0") ? View.VISIBLE : View.GONE);
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Sends the form as typed: only company name, email and mobile are trimmed, and no field is
     * checked on the device, so empty fields reach the server as empty strings. There is no
     * progress dialog, and a network failure is only logged.
     */
    public void BecamePartner() {
        // The country is always "India", as in the personal details.
        apiImplementor.BecamePartner(companyname.getText().toString().trim(), email.getText().toString().trim(),
                city.getText().toString(), state.getText().toString(), pincode.getText().toString(), "India",
                dob.getText().toString(), description.getText().toString(), website.getText().toString(),
                facebook.getText().toString(), twitter.getText().toString(), youtube.getText().toString(),
                instagram.getText().toString(), session.getUserId(), address.getText().toString(),
                mobile.getText().toString().trim()).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                if (response.code() == 200) {
                    msgStatusGetSet status = response.body().get(0);
                    UiUtils.showToast(BeacamePartnerActivity.this, status.getMsg());
                    // Any status other than "1" keeps the form open under the server's message, so
                    // the user can correct it and send again.
                    if (status.getStatus().equals("1"))
                        finish();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    UiUtils.showToast(BeacamePartnerActivity.this, "Something went wrong, Please try again");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
            }
        });
    }
}
