/*
 * Runs the profile screen: it shows the signed-in user's details from the session, wallet balances
 * and contest stats, reward lists and partner stats loaded from the server, and lets the user
 * change the profile photo, log out or move to other screens. onCreate binds views and click
 * listeners and may show a one-time promo banner. Each onResume refills text from the session and,
 * when online, opens one shared progress dialog and starts MyRewards, MyWallet and allRewards
 * together; allRewards then starts partnerList. A photo goes from selectImage through
 * onActivityResult into encodedImage, then uploadImage sends it. An expired token sends MyWallet
 * or uploadImage through getNewToken, which reruns the caller.
 */
package com.valroza.app.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valroza.app.Adapter.PartnerStatsAdapter;
import com.valroza.app.Adapter.RewardListAdapter;
import com.valroza.app.Adapter.allRewardListAdapter;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.ExpandableHeightListView;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.RewardsListGetSet;
import com.valroza.app.GetSet.WalletGetSet;
import com.valroza.app.GetSet.amountDateGetSet;
import com.valroza.app.GetSet.getAllRewardsGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.GetSet.mypartnerstatsGetSet;
import com.valroza.app.GetSet.refreshTokenGetSet;
import com.valroza.app.GetSet.statusGetSet;
import com.valroza.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Activity base class supplies apiImplementor, which every server call here except the token
 * refresh goes through.
 */
public class MyProfileActivity extends GeneralActivity {

    /**
     * Application object cast to GlobalVariables; its hc2 holds the pending banner and its hc
     * receives the winning amount after a wallet load.
     */
    GlobalVariables gv;
    String TAG="Wallet";
    UserSessionManager session;
    /**
     * Shared busy overlay, replaced by a new Dialog on each onResume and each logout tap; every
     * network callback dismisses whichever instance is current at that moment.
     */
    Dialog progressDialog;
    /**
     * Filled only by Rewards(), which turns each entry into a row in rewardsLL.
     */
    ArrayList<amountDateGetSet> myRewardsList;
    msgStatusGetSet uploadStatus;
    statusGetSet logoutStatus;
    /**
     * rewardsSection is bound to the view id Rewardssssss and is shown once MyRewards succeeds,
     * while rewardsLL is hidden at the same time.
     */
    LinearLayout homeLL,contestLL,rewardsLL,meLL,moreLL,rewardsSection,verifyNowLL,verifiedLL,verifyLL;
    TextView home,recent,contest,me,more,name,email,phone,changePassword,logout,account,fullProfile;
    TextView btnAddCash,btnWithdraw,inviteFriend,unutilizedCash,winning,bonus,totalContests,totalWins,totalmatches,verifyText;
    CircleImageView userImage;
    ArrayList<WalletGetSet> walletList;
    ArrayList<RewardsListGetSet> rewardList;
    ArrayList<getAllRewardsGetSet> allrewardList;

    ConnectionDetector cd;
    ScrollView scroll;
    ExpandableHeightListView rewardsList;
    ExpandableHeightListView allrewardsList;
    ExpandableHeightListView partnerList;

    /**
     * Base64 JPEG of the last picked or captured photo; it stays empty until onActivityResult sets
     * it, and uploadImage sends whatever it holds at call time.
     */
    String encodedImage="";
    /**
     * Text of the "error" field from the last parsed error body, shared by uploadImage and
     * MyWallet; if parsing fails, the value from an earlier parse stays in place.
     */
    String err;
    TextView moreA;
    TextView numReferal;
    TextView numVerified;
    TextView numDeposited;
    TextView totalSeries;
    TextView teamName;
    LinearLayout partnerll;
    TextView rewards;
    TextView eligiblity;


    /**
     * Sets up views and listeners only; the data is loaded in onResume, which Android runs right
     * after this on first start.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // This cast throws ClassCastException unless the manifest declares GlobalVariables as the
        // application class.
        gv = (GlobalVariables) getApplicationContext();

        cd = new ConnectionDetector(getApplicationContext());

        scroll = findViewById(R.id.scroll);

        TextView title = findViewById(R.id.title);
        title.setText("My Profile");
        title.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));

        ImageView back = findViewById(R.id.back);
        // Back returns to the match list as a fresh screen; finishAffinity removes this activity
        // and those below it in the task, so back cannot reach them.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this, MatchListActivity.class));
                finishAffinity();
            }
        });

        // The banner shows only when an image URL is pending and its position is "profile";
        // because dismissing clears the image, it appears once until something sets a new banner.
        if(!gv.hc2.getBannerImage().equals("") && gv.hc2.getBannerPosition().equals("profile")){

            final Dialog bannerDialog = new Dialog(MyProfileActivity.this);
            bannerDialog.setContentView(R.layout.banner_dialog);
            bannerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The window size is set after setContentView, so the dialog spans the full width and
            // takes the height of its content.
            bannerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView cancel = bannerDialog.findViewById(R.id.cancel);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bannerDialog.dismiss();
                }
            });

            ImageView bannerImage = bannerDialog.findViewById(R.id.image);
            Picasso.get().load(gv.hc2.getBannerImage()).into(bannerImage);

            // A tap closes the banner first, then routes by link type: "custom_url" opens the URL
            // in a browser, "invite_friend" and "add_cash" open those screens, and any other value
            // just closes it.
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    bannerDialog.dismiss();

                    if(gv.hc2.getBannerLink().equals("custom_url")){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gv.hc2.getBannerUrl())));
                    }else if(gv.hc2.getBannerLink().equals("invite_friend")){
                        startActivity(new Intent(MyProfileActivity.this, InviteFriendActivity.class));
                    }else if(gv.hc2.getBannerLink().equals("add_cash")){
                        startActivity(new Intent(MyProfileActivity.this, AddBalanceActivity.class));
                    }
                }
            });

            // Clearing the image on dismiss covers every way out (cancel icon, banner tap, back
            // key), so reopening this screen will not show the same banner again.
            bannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    gv.hc2.setBannerImage("");
                }
            });

            bannerDialog.show();
        }


        homeLL = findViewById(R.id.homeLL);
        contestLL = findViewById(R.id.contestLL);
        rewardsLL = findViewById(R.id.rewardsLL);
        meLL = findViewById(R.id.meLL);
        moreLL = findViewById(R.id.moreLL);
        verifyNowLL = findViewById(R.id.verifyNowLL);
        verifiedLL = findViewById(R.id.verifiedLL);
        verifyLL = findViewById(R.id.verifyLL);
        partnerll = findViewById(R.id.partnerll);
        rewardsSection = findViewById(R.id.Rewardssssss);

        home = findViewById(R.id.home);
        contest = findViewById(R.id.contest);
        me = findViewById(R.id.me);
        more = findViewById(R.id.more);
        rewards = findViewById(R.id.rewards);
        eligiblity = findViewById(R.id.eligiblity);
        numReferal = findViewById(R.id.numReferal);
        numVerified = findViewById(R.id.numVerified);
        numDeposited = findViewById(R.id.numDeposited);

        // The tab icons are glyphs from the bundled Font Awesome font; the fa_* string resources
        // hold the matching characters.
        home.setTypeface(Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf"));
        contest.setTypeface(Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf"));
        me.setTypeface(Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf"));
        more.setTypeface(Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf"));

        TextView profileText = findViewById(R.id.profileText);
        // The label and icon of the Me tab are tinted with the accent color to mark the current
        // tab.
        profileText.setTextColor(getResources().getColor(R.color.colorAccent));

        home.setText(R.string.fa_home);
        contest.setText(R.string.fa_contest);
        me.setText(R.string.fa_me);
        more.setText(R.string.fa_more);


        // The Verify Now row opens account verification; its visibility is set by the check at the
        // end of onCreate.
        verifyNowLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,VerifyAccountActivity.class));
            }
        });


        rewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this, RewardsActivity.class));
            }
        });

        eligiblity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this, ELIGIBILITYactivity.class));
            }
        });

        me.setTextColor(getResources().getColor(R.color.colorAccent));

        // Each bottom tab except Me starts its screen and calls finishAffinity, so switching tabs
        // does not stack screens.
        homeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,MatchListActivity.class));
                finishAffinity();
            }
        });

        contestLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,MyContestsActivity.class));
                finishAffinity();
            }
        });

        // Me is the current tab, so tapping it does nothing.
        meLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        moreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,MoreActivity.class));
                finishAffinity();
            }
        });


        // The session is created here, after the listeners are set; the listeners use it only when
        // tapped, and onResume reads it after onCreate returns.
        session = new UserSessionManager(getApplicationContext());

        rewardsList = findViewById(R.id.rewardsList);
        allrewardsList = findViewById(R.id.allrewardsList);
        partnerList = findViewById(R.id.partnerList);

        rewardsList.setExpanded(true);
        allrewardsList.setExpanded(true);
        partnerList.setExpanded(true);

        userImage = findViewById(R.id.userImage);
        // Tapping the avatar opens the camera/gallery chooser; the chosen picture comes back
        // through onActivityResult.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

        verifyText = findViewById(R.id.verifyText);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        changePassword = findViewById(R.id.changePssword);
        logout = findViewById(R.id.logout);
        moreA = findViewById(R.id.moreA);
        recent = findViewById(R.id.recent);
        teamName = findViewById(R.id.teamName);

        unutilizedCash = findViewById(R.id.untilizedCash);
        winning = findViewById(R.id.winning);
        bonus = findViewById(R.id.bonus);
        btnAddCash = findViewById(R.id.btnAddCash);
        btnWithdraw = findViewById(R.id.btnWithdraw);
        inviteFriend = findViewById(R.id.inviteFriend);

        totalContests = findViewById(R.id.totalContests);
        totalmatches = findViewById(R.id.totalmatches);
        totalSeries = findViewById(R.id.totalSeries);
        totalWins = findViewById(R.id.totalWins);

        fullProfile = findViewById(R.id.fullProfile);
        fullProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,PersonalDetailsActivity.class));
            }
        });
        btnAddCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,AddBalanceActivity.class));
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(MyProfileActivity.this,WithdrawActivity.class));

            }
        });
        inviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,InviteFriendActivity.class));
            }
        });
        account = findViewById(R.id.account);
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,AccountsActivity.class));
            }
        });
        moreA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,AccountsActivity.class));
            }
        });
        // The overlay is made non-cancelable and shown before the request starts, so the user
        // cannot act until LogOut's callback dismisses it or leaves the screen.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog = new Dialog(MyProfileActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                LogOut();
            }
        });


        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,ChangePassowrdActivity.class));
            }
        });
        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfileActivity.this,MyTransactionActivity.class));
            }
        });

        // The user counts as verified only when all four checks pass; PAN and bank flags are
        // strings compared to "1" ignoring case. verifyLL is hidden in both branches, so only
        // verifiedLL and verifyText change.
        if(session.isEmailVerified()&&session.isMobileVerified()&&
                session.getPANVerified().equalsIgnoreCase("1")&&
                session.getBankVerified().equalsIgnoreCase("1")){
            verifiedLL.setVisibility(View.VISIBLE);
            verifyLL.setVisibility(View.GONE);
            verifyText.setText("Verified");
        }else{
            verifiedLL.setVisibility(View.GONE);
            verifyLL.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a small custom AlertDialog with camera, gallery and close options; each option
     * dismisses the chooser before it acts.
     */
    public void selectImage() {
        Html.fromHtml("Rate us");
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(MyProfileActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.picimage, null);
        Typeface iconFont = Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf");
        TextView iconclose = dialogView.findViewById(R.id.iconclose);
        iconclose.setTypeface(iconFont);
        iconclose.setText(R.string.fa_times_circle);
        LinearLayout camerall = dialogView.findViewById(R.id.camerall);
        LinearLayout galleryll = dialogView.findViewById(R.id.galleryll);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Fixes the chooser window at 600 by 400 pixels, whatever the screen density.
        dialog.getWindow().setLayout(600, 400);
        dialog.show();

        camerall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Request code 4 marks a camera capture; onActivityResult reads the thumbnail for
                // this code.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 4);
            }
        });

        galleryll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Request code 1 marks a gallery pick; onActivityResult reads the content URI for
                // this code.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });

        iconclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. Example: 2000x1000 with
     * maxSize 500 gives ratio 2.0 and a 500x250 result; 1000x2000 gives ratio 0.5 and a 250x500
     * result. A square image has ratio 1, takes the else branch and comes out maxSize by maxSize.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result (request code 1). Only RESULT_OK is handled; a cancelled pick leaves
        // encodedImage and the shown image unchanged and sends nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();

            try {
                // The picker gives a content URI, so the size comes from its provider.
                AssetFileDescriptor file = getContentResolver().openAssetFileDescriptor(selectedImage, "r");
                // Integer division twice truncates: 5,500,000 bytes is 5371 KB and then 5 MB,
                // which is above 4 and gets quality 20; 4,900,000 bytes ends as 4 MB and keeps
                // quality 100. AssetFileDescriptor reports an unknown length as -1, which divides
                // to 0 and takes the high-quality branch.
                long sizeInKb = file.getLength() / 1024L;
                file.close();
                long sizeInMb = sizeInKb / 1024L;

                // The full-size bitmap is decoded from the URI; only the JPEG quality depends on
                // the file size, and the pixel dimensions stay unchanged.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

                if(sizeInMb>4){
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                    byte[] byteArray = stream.toByteArray();
                    // The avatar shows the decoded bitmap as it is, while encodedImage holds the
                    // compressed JPEG bytes in Base64 form.
                    userImage.setImageBitmap(bitmap);
                    encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                }else{
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    userImage.setImageBitmap(bitmap);
                    encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                }
                // The upload starts right after encoding, with no confirmation step; the signed-in
                // user's id and encodedImage are sent.
                uploadImage();


            } catch (IOException e) {
                // On an IOException, from opening or decoding the URI, nothing is uploaded and the
                // avatar stays as it was.
                e.printStackTrace();
            }
        }

        if (requestCode == 4 && resultCode == RESULT_OK) {
            // The capture intent was sent without EXTRA_OUTPUT, so the camera returns only a small
            // thumbnail Bitmap in the "data" extra.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            userImage.setImageBitmap(photo);
            // Reads back the same bitmap just placed in the view, then encodes it at JPEG quality
            // 50 before uploading.
            Bitmap image = (((BitmapDrawable)userImage.getDrawable()).getBitmap());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            byte[] byteArray = stream.toByteArray();
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            uploadImage();
        }
    }

    /**
     * Runs on first start and on every return from another screen, so name, email, counts and
     * avatar reflect any changes made there and saved to the session.
     */
    @Override
    protected void onResume() {
        super.onResume();

        name.setText(session.getName());
        email.setText(session.getEmail());
        phone.setText(session.getMobile());
        numReferal.setText(session.getNumReferal());
        numVerified.setText(session.getNumVerified());
        numDeposited.setText(session.getNumDeposited());

        // An empty image URL leaves the avatar at its layout default; otherwise Picasso shows the
        // placeholder until the download finishes.
        if(!session.getImage().equals("")){
            Log.d("Userimg",session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(userImage);
        }

        teamName.setText(session.getTeamName());

        // When offline, nothing is fetched and no overlay is shown; the balances and lists keep
        // the values from the last load.
        if(cd.isConnectingToInternet()){
            // One overlay covers all three concurrent requests. On success only MyWallet dismisses
            // it, so it stays until the wallet loads or until a failure or Cancel path dismisses
            // it.
            progressDialog = new Dialog(MyProfileActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The three calls are enqueued at once and can finish in any order; their callbacks
            // run on the main thread, so they may touch views directly.
            MyRewards();
            MyWallet();
            allRewards();

        }
    }

    /**
     * System back goes to the match list the same way the toolbar back arrow does, clearing this
     * task's stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MatchListActivity.class));
        finishAffinity();
    }

    /**
     * Sends the Base64 image in encodedImage for the signed-in user (the Bearer token names the user). On
     * 200 the reply is kept in uploadStatus; a 400 whose error is "Token is Expired" refreshes the token
     * and then repeats this upload.
     */
    public void uploadImage(){

        // The callback runs on the main thread, so it may set views and fields directly.
        apiImplementor.UploadImage(session.getUserId(),encodedImage).enqueue(new Callback<msgStatusGetSet>() {
            @Override
            public void onResponse(Call<msgStatusGetSet> call, Response<msgStatusGetSet> response) {

                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if(response.code()==200){

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body()));
                    // Success only stores the reply; the progress overlay is not dismissed on this
                    // path.
                    uploadStatus = response.body();

                } else if (response.code() ==400) {

                    try {


                        // The error body is read once as a string and parsed as JSON; a malformed
                        // body or a missing "error" field is caught, and err keeps its earlier
                        // value.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());

                        err = jsonObject.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // An expired token starts a refresh tagged "uploadImage", which reruns this
                    // method with the new token; any other 400 error shows a blocking retry dialog
                    // that resends the same encodedImage.
                    if(err.equals("Token is Expired")){
                        getNewToken("uploadImage");
                    }else{
                        Log.i(TAG, "Responce code " + response.code());
                        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);
                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadImage();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    // This runs in both branches, so the overlay is gone while the token refresh
                    // is in flight or while the retry dialog waits.
                    progressDialog.dismiss();
                    scroll.scrollTo(0, 0);

                }
            }

            @Override
            public void onFailure(Call<msgStatusGetSet> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads wallet data and contest counters from the first list element, shows them, and copies
     * the balances into gv.hc and the session so other screens can read them.
     */
    public void MyWallet() {
        apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                // Only a 200 with a non-empty list works here, since every value is read from
                // element 0.
                if(response.code()==200){

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    walletList = response.body();
                    unutilizedCash.setText("₹ "+ String.valueOf(walletList.get(0).getBalance()));
                    winning.setText("₹ "+ String.valueOf(walletList.get(0).getWinning()));
                    bonus.setText("₹ "+ String.valueOf(walletList.get(0).getBonus()));

                    totalContests.setText(String.valueOf(walletList.get(0).getTotaljoinedcontest()));
                    totalWins.setText(String.valueOf(walletList.get(0).getTotalwoncontest()));
                    totalmatches.setText(String.valueOf(walletList.get(0).getTotaljoinedmatches()));
                    totalSeries.setText(String.valueOf(walletList.get(0).getTotaljoinedseries()));

                    // The winning amount goes to gv.hc; the total, winning and unutilized amounts
                    // are stored as strings in the session.
                    gv.hc.setWinningAmount(walletList.get(0).getWinning());
                    session.setWallet_amount(String.valueOf(walletList.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(walletList.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(walletList.get(0).getBalance()));

                    // This is the only success path among the onResume loads that dismisses the
                    // shared overlay.
                    progressDialog.dismiss();
                    scroll.scrollTo(0, 0);

                } else {

                    // Every non-200 code is handled here, not only 400; the error body must be
                    // JSON with an "error" field for the token check to match.
                    try {


                        JSONObject jsonObject = new JSONObject(response.errorBody().string());

                        err = jsonObject.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The constant is compared first, so a null err falls to the retry dialog and
                    // does not throw.
                    if("Token is Expired".equals(err)){
                        getNewToken("wallet");
                    }else{
                        Log.i(TAG, "Responce code " + response.code());
                        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);
                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyWallet();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }



    /**
     * Exchanges the stored token for a new one using its own client from ApiClient, then reruns
     * the request named by from.
     */
    private void getNewToken(final String from) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Sends user id, the current token, the device's ANDROID_ID and the notification token.
        apiService.refreshToken(session.getUserId(),
                session.getAuthToken(), Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID), session.getNotificationToken()).enqueue(new Callback<ArrayList<refreshTokenGetSet>>() {
            @SuppressLint("HardwareIds")
            @Override
            public void onResponse(Call<ArrayList<refreshTokenGetSet>> call, Response<ArrayList<refreshTokenGetSet>> response) {
                if (response.code()== 200) {

                    ArrayList<refreshTokenGetSet> rList = response.body();
                    // Only status "1" stores the new token and retries; any other status, non-200
                    // code or failure ends here without retry or message, the progress dialog
                    // dismissed.
                    if(rList.get(0).getStatus().equals("1")){
                        String token = rList.get(0).getToken();


                        session.setAuthToken(token);
                        // The from tag picks the request to rerun: "wallet" reruns MyWallet, and
                        // any other value reruns uploadImage.
                        if(from.equals("wallet")){
                            MyWallet();
                        }else{
                            uploadImage();
                        }

                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<refreshTokenGetSet>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the user's rewards into rewardsList. On success rewardsSection is shown and
     * rewardsLL hidden.
     */
    public void MyRewards() {
        apiImplementor.MyRewards().enqueue(new Callback<ArrayList<RewardsListGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<RewardsListGetSet>> call, Response<ArrayList<RewardsListGetSet>> response) {

                Log.d("Check","Here");
                Log.i("CheckUrl", response.toString());

                // On success the list is attached to rewardsList through an adapter that also
                // receives apiImplementor; the shared overlay is not dismissed here.
                if(response.code()==200){


                    rewardList = response.body();
                    rewardsSection.setVisibility(View.VISIBLE);
                    rewardsLL.setVisibility(View.GONE);

                    rewardsList.setAdapter(new RewardListAdapter(MyProfileActivity.this,rewardList,apiImplementor));


                    scroll.scrollTo(0, 0);

                } else {
                    // A non-200 code shows a blocking dialog; Retry calls MyRewards again, and
                    // only Cancel dismisses the overlay.
                    Log.i(TAG, "Responce code " + response.code());
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    dialog.setTitle("Something went wrong");
                    dialog.setCancelable(false);
                    dialog.setMessage("Something went wrong, Please try again");
                    dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyRewards();
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RewardsListGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Loads every reward tier from the data field of the wrapper reply; on success it also starts
     * partnerList, so partner stats load only after this call succeeds.
     */
    public void allRewards() {
        apiImplementor.getallrewards().enqueue(new Callback<getAllRewardsGetSet.referRewards>() {
            @Override
            public void onResponse(Call<getAllRewardsGetSet.referRewards> call, Response<getAllRewardsGetSet.referRewards> response) {
                Log.d("CheckUrl", response.toString());
                if (response.code() == 200) {

                    // The list comes from the body's getData(), unlike the other loads, which
                    // receive a bare list.
                    allrewardList = response.body().getData();


                    // The success path does not dismiss the overlay; the wallet load is what hides
                    // it.
                    allrewardsList.setAdapter(new allRewardListAdapter(MyProfileActivity.this, allrewardList));
                    partnerList();
                    scroll.scrollTo(0, 0);

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    dialog.setTitle("Something went wrong");
                    dialog.setCancelable(false);
                    dialog.setMessage("Something went wrong, Please try again");
                    dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            allRewards();
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<getAllRewardsGetSet.referRewards> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Loads partner stats and shows the partner section only when the first element's status
     * equals 1.
     */
    public void partnerList() {
        apiImplementor.mypartnerstats().enqueue(new Callback<ArrayList<mypartnerstatsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<mypartnerstatsGetSet>> call, Response<ArrayList<mypartnerstatsGetSet>> response) {
                Log.d("CheckUrl", response.toString());
                if (response.code() == 200) {

                    ArrayList<mypartnerstatsGetSet> partnerStats = response.body();
                    // Status is compared as a number here, unlike the string "1" checks elsewhere
                    // in this class; any other value leaves partnerll at its layout default. A 200
                    // needs at least one element.
                    if(partnerStats.get(0).getStatus() == 1){

                        partnerll.setVisibility(View.VISIBLE);
                        partnerList.setAdapter(new PartnerStatsAdapter(MyProfileActivity.this, partnerStats));
                        scroll.scrollTo(0, 0);

                    }
                } else {
                    // Non-200 codes give the same blocking retry dialog as the other loads; Retry
                    // calls partnerList again.
                    Log.i(TAG, "Responce code " + response.code());
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    dialog.setTitle("Something went wrong");
                    dialog.setCancelable(false);
                    dialog.setMessage("Something went wrong, Please try again");
                    dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            partnerList();
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<mypartnerstatsGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds one inflated row per reward in rewardsLL, showing the amount with a rupee prefix and
     * the achieved date.
     */
    public void Rewards() {
        apiImplementor.allRewards().enqueue(new Callback<ArrayList<amountDateGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<amountDateGetSet>> call, Response<ArrayList<amountDateGetSet>> response) {

                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if(response.code()==200){

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    myRewardsList = response.body();

                    // Rows are cleared first, so calling this again replaces the list and does not
                    // add to it.
                    rewardsLL.removeAllViews();

                    // An empty reply leaves rewardsLL empty, and the view still scrolls to the
                    // top.
                    if(myRewardsList.size()>0){
                        for(int i = 0;i<myRewardsList.size();i++){
                            View row;
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            row = inflater.inflate(R.layout.rewards, null);

                            TextView amount,date,check;

                            amount = row.findViewById(R.id.amount);
                            date = row.findViewById(R.id.date);
                            check = row.findViewById(R.id.check);
                            // The check field uses the Font Awesome font, so its text in the row
                            // layout draws as an icon.
                            check.setTypeface(Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf"));

                            amount.setText("₹ "+myRewardsList.get(i).getAmount());
                            date.setText("Achieved on "+myRewardsList.get(i).getDate());

                            rewardsLL.addView(row);
                        }
                    }

                    scroll.scrollTo(0, 0);

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    dialog.setTitle("Something went wrong");
                    dialog.setCancelable(false);
                    dialog.setMessage("Something went wrong, Please try again");
                    dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Rewards();
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ArrayList<amountDateGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends the notification token with the logout request. Only a 200 with status "1" ends the
     * session; any other status on a 200 dismisses the progress dialog.
     */
    public void LogOut() {
        apiImplementor.Logout(session.getNotificationToken()).enqueue(new Callback<statusGetSet>() {
            @Override
            public void onResponse(Call<statusGetSet> call, Response<statusGetSet> response) {

                // Only a 200 reply is checked for status; the body's status is the string "1" on
                // success.
                if(response.code()==200){
                    logoutStatus = response.body();

                    if (logoutStatus.getStatus().equals("1")) {
                        Log.v(TAG, "Message " + logoutStatus.getMessage());

                        // The login screen is started before the session is cleared, and
                        // finishAffinity then removes this screen and those below it, so back
                        // cannot return to the signed-in screens.
                        Intent logIntent = new Intent(MyProfileActivity.this, LoginActivity.class);
                        startActivity(logIntent);
                        session.logoutUser();
                        finishAffinity();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    // A non-200 code shows a blocking dialog; Retry calls LogOut again while the
                    // overlay is still showing, and Cancel dismisses it.
                    Log.i(TAG, "Responce code " + response.code());
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    dialog.setTitle("Something went wrong");
                    dialog.setCancelable(false);
                    dialog.setMessage("Something went wrong, Please try again");
                    dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogOut();
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            // A network failure shows a retry dialog and dismisses the overlay right away, so a
            // Retry tap here reruns LogOut with no overlay showing.
            @Override
            public void onFailure(Call<statusGetSet> call, Throwable t) {
                Log.i(TAG, t.toString());
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("We are unable connect with servers.");
                builder.setPositiveButton("Retry", (dialog, which) -> LogOut());
                builder.setNegativeButton("Cancel", (dialog, which) -> {

                    progressDialog.dismiss();
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }

}
