/*
 * Keeps the signed-in user's session and profile in one private SharedPreferences file, with a
 * getter and setter per key. Each setter writes through the single editor made in the constructor
 * and calls commit, so the value is on disk before the setter returns. Getters read the same file
 * and return a fixed default for absent keys, mostly "" or false. createUserLoginSession marks the
 * login and stores the tokens, setProfile copies a fetched profile across many keys, and
 * logoutUser clears every key. checkLogin and checkToken start the login or token-refresh screen
 * from the stored context.
 */
package com.valroza.app.Extras;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.RefreshTokenActivity;
import com.valroza.app.GetSet.ProfileGetSet;

import java.util.HashMap;

public class UserSessionManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREFER_NAME = "AndroidExamplePref";

    /**
     * The constants below are the key strings in the preferences file. Renaming one makes values
     * already stored under the old string unreachable.
     */
    private static final String Name = "Name";

    private static final String TeamName = "TeamName";

    private static final String Email = "Email";

    private static final String Mobile = "Mobile";

    /**
     * KEY_Id is public so that callers can read the map from getUserDetails by it.
     */
    public static final String KEY_Id = "id";

    private static final String registerUserToken = "registerUserToken";
    private static final String alreadyExecuted = "alreadyExecuted";
    private static final String matchKey = "matchKey";
    private static final String teamName1 = "teamName1";
    private static final String teamName2 = "teamName2";

    private static final String otp_email = "otp_email";
    private static final String otp_password = "otp_password";

    /**
     * This key is written by setOtp_email, setReferalCode and setProfile, so whichever runs last
     * decides the stored referral code.
     */
    private static final String ReferalCode = "referal code";
    private static final String verified = "verified";
    private static final String MobileVerified = "mobile verified";
    private static final String emailVerified = "email verified";
    private static final String BankVerified = "Bank verified";
    private static final String NotificationToken = "NotificationToken";

    private static final String PANVerified = "PAN verified";

    private static final String wallet_amount = "walletAmount";

    private static final String userName = "userName";

    private static final String image = "image url";

    private static final String numReferal = "numReferal";

    private static final String AmountWon = "AmountWon";

    private static final String IS_LOGIN = "IsLoggedIn";

    private static final String winningAmount = "WinningAmount";

    private static final String isRefreshTokenApiCalled = "isRefreshTokenApiCalled";

    private static final String challengesPlayed = "challengePlayed";

    private static final String numDeposited = "numDeposited";

    private static final String unutilizedAmount = "unutilizedAmount";

    private static final String authToken = "token";

    private static final String numVerified = "numVerified";

    private static final String pan_comment = "pan_comment";

    private static final String bank_comment = "bank_comment";

    private static final String Dob = "dob";

    private static final String paytm_number = "paytm_number";

    private static final String userOtpVerified = "userOtpVerified";

    /**
     * The API tokens use their own keys, separate from the "token" key behind getAuthToken and
     * setAuthToken.
     */
    private static final String API_ACCESS_TOKEN = "api_token";
    private static final String API_REFRESH_TOKEN = "refreshToken";
    private static final String LOGIN_TIME_IN_MILLIS = "login_time";

    // Constructor
    public UserSessionManager(Context context) {
        // The context is kept for starting activities in checkToken, checkLogin and logoutUser.
        // Those intents carry FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start
        // them.
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // One editor is reused by every setter. Because each setter commits right away, no change
        // is left pending between calls.
        editor = pref.edit();
    }

    public String getMatchKey() {
        return pref.getString(matchKey,"");
    }

    public void setMatchKey(String key) {
        editor.putString(matchKey,key);
        editor.commit();
    }

    public String getTeamName1() {
        return pref.getString(teamName1,"");
    }

    public void setTeamName1(String teamName) {
        editor.putString(teamName1,teamName);
        editor.commit();
    }

    public String getTeamName2() {
        return pref.getString(teamName2,"");
    }

    public void setTeamName2(String teamName) {
        editor.putString(teamName2,teamName);
        editor.commit();
    }

    public String getRegisterUserToken() {
        return pref.getString(registerUserToken,"");
    }

    public void setRegisterUserToken(String token) {
        editor.putString(registerUserToken,token);
        editor.commit();
    }

    public boolean isRefreshApiCalled() {
        // Unlike the other flags, this one defaults to true when never written, so it reads true
        // until setRefreshApiCalled(false) is stored.
        return pref.getBoolean(isRefreshTokenApiCalled, true);
    }

    public void setRefreshApiCalled(Boolean value) {
        editor.putBoolean(isRefreshTokenApiCalled,value);
        editor.commit();
    }

    public boolean isUserOtpVerified(){
        // Defaults to false, the opposite of the refresh flag above.
        return pref.getBoolean(userOtpVerified, false);
    }

    public void setUserOtpVerified(boolean verified){
        editor.putBoolean(userOtpVerified, verified);
        editor.commit();
    }

    public void checkToken(){
        Intent intent = new Intent(_context, RefreshTokenActivity.class);
        // Closing all the Activities
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Add new Flag to start new Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK with CLEAR_TASK clears the task that will hold RefreshTokenActivity before
        // starting it, so it becomes that task's root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(intent);
    }

    public void createUserLoginSession( String id, String email, String accessTokens, String refreshToken) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // The login flag, id and both tokens go into one commit, so isUserLoggedIn and the token
        // getters change together. The email shares its key with setEmail, so either call replaces
        // the other.
        editor.putString(KEY_Id, id);
        editor.putString(API_ACCESS_TOKEN, accessTokens);
        editor.putString(Email, email);
        editor.putString(API_REFRESH_TOKEN, refreshToken);
        editor.commit();
    }

    public void setLoginTimeInMillis(long time) {
        // Stored as a long; getLoginTimeInMillis returns 0 when none was stored and boxes it into
        // a Long.
        editor.putLong(LOGIN_TIME_IN_MILLIS, time);
        editor.commit();
    }

    public Long getLoginTimeInMillis() {
        return pref.getLong(LOGIN_TIME_IN_MILLIS, 0);
    }

    public String getApiAccessToken() {
        return pref.getString(API_ACCESS_TOKEN,"");
    }

    public void setOtp_email(String email, String refer){
        editor.putString(otp_email, email);
        // The password is not kept: the OTP check and the resend need only the token. One that an
        // earlier version stored here is removed.
        editor.remove(otp_password);
        editor.putString(ReferalCode, refer);
        editor.commit();
    }

    public String getApiRefreshToken() {
        return pref.getString(API_REFRESH_TOKEN,"");
    }

    public void setReferData(String num, String numVerify, String deposited){
        // The three referral counts are stored as the strings passed in and read back by
        // getNumReferal, getNumVerified and getNumDeposited.
        editor.putString(numReferal, num);
        editor.putString(numVerified, numVerify);
        editor.putString(numDeposited, deposited);
        editor.commit();
    }

    public void setVerified(boolean verify){
        editor.putBoolean(verified, verify);
        editor.commit();
    }
    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else won't do anything
     */
    public boolean checkLogin() {
        // Check login status
        if (!this.isUserLoggedIn()) {

            // user is not logged in redirect him to login screen
            Intent intent = new Intent(_context, LoginActivity.class);

            // Closing all the Activities
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(intent);
            // Returns false after starting LoginActivity so the caller can stop its own work. true
            // means IS_LOGIN is stored as true, and nothing is started.
            return false;
        }
        return true;
    }

    public HashMap<String, String> getUserDetails() {

        HashMap<String, String> user = new HashMap<String, String>();

        // Only the user id is put in the map, under KEY_Id; an absent id maps to "".
        user.put(KEY_Id, pref.getString(KEY_Id, ""));

        // return user
        return user;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {

        // Launching the login activity
        Intent intent = new Intent(_context, LoginActivity.class);

        // Closing all the Activities
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(intent);

        // Clearing all data from Shared Preferences
        editor.clear();
        // The clear is committed synchronously, so afterwards isUserLoggedIn is false and every
        // getter returns its default, including "" for the tokens and "-1" for the bank and PAN
        // states.
        editor.commit();

    }



    public boolean isUserLoggedIn() {

        // Only the flag from createUserLoginSession decides this; the stored tokens are not
        // checked.
        return pref.getBoolean(IS_LOGIN, false);

    }

    public String getUserId(){
        return pref.getString(KEY_Id,"");
    }

    public String getMobile() {
        // Filled by setMobile and by setProfile; PaymentSuccess shows it when no email was passed.
        return pref.getString(Mobile, "");
    }

    public void setMobile(String mobile) {
        editor.putString(Mobile, mobile);
        editor.commit();
    }
    public String getEmail() {
        return pref.getString(Email, "");
    }

    public void setEmail(String email) {
        editor.putString(Email, email);
        editor.commit();
    }

    public String getAuthToken() {
        return pref.getString(authToken, "");
    }

    public void setAuthToken(String token) {
        editor.putString(authToken, token);
        editor.commit();
    }


    public boolean getAlreadyExecuted() {
        // Defaults to false until setAlreadyExecuted(true) is stored; logoutUser resets it with
        // every other key.
        return pref.getBoolean(alreadyExecuted, false);
    }

    public void setAlreadyExecuted(boolean executed) {
        editor.putBoolean(alreadyExecuted,executed);
        editor.commit();
    }

    public String getName() {
        return pref.getString(Name, "");
    }

    public void setName(String name) {
        editor.putString(Name,name);
        editor.commit();
    }

    public String getTeamName() {
        return pref.getString(TeamName, "");
    }

    public void setTeamName(String team) {
        editor.putString(TeamName, team);
        editor.commit();
    }

    public String getReferalCode() {
        return pref.getString(ReferalCode, "");
    }

    public void setReferalCode(String code) {
        editor.putString(ReferalCode, code);
        editor.commit();
    }

    public String getImage() {
        return pref.getString(image, "");
    }

    public void setImage(String url) {
        editor.putString(image, url);
        editor.commit();
    }

    public String getOtp_email() {
        return pref.getString(otp_email,"");
    }

    public String getWallet_amount() {
        // Stored as text by setProfile, and "" before any profile has been copied, so a caller
        // parsing it as a number must handle that.
        return pref.getString(wallet_amount, "");
    }

    public void setWallet_amount(String amount) {
        editor.putString(wallet_amount, amount);
        editor.commit();
    }


    public String getChallengesPlayed() {
        return pref.getString(challengesPlayed, "");
    }

    public void setChallengesPlayed(String played) {
        editor.putString(challengesPlayed, played);
        editor.commit();
    }

    public String getUserName() {
        return pref.getString(userName, "");
    }

    public void setUserName(String name) {
        editor.putString(userName, name);
        editor.commit();
    }

    public String getAmountWon() {
        return pref.getString(AmountWon, "");
    }

    public void setAmountWon(String amount) {
        editor.putString(AmountWon, amount);
        editor.commit();
    }

    public boolean isUserVerified() {
        return pref.getBoolean(verified, false);
    }

    public boolean isMobileVerified() {
        // Because setProfile only ever writes true to the mobile and email flags, they turn false
        // again only through these setters or logoutUser.
        return pref.getBoolean(MobileVerified, false);
    }

    public void setMobileVerified(boolean verified) {
        editor.putBoolean(MobileVerified, verified);
        editor.commit();
    }

    public boolean isEmailVerified() {
        return pref.getBoolean(emailVerified, false);
    }

    public void setEmailVerified(boolean verified) {
        editor.putBoolean(emailVerified, verified);
        editor.commit();
    }

    public String getPANVerified() {
        // PAN and bank states are strings, not booleans. An absent key reads as "-1", one of the
        // four states setProfile writes.
        return pref.getString(PANVerified, "-1");
    }

    public void setPANVerified(String status) {
        editor.putString(PANVerified, status);
        editor.commit();
    }

    public String getBankVerified() {
        return pref.getString(BankVerified, "-1");
    }

    public void setBankVerified(String status) {
        editor.putString(BankVerified, status);
        editor.commit();
    }

    public String getNotificationToken() {
        return pref.getString(NotificationToken, "");
    }

    public void setNotificationToken(String tkn) {
        editor.putString(NotificationToken, tkn);
        editor.commit();
    }

    public String getPan_comment() {
        return pref.getString(pan_comment,"");
    }

    public void setPan_comment(String comment) {
        editor.putString(pan_comment,comment);
        editor.commit();
    }

    public String getBank_comment() {
        return pref.getString(bank_comment,"");
    }

    public void setBank_comment(String comment) {
        editor.putString(bank_comment,comment);
        editor.commit();
    }

    public String getDob() {
        return pref.getString(Dob,"");
    }

    public void setDob(String dob) {
        editor.putString(Dob,dob);
        editor.commit();
    }

    public String getPaytm_number() {
        return pref.getString(paytm_number,"");
    }

    public void setPaytm_number(String no) {
        editor.putString(paytm_number,no);
        editor.commit();
    }

    public String getWinningAmount() {
        return pref.getString(winningAmount, "");
    }

    public void setWinningAmount(String amount) {
        editor.putString(winningAmount,amount);
        editor.commit();
    }

    public String getNumVerified() {
        return pref.getString(numVerified, "");
    }

    public String getNumReferal() {
        return pref.getString(numReferal, "");
    }

    public String getNumDeposited() {
        return pref.getString(numDeposited, "");
    }

    public String getUnutilizedAmount() {
        return pref.getString(unutilizedAmount, "");
    }

    public void setUnutilizedAmount(String amount) {
        editor.putString(unutilizedAmount,amount);
        editor.commit();
    }

    /**
     * Copies the signed-in user's profile (userFullDetails) into the session, as every sign-in path
     * does once it has the tokens.
     */
    public void setProfile(ProfileGetSet details) {
        // An empty image string is stored as "NoImage" instead of "".
        if (!details.getImage().equals("")) {
            setImage(details.getImage());
        } else {
            setImage("NoImage");
        }
        // details.getImage() must not be null, because equals is called on it above. Each setter
        // below commits on its own, so the profile is written as a series of commits, not as one.
        setTeamName(details.getTeam());
        setReferalCode(details.getRefercode());
        setName(details.getUsername());
        setDob(details.getDob());
        setMobile(details.getMobile());
        setPaytm_number(details.getPaytm_number());
        // The wallet amount, challenge count and amount won are stored as their String.valueOf
        // text, so their getters return text, not numbers.
        setWallet_amount(String.valueOf(details.getWalletamaount()));

        // Only 0 means unverified. Any other value is stored as verified.
        if (details.getVerified() == 0) {
            setVerified(false);
        } else {
            setVerified(true);
        }
        setChallengesPlayed(String.valueOf(details.getTotalchallenges()));
        setAmountWon(String.valueOf(details.getTotalwon()));
        // The three referral totals are passed straight through as strings to setReferData.
        setReferData(details.getTotalrefer(), details.getTotalreferverified(), details.getTotalreferuserdonetransaction());

        // The mobile and email flags are only ever set to true here. A 0 leaves
        // whatever the session already held.
        if (details.getMobile_verify() == 1) {
            setMobileVerified(true);
        }
        if (details.getEmail_verify() == 1) {
            setEmailVerified(true);
        }

        // Only the states 1, 0, -1 and 2 are written, each as its string form. Any
        // other value leaves the stored bank state unchanged. The PAN check below
        // follows the same rule.
        if (details.getBank_verify() == 1) {
            setBankVerified("1");
        } else if (details.getBank_verify() == 0) {
            setBankVerified("0");
        } else if (details.getBank_verify() == -1) {
            setBankVerified("-1");
        } else if (details.getBank_verify() == 2) {
            setBankVerified("2");
        }
        if (details.getPan_verify() == 1) {
            setPANVerified("1");
        } else if (details.getPan_verify() == 0) {
            setPANVerified("0");
        } else if (details.getPan_verify() == -1) {
            setPANVerified("-1");
        } else if (details.getPan_verify() == 2) {
            setPANVerified("2");
        }
    }

}
