/*
 * Holds one user profile as plain fields, most with a getter and setter. No method validates,
 * converts or derives anything, so each getter returns exactly what was last stored. Text fields
 * start as null and the int flags start at 0 until something writes them. Counts such as
 * totalchallenges and the wallet value are kept as Strings, so callers must parse them before
 * doing arithmetic.
 */
package com.valroza.app.GetSet;

public class ProfileGetSet {

    /**
     * id has a getter but no setter here, so its value comes only from code that writes the
     * package-private field directly.
     */
    String id;
    String username;
    String email;
    String mobile;
    String dob;
    String image;
    String team;
    String refercode;
    String paytm_number;
    /**
     * walletamaount holds the amount as text and is returned unchanged, with no formatting or
     * currency handling.
     */
    String walletamaount;
    /**
     * verified is an int rather than a boolean, so any value is stored and returned as given; it
     * defaults to 0.
     */
    int verified;
    /**
     * The total* fields are Strings, so a value that was never set reads as null rather than 0.
     */
    String totalchallenges;
    String totalwon;
    String totalrefer;
    String totalreferverified;
    String totalreferuserdonetransaction;
    /**
     * The four *_verify ints mirror the same-named fields in VerificationGetSet and VerifyDetails,
     * and each defaults to 0 when never set.
     */
    int mobile_verify;
    int email_verify;
    int bank_verify;
    int pan_verify;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getRefercode() {
        return refercode;
    }

    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }

    public String getPaytm_number() {
        return paytm_number;
    }

    public void setPaytm_number(String paytm_number) {
        this.paytm_number = paytm_number;
    }

    public String getWalletamaount() {
        return walletamaount;
    }

    public void setWalletamaount(String walletamaount) {
        this.walletamaount = walletamaount;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public String getTotalchallenges() {
        return totalchallenges;
    }

    public void setTotalchallenges(String totalchallenges) {
        this.totalchallenges = totalchallenges;
    }

    public String getTotalwon() {
        return totalwon;
    }

    public void setTotalwon(String totalwon) {
        this.totalwon = totalwon;
    }

    public String getTotalrefer() {
        return totalrefer;
    }

    public void setTotalrefer(String totalrefer) {
        this.totalrefer = totalrefer;
    }

    public String getTotalreferverified() {
        return totalreferverified;
    }

    public void setTotalreferverified(String totalreferverified) {
        this.totalreferverified = totalreferverified;
    }

    public String getTotalreferuserdonetransaction() {
        return totalreferuserdonetransaction;
    }

    public void setTotalreferuserdonetransaction(String totalreferuserdonetransaction) {
        this.totalreferuserdonetransaction = totalreferuserdonetransaction;
    }

    public int getMobile_verify() {
        return mobile_verify;
    }

    public void setMobile_verify(int mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public int getEmail_verify() {
        return email_verify;
    }

    public void setEmail_verify(int email_verify) {
        this.email_verify = email_verify;
    }

    public int getBank_verify() {
        return bank_verify;
    }

    public void setBank_verify(int bank_verify) {
        this.bank_verify = bank_verify;
    }

    public int getPan_verify() {
        return pan_verify;
    }

    public void setPan_verify(int pan_verify) {
        this.pan_verify = pan_verify;
    }

    public String getId() {
        return id;
    }
}
