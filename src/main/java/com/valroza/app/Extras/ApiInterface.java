/*
 * Declares the app's server calls as Retrofit methods, covering match and contest listings, team
 * building and joining, wallet payments and withdrawals, sign-up and password flows, profile and
 * document submissions, reviews, rewards and the partner program. Each method only describes a
 * request: the annotation gives the HTTP method and relative path, @Query arguments are appended
 * to the URL, and @Field arguments go into a form-encoded body. Calling a method returns an
 * unexecuted Call, so nothing is sent until the caller executes or enqueues it. Every method
 * except verifyCaptcha reads its body as a list of one GetSet model. Several paths are declared
 * twice with different parameter sets, and the caller picks the overload that matches the optional
 * values it holds.
 */
package com.valroza.app.Extras;

import com.valroza.app.GetSet.BankDetailsGetSet;
import com.valroza.app.GetSet.BannersGetSet;
import com.valroza.app.GetSet.ContestMatchListGetSet;
import com.valroza.app.GetSet.ContestsGetSet;
import com.valroza.app.GetSet.CreateChallengeGetSet;
import com.valroza.app.GetSet.GoogleCaptchaGetSet;
import com.valroza.app.GetSet.JoinChallengeBalanceGetSet;
import com.valroza.app.GetSet.JoinChallengeGetSet;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.GetSet.LeagueDetailsGetSet;
import com.valroza.app.GetSet.LiveChallengesGetSet;
import com.valroza.app.GetSet.MatchListGetSet;
import com.valroza.app.GetSet.MessageStatusGetSet;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.NotificationListGetSet;
import com.valroza.app.GetSet.OffersGetSet;
import com.valroza.app.GetSet.PanDetailsGetSet;
import com.valroza.app.GetSet.PlayerListGetSet;
import com.valroza.app.GetSet.PlayerStatsGetSet;
import com.valroza.app.GetSet.PreviewGetSet;
import com.valroza.app.GetSet.PrivateChallengeGetSet;
import com.valroza.app.GetSet.ProfileGetSet;
import com.valroza.app.GetSet.PromoGetSet;
import com.valroza.app.GetSet.RewardsListGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.GetSet.SeriesGetSet;
import com.valroza.app.GetSet.TransactionGetSet;
import com.valroza.app.GetSet.VerificationGetSet;
import com.valroza.app.GetSet.VerifyMobileGetSet;
import com.valroza.app.GetSet.WalletGetSet;
import com.valroza.app.GetSet.addAmountGetSet;
import com.valroza.app.GetSet.amountDateGetSet;
import com.valroza.app.GetSet.cashbackGetSet;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.GetSet.challenges_cat_getSet;
import com.valroza.app.GetSet.depositOffersGetSet;
import com.valroza.app.GetSet.fantasyScorecardGetSet;
import com.valroza.app.GetSet.fbloginGetSet;
import com.valroza.app.GetSet.forgotPasswordGetset;
import com.valroza.app.GetSet.getAllRewardsGetSet;
import com.valroza.app.GetSet.liveScoresGeSet;
import com.valroza.app.GetSet.matchOTPGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.GetSet.mypartnerstatsGetSet;
import com.valroza.app.GetSet.playerMatchStatsGetSet;
import com.valroza.app.GetSet.refreshTokenGetSet;
import com.valroza.app.GetSet.reviewsGetSet;
import com.valroza.app.GetSet.siteReviewsGetSet;
import com.valroza.app.GetSet.statusGetSet;
import com.valroza.app.GetSet.statusTeamIdGetSet;
import com.valroza.app.GetSet.status_txn_getSet;
import com.valroza.app.GetSet.teamsGetSet;
import com.valroza.app.GetSet.userstatGetSet;
import com.valroza.app.GetSet.versionGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface at runtime. Because no path starts with a
 * slash, each one is resolved relative to the path of the base URL the client was built with.
 */
public interface ApiInterface {

    /**
     * Parameterless GET, like the three that follow, so the request varies only by whatever the
     * shared HTTP client adds.
     */
    @GET("api/appslider")
    Call<ArrayList<BannersGetSet>> Banners();

    @GET("api/getversion")
    Call<ArrayList<versionGetSet>> checkVersion();

    @GET("api/getAllCategories")
    Call<ArrayList<ContestsGetSet>> contestCategories();

    @GET("api/getmatchlist")
    Call<ArrayList<MatchListGetSet>> matchList();

    /**
     * The user identifier is sent under the query key id, not userid as most user endpoints here
     * use. Query key names differ from endpoint to endpoint and must be kept exactly as annotated.
     */
    @GET("api/allverify")
    Call<ArrayList<VerificationGetSet>> checkVerification(
            @Query("id") String id
    );

    // Join Challenge
    @GET("api/getUsablefund")
    Call<ArrayList<JoinChallengeBalanceGetSet>> checkBalance(
            @Query("user_id") String id,
            @Query("challengeid") String challengeid
    );

    // My Challenges
    @GET("api/joinedmatches")
    Call<ArrayList<ContestMatchListGetSet>> ContestsmatchList(@Query("userid") String userId);

    /**
     * Retrofit URL-encodes the value and appends it as userid=..., and a null argument drops the
     * parameter from the URL altogether.
     */
    @GET("api/notificationdata")
    Call<ArrayList<NotificationListGetSet>> notificationdata(@Query("userid") String userid);

    @GET("api/offer_promo")
    Call<ArrayList<PromoGetSet>> promoOffers();

    @GET("api/getallseries")
    Call<ArrayList<SeriesGetSet>> series();

    /**
     * Both values go into the query string of a GET. Because both arguments are Strings, swapping
     * them still compiles but sends each value under the wrong key.
     */
    @GET("api/mywalletdetails")
    Call<ArrayList<WalletGetSet>> wallet(
            @Query("userid") String userid,
            @Query("token") String token
    );

    @GET("api/mytransactions")
    Call<ArrayList<TransactionGetSet>> transactionList(@Query("userid") String userid);

    /**
     * This overload and the next post to the same path. This one leaves offerid out of the form
     * body entirely, so it fits a deposit made without an offer.
     */
    @FormUrlEncoded
    @POST("api/requestaddcash")
    Call<ArrayList<status_txn_getSet>> RequestPayment(
            @Field("userid") String userid,
            @Field("amount") String amount,
            @Field("paymentby") String type
    );

    /**
     * Same request with an extra offerid field. Java picks the overload by argument count, four
     * here against three above.
     */
    @FormUrlEncoded
    @POST("api/requestaddcash")
    Call<ArrayList<status_txn_getSet>> RequestPayment(
            @Field("userid") String userid,
            @Field("amount") String amount,
            @Field("paymentby") String type,
            @Field("offerid") String offerid
    );

    /**
     * Unlike RequestPayment, this reports the payment result through a GET. Amount, paymentby,
     * returnid and txnid are therefore all appended to the URL query in the order declared.
     */
    @GET("api/addcash1")
    Call<ArrayList<addAmountGetSet>> PaymentSucess(
            @Query("userid") String userid,
            @Query("amount") String amount,
            @Query("paymentby") String paymentby,
            @Query("returnid") String returnid,
            @Query("txnid") String txnid
    );

    /**
     * captchaVerifyToken is a separate form field from the session token sent as token. Mixing up
     * the two String arguments compiles and sends each value under the other key.
     */
    @FormUrlEncoded
    @POST("api/request_withdrow")
    Call<ArrayList<msgStatusGetSet>> WithdrawCash(
            @Field("amount") String amount,
            @Field("type") String type,
            @Field("withdrawfrom") String withdrawfrom,
            @Field("token") String authToken,
            @Field("captchaVerifyToken") String captchaVerifyToken
    );

    /**
     * Wire names come from the annotations, not the Java names: androidID is sent as androidid and
     * the last argument as device_id. For example, the argument order (email, name, image,
     * androidID, refercode, deviceToken) maps one-to-one onto those six query keys.
     */
    @GET("api/socialauthentication")
    Call<ArrayList<fbloginGetSet>> SocialLogin(
            @Query("email") String email,
            @Query("name") String name,
            @Query("image") String image,
            @Query("androidid") String androidID,
            @Query("refercode") String refercode,
            @Query("device_id") String firebaseToken
    );

    /**
     * Four-argument twin of the next method without a referral code. This form is for sign-ups
     * where no refercode exists, so the field is absent from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/sendotp")
    Call<ArrayList<msgStatusGetSet>> RegisterUser(
            @Field("username") String username,
            @Field("password") String password,
            @Field("device_id") String firebaseToken
    );

    /**
     * In this overload refercode sits third, before the device id. A caller moving from the
     * three-argument form must insert it there, not append it.
     */
    @FormUrlEncoded
    @POST("api/sendotp")
    Call<ArrayList<msgStatusGetSet>> RegisterUser(
            @Field("username") String username,
            @Field("password") String password,
            @Field("refercode") String refercode,
            @Field("device_id") String firebaseToken
    );

    /**
     * Posts to api/registeruser even though the method is named for OTP matching. The phone
     * argument is sent under the form key username.
     */
    @FormUrlEncoded
    @POST("api/registeruser")
    Call<ArrayList<matchOTPGetSet>> matchOTP(
            @Field("username") String phone,
            @Field("password") String password,
            @Field("otp") String otp,
            @Field("androidid") String androidID,
            @Field("device_id") String firebaseToken
    );

    /**
     * Same path and fields as the overload above, plus refercode placed between androidid and
     * device_id.
     */
    @FormUrlEncoded
    @POST("api/registeruser")
    Call<ArrayList<matchOTPGetSet>> matchOTP(
            @Field("username") String phone,
            @Field("password") String password,
            @Field("otp") String otp,
            @Field("androidid") String androidID,
            @Field("refercode") String refercode,
            @Field("device_id") String firebaseToken
    );

    /**
     * The otp argument is sent under the form key code here, not otp as in matchOTP, because the
     * annotation decides the key.
     */
    @FormUrlEncoded
    @POST("api/matchCodeForReset")
    Call<ArrayList<matchOTPGetSet>> matchOtpForgot(
            @Field("username") String phone,
            @Field("code") String otp
    );

    @GET("api/getalluseroffers")
    Call<ArrayList<depositOffersGetSet>> Depositoffers(@Query("userid") String userid);

    @GET("api/alloffers")
    Call<ArrayList<OffersGetSet>> offers(@Query("userid") String userid);

    /**
     * Uses user_id with an underscore, while most calls here use userid. Sending the wrong key
     * would leave the server without the id.
     */
    @GET("api/refreshToken")
    Call<ArrayList<refreshTokenGetSet>> refreshToken(
            @Query("user_id") String userid,
            @Query("token") String token,
            @Query("androidid") String androidid,
            @Query("device_id") String firebaseToken
    );

    /**
     * The second argument is named deviceId in Java but is sent under the query key appid.
     */
    @GET("api/logoutappuser")
    Call<ArrayList<statusGetSet>> Logout(
            @Query("userid") String userId,
            @Query("appid") String deviceId
    );

    /**
     * All seven values are form-encoded in the POST body. full_name goes out as name and teamName
     * as teamname.
     */
    @FormUrlEncoded
    @POST("api/contact")
    Call<ArrayList<MessageStatusGetSet>> contact(
            @Field("name") String full_name,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("subject") String subject,
            @Field("message") String message,
            @Field("region") String region,
            @Field("teamname") String teamName
    );

    // My Profile
    @GET("api/userfulldetails")
    Call<ArrayList<ProfileGetSet>> profile(@Query("token") String token);

    @GET("api/allreviews")
    Call<ArrayList<reviewsGetSet>> allReviews(@Query("userid") String userid);

    /**
     * imageFile is a String, so any image has to already be in text form before it is posted as
     * imagefile.
     */
    @FormUrlEncoded
    @POST("api/addreviewsandroid")
    Call<ArrayList<msgStatusGetSet>> doReviews(
            @Field("userid") String userid,
            @Field("rate") String rate,
            @Field("review") String review,
            @Field("youtubelink") String youtubelink,
            @Field("imagefile") String imageFile
    );

    @GET("api/mystatusreview")
    Call<ArrayList<statusGetSet>> myReviewStatus(@Query("userid") String userid);

    /**
     * Despite sharing a theme with MyRewards and getallrewards, each of the three hits a different
     * path with its own model type.
     */
    @GET("api/getallmyrewards")
    Call<ArrayList<amountDateGetSet>> allRewards(@Query("userid") String userid);

    @GET("api/site_review")
    Call<ArrayList<siteReviewsGetSet>> siteReviews();

    @GET("api/getNumberOfReferUser")
    Call<ArrayList<RewardsListGetSet>> MyRewards(@Query("userid") String userid);

    /**
     * rewardId is an int, and Retrofit converts it to its decimal text. For example, 5 is sent as
     * rewardid=5.
     */
    @FormUrlEncoded
    @POST("api/updatestatus")
    Call<ArrayList<msgStatusGetSet>> ClaimReward(
            @Field("userid") String userid,
            @Field("rewardid") int rewardId
    );

    /**
     * getContests takes the user as userid, while AllChallenges below sends it as user_id. The two
     * keys are not interchangeable.
     */
    @GET("api/getContests")
    Call<ArrayList<challenges_cat_getSet>> challenges(
            @Query("matchkey") String matchKey,
            @Query("userid") String userid
    );

    @GET("api/getAllContests")
    Call<ArrayList<challengesGetSet>> AllChallenges(
            @Query("matchkey") String matchKey,
            @Query("user_id") String userid
    );

    @GET("api/myjoinedleauges")
    Call<ArrayList<JoinedChallengesGetSet>> FindJoinedChallenges(
            @Query("matchkey") String matchKey,
            @Query("userid") String userid
    );

    /**
     * Same path and query keys as myTeams further down, but with matchKey first and userid second.
     * myTeams takes them in the opposite order.
     */
    @GET("api/myteam")
    Call<ArrayList<SelectedTeamsGetSet>> findJoinedTeam(
            @Query("matchkey") String matchKey,
            @Query("userid") String userid
    );

    /**
     * challengeid is an int here but a String in leagueDetails and JoinChallenge. The query text
     * is the same either way, so 12 becomes challengeid=12.
     */
    @GET("api/getMyTeams")
    Call<ArrayList<MyTeamsGetSet>> getMyTeams(
            @Query("userid") String userid,
            @Query("matchkey") String matchKey,
            @Query("challengeid") int challengeid
    );

    /**
     * Only the match key is needed here, whereas liveScores on the next endpoint also takes the
     * user and an int challenge id and uses a different path.
     */
    @GET("api/getlivescores")
    Call<ArrayList<liveScoresGeSet>> getlivescores(@Query("matchkey") String matchKey);

    @GET("api/livescores")
    Call<ArrayList<LiveChallengesGetSet>> liveScores(
            @Query("userid") String userid,
            @Query("matchkey") String matchKey,
            @Query("challengeid") int challengeid
    );

    /**
     * Takes only the user and challenge, with no match key, unlike most contest calls here.
     */
    @GET("api/viewjointeam_get")
    Call<ArrayList<teamsGetSet>> joinedTeams(
            @Query("userid") String userid,
            @Query("challengeid") int challengeid
    );

    /**
     * Argument order is challengeid then userid, the reverse of most two-argument calls in this
     * interface.
     */
    @GET("api/leaugesdetails")
    Call<ArrayList<LeagueDetailsGetSet>> leagueDetails(
            @Query("challengeid") String challengeid,
            @Query("userid") String userid
    );

    /**
     * Reuses api/myteam with userid first; see findJoinedTeam for the same request with the
     * arguments reversed.
     */
    @GET("api/myteam")
    Call<ArrayList<SelectedTeamsGetSet>> myTeams(
            @Query("userid") String id,
            @Query("matchkey") String matchKey
    );

    /**
     * The teamno argument is sent under the query key teamid.
     */
    @GET("api/viewteam")
    Call<ArrayList<PreviewGetSet>> TeamPreview(
            @Query("userid") String userid,
            @Query("teamid") String teamno
    );

    /**
     * Identified by id plus token in the query. The sibling panDetails call uses the same pair.
     */
    @GET("api/seebankdetails")
    Call<ArrayList<BankDetailsGetSet>> bankDetails(
            @Query("id") String id,
            @Query("token") String token
    );

    @GET("api/seepandetails")
    Call<ArrayList<PanDetailsGetSet>> panDetails(
            @Query("id") String id,
            @Query("token") String token
    );

    /**
     * Takes matchkey and teamid but no user id, so the team id alone selects whose players are
     * returned.
     */
    @GET("api/getjointeamplayers")
    Call<ArrayList<playerMatchStatsGetSet>> getjointeamplayers(
            @Query("matchkey") String matchkey,
            @Query("teamid") String teamid
    );

    // Create Team
    @GET("api/getallplayers")
    Call<ArrayList<PlayerListGetSet>> PlayersList(@Query("matchkey") String matchkey);

    /**
     * players is a single String, so the whole selection has to be serialised into one value by
     * the caller. vice_captain is sent as vicecaptain.
     */
    @FormUrlEncoded
    @POST("api/createmyteam")
    Call<ArrayList<statusTeamIdGetSet>> CreateTeam(
            @Field("matchkey") String matchkey,
            @Field("userid") String userid,
            @Field("players") String players,
            @Field("teamnumber") String teamnumber,
            @Field("captain") String captain,
            @Field("vicecaptain") String vice_captain
    );

    // Player Stats
    @GET("api/playerfullinfo")
    Call<ArrayList<PlayerStatsGetSet>> PlayerStats(
            @Query("playerid") String playerid,
            @Query("matchkey") String matchkey
    );

    @FormUrlEncoded
    @POST("api/editprofile")
    Call<ArrayList<msgStatusGetSet>> EditProfile(
            @Field("id") String user_id,
            @Field("username") String username,
            @Field("dob") String dob,
            @Field("gender") String gender,
            @Field("state") String state,
            @Field("team") String team,
            @Field("address") String address,
            @Field("pincode") String pincode,
            @Field("city") String city,
            @Query("token") String token
    );

    /**
     * Same split as EditProfile: id and imagefile are posted in the form body, and token rides in
     * the query string.
     */
    @FormUrlEncoded
    @POST("api/imageUploadUser")
    Call<ArrayList<msgStatusGetSet>> UploadImage(
            @Field("id") String user_id,
            @Field("imagefile") String imagefile,
            @Query("token") String token
    );

    /**
     * Five values are posted as form fields, and the token alone is added to the URL query.
     */
    @FormUrlEncoded
    @POST("api/panrequest")
    Call<ArrayList<msgStatusGetSet>> VerifyPAN(
            @Field("panfile") String panfile,
            @Field("panname") String panname,
            @Field("id") String user_id,
            @Field("dob") String dob,
            @Field("pannumber") String pannumber,
            @Query("token") String token
    );

    @FormUrlEncoded
    @POST("api/bankrequest")
    Call<ArrayList<msgStatusGetSet>> VerifyBANk(
            @Field("bankfile") String bankfile,
            @Field("accno") String accno,
            @Query("id") String user_id,
            @Query("ifsc") String ifsc,
            @Query("bankname") String bankname,
            @Query("bankbranch") String bankbranch,
            @Query("state") String state,
            @Query("accountholder") String accountholder,
            @Query("token") String authToken
    );

    // Join Contest
    @FormUrlEncoded
    @POST("api/joinleauge")
    Call<ArrayList<JoinChallengeGetSet>> JoinChallenge(
            @Field("matchkey") String matchKey,
            @Field("challengeid") String challengeid,
            @Field("userid") String userid,
            @Field("teamid") String teamid
    );

    /**
     * Starts email verification with a GET. MatchOTPEmail then posts the received code to
     * api/verifyCode.
     */
    @GET("api/verifyEmail")
    Call<ArrayList<VerifyMobileGetSet>> varifyemail(
            @Query("userid") String user_id,
            @Query("email") String email
    );

    /**
     * This method and MatchOTPMobile both post to api/verifyCode. They differ only in sending
     * email rather than number alongside userid and code.
     */
    @FormUrlEncoded
    @POST("api/verifyCode")
    Call<ArrayList<VerifyMobileGetSet>> MatchOTPEmail(
            @Field("userid") String user_id,
            @Field("email") String email,
            @Field("code") String code
    );

    /**
     * Mobile counterpart of varifyemail. mobile_number is sent under the query key mobile.
     */
    @GET("api/verifyMobileNumber")
    Call<ArrayList<VerifyMobileGetSet>> varifymobile(
            @Query("userid") String user_id,
            @Query("mobile") String mobile_number
    );

    /**
     * mobile_number goes out as the form key number here, but as mobile in varifymobile above.
     */
    @FormUrlEncoded
    @POST("api/verifyCode")
    Call<ArrayList<VerifyMobileGetSet>> MatchOTPMobile(
            @Field("userid") String user_id,
            @Field("number") String mobile_number,
            @Field("code") String code
    );

    // Create Challenge
    @FormUrlEncoded
    @POST("api/createchallenge")
    Call<ArrayList<CreateChallengeGetSet>> CreateChallenge(
            @Field("matchkey") String matchkey,
            @Field("userid") String user_id,
            @Field("win_amount") String win_amount,
            @Field("maximum_user") String maximum_user,
            @Field("entryfee") String entryfee,
            @Field("name") String name,
            @Field("multi_entry") int multiple_teams
    );

    /**
     * Takes two user ids under user_userid and other_userid. getfollower at the end sends the same
     * keys as form fields in a POST.
     */
    @GET("api/userstat")
    Call<ArrayList<userstatGetSet>> userstat(
            @Query("user_userid") String loginId,
            @Query("other_userid") String otherUserId
    );

    // Private Contest
    @FormUrlEncoded
    @POST("api/joinbycode")
    Call<ArrayList<PrivateChallengeGetSet>> JoinPrivateChallenge(
            @Field("getcode") String getcode,
            @Field("matchkey") String matchkey,
            @Field("userid") String user_id
    );

    @GET("api/fantasyscorecards")
    Call<ArrayList<fantasyScorecardGetSet>> fantasyscorecards(@Query("matchkey") String matchkey);

    /**
     * Three form fields, all Strings: token, code and the new password, in that order.
     */
    @FormUrlEncoded
    @POST("api/resetpassword")
    Call<ArrayList<msgStatusGetSet>> ResetPassword(
            @Field("token") String token,
            @Field("code") String code,
            @Field("password") String password
    );

    /**
     * The only call here that posts a single form field. It returns forgotPasswordGetset rather
     * than the shared msgStatusGetSet.
     */
    @FormUrlEncoded
    @POST("api/forgotpassword")
    Call<ArrayList<forgotPasswordGetset>> ForgotPassword(@Field("username") String username);

    /**
     * Old and new passwords are posted as form fields next to loginid, so they stay out of the
     * URL.
     */
    @FormUrlEncoded
    @POST("api/changepassword_android")
    Call<ArrayList<msgStatusGetSet>> ChangePassword(
            @Field("loginid") String loginid,
            @Field("oldpassword") String oldpassword,
            @Field("newpassword") String newpassword
    );

    /**
     * Posts to the same api/editprofile path as EditProfile but with only five fields. Here token
     * is a form field instead of a query parameter.
     */
    @FormUrlEncoded
    @POST("api/editprofile")
    Call<ArrayList<msgStatusGetSet>> UpdateTeamName(
            @Field("id") String user_id,
            @Field("team") String team,
            @Field("state") String state,
            @Field("dob") String dob,
            @Field("token") String token
    );

    // Switch Teams
    @FormUrlEncoded
    @POST("api/switchteams")
    Call<ArrayList<msgStatusGetSet>> EditJoinedTeam(
            @Field("matchkey") String matchkey,
            @Field("teamid") String selected_team,
            @Field("challenge_id") String challenge_id,
            @Field("joinid") String joinid,
            @Field("userid") String userid
    );

    // Partner program
    @GET("api/becomeapartnertest")
    Call<ArrayList<msgStatusGetSet>> becomeapartnertest(@Query("userid") String userid);

    /**
     * Read-only companion of becomeapartnertest, also keyed only by userid.
     */
    @GET("api/mypartnerstats")
    Call<ArrayList<mypartnerstatsGetSet>> mypartnerstats(@Query("userid") String userid);

    /**
     * Sixteen String form fields. Because every parameter shares one type, the compiler checks
     * argument order only by count, and a swapped pair still compiles and sends each value under
     * the wrong key.
     */
    @FormUrlEncoded
    @POST("api/becomeapartner")
    Call<ArrayList<msgStatusGetSet>> BecamePartner(
            @Field("companyname") String companyname,
            @Field("email") String email,
            @Field("city") String city,
            @Field("state") String state,
            @Field("pincode") String pincode,
            @Field("country") String country,
            @Field("dob") String dob,
            @Field("description") String description,
            @Field("website") String website,
            @Field("facebook") String facebook,
            @Field("twitter") String twitter,
            @Field("youtube") String youtube,
            @Field("instagram") String instagram,
            @Field("userid") String user_id,
            @Field("address") String address,
            @Field("mobile") String mobile
    );

    @GET("api/getAllRewards")
    Call<ArrayList<getAllRewardsGetSet>> getallrewards();

    /**
     * Passes userid and token together in the query, like wallet.
     */
    @GET("api/getcashback")
    Call<ArrayList<cashbackGetSet>> getcashback(
            @Query("userid") String userid,
            @Query("token") String token
    );

    /**
     * The only method whose body is read as a single object rather than a list. The form carries
     * captchaKey and token.
     */
    @FormUrlEncoded
    @POST("api/verifyCaptcha")
    Call<GoogleCaptchaGetSet> verifyCaptcha(
            @Field("captchaKey") String key,
            @Field("token") String token
    );

    /**
     * Posted as form fields, whereas userstat sends the same two keys in a GET query.
     */
    @FormUrlEncoded
    @POST("api/getfollower")
    Call<ArrayList<userstatGetSet>> getfollower(
            @Field("user_userid") String user_userid,
            @Field("other_userid") String other_userid
    );
}
