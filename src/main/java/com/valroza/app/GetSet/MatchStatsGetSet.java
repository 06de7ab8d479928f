/*
 * Holds four Strings, short_name, matchdate, total_points and selectper, each with an unchecked
 * getter and setter.
 */
package com.valroza.app.GetSet;

public class MatchStatsGetSet {

    String short_name;
    String matchdate;
    /**
     * total_points and selectper are text, so numeric sorting or sums need parsing first.
     */
    String total_points;
    String selectper;

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getMatchdate() {
        return matchdate;
    }

    public void setMatchdate(String matchdate) {
        this.matchdate = matchdate;
    }

    public String getTotal_points() {
        return total_points;
    }

    public void setTotal_points(String total_points) {
        this.total_points = total_points;
    }

    public String getSelectper() {
        return selectper;
    }

    public void setSelectper(String selectper) {
        this.selectper = selectper;
    }
}
