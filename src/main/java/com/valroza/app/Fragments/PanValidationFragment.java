/*
 * Shows the user's PAN card verification state and lets them submit a name, PAN number, birth date
 * and card image for review. Once the session reports that both email and mobile are verified,
 * onCreateView uses the session's PAN status string to choose which card is visible, and it loads
 * the stored details through PANDetails for every status except "-1". Picking an image runs from
 * checkAndShowPromptForUpload through the permission check and selectImage to a camera or gallery
 * activity. onActivityResult then compresses the chosen file and keeps its bytes in imageBytes,
 * setting imageChosen. validate checks the form and calls VerifyPanDetails, which uploads
 * everything and then refreshes through PANDetails. The session status, panList and progressDialog
 * are shared by these callbacks, and onResume reapplies part of the visibility logic.
 */
package com.valroza.app.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.JavaCompressor;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.PanDetailsGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads session, context and apiImplementor, none of which are declared in this class, so they
 * come from GeneralFragment. newInstance is what fills in the session and API before the view is
 * built.
 */
public class PanValidationFragment extends GeneralFragment {
    View rootView;
    TextInputLayout name,panNumber;
    TextView btnUpload, btnSubmit,date,comment, detSub, dobText, statusText, nameText, panname, numberText, number, pandob, imageText, panVerified;
    ConnectionDetector connectionDetector;
    CardView invalidRequest,cardNotVerified,cardVerified,cardDetails;
    ArrayList<PanDetailsGetSet> panList;
    String TAG = "Pan validation";
    ImageView pancard,img;
    /**
     * Becomes true only after a compressed image's bytes have been read into imageBytes. It is
     * reset to false at the start of each compression callback, and validate refuses to submit
     * while it is false.
     */
    boolean imageChosen = false;
    /**
     * Path of the file handed to the camera app. It is set just before the camera activity starts
     * and read back when request code 4 returns.
     */
    private String tempFileNameForPAN;
    Context ctx;
    /**
     * Birth date in year-month-day form without zero padding, for example "2000-3-7". pickDate
     * sets it, and VerifyPanDetails sends it to the server unchanged.
     */
    String dob;
    /**
     * Compressed image content sent as the panFile part of the upload. It holds the most recent
     * successful pick.
     */
    byte[] imageBytes;
    InputStream inputStream = null;
    /**
     * The permissions array order matters: onRequestPermissionsResult reads grant results by
     * position, and positions 2 and 3 are the read and write storage permissions. status keeps the
     * last upload response.
     */
    msgStatusGetSet status;String[] permissions={
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };
    /**
     * Only created in the onCreateView branches that call PANDetails. The "-1" branch and any
     * later submission path leave it unset, so code that dismisses it has to allow for null.
     */
    Dialog progressDialog;

    /**
     * Factory that injects the session manager and API interface before the fragment is attached.
     * onCreateView reads session right away, so a fragment built any other way would have no
     * session to read.
     */
    public static PanValidationFragment newInstance(UserSessionManager session, NewApiInterface apiInterface) {
        PanValidationFragment fragment = new PanValidationFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiInterface);
        return fragment;

    }
    /**
     * Returns true only when internet, network state, read storage and write storage are all
     * granted to this app. The install-packages result does not affect the outcome.
     */
    private boolean checkPermission() {
        int internet = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.INTERNET);
        int networkState = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        int readStorage = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checked, but not required for the upload
        getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        return internet == PackageManager.PERMISSION_GRANTED && networkState==PackageManager.PERMISSION_GRANTED
                && readStorage == PackageManager.PERMISSION_GRANTED && writeStorage == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks only positions 2 and 3, which match the read and write storage entries of the
        // permissions array requested with code 2. The request code itself is not checked. When
        // both are granted, the image source dialog opens straight away.
        if (grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
            selectImage();
        } else {
            Toast.makeText(context, "Please give permission to continue.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Opens a date picker on today's date. The chosen date is written into dobView as a readable
     * label and into the dob field in unpadded numeric form.
     */
    public void pickDate(TextView dobView) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of birth
                        String date_selected = year
                                + "-" + (monthOfYear + 1)
                                + "-" + dayOfMonth;
                        // The picker's month is zero-based, hence the +1. Picking 7 March 2000
                        // gives "2000-3-7", which the lenient yyyy-MM-dd parser accepts, and which
                        // is shown as "07-Mar-2000" with an English default locale.
                        String cDate = null;
                        String inputPattern = "yyyy-MM-dd";
                        String outputPattern = "dd-MMM-yyyy";
                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                        Date date = null;

                        try {
                            date = inputFormat.parse(date_selected);
                            cDate = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // validate detects a missing birth date by comparing this text with the
                        // layout's "Date of birth*" placeholder. Once any date has been picked,
                        // that check passes.
                        dobView.setText("Date : " + cDate);
                        dob = date_selected;
                    }

                }, mYear, mMonth, mDay);
        // The latest selectable date is the current time minus 5.681E11 milliseconds. It is
        // computed as a double and then truncated to a long.
        datePickerDialog.getDatePicker().setMaxDate((long) ((double) System.currentTimeMillis() - 5.681E11));
        datePickerDialog.setTitle("Select Birth Date");
        // setFirstDayOfWeek on the picker needs API 21, so older devices keep their default first
        // day.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        }
        datePickerDialog.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Every view lookup below must finish before the session-driven branch runs, because that
        // branch and PANDetails write to these fields.
        rootView = inflater.inflate(R.layout.fragment_pan_validation, container, false);
        connectionDetector=new ConnectionDetector(context);
        ctx=getActivity();
        name=rootView.findViewById(R.id.name);
        panNumber=rootView.findViewById(R.id.panNumber);
        btnUpload = rootView.findViewById(R.id.btnUpload);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        date=rootView.findViewById(R.id.dob);
        comment=rootView.findViewById(R.id.comment);
        detSub=rootView.findViewById(R.id.detSub);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(date);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndShowPromptForUpload();
            }
        });
        invalidRequest=rootView.findViewById(R.id.invalidRequest);
        cardNotVerified=rootView.findViewById(R.id.cardNotVerified);
        cardVerified=rootView.findViewById(R.id.cardVerified);
        cardDetails=rootView.findViewById(R.id.cardDetails);
        pancard=rootView.findViewById(R.id.pancard);
        img=rootView.findViewById(R.id.img);
        img.setOnClickListener(v -> {
            checkAndShowPromptForUpload();
        });
        // Shows the stored card image fetched by PANDetails, so it reads panList, which is filled
        // only after that call succeeds. A URL containing ".pdf" goes to an external viewer
        // through ACTION_VIEW. Anything else is loaded by Glide into a transparent full dialog.
        pancard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (panList.get(0).getImage().contains(".pdf")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(panList.get(0).getImage())));
                } else {
                    Dialog imageDialog = new Dialog(context);
                    imageDialog.setContentView(R.layout.image_dialog);
                    imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ImageView img = (ImageView) imageDialog.findViewById(R.id.image);
                    Glide.with(context)
                            .load(panList.get(0).getImage())
                            .into(img);
                    imageDialog.show();
                }
            }
        });
        // Builds a horizontal gradient between the two colours across the first 90 pixels, clamped
        // past that. Only the "1" (verified) branch applies it, to the status text.
        int[] colors = {Color.parseColor("#880065"),
                Color.parseColor("#d70021")};
        Shader textShader = new LinearGradient(0, 0, 90, 0, colors, new float[]{0, 1}, Shader.TileMode.CLAMP);
        statusText=rootView.findViewById(R.id.t);
        nameText=rootView.findViewById(R.id.nameText);
        panname=rootView.findViewById(R.id.panname);
        numberText=rootView.findViewById(R.id.numberText);
        number=rootView.findViewById(R.id.number);
        dobText=rootView.findViewById(R.id.dobText);
        pandob=rootView.findViewById(R.id.pandob);
        imageText=rootView.findViewById(R.id.imageText);
        panVerified=rootView.findViewById(R.id.panVerified);
        TextView t1=rootView.findViewById(R.id.t1);
        TextView t2=rootView.findViewById(R.id.t2);
        TextView t3=rootView.findViewById(R.id.t3);
        TextView t4=rootView.findViewById(R.id.t4);
        TextView t5=rootView.findViewById(R.id.t5);
        TextView t6=rootView.findViewById(R.id.t6);
        TextView t7=rootView.findViewById(R.id.t7);
        TextView t8=rootView.findViewById(R.id.t8);
        TextView t9=rootView.findViewById(R.id.t9);
        // Session PAN status values: "0" means pending review, "1" verified and "-1" no submission
        // yet. Any other value, such as "2" set by PANDetails for a rejection, falls to the final
        // branch, which shows the form again with a red rejection message. Each branch that
        // fetches details first shows a non-cancelable progress dialog, which PANDetails
        // dismisses.
        if (session.isEmailVerified() && session.isMobileVerified()) {
            if (session.getPANVerified().equals("0")) {
                panVerified.setText("Your PAN Card details are sent for verification.");
                invalidRequest.setVisibility(View.GONE);
                cardVerified.setVisibility(View.VISIBLE);
                cardNotVerified.setVisibility(View.GONE);
                progressDialog=new Dialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.show();
                PANDetails();
            } else if (session.getPANVerified().equals("1")) {
                statusText.setText("Verified");
                statusText.getPaint().setShader(textShader);
                invalidRequest.setVisibility(View.GONE);
                cardNotVerified.setVisibility(View.GONE);
                progressDialog=new Dialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.show();
                PANDetails();

            }else if (session.getPANVerified().equals("-1")) {
                invalidRequest.setVisibility(View.GONE);
                cardVerified.setVisibility(View.GONE);
                cardNotVerified.setVisibility(View.VISIBLE);
            } else {
                // Reached for "2" and for any unrecognised status. cardVerified is not touched
                // here, so it keeps the visibility set by the layout.
                statusText.setText("Your pan card request has been rejected");
                statusText.setTextColor(context.getResources().getColor(R.color.red));
                invalidRequest.setVisibility(View.GONE);
                cardNotVerified.setVisibility(View.VISIBLE);
                progressDialog=new Dialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.show();
                PANDetails();
            }
        }else {
            // Without verified email and mobile, only the invalid-request card is shown and no
            // server call is made.
            invalidRequest.setVisibility(View.VISIBLE);
            cardVerified.setVisibility(View.GONE);
            cardNotVerified.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * If permissions are missing, they are requested with code 2 and a hint toast is shown. The
     * picker then opens from onRequestPermissionsResult rather than from here.
     */
    private void checkAndShowPromptForUpload() {
        if (checkPermission()) {
            selectImage();
        } else {
            requestPermissions(permissions, 2);
            Toast.makeText(ctx, getString(R.string.enable_permission_for_img_upload), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts exactly ten characters: five letters, four digits, then one letter, in either case.
     * For example "ABCDE1234F" and "abcde1234f" pass, while "ABCD12345F" fails because its fifth
     * character is a digit.
     */
    public boolean validPan() {
        String pan;
        pan = panNumber.getEditText().getText().toString();
        if (pan.length() != 10) {
            return false;
        } else {
            String regex = "(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))";
            return pan.matches(regex);
        }
    }
    /**
     * Fields are checked in order, and only the first failing one gets an error, so fixing one
     * field can reveal the next error. A name shorter than four characters fails.
     */
    public void validate() {
        if(name.getEditText().getText().toString().length()<4){
            name.setError("Please enter a valid name");
        }else if(!validPan()){
            panNumber.setError("Please enter a valid PAN Number");
        }else if(date.getText().toString().equals("Date of birth*")){
            date.setError("Please enter your Date of birth");
        }else if (!imageChosen) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText("Upload PAN Card Image");
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } else {
            // Switches to the pending card with an uploading message before the request starts,
            // and hides the details card.
            cardNotVerified.setVisibility(View.GONE);
            cardDetails.setVisibility(View.GONE);
            panVerified.setText("Uploading your details.");
            cardVerified.setVisibility(View.VISIBLE);
            // The upload runs 100 ms later on the main looper, after the card switch above has
            // been posted.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    VerifyPanDetails();
                }
            }, 100);
        }
    }
    /**
     * Fetches the user's stored PAN record and uses only the first list element. It syncs the
     * session status from it, fills the detail fields and the card image, and then dismisses the
     * progress dialog.
     */
    public void PANDetails() {
        Call<ArrayList<PanDetailsGetSet>> call = apiImplementor.panDetails();
        call.enqueue(new Callback<ArrayList<PanDetailsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PanDetailsGetSet>> call, Response<ArrayList<PanDetailsGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    panList = response.body();
                    // A status of 1 means a record exists and the details card is filled. Any
                    // other status only closes the progress dialog.
                    if (panList.get(0).getStatus() == 1) {
                        Log.i(TAG, "Number of movies received: " + response.body().size());
                        // Maps panstatus 1, 0, -1 and 2 to the session strings "1", "0", "-1" and
                        // "2". A rejection (2) also shows the server's comment as the reason.
                        // Other values leave the session unchanged but still fill the fields
                        // below.
                        if(panList.get(0).getPanstatus()==1){
                            comment.setVisibility(View.GONE);
                            session.setPANVerified("1");
                        }else if(panList.get(0).getPanstatus()==0){
                            session.setPANVerified("0");
                        }else if(panList.get(0).getPanstatus()==-1){
                            session.setPANVerified("-1");
                        }else if(panList.get(0).getPanstatus()==2){
                            session.setPANVerified("2");
                            comment.setVisibility(View.VISIBLE);
                            comment.setText("Reason : "+panList.get(0).getComment());
                        }
                        panname.setText(panList.get(0).getPanname());
                        number.setText(panList.get(0).getPannumber());
                        pandob.setText(panList.get(0).getPandob());
                        if(panList.get(0).getStatus()==1){
                            // The card image is loaded only when the URL is non-empty. The details
                            // card is made visible either way.
                            if(!panList.get(0).getImage().equals(""))
                                Glide.with(context)
                                        .load(panList.get(0).getImage())
                                        .into(pancard);
                            cardDetails.setVisibility(View.VISIBLE);
                        }
                        try {
                            if(progressDialog.isShowing())
                                progressDialog.dismiss();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            if(progressDialog.isShowing())
                                progressDialog.dismiss();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // For a non-200 reply, a non-cancelable dialog appears. Retry calls PANDetails
                    // again and leaves any progress dialog showing, while Cancel closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PANDetails();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // null after a submission from the "-1" state, as above
                            if(progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<PanDetailsGetSet>> call, Throwable t) {
                // On a network failure the error is shown and the progress dialog is closed.
                // Unlike the non-200 case, no retry is offered.
                Toast.makeText(getContext(), t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                Log.i(TAG, t.toString());
                try {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds a small custom dialog with gallery and camera rows and a close icon. The icon glyph
     * is drawn with the FontAwesome typeface loaded from assets.
     */
    public void selectImage() {
        Html.fromHtml("Rate us");
        androidx.appcompat.app.AlertDialog.Builder alertadd = new androidx.appcompat.app.AlertDialog.Builder(context);
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.picimage, null);
        final Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        TextView iconclose = (TextView) view.findViewById(R.id.iconclose);
        iconclose.setTypeface(font);
        iconclose.setText(R.string.fa_times_circle);
        LinearLayout galleryll = view.findViewById(R.id.galleryll);
        LinearLayout camerall = view.findViewById(R.id.camerall);
        alertadd.setView(view);
        final androidx.appcompat.app.AlertDialog dialog = alertadd.create();
        // Sets the dialog window to 600 by 400 pixels before showing it.
        dialog.getWindow().setLayout(600, 400);

        dialog.show();
        // Creates a file named by a random UUID in the external storage root and shares it with
        // the camera app through the FileProvider authority "<package>.provider". Because
        // EXTRA_OUTPUT is set, the photo is written to that file, so onActivityResult reads the
        // saved path rather than the result intent.
        camerall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID().toString() + ".jpg");
                tempFileNameForPAN = photoFile.getPath();
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", photoFile);
                intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intentPicture, 4);
            }
        });
        // Asks for an image from the media store with request code 1. The returned content URI is
        // turned into a file path by getPath.
        galleryll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
        iconclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Both request codes follow the same path: build a File, compress it, then read the compressed
     * result's bytes. Code 1 needs a data intent carrying the picked URI. Code 4 reads the path
     * saved before the camera opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null && resultCode == Activity.RESULT_OK) {
            try {
                // If getPath returns null, new File throws a NullPointerException. The catch below
                // turns that into the image error toast.
                String path = getPath(data.getData());
                File file = new File(path);
                JavaCompressor.compress(getActivity(), file, new com.valroza.app.Extras.Callback() {
                    @Override
                    public void onComplete(boolean success, File compressedFile) {
                        // The new pick replaces any earlier one: the image counts as chosen only
                        // once its compressed bytes are read; validate relies on imageChosen alone.
                        imageChosen = false;
                        if (success) {
                            try {
                                inputStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(compressedFile));
                                imageBytes = getBytes(inputStream);
                                imageChosen = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The preview is loaded from compressedFile whatever the success flag is,
                        // so what the preview shows and what imageChosen reports can differ.
                        Glide.with(context)
                                .load(compressedFile)
                                .into(img);
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.error_in_image), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            try {
                // A fragment made again while the camera was open has no path, and new File
                // throws into the catch below.
                File file = new File(tempFileNameForPAN);
                JavaCompressor.compress(getActivity(), file, new com.valroza.app.Extras.Callback() {
                    @Override
                    public void onComplete(boolean success, File compressedFile) {
                        imageChosen = false;
                        if (success) {
                            try {
                                inputStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(compressedFile));
                                imageBytes = getBytes(inputStream);
                                imageChosen = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Glide.with(context)
                                .load(compressedFile)
                                .into(img);
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.error_in_image), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column of the first row. It returns
     * null when the resolver gives no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(projection[0]);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1. For example, a
     * 2500-byte file is read as 1024, 1024 and 452 bytes. The caller owns the stream.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
    /**
     * Sends the current text of the name and PAN fields, together with dob and imageBytes.
     * validate has already checked all of these when it triggers the call.
     */
    public void VerifyPanDetails() {
        Log.i("name", name.getEditText().getText().toString());
        Log.i("pannumber", panNumber.getEditText().getText().toString());
        Log.i("dob", dob);
        // The image goes as multipart part "panFile" with file name image.jpg and type image/jpeg,
        // whatever format the original pick was in.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData(
                "panFile", "image.jpg",
                RequestBody.create(imageBytes, MediaType.parse("image/jpeg")));
        Call<msgStatusGetSet> call = apiImplementor.VerifyPAN(fileToUpload, name.getEditText().getText().toString(), dob, panNumber.getEditText().getText().toString());
        call.enqueue(new Callback<msgStatusGetSet>() {
            @Override
            public void onResponse(Call<msgStatusGetSet> call, Response<msgStatusGetSet> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body()));
                    status = response.body();
                    // On success, the session is set back to pending and the stored comment is
                    // cleared before the detach check. This means the status changes even if the
                    // fragment has already left its activity.
                    if (status.isSuccess()) {
                        session.setPANVerified("0");
                        session.setPan_comment("");
                        comment.setVisibility(View.GONE);
                        statusText.setVisibility(View.GONE);
                        if (getActivity() == null) {
                            return;
                        }
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Your request is sent for approval");
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                        session.setPANVerified("0");
                        session.setPan_comment("");
                        comment.setVisibility(View.GONE);
                        // Shows the pending card again and refetches so the details card reflects
                        // the new submission.
                        panVerified.setText("Your PAN Card details are sent for verification.");
                        invalidRequest.setVisibility(View.GONE);
                        cardVerified.setVisibility(View.VISIBLE);
                        cardNotVerified.setVisibility(View.GONE);
                        PANDetails();
                    }else {
                        // As above, nothing is shown once the fragment is detached.
                        if (getActivity() == null) {
                            return;
                        }
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        // Any unsuccessful result from a 200 reply is reported as an
                        // already-registered PAN number.
                        text.setText("Pan card already exist.");
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                }else {
                    // For a non-200 reply, a toast and a non-cancelable dialog appear. Retry
                    // resends using whatever the form fields hold at that moment, with the same
                    // imageBytes.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Something went wrong.Please Try after sometime.", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VerifyPanDetails();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    builder.show();
                }
            }
            @Override
            public void onFailure(Call<msgStatusGetSet> call, Throwable t) {
                Log.i(TAG, t.toString());
                // The error is shown and the form comes back, so the details can be sent again.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                cardVerified.setVisibility(View.GONE);
                cardNotVerified.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Reapplies only the "0", "-1" and not-verified states from the session. A "1" or rejected
     * status keeps whatever onCreateView and PANDetails last set, and no details are fetched here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(session.isEmailVerified() && session.isMobileVerified()) {
            if (session.getPANVerified().equals("0")) {
                panVerified.setText("Your PAN Card details are sent for verification.");
                invalidRequest.setVisibility(View.GONE);
                cardVerified.setVisibility(View.VISIBLE);
                cardNotVerified.setVisibility(View.GONE);
            } else if (session.getPANVerified().equals("-1")) {
                invalidRequest.setVisibility(View.GONE);
                cardVerified.setVisibility(View.GONE);
                cardNotVerified.setVisibility(View.VISIBLE);
            }
        }else{
            invalidRequest.setVisibility(View.VISIBLE);
            cardVerified.setVisibility(View.GONE);
            cardNotVerified.setVisibility(View.GONE);
        }
    }
}
