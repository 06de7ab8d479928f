/*
 * Edits the signed-in user's profile. onCreate fills the name, e-mail, mobile and date of birth
 * from the session, and fills the state list from a resource array. The update button checks the
 * name and state, shows a blocking progress dialog and calls EditProfile. EditProfile sends the
 * form and, on status "1", writes the name and date of birth back to the session and closes the
 * screen. pickDate only updates dobValue and its label, so the date reaches the server at the next
 * update, while gender, address, city and pincode start empty each time.
 */
package com.valroza.app.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.valroza.app.Adapter.SpinnerAdapter;
import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.R;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Personal details: name, date of birth, gender, address, city, pincode and state, saved with
 * editProfile. E-mail and mobile are shown but changed only through verification.
 */
public class PersonalDetailsActivity extends GeneralActivity {

    /**
     * Log tag for failed responses and network errors.
     */
    String TAG = "Personal details";
    /**
     * Created anew on each valid update tap; the request callbacks dismiss it, and the error
     * dialog's retry button reshows the same instance.
     */
    Dialog progressDialog;
    EditText name, address, city, pincode;
    TextView email, phone, dob, btnUpdate;
    RadioButton male, female;
    Spinner stateSpinner;
    /**
     * Date of birth exactly as sent to the server; it starts as the session's saved value, so an
     * untouched date is sent back unchanged, and pickDate replaces it.
     */
    String dobValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("Personal Details");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        dob = findViewById(R.id.dob);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        address = findViewById(R.id.address);
        city = findViewById(R.id.city);
        pincode = findViewById(R.id.pincode);
        stateSpinner = findViewById(R.id.stateSpinner);
        btnUpdate = findViewById(R.id.btnUpdate);

        name.setText(session.getName());
        email.setText(session.getEmail());
        phone.setText(session.getMobile());
        dobValue = session.getDob();
        dob.setText(dobValue);

        // The spinner adapter is built from this same array, so a spinner position is also an
        // index into stateAr when the update reads the chosen state.
        final String[] stateAr = getResources().getStringArray(R.array.india_states);
        stateSpinner.setAdapter(new SpinnerAdapter(this, stateAr));

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and the state are checked; every other field may stay blank.
                if (name.getText().toString().trim().isEmpty()) {
                    name.setError("Please enter your name");
                } else if (stateSpinner.getSelectedItemPosition() == 0) {
                    // Position 0 of india_states is the "Select State" prompt.
                    UiUtils.showToast(PersonalDetailsActivity.this, "Select state");
                } else {
                    progressDialog = new Dialog(PersonalDetailsActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Gender comes from the two radio buttons: male checked gives "male", else
                    // female checked gives "female", else "" when neither is chosen.
                    EditProfile(name.getText().toString().trim(), male.isChecked() ? "male" : (female.isChecked() ? "female" : ""),
                            stateAr[stateSpinner.getSelectedItemPosition()]);
                }
            }
        });
    }

    /**
     * The date goes to the server as M/d/yyyy, as the team-name dialog sends it; the latest
     * selectable birth date lies about 18 years back.
     */
    public void pickDate() {
        // The picker opens at today's date, and the month it reports back is zero-based.
        Calendar cldr = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(PersonalDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month is shifted to one-based and nothing is zero-padded, e.g. the 5th of
                // March 2000 arrives as monthOfYear 2 and becomes "3/5/2000".
                dobValue = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                dob.setText(dobValue);
            }
        }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
        // 568,100,000,000 ms is about 6,575 days.
        picker.getDatePicker().setMaxDate(System.currentTimeMillis() - 568100000000L);
        picker.setTitle("Select Birth Date");
        picker.show();
    }

    /**
     * Address, pincode, city and dobValue are read when the call is built, so a retry from the
     * error dialog sends their current values, while name, gender and state stay as first
     * captured.
     */
    public void EditProfile(final String username, final String gender, final String state) {
        // The country is always "India", as in the team-name dialog. editProfile overwrites every
        // field it receives and this screen cannot prefill gender, address, pincode and city, so
        // a field left empty is not sent (Retrofit leaves out null fields) and keeps its saved value.
        apiImplementor.EditProfile(username, StringUtils.trimToNull(dobValue), StringUtils.trimToNull(gender), state,
                StringUtils.trimToNull(address.getText().toString()), StringUtils.trimToNull(pincode.getText().toString()),
                StringUtils.trimToNull(city.getText().toString()), session.getReferalCode(), "India").enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                progressDialog.dismiss();
                // Any other code shows a retry alert; the progress dialog has already been
                // dismissed above.
                if (response.code() == 200) {
                    ArrayList<msgStatusGetSet> statusList = response.body();
                    UiUtils.showToast(PersonalDetailsActivity.this, statusList.get(0).getMsg());
                    // Only status "1" updates the session and closes; any other status leaves the
                    // form open with the server's message shown.
                    if (statusList.get(0).getStatus().equals("1")) {
                        // Only the name and date of birth are kept in the session; the other
                        // fields live only on the server.
                        session.setName(username);
                        session.setDob(dobValue);
                        finish();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    UiUtils.displayAlert(PersonalDetailsActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    EditProfile(username, gender, state);
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                // A network failure just closes the progress dialog with no message, leaving the
                // form as it was.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
