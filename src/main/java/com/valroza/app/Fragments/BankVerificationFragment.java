/*
 * Runs the bank-account verification screen. The session's PAN and bank flags decide which status
 * cards are visible. A form collects account details and a passbook image, and two Retrofit calls
 * fetch the stored details and upload new ones. The image goes from selectImage through a camera
 * or gallery intent to onActivityResult, where JavaCompressor shrinks the file; its bytes are then
 * held in imageBytes and imageChosen is set. validate checks the form and posts VerifyBankDetails.
 * On success that call marks the session pending and reloads through BankDetails, which writes the
 * server's status back into the session and fills the read-only detail views.
 */
package com.valroza.app.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Adapter.SpinnerAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.JavaCompressor;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.BankDetailsGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The session, apiImplementor and context fields used throughout are not declared here, so they
 * come from GeneralFragment. They are filled by the setters in newInstance and by onCreateView.
 */
public class BankVerificationFragment extends GeneralFragment {
    /**
     * Request codes handed to startActivityForResult; onActivityResult uses them to tell a gallery
     * result (1) from a camera result (4).
     */
    private static final int SELECT_FILE = 1;
    private static final int CAMERA_REQUEST = 4;
    CardView invalidBank, bankNotVerified, bankVerified, bankDetails;
    TextView bankText, titleText, btnSubmit, btnUpload, imageText, holderName, holderText, accNo, accText, ifsccode, comment,
            ifscText, bankNameText, bnkName, branchText, branch, stateText, stateNme;
    TextInputLayout name, accountNumber, VaccountNumber, branchName, ifscCode, bankName;
    ImageView uimage, img, passbook;
    String TAG = "Bank";
    /**
     * Becomes true only after a compressed image's bytes have been read into imageBytes; validate
     * refuses to submit while it is false.
     */
    boolean imageChosen = false;
    ConnectionDetector cd;
    ArrayList<BankDetailsGetSet> bankList;
    Dialog progressDialog;
    Spinner stateName;
    /**
     * Name of the state chosen in the spinner, sent as-is in the upload. It starts empty and is
     * replaced on each selection.
     */
    String state = "";
    View rootView;
    /**
     * Stream and bytes of the latest compressed image; imageBytes is the payload VerifyBankDetails
     * uploads.
     */
    InputStream inputStream = null;
    byte[] imageBytes;
    msgStatusGetSet status;

    /**
     * Path of the file the camera was told to write, kept between launching the camera intent and
     * handling its result.
     */
    private String tempFileNameForBank;

    /**
     * Attaches the session and API client before the fragment is shown, so onCreateView can read
     * the session flags straight away.
     */
    public static BankVerificationFragment newInstance(UserSessionManager userSessionManager, NewApiInterface apiImplementor) {

        BankVerificationFragment bankVerificationFragment = new BankVerificationFragment();

        bankVerificationFragment.setSessionManager(userSessionManager);

        bankVerificationFragment.setApiInterface(apiImplementor);

        return bankVerificationFragment;
    }

    /**
     * Order matters: onRequestPermissionsResult reads indices 2 and 3 as the two storage grants.
     * checkPermission tests the same five permissions.
     */
    String permissions[] = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };

    /**
     * Returns true only when all five permissions are granted, each checked on its own. A single
     * denial makes checkAndShowPromptForUpload request the whole list again.
     */
    private boolean checkPermission() {
        int internet = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.INTERNET);
        int networkState = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        int readStorage = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int installPackages = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES);

        return internet == PackageManager.PERMISSION_GRANTED && networkState == PackageManager.PERMISSION_GRANTED && readStorage == PackageManager.PERMISSION_GRANTED
                && writeStorage == PackageManager.PERMISSION_GRANTED && installPackages == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Ignores requestCode and every grant except indices 2 and 3, which with the array above are
     * read and write external storage. Those two alone decide whether the picker opens, so
     * reordering the permissions array would make these indices test other grants.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers an empty result array
        if (grantResults.length > 3
                && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
            selectImage();
        } else {
            Toast.makeText(context, "Please give permission to continue.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds every view and wires the state spinner and the upload and submit buttons, then chooses
     * the visible card from the session flags.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bank_verification, container, false);
        rootView = v;
        context = getActivity();
        cd = new ConnectionDetector(context);
        invalidBank = v.findViewById(R.id.invalidBank);
        bankNotVerified = v.findViewById(R.id.bankNotVerified);
        bankVerified = v.findViewById(R.id.bankVerified);
        bankText = v.findViewById(R.id.bankText);
        bankDetails = v.findViewById(R.id.bankDetails);


        passbook = v.findViewById(R.id.passbook);
        img = v.findViewById(R.id.img);
        passbook.setOnClickListener(view -> {
            // Reads the first stored entry, which BankDetails fills. A URL containing .pdf is
            // handed to whatever app handles ACTION_VIEW; anything else opens in a dialog through
            // Glide.
            if (bankList.get(0).getImage().contains(".pdf")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bankList.get(0).getImage())));
            } else {
                Dialog imageDialog = new Dialog(context);
                imageDialog.setContentView(R.layout.image_dialog);
                Objects.requireNonNull(imageDialog.getWindow()).setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                ImageView img = imageDialog.findViewById(R.id.image);
                Glide.with(context).load(bankList.get(0).getImage()).into(img);
                imageDialog.show();
            }
        });
        titleText = v.findViewById(R.id.t);
        holderName = v.findViewById(R.id.holderName);
        holderText = v.findViewById(R.id.holderText);
        accNo = v.findViewById(R.id.accNo);
        accText = v.findViewById(R.id.accText);
        ifsccode = v.findViewById(R.id.number);
        ifscText = v.findViewById(R.id.ifscText);
        bankNameText = v.findViewById(R.id.bankNameText);
        bnkName = v.findViewById(R.id.bnkName);
        branchText = v.findViewById(R.id.branchText);
        branch = v.findViewById(R.id.branch);
        stateText = v.findViewById(R.id.stateText);
        stateNme = v.findViewById(R.id.state);
        imageText = v.findViewById(R.id.imageText);
        comment = v.findViewById(R.id.comment);
        btnUpload = v.findViewById(R.id.btnUpload);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        uimage = v.findViewById(R.id.uimage);
        name = v.findViewById(R.id.name);
        accountNumber = v.findViewById(R.id.accountNumber);
        VaccountNumber = v.findViewById(R.id.VaccountNumber);
        branchName = v.findViewById(R.id.branchName);
        ifscCode = v.findViewById(R.id.ifscCode);
        bankName = v.findViewById(R.id.bankName);
        stateName = v.findViewById(R.id.stateSpinner);

        // One array backs both the adapter and the selection listener, so a spinner position maps
        // straight to a state name.
        String[] stateAr = getActivity().getResources().getStringArray(R.array.india_states);

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), stateAr);
        stateName.setAdapter(spinnerAdapter);

        stateName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes stateAr directly, so the adapter has to list exactly these
                // entries in this order.
                state = stateAr[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndShowPromptForUpload();
            }
        });

        // Tapping the preview starts the same permission check and picker as the upload button.
        img.setOnClickListener(view -> checkAndShowPromptForUpload());

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        // Horizontal gradient from x=0 to x=90 pixels. CLAMP keeps the end colour beyond that, so
        // a title 200 px wide is graded only over its first 90 px. Only titleText, t1, t2 and t7
        // get the shader; t3 to t6, t8 and t9 are looked up but left unchanged.
        Shader textShader = new LinearGradient(0, 0, 90, 0,
                new int[]{Color.parseColor("#880065"), Color.parseColor("#d70021")},
                new float[]{0, 1}, Shader.TileMode.CLAMP);

        TextView t1 = v.findViewById(R.id.t1);
        TextView t2 = v.findViewById(R.id.t2);
        TextView t3 = v.findViewById(R.id.t3);
        TextView t4 = v.findViewById(R.id.t4);
        TextView t5 = v.findViewById(R.id.t5);
        TextView t6 = v.findViewById(R.id.t6);
        TextView t7 = v.findViewById(R.id.t7);
        TextView t8 = v.findViewById(R.id.t8);
        TextView t9 = v.findViewById(R.id.t9);
        titleText.getPaint().setShader(textShader);
        t1.getPaint().setShader(textShader);
        t2.getPaint().setShader(textShader);
        t7.getPaint().setShader(textShader);
        // A PAN flag other than "1" shows only the invalid card. Otherwise the bank flag decides:
        // "-1" shows the empty form, "0" the pending card, "1" the verified title, and any other
        // value, such as "2", the rejection title with the stored reason above the form. The "0",
        // "1" and other branches reload the stored details through BankDetails.
        if (!session.getPANVerified().equals("1")) {
            invalidBank.setVisibility(View.VISIBLE);
            bankNotVerified.setVisibility(View.GONE);
            bankVerified.setVisibility(View.GONE);

        } else if (session.getBankVerified().equals("-1")) {
            invalidBank.setVisibility(View.GONE);
            bankNotVerified.setVisibility(View.VISIBLE);
            bankVerified.setVisibility(View.GONE);

        } else if (session.getBankVerified().equals("0")) {
            invalidBank.setVisibility(View.GONE);
            bankVerified.setVisibility(View.VISIBLE);
            bankText.setText("Your Bank details are sent for verification.");
            bankNotVerified.setVisibility(View.GONE);
            // Each branch builds a fresh dialog, and BankDetails' callbacks dismiss whichever
            // dialog this field holds when they run.
            progressDialog = new Dialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            BankDetails();
            progressDialog.dismiss();

        } else if (session.getBankVerified().equals("1")) {
            titleText.setText("Verified");
            titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));

            invalidBank.setVisibility(View.GONE);
            bankNotVerified.setVisibility(View.GONE);
            bankVerified.setVisibility(View.GONE);
            progressDialog = new Dialog(context);
            progressDialog.setContentView(R.layout.progress_bg);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Copies the verified state into the session's separate verified flag before the
            // details reload.
            session.setVerified(true);
            BankDetails();
            progressDialog.dismiss();
        } else {
            titleText.setText("Your bank verification request has been Rejected");
            titleText.setTextColor(context.getResources().getColor(R.color.red));
            invalidBank.setVisibility(View.GONE);
            bankNotVerified.setVisibility(View.VISIBLE);
            bankVerified.setVisibility(View.GONE);
            comment.setVisibility(View.VISIBLE);
            comment.setText("Reason : " + session.getBank_comment());
            progressDialog = new Dialog(context);
            progressDialog.setContentView(R.layout.progress_bg);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            BankDetails();
            progressDialog.dismiss();
        }

        return v;
    }

    /**
     * Opens the picker at once when every permission is granted. Otherwise it requests the full
     * list with code 2, and the picker opens later from onRequestPermissionsResult if storage is
     * granted.
     */
    private void checkAndShowPromptForUpload() {
        if (checkPermission()) {
            selectImage();
        } else {
            requestPermissions(permissions, 2);
            Toast.makeText(context, getString(R.string.enable_permission_for_img_upload), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, flagging only that field.
     * Example: holder "abc" (3 characters) fails at once, while "abcd" passes. Both account fields
     * must be non-empty and equal character for character, so "0123" and "123" differ. IFSC must
     * be exactly 11 characters, so 10 or 12 fail. Spinner position 0 counts as no state chosen.
     */
    public void validate() {
        if (name.getEditText().getText().toString().length() < 4) {
            name.setError("Please enter valid account holder name");
        } else if (VaccountNumber.getEditText().getText().toString().length() < 1) {
            VaccountNumber.setError("Please enter valid account number");
        } else if (accountNumber.getEditText().getText().toString().length() < 1) {
            accountNumber.setError("Please enter valid account number");
        } else if (!VaccountNumber.getEditText().getText().toString().equals(accountNumber.getEditText().getText().toString())) {
            VaccountNumber.setError("Your account number and verify account number not matched");
        } else if (ifscCode.getEditText().getText().toString().length() != 11) {
            ifscCode.setError("Please enter valid IFSC Code");
        } else if (branchName.getEditText().getText().toString().length() < 1) {
            branchName.setError("Please enter valid branch name");
        } else if (bankName.getEditText().getText().toString().length() < 1) {
            bankName.setError("Please enter valid bank name");
        } else if (stateName.getSelectedItemPosition() == 0) {
            Toast.makeText(context, "Please select your state", Toast.LENGTH_SHORT).show();
        } else if (!imageChosen) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast1,
                    (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
            TextView text = layout.findViewById(R.id.text);
            text.setText("Please click a image of passbook first");

            Toast toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } else {
            // When every check passes, the form and the details hide and the status card reads as
            // uploading before the request is posted.
            bankNotVerified.setVisibility(View.GONE);
            bankDetails.setVisibility(View.GONE);
            bankText.setText("Uploading your details.");
            bankVerified.setVisibility(View.VISIBLE);


            // Runs VerifyBankDetails on a later pass of the main looper, after this click handler
            // has returned and the card changes above are queued for drawing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {

                    VerifyBankDetails();
                }
            }, 1);
        }
    }

    /**
     * Copies the whole stream into memory 1024 bytes at a time until read returns -1. A 2500-byte
     * image takes reads of 1024, 1024 and 452 bytes. The stream is left open, and read errors are
     * thrown to the caller.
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

    //////////////-----------Api using retrofit----------///
    public void BankDetails() {
        // Fetches the stored bank entries asynchronously; only element 0 of the returned list is
        // used.
        Call<ArrayList<BankDetailsGetSet>> call = apiImplementor.bankDetails();
        call.enqueue(new Callback<ArrayList<BankDetailsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<BankDetailsGetSet>> call, Response<ArrayList<BankDetailsGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only HTTP 200 is treated as a result. Any other code shows a non-cancelable
                // dialog whose Retry sends the same request again.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + response.body().size());
                    bankList = response.body();
                    // A top-level status of 1 means an entry exists. Its bankstatus goes into the
                    // session as a string (1 to "1", 0 to "0", -1 to "-1", 2 to "2"), which
                    // onCreateView and onResume read later. Any other bankstatus leaves the
                    // session flag unchanged, but the detail views are still filled.
                    if (bankList.get(0).getStatus() == 1) {
                        if (bankList.get(0).getBankstatus() == 1) {
                            session.setBankVerified("1");
                        } else if (bankList.get(0).getBankstatus() == 0) {
                            session.setBankVerified("0");
                            // In the pending state the title hides. In the rejected state the
                            // server's comment replaces any reason already shown.
                            titleText.setVisibility(View.GONE);
                        } else if (bankList.get(0).getBankstatus() == -1) {
                            session.setBankVerified("-1");
                        } else if (bankList.get(0).getBankstatus() == 2) {
                            session.setBankVerified("2");
                            comment.setVisibility(View.VISIBLE);
                            comment.setText("Reason : " + bankList.get(0).getComment());
                        }
                        accNo.setText(bankList.get(0).getAccno());
                        ifsccode.setText(bankList.get(0).getIfsc());
                        bnkName.setText(bankList.get(0).getBankname());
                        branch.setText(bankList.get(0).getBankbranch());
                        stateNme.setText(bankList.get(0).getState());
                        holderName.setText(bankList.get(0).getAccountholder());
                        // The passbook preview loads only when the entry has a non-empty image
                        // URL.
                        if (bankList.get(0).getStatus() != -1 && !bankList.get(0).getImage().equals("")) {
                            Glide.with(context).load(bankList.get(0).getImage()).into(passbook);
                        }
                        bankDetails.setVisibility(View.VISIBLE);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");

                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            BankDetails();
                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BankDetailsGetSet>> call, Throwable t) {
                // A network failure is only logged; the dialog closes and the screen keeps its
                // current card.
                Log.i(TAG, t.toString());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a small chooser with camera, gallery and close controls. The close glyph is drawn with
     * the FontAwesome font bundled in the assets.
     */
    public void selectImage() {
        Html.fromHtml("Rate us");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        LinearLayout camera, gallery;
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialog = factory.inflate(R.layout.picimage, null);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        TextView tvClose;
        tvClose = dialog.findViewById(R.id.iconclose);
        tvClose.setTypeface(font);
        tvClose.setText(R.string.fa_times_circle);

        camera = dialog.findViewById(R.id.camerall);
        gallery = dialog.findViewById(R.id.galleryll);

        builder.setView(dialog);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        // Fixes the window at 600 by 400 pixels, whatever the screen density.
        alertDialog.getWindow().setLayout(600, 400);
        alertDialog.show();

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // The camera writes a JPEG to a new file with a random UUID name in external
                // storage. Its path is kept in tempFileNameForBank because the camera result does
                // not carry it back.
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = new File(Environment.getExternalStorageDirectory(),
                        UUID.randomUUID().toString() + ".jpg");
                tempFileNameForBank = photoFile.getPath();

                // The authority is the package name plus ".provider" and must match the
                // FileProvider the app declares, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(
                        context, context.getApplicationContext().getPackageName() + ".provider",
                        photoFile
                );
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);

            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The gallery result comes back as a content URI in data, and onActivityResult
                // turns it into a file path.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_FILE);


            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Results with any other request code, and cancelled results, are ignored. Both handled
     * branches compress the picked file and run the same callback logic.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            try {
                // getPath can return null; the File constructor then throws, and the catch below
                // turns that into the error toast.
                File file = new File(getPath(data.getData()));
                // imageChosen and imageBytes change only inside this callback, so a submit made
                // before it runs is refused by validate.
                JavaCompressor.compress(getActivity(), file, new com.valroza.app.Extras.Callback() {
                    @Override
                    public void onComplete(boolean success, File compressedFile) {
                        // The new pick replaces any earlier one: the image counts as chosen again
                        // only once the new compressed bytes are read. The preview is loaded
                        // either way (nothing when compression failed).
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
                        Glide.with(context).load(compressedFile).into(img);
                    }
                });

            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.error_in_image), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            try {
                // The path is kept in a field only, so a fragment made again while the camera was
                // open has none; the File constructor then throws into the catch below.
                File file = new File(tempFileNameForBank);
                JavaCompressor.compress(getActivity(), file, new com.valroza.app.Extras.Callback() {
                    @Override
                    public void onComplete(boolean success, File compressedFile) {
                        // Same rule as the gallery path.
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
                        Glide.with(context).load(compressedFile).into(img);
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.error_in_image), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves a media URI to a file system path by reading the DATA column of the first row; a
     * null cursor gives null.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null)
            return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    //////////////-----------Api using retrofit----------///
    public void VerifyBankDetails() {
        // Sends the form and imageBytes as one multipart request. The fields are read when this
        // runs, so a Retry sends whatever the form holds then.
        Log.i("name", name.getEditText().getText().toString());
        Log.i("accountNumber", accountNumber.getEditText().getText().toString());
        Log.i("bankName", bankName.getEditText().getText().toString());
        Log.i("branchName", branchName.getEditText().getText().toString());
        Log.i("ifscCode", ifscCode.getEditText().getText().toString());
        Log.i("state", state);

        MultipartBody.Part fileToUpload;

        // The image part is named bankFile, with file name image.jpg and type image/jpeg whatever
        // the source format.
        fileToUpload = MultipartBody.Part.createFormData("bankFile", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), imageBytes));

        // Argument order is account number, IFSC, bank name, branch, state, holder name, and it
        // must match the interface's parameters.
        Call<msgStatusGetSet> call = apiImplementor.VerifyBANk(fileToUpload, accountNumber.getEditText().getText().toString(), ifscCode.getEditText().getText().toString(), bankName.getEditText().getText().toString(), branchName.getEditText().getText().toString(), state, name.getEditText().getText().toString());

        call.enqueue(new Callback<msgStatusGetSet>() {
            @Override
            public void onResponse(Call<msgStatusGetSet> call, Response<msgStatusGetSet> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + response.body());

                    status = response.body();
                    // On success the session becomes pending ("0") with no rejection reason. The
                    // pending card is shown, and BankDetails reloads the stored entry behind a new
                    // progress dialog.
                    if (status.isSuccess()) {
                        session.setBankVerified("0");
                        session.setBank_comment("");
                        titleText.setVisibility(View.GONE);
                        if (getActivity() == null) {
                            return;
                        }
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast,
                                (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Your request is sent for approval");
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                        session.setBankVerified("0");
                        session.setBank_comment("");
                        comment.setVisibility(View.GONE);
                        invalidBank.setVisibility(View.GONE);
                        bankVerified.setVisibility(View.VISIBLE);
                        bankText.setText("Your Bank details are sent for verification.");
                        bankNotVerified.setVisibility(View.GONE);
                        progressDialog = new Dialog(context);
                        progressDialog.setCancelable(false);
                        progressDialog.setContentView(R.layout.progress_bg);
                        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.show();
                        // This dialog is closed by BankDetails' callbacks once the reload answers
                        // or fails.
                        BankDetails();
                    } else {
                        // The toast needs the activity, which is gone if the user has left.
                        if (getActivity() == null) {
                            return;
                        }
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1,
                                (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
                        TextView text = layout.findViewById(R.id.text);
                        // Any unsuccessful body is reported as a duplicate account number,
                        // whatever message the server sent.
                        text.setText("Account number already exist..");

                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");

                    // Retry resends with the current field values and imageBytes. Cancel only
                    // closes the dialog, so the uploading card stays visible.
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            VerifyBankDetails();
                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<msgStatusGetSet> call, Throwable t) {

                // context, unlike getContext(), is still there if the user has left.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Log.i(TAG, t.toString());
                // The form comes back, so the details can be sent again.
                bankVerified.setVisibility(View.GONE);
                bankNotVerified.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        // Applies the status ladder again on every resume, so a flag changed while away, for
        // example by a BankDetails response, picks the card. Unlike onCreateView, the "0" branch
        // does not reload the details and no title text is set.
        super.onResume();
        if (!session.getPANVerified().equals("1")) {
            invalidBank.setVisibility(View.VISIBLE);
            bankNotVerified.setVisibility(View.GONE);
            bankVerified.setVisibility(View.GONE);
        } else if (session.getBankVerified().equals("-1")) {
            invalidBank.setVisibility(View.GONE);
            bankNotVerified.setVisibility(View.VISIBLE);
            bankVerified.setVisibility(View.GONE);
        } else if (session.getBankVerified().equals("0")) {
            invalidBank.setVisibility(View.GONE);
            bankVerified.setVisibility(View.VISIBLE);
            bankText.setText("Your Bank details are sent for verification.");
            bankNotVerified.setVisibility(View.GONE);
        } else if (session.getBankVerified().equals("1")) {
            invalidBank.setVisibility(View.GONE);
            bankNotVerified.setVisibility(View.GONE);
            bankVerified.setVisibility(View.GONE);
            progressDialog = new Dialog(context);
            progressDialog.setContentView(R.layout.progress_bg);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            session.setVerified(true);
            BankDetails();
            progressDialog.dismiss();
        } else {
            invalidBank.setVisibility(View.GONE);
            bankNotVerified.setVisibility(View.VISIBLE);
            bankVerified.setVisibility(View.GONE);
            comment.setVisibility(View.VISIBLE);
            // Shows the reason stored in the session first; the BankDetails call below replaces it
            // with the server's comment if the entry is still rejected.
            comment.setText("Reason : " + session.getBank_comment());
            progressDialog = new Dialog(context);
            progressDialog.setContentView(R.layout.progress_bg);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            BankDetails();
            progressDialog.dismiss();
        }
    }
}
