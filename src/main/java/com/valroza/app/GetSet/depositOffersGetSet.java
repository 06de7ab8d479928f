/*
 * Describes one deposit offer with its amount, bonus, promo code, expiry and id, all kept as
 * strings, plus a selection flag. The string values are stored as given, and none is parsed or
 * validated here.
 */
package com.valroza.app.GetSet;

public class depositOffersGetSet {
    String amount;
    String bonus;
    String promocode;
    String expire;
    String offerid;
    /**
     * Starts false for every new offer, so an offer counts as unselected until setSelected(true)
     * is called. Selecting one instance does not clear the flag on any other offer.
     */
    boolean selected = false;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getOfferid() {
        return offerid;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
