/*
 * Holds the four verification flags for mobile, email, bank and PAN as ints with plain accessors.
 * It matches the same four fields in VerificationGetSet but has no comment strings, and each flag
 * is 0 until set.
 */
package com.valroza.app.model;

public class VerifyDetails {

    int mobile_verify;
    int email_verify;
    int bank_verify;
    int pan_verify;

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
}
