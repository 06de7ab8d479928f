/*
 * Plain data holder for a bank record: account number, account holder, branch, bank name, IFSC
 * code, state, an image string and a comment, plus two int status fields. Every field has a getter
 * and setter with no checks, so null Strings and any int pass through unchanged.
 */
package com.valroza.app.GetSet;

public class BankDetailsGetSet {

    /**
     * status and bankstatus are separate ints that both default to 0; nothing here links them or
     * limits their range.
     */
    int status;
    int bankstatus;
    /**
     * The account number is kept as a String, so leading zeros are kept, which a numeric type
     * would drop.
     */
    String accno;
    String accountholder;
    String bankbranch;
    String bankname;
    String comment;
    String ifsc;
    String image;
    String state;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBankstatus() {
        return bankstatus;
    }

    public void setBankstatus(int bankstatus) {
        this.bankstatus = bankstatus;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getAccountholder() {
        return accountholder;
    }

    public void setAccountholder(String accountholder) {
        this.accountholder = accountholder;
    }

    public String getBankbranch() {
        return bankbranch;
    }

    public void setBankbranch(String bankbranch) {
        this.bankbranch = bankbranch;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
