/*
 * Collects user counts, nine commission amounts, a list of Commission totals and three lists of
 * per-level referral counts. Each getter returns the stored field itself and each setter replaces
 * it, so any list passed in stays shared with the caller and is not copied. The three list element
 * types are non-static inner classes, so every element is bound to an enclosing instance. No
 * method computes, sums or cross-checks any figure. The counts, the amounts and the lists are kept
 * independently of each other.
 */
package com.valroza.app.model;

import java.util.ArrayList;

public class ReferralAndCommission {

    /**
     * These two int counts have package access and stay 0 until their setters run.
     */
    int activeuser, inactiveuser;
    /**
     * Each of these nine doubles has a getter that returns a double and a setter that takes an
     * int. For example, an argument of 7 is stored as 7.0, so no fraction can be set through the
     * setters, although code in this package can still assign the fields directly.
     */
    double fstlevelcms, fstlevelcmstoday, fstlevelcmsweek, scndlevelcms, thirdlevelcms, scndlevelcmstoday, thirdlevelcmstoday, scndlevelcmsweek, thirdlevelcmsweek;
    /**
     * Each element carries its own totalCommission. The list is null until setTotalCommission
     * runs, and no running total over it is kept here.
     */
    ArrayList<Commission> totalCommission;
    /**
     * Each of these three lists holds the inner type of the matching name, and each starts as
     * null.
     */
    ArrayList<myReferralfirstlevel> myReferralfirstlevel;
    ArrayList<myReferralsecondlevel> myReferralsecondlevel;
    ArrayList<myReferralthirdlevel> myReferralthirdlevel;

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this object.
     */
    public ArrayList<ReferralAndCommission.myReferralthirdlevel> getMyReferralthirdlevel() {
        return myReferralthirdlevel;
    }

    public void setMyReferralthirdlevel(ArrayList<ReferralAndCommission.myReferralthirdlevel> myReferralthirdlevel) {
        this.myReferralthirdlevel = myReferralthirdlevel;
    }

    public ArrayList<ReferralAndCommission.myReferralsecondlevel> getMyReferralsecondlevel() {
        return myReferralsecondlevel;
    }

    public void setMyReferralsecondlevel(ArrayList<ReferralAndCommission.myReferralsecondlevel> myReferralsecondlevel) {
        this.myReferralsecondlevel = myReferralsecondlevel;
    }

    public ArrayList<myReferralfirstlevel> getMyReferralfirstlevel() {
        return myReferralfirstlevel;
    }

    public void setMyReferralfirstlevel(ArrayList<myReferralfirstlevel> myReferralfirstlevel) {
        this.myReferralfirstlevel = myReferralfirstlevel;
    }

    public ArrayList<Commission> getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(ArrayList<Commission> totalCommission) {
        this.totalCommission = totalCommission;
    }

    public int getActiveuser() {
        return activeuser;
    }

    public void setActiveuser(int activeuser) {
        this.activeuser = activeuser;
    }

    public int getInactiveuser() {
        return inactiveuser;
    }

    public void setInactiveuser(int inactiveuser) {
        this.inactiveuser = inactiveuser;
    }

    public double getFstlevelcms() {
        return fstlevelcms;
    }

    /**
     * Every commission setter follows this pattern. For example, setFstlevelcms(250) makes
     * getFstlevelcms() return 250.0.
     */
    public void setFstlevelcms(int fstlevelcms) {
        this.fstlevelcms = fstlevelcms;
    }

    public double getScndlevelcms() {
        return scndlevelcms;
    }

    public void setScndlevelcms(int scndlevelcms) {
        this.scndlevelcms = scndlevelcms;
    }

    public double getThirdlevelcms() {
        return thirdlevelcms;
    }

    public void setThirdlevelcms(int thirdlevelcms) {
        this.thirdlevelcms = thirdlevelcms;
    }

    public double getFstlevelcmstoday() {
        return fstlevelcmstoday;
    }

    public void setFstlevelcmstoday(int fstlevelcmstoday) {
        this.fstlevelcmstoday = fstlevelcmstoday;
    }

    public double getScndlevelcmstoday() {
        return scndlevelcmstoday;
    }

    public void setScndlevelcmstoday(int scndlevelcmstoday) {
        this.scndlevelcmstoday = scndlevelcmstoday;
    }

    public double getThirdlevelcmstoday() {
        return thirdlevelcmstoday;
    }

    public void setThirdlevelcmstoday(int thirdlevelcmstoday) {
        this.thirdlevelcmstoday = thirdlevelcmstoday;
    }

    public double getFstlevelcmsweek() {
        return fstlevelcmsweek;
    }

    public void setFstlevelcmsweek(int fstlevelcmsweek) {
        this.fstlevelcmsweek = fstlevelcmsweek;
    }

    public double getScndlevelcmsweek() {
        return scndlevelcmsweek;
    }

    public void setScndlevelcmsweek(int scndlevelcmsweek) {
        this.scndlevelcmsweek = scndlevelcmsweek;
    }

    public double getThirdlevelcmsweek() {
        return thirdlevelcmsweek;
    }

    public void setThirdlevelcmsweek(int thirdlevelcmsweek) {
        this.thirdlevelcmsweek = thirdlevelcmsweek;
    }

    /**
     * As a non-static inner class, an instance can only be created through an enclosing object, as
     * in outer.new myReferralfirstlevel(). Each instance keeps a hidden reference to that outer
     * object.
     */
    public class myReferralfirstlevel{
        /**
         * These two counts start at 0 and have no link to the outer activeuser or inactiveuser
         * fields.
         */
        int firstlevelactivereferal,firstlevelinactivereferal;

        public int getFirstlevelactivereferal() {
            return firstlevelactivereferal;
        }

        public void setFirstlevelactivereferal(int firstlevelactivereferal) {
            this.firstlevelactivereferal = firstlevelactivereferal;
        }

        public int getFirstlevelinactivereferal() {
            return firstlevelinactivereferal;
        }

        public void setFirstlevelinactivereferal(int firstlevelinactivereferal) {
            this.firstlevelinactivereferal = firstlevelinactivereferal;
        }
    }
    /**
     * Has the same shape as myReferralfirstlevel with its own pair of counts, and it too needs an
     * enclosing instance to be created.
     */
    public class myReferralsecondlevel{
        int secondlevelactivereferal,secondlevelinactivereferal;

        public int getSecondlevelactivereferal() {
            return secondlevelactivereferal;
        }

        public void setSecondlevelactivereferal(int secondlevelactivereferal) {
            this.secondlevelactivereferal = secondlevelactivereferal;
        }

        public int getSecondlevelinactivereferal() {
            return secondlevelinactivereferal;
        }

        public void setSecondlevelinactivereferal(int secondlevelinactivereferal) {
            this.secondlevelinactivereferal = secondlevelinactivereferal;
        }
    }
    /**
     * This third inner type has the same shape, and its instances are the elements of
     * myReferralthirdlevel.
     */
    public class myReferralthirdlevel{
        int thirdlevelactivereferal,thirdlevelinactivereferal;

        public int getThirdlevelactivereferal() {
            return thirdlevelactivereferal;
        }

        public void setThirdlevelactivereferal(int thirdlevelactivereferal) {
            this.thirdlevelactivereferal = thirdlevelactivereferal;
        }

        public int getThirdlevelinactivereferal() {
            return thirdlevelinactivereferal;
        }

        /**
         * Stores the count exactly as given. No setter in this class checks the range of its
         * value, so a negative count is kept unchanged.
         */
        public void setThirdlevelinactivereferal(int thirdlevelinactivereferal) {
            this.thirdlevelinactivereferal = thirdlevelinactivereferal;
        }
    }
}
