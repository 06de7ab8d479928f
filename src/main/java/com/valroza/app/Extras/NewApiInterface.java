/*
 * Declares the Retrofit service contract the app uses to reach its backend. Each abstract method
 * maps to one relative HTTP endpoint, and Retrofit builds the implementation at runtime from the
 * annotations. Arguments become form fields (@Field, which needs @FormUrlEncoded), URL query
 * parameters (@Query) or multipart parts (@Part, used by the two upload methods together with
 * query parameters). Each returned Call is run by the caller, either synchronously or enqueued,
 * and its body is converted into the declared model type. The methods share no state, and several
 * paths are served by two methods that differ only in parameters or result type.
 */
package com.valroza.app.Extras;

import com.valroza.app.GetSet.BankDetailsGetSet;
import com.valroza.app.GetSet.BannersGetSet;
import com.valroza.app.GetSet.ContestMatchListGetSet;
import com.valroza.app.GetSet.CreateChallengeGetSet;
import com.valroza.app.GetSet.JoinChallengeBalanceGetSet;
import com.valroza.app.GetSet.JoinChallengeGetSet;
import com.valroza.app.GetSet.JoinedChallengesGetSet;
import com.valroza.app.GetSet.LeagueDetailsGetSet;
import com.valroza.app.GetSet.LiveChallengesGetSet;
import com.valroza.app.GetSet.LoginGetSet;
import com.valroza.app.GetSet.MessageStatusGetSet;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.NotificationListGetSet;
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
import com.valroza.app.GetSet.VerifyMobileGetSet;
import com.valroza.app.GetSet.WalletGetSet;
import com.valroza.app.GetSet.addAmountGetSet;
import com.valroza.app.GetSet.amountDateGetSet;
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
import com.valroza.app.GetSet.reviewsGetSet;
import com.valroza.app.GetSet.siteReviewsGetSet;
import com.valroza.app.GetSet.statusGetSet;
import com.valroza.app.GetSet.statusTeamIdGetSet;
import com.valroza.app.GetSet.status_txn_getSet;
import com.valroza.app.GetSet.userstatGetSet;
import com.valroza.app.GetSet.versionGetSet;
import com.valroza.app.model.AllContestNew;
import com.valroza.app.model.AllOffer;
import com.valroza.app.model.CashBackOffer;
import com.valroza.app.model.CategoryNew;
import com.valroza.app.model.DepositOffer;
import com.valroza.app.model.ForgotPassword;
import com.valroza.app.model.LeaderboardNew;
import com.valroza.app.model.Login;
import com.valroza.app.model.MatchDetailsNew;
import com.valroza.app.model.PaymentResponse;
import com.valroza.app.model.PaytmInitiateTransaction;
import com.valroza.app.model.PlayerMatchStatus;
import com.valroza.app.model.ReferralAndCommission;
import com.valroza.app.model.RegisterOtpModel;
import com.valroza.app.model.SendOtp;
import com.valroza.app.model.TransactionHistory;
import com.valroza.app.model.VerifyDetails;
import com.valroza.app.model.WithdrawRequest;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths are written without a leading slash, so Retrofit resolves each one against the base URL of
 * the Retrofit instance that creates this interface. That base URL has to end in a slash for those
 * paths to be appended to it rather than replace its last segment.
 */
public interface NewApiInterface {

    /**
     * Fields declared in an interface are implicitly public static final, so this is a shared
     * compile-time constant that holds the parameter name, not a token value.
     */
    String API_ACCESS_TOKEN_PARAM = "apiToken";
    /**
     * This constant holds the same string as the one above, so a header and a query parameter
     * built from these constants carry the same name. They can still be changed independently
     * later.
     */
    String API_ACCESS_TOKEN_PARAM_HEADER = "apiToken";

    @POST("users/socialAuth")
    @FormUrlEncoded
    Call<Login> socialLogin(
            @Field("social_type") String loginType,
            @Field("access_token") String accessToken,
            @Field("email") String email,
            @Field("referralCode") String referralCode,
            @Field("device_id") String deviceId
    );

    /**
     * Overloaded with the next method on the same path. Java chooses between them by argument
     * count, and this three-argument form sends no referralCode field at all.
     */
    @FormUrlEncoded
    @POST("registerNew")
    Call<ArrayList<RegisterOtpModel>> RegisterUser(@Field("email") String email, @Field("password") String password, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("registerNew")
    Call<ArrayList<RegisterOtpModel>> RegisterUser(@Field("email") String email, @Field("password") String password, @Field("referralCode") String referralCode, @Field("device_id") String deviceId);

    @POST("userFullDetails")
    Call<ProfileGetSet> profileNew();

    /**
     * Shares users/login with UserLoginNew. This form sends username and two device identifiers,
     * and it expects the response body to be a JSON array, because conversion targets
     * ArrayList<LoginGetSet>.
     */
    @FormUrlEncoded
    @POST("users/login")
    Call<ArrayList<LoginGetSet>> UserLogin(@Field("username") String username, @Field("password") String password, @Field("androidid") String androidid, @Field("device_id") String deviceId);

    /**
     * Same path as UserLogin, but it sends only email and password. The reply is converted into a
     * single Login object instead of a list, so the two methods need differently shaped responses.
     */
    @POST("users/login")
    @FormUrlEncoded
    Call<Login> UserLoginNew(@Field("email") String email, @Field("password") String password);

    //Rewards

    @GET("getallmyrewards")
    Call<ArrayList<amountDateGetSet>> allRewards();

    /**
     * Takes no arguments. Its result is parsed as RewardsListGetSet entries, a different model
     * from the amountDateGetSet list that allRewards returns.
     */
    @GET("getNumberOfReferUser")
    Call<ArrayList<RewardsListGetSet>> MyRewards();

    //Banners

    @GET("appslider")
    Call<ArrayList<BannersGetSet>> Banners(@Query("user_id") String userId);

    /**
     * The path differs from Banners only in letter case, and this method sends no user_id query.
     * Whether both spellings reach the same handler is decided by the server.
     */
    @GET("appSlider")
    Call<ArrayList<BannersGetSet>> BannersNew();

    /**
     * Takes no parameters. The response must be a JSON array for the ArrayList conversion to
     * succeed.
     */
    @GET("getallseries")
    Call<ArrayList<SeriesGetSet>> series();

    /**
     * Unlike most list endpoints here, the reply is converted into one AllOffer wrapper object.
     */
    @GET("alloffers")
    Call<AllOffer> offers();

    /**
     * Takes no arguments and returns a single CashBackOffer object.
     */
    @GET("getCashBack")
    Call<CashBackOffer> getcashback();

    /**
     * The id goes into the URL as user_id. If it is null, Retrofit leaves the parameter off the
     * URL entirely.
     */
    @GET("offer_promo")
    Call<ArrayList<PromoGetSet>> promoOffers(@Query("user_id") String id);

    //Matches

    @GET("getMatchList")
    Call<MatchDetailsNew> matchList();

    /**
     * Returns the same MatchDetailsNew model as matchList, so one parsing path handles both the
     * full match list and the open match list.
     */
    @GET("getOpenMatchList")
    Call<MatchDetailsNew> matchListOpen();

    /**
     * Shares the ContestMatchListGetSet element type with ContestsmatchList below, so declared
     * matches and joined matches arrive in the same shape.
     */
    @GET("declaredmatches")
    Call<ArrayList<ContestMatchListGetSet>> getDeclaredMatches();

    /**
     * Takes no arguments. Which matches come back depends only on the server-side context of the
     * request.
     */
    @GET("joinedmatches")
    Call<ArrayList<ContestMatchListGetSet>> ContestsmatchList();

    //Contests

    @GET("getMyTeams")
    Call<ArrayList<MyTeamsGetSet>> getMyTeams(@Query("matchkey") String matchkey, @Query("challengeid") int challengeId);

    //ReferAndHistory

    @GET("directReferral")
    Call<ReferralAndCommission> refAndCom();

    /**
     * A separate history endpoint from transactionList. It uses its own TransactionHistory element
     * type, so the two lists are not interchangeable.
     */
    @GET("allTransaction")
    Call<ArrayList<TransactionHistory>> allTransacations();

    //MyWallet

    @GET("myWalletDetails")
    Call<ArrayList<WalletGetSet>> wallet();

    //OwnTeam

    @FormUrlEncoded
    @POST("myTeam")


    Call<ArrayList<SelectedTeamsGetSet>> myTeams(@Field("matchkey") String matchkey);


    //Joined contests

    @FormUrlEncoded
    @POST("myjoinedleauges")
    Call<ArrayList<JoinedChallengesGetSet>> FindJoinedChallenges(@Field("matchkey") String matchkey);

    /**
     * Sends exactly the same request as myTeams: the same myTeam path, the same single matchkey
     * field and the same result type. Only the method name differs.
     */
    @FormUrlEncoded
    @POST("myTeam")
    Call<ArrayList<SelectedTeamsGetSet>> findJoinedTeam(
            @Field("matchkey") String matchkey
    );

    //AllContests

    @GET("getContests")
    Call<ArrayList<challenges_cat_getSet>> challenges(@Query("matchkey") String matchkey);

    /**
     * challengeid is a String here, while getMyTeams and liveScores take an int for the same key.
     * Retrofit turns an int into text with String.valueOf, so challengeId 42 becomes
     * challengeid=42 in both cases.
     */
    @GET("leaugesdetails")
    Call<ArrayList<LeagueDetailsGetSet>> leagueDetails(@Query("challengeid") String challengeid, @Query("user_id") String userId);

    /**
     * challengeId is a primitive int and cannot be null, so it is always appended. A value of 0 is
     * sent as challengeid=0 rather than being omitted.
     */
    @GET("livescores")
    Call<ArrayList<LiveChallengesGetSet>> liveScores(@Query("matchkey") String matchkey, @Query("challengeid") int challengeId);

    /**
     * Distinct from allTransacations: it uses the myTransactions path and the TransactionGetSet
     * model.
     */
    @GET("myTransactions")
    Call<ArrayList<TransactionGetSet>> transactionList();

    /**
     * All four payment values, amount included, travel as plain strings in the form. Number
     * formatting is therefore the caller's job, and a null value drops that field from the body.
     */
    @FormUrlEncoded
    @POST("addCash1")
    Call<ArrayList<addAmountGetSet>> PaymentSucess(
            @Field("amount") String amount,
            @Field("paymentby") String payment_by,
            @Field("returnid") String return_id,
            @Field("txnid") String txn_id
    );

    //Join contest

    @GET("getUsableFund")
    Call<JoinChallengeBalanceGetSet> checkBalance(@Query("challengeid") String id);

    /**
     * challengeid and teamid are Strings here, so the caller converts any numeric ids before
     * joining. All three values go into a single form body.
     */
    @FormUrlEncoded
    @POST("joinleauge")
    Call<ArrayList<JoinChallengeGetSet>> JoinChallenge(
            @Field("matchkey") String matchkey,
            @Field("challengeid") String challengeid,
            @Field("teamid") String teamid
    );

    //PrivateContest

    @FormUrlEncoded
    @POST("joinbycode")
    Call<ArrayList<PrivateChallengeGetSet>> JoinPrivateChallenge(
            @Field("getcode") String getcode,
            @Field("matchkey") String matchkey
    );

    //Deposit offers

    @GET("getalluseroffers")
    Call<ArrayList<depositOffersGetSet>> Depositoffers(@Query("user_id") String user_id);

    /**
     * Same getalluseroffers path as Depositoffers, but without the user_id query. The reply is
     * parsed into one DepositOffer object instead of a list.
     */
    @GET("getalluseroffers")
    Call<DepositOffer> DepositOffersNew();

    //Add cash

    @FormUrlEncoded
    @POST("requestAddCash")
    Call<ArrayList<status_txn_getSet>> RequestPayment(@Field("amount") String amount, @Field("paymentby") String payment_by);

    /**
     * Overload that adds offerid. Because null fields are skipped, passing a null offerid sends
     * the same body as the two-argument form.
     */
    @FormUrlEncoded
    @POST("requestAddCash")
    Call<ArrayList<status_txn_getSet>> RequestPayment(@Field("amount") String amount, @Field("paymentby") String payment_by, @Field("offerid") String offerid);

    //Reviews

    @GET("allreviews")
    Call<ArrayList<reviewsGetSet>> allReviews(@Query("user_id") String userId);

    /**
     * Takes no parameters. The reply is parsed as a list of siteReviewsGetSet.
     */
    @GET("site_review")
    Call<ArrayList<siteReviewsGetSet>> siteReviews();

    /**
     * imagefile is sent as a plain form string. This differs from VerifyBANk and VerifyPAN, which
     * upload a real multipart file part.
     */
    @FormUrlEncoded
    @POST("addreviewsandroid")
    Call<ArrayList<msgStatusGetSet>> doReviews(
            @Field("user_id") String user_id,
            @Field("rate") String rate,
            @Field("review") String review,
            @Field("youtubelink") String youtubelink,
            @Field("imagefile") String imagefile
    );

    /**
     * user_id travels as a query parameter. The reply is a list even though it describes a single
     * review status.
     */
    @GET("mystatusreview")
    Call<ArrayList<statusGetSet>> myReviewStatus(@Query("user_id") String userId);

    //BankDetails

    @GET("seeBankDetails")
    Call<ArrayList<BankDetailsGetSet>> bankDetails();

    //PanDetails

    @GET("seePanDetails")
    Call<ArrayList<PanDetailsGetSet>> panDetails();

    /**
     * Takes no arguments and returns one VerifyDetails object.
     */
    @GET("allVerify")
    Call<VerifyDetails> checkVerification();

    //Verification

    @GET("verifyMobileNumber")
    Call<ArrayList<VerifyMobileGetSet>> varifymobile(@Query("mobile") String mobile);

    /**
     * The email is placed in the query string, and Retrofit percent-encodes characters such as '@'
     * and '+' before sending it.
     */
    @GET("verifyEmail")
    Call<ArrayList<VerifyMobileGetSet>> verifyemail(@Query("email") String email);

    //OTP

    @FormUrlEncoded
    @POST("getVerifyOTP")
    Call<ArrayList<SendOtp>> sendOtp(@Field("mobile") String mobile);

    /**
     * Only the otp field is sent. The mobile number given to sendOtp is not repeated in this
     * request.
     */
    @FormUrlEncoded
    @POST("verifyOTP")
    Call<ArrayList<SendOtp>> verifyOtp(@Field("otp") String otp);

    /**
     * Shares the verifyCode path with MatchOTPMobile. It differs only in sending an email field
     * where the other method sends number.
     */
    @FormUrlEncoded
    @POST("verifyCode")
    Call<ArrayList<VerifyMobileGetSet>> MatchOTPEmail
                    (@Field("email") String email,
                     @Field("code") String code);

    /**
     * Counterpart of MatchOTPEmail on the same path. It sends number instead of email along with
     * the code.
     */
    @FormUrlEncoded
    @POST("verifyCode")
    Call<ArrayList<VerifyMobileGetSet>> MatchOTPMobile
                    (@Field("number") String number,
                     @Field("code") String code);

    //BankReviews

    @Multipart
    @POST("bankRequest")
    Call<msgStatusGetSet> VerifyBANk
                    (@Part MultipartBody.Part file,
                     @Query("accno") String accno,
                     @Query("ifsc") String ifsc,
                     @Query("bankname") String bankname,
                     @Query("bankbranch") String bankbranch,
                     @Query("state") String state,
                     @Query("accountholder") String accountholder
                    );

    //PanReviews

    @Multipart
    @POST("panRequest")
    Call<msgStatusGetSet> VerifyPAN
                    (@Part MultipartBody.Part file,
                     @Query("panName") String panName,
                     @Query("dob") String dob,
                     @Query("panNumber") String panNumber
                    );

    //MatchOTP

    @FormUrlEncoded
    @POST("userVerify")
    Call<Login> matchOTP
                    (@Field("otp") String otp,
                     @Field("token") String token
                    );

    //ResendOTPTOMatch

    @FormUrlEncoded
    @POST("resendOtp")
    Call<ArrayList<RegisterOtpModel>> resendOtp(@Field("token") String token);

    //Withdrawl

    @FormUrlEncoded
    @POST("requestWithdraw")
    Call<ArrayList<WithdrawRequest>> WithdrawCash(
                    @Field("amount") String amount,
                    @Field("type") String type,
                    @Field("withdrawalFrom") String withdrawalFrom
                    );

    //Get Version

    @GET("getversion")
    Call<ArrayList<versionGetSet>> checkVersion();

    //NotificationList

    @GET("notificationdata")
    Call<ArrayList<NotificationListGetSet>> notificationdata();

    //Contest Preview

    @GET("viewTeam")
    Call<ArrayList<PreviewGetSet>> TeamPreview(@Query("teamId") String teamId);

    //Logout

    @GET("logoutappuser")
    Call<statusGetSet> Logout(@Query("appid") String appId);

    //SocialLogin

    @POST("socialauthentication")
    Call<ArrayList<fbloginGetSet>> SocialLogin
                    (@Query("email") String email,
                     @Query("name") String name,
                     @Query("image") String image,
                     @Query("androidid") String androidid,
                     @Query("refercode") String refercode,
                     @Query("device_id") String device_id
                    );

    //Pick Team

    @GET("playerfullinfo")
    Call<PlayerStatsGetSet> PlayerStats(
                    @Query("playerid") String player_id,
                    @Query("matchkey") String matchkey
                    );

    //EditProfile

    @FormUrlEncoded
    @POST("editProfile")
    Call<ArrayList<msgStatusGetSet>> EditProfile
                    (@Field("username") String username,
                     @Field("dob") String dob,
                     @Field("gender") String gender,
                     @Field("state") String state,
                     @Field("address") String address,
                     @Field("pincode") String pincode,
                     @Field("city") String city,
                     @Field("refercode") String refercode,
                     @Field("countryName") String countryName
                    );

    /**
     * Same editProfile path as EditProfile, but only team, state, dob and countryName go in the
     * form. Every other profile field is absent from this request.
     */
    @FormUrlEncoded
    @POST("editProfile")
    Call<ArrayList<msgStatusGetSet>> UpdateTeamName
                    (@Field("team") String team,
                     @Field("state") String state,
                     @Field("dob") String dob,
                     @Field("countryName") String countryName
                    );

    //ForgotPassword

    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ArrayList<forgotPasswordGetset>> ForgotPassword(@Field("username") String username);

    /**
     * Same forgotPassword path as ForgotPassword. The form field is still named username even
     * though the parameter holds an email, and the reply is parsed into the newer ForgotPassword
     * model.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ArrayList<ForgotPassword>> ForgotPasswordNew(@Field("username") String email);

    //Match OTP-Forgot-Password

    @FormUrlEncoded
    @POST("matchCodeForReset")
    Call<ArrayList<matchOTPGetSet>> matchOtpForgot
                    (@Field("username") String username,
                     @Field("code") String code
                    );

    //Reset-Password

    @FormUrlEncoded
    @POST("resetpassword")
    Call<ArrayList<msgStatusGetSet>> ResetPassword
                    (@Field("token") String token,
                     @Field("code") String code,
                     @Field("password") String password
                    );

    //Update profile

    @GET("editProfile")
    Call<ArrayList<msgStatusGetSet>> EditProfileWithTeamName
                    (@Query("username") String username,
                     @Query("dob") String dob,
                     @Query("gender") String gender,
                     @Query("state") String state,
                     @Query("team") String team,
                     @Query("address") String address,
                     @Query("pincode") String pincode,
                     @Query("city") String city,
                     @Query("refercode") String refercode
                    );

    //Images

    @FormUrlEncoded
    @POST("imageUploadUser")
    Call<msgStatusGetSet> UploadImage(@Field("user_id") String user_id, @Field("imagefile") String imagefile);

    //Create Team

    @FormUrlEncoded
    @POST("createMyTeam")
    Call<ArrayList<statusTeamIdGetSet>> CreateTeam(
                    @Field("matchkey") String matchkey,
                    @Field("players") String players,
                    @Field("teamnumber") String teamNumber,
                    @Field("captain") String captain,
                    @Field("vicecaptain") String vicecaptain
                    );

    //Scorecard-Live Score

    @GET("getlivescores")
    Call<ArrayList<liveScoresGeSet>> getlivescores(@Query("matchkey") String matchkey);

    /**
     * Takes only the match key as a query parameter. The reply is a list of fantasyScorecardGetSet
     * entries.
     */
    @GET("fantasyScorecards")
    Call<ArrayList<fantasyScorecardGetSet>> fantasyscorecards(@Query("matchkey") String matchkey);

    //Contest Player Points

    @GET("getJoinedTeamPlayers")
    Call<PlayerMatchStatus> getjointeamplayers
                    (@Query("matchkey") String matchkey,
                     @Query("teamid") String teamid
            );

    //Create Challenge

    @FormUrlEncoded
    @POST("createchallenge")
    Call<ArrayList<CreateChallengeGetSet>> CreateChallenge
                    (@Field("matchkey") String matchkey,
                     @Field("win_amount") String win_amount,
                     @Field("maximum_user") String maximum_user,
                     @Field("entryfee") String entryfee,
                     @Field("name") String name,
                     @Field("multi_entry") int multi_entry
                    );


    //Switch joined team

    @FormUrlEncoded
    @POST("switchteams")
    Call<msgStatusGetSet> EditJoinedTeam
                    (@Field("matchkey") String matchkey,
                     @Field("teamid") String teamid,
                     @Field("challenge_id") String challenge_id,
                     @Field("joinid") String joinid
                    );

    //UserDetails

    @GET("userStat")
    Call<ArrayList<userstatGetSet>> userstat
                    (@Query("otherUserId") String otherUserId
                    );

    /**
     * Both user ids go into a POST form. The result reuses userstatGetSet, the model userstat
     * returns, so both calls yield the same element type.
     */
    @FormUrlEncoded
    @POST("getfollower")
    Call<ArrayList<userstatGetSet>> getfollower
                    (@Field("user_id") String my_user_id,
                     @Field("other_userid") String other_userid
                    );

    //refresh Token
    @FormUrlEncoded
    @POST("refreshToken")
    Call<Login> refreshToken(@Field("refreshToken") String refreshToken);

    //ChangePassword

    @FormUrlEncoded
    @POST("changepassword_android")
    Call<ArrayList<msgStatusGetSet>> ChangePassword
    (@Field("user_id") String user_id,
     @Field("oldpassword") String oldpassword,
     @Field("newpassword") String newpassword
    );

    //Rewards

    @GET("getAllRewards")
    Call<getAllRewardsGetSet.referRewards> getallrewards();

    /**
     * rewardId is an int, so it is written into the form as decimal text; for example, 7 becomes
     * rewardid=7.
     */
    @FormUrlEncoded
    @POST("updatestatus")
    Call<ArrayList<msgStatusGetSet>> ClaimReward(@Field("user_id") String user_id, @Field("rewardid") int rewardId);

    //Contact
    @FormUrlEncoded
    @POST("contact")
    Call<ArrayList<MessageStatusGetSet>> contact
            (@Field("name") String name,
             @Field("email") String email,
             @Field("mobile") String mobile,
             @Field("subject") String subject,
             @Field("message") String message,
             @Field("region") String region,
             @Field("teamname") String teamName
            );

    //BecamePartner

    @FormUrlEncoded
    @POST("becomeapartner")
    Call<ArrayList<msgStatusGetSet>> BecamePartner
            (@Field("companyname") String companyname,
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
             @Field("user_id") String user_id,
             @Field("address") String address,
             @Field("mobile") String mobile
            );

    /**
     * A GET that passes user_id as a query parameter. Its reply uses the same msgStatusGetSet list
     * type as BecamePartner.
     */
    @GET("becomeapartnertest")
    Call<ArrayList<msgStatusGetSet>> becomeapartnertest
            (@Query("user_id") String user_id
            );

    /**
     * Takes no arguments and returns a single CategoryNew wrapper object.
     */
    @GET("getAllCategories")
    Call<CategoryNew> contestCategories();

    /**
     * Unlike challenges, which also takes a matchkey, this method parses the reply into one
     * AllContestNew object rather than a list.
     */
    @GET("getAllContests")
    Call<AllContestNew> AllChallenges
            (@Query("matchkey") String matchkey
            );

    //MypartnerStats

    @GET("mypartnerstats")
    Call<ArrayList<mypartnerstatsGetSet>> mypartnerstats();

    //Squad

    @POST("getAllPlayers")
    Call<ArrayList<PlayerListGetSet>> PlayersList
            (@Query("matchkey") String matchkey
            );

    //Leaderboard

    @GET("viewJoinedTeam")
    Call<LeaderboardNew> joinedTeams
            (@Query("challengeId") int challengeId
            );

    //Check Withdraw-status

    @FormUrlEncoded
    @POST("withdrawStatus")
    Call<ArrayList<msgStatusGetSet>> checkWithdrwaStatus
            (@Field("txnid") String txnid,
             @Field("netamount") String netamount,
             @Field("amount") String amount,
             @Field("type") String type,
             @Field("withdrawfrom") String withdrawfrom,
             @Field("created_at") String created_at,
             @Field("updated_at") String updated_at
            );

    //Payment Details

    @FormUrlEncoded
    @POST("initiate")
    Call<PaytmInitiateTransaction> initiateTransaction(@Field("amount") String amount,
                                                       @Field("orderId") String orderId);

    /**
     * Sends orderId, txnId, paymentby and signature as form fields. The signature is passed
     * through as an opaque string, and nothing in this interface inspects it.
     */
    @FormUrlEncoded
    @POST("successPayment")
    Call<PaymentResponse> paymentSuccess(@Field("orderId") String orderId,
                                         @Field("txnId") String txnId,
                                         @Field("paymentby") String paymentBy,
                                         @Field("signature") String signature);
}
