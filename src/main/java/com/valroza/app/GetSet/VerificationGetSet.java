/*
 * Holds verification flags for mobile, email, bank and PAN as ints, plus free-text comments for
 * the bank and PAN checks, all with plain accessors and no logic.
 */
package com.valroza.app.GetSet;

public class VerificationGetSet {

    /**
     * Each flag defaults to 0 when unset; the class attaches no meaning to any particular value.
     */
    int mobile_verify;
    int email_verify;
    int bank_verify;
    int pan_verify;
    /**
     * The comment strings stay null unless set, so display code must handle a missing comment.
     */
    String bank_comment;
    String pan_comment;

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

    public String getBank_comment() {
        return bank_comment;
    }

    public void setBank_comment(String bank_comment) {
        this.bank_comment = bank_comment;
    }

    public String getPan_comment() {
        return pan_comment;
    }

    public void setPan_comment(String pan_comment) {
        this.pan_comment = pan_comment;
    }
}
