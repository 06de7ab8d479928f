/*
 * Pairs a status string with a list of depositOffersGetSet entries. Both are held by reference and
 * read and written through plain getters and setters.
 */
package com.valroza.app.model;

import com.valroza.app.GetSet.depositOffersGetSet;

import java.util.ArrayList;

public class UserOffers {
    String status;
    /**
     * This list is null until setTotaloffer runs, and the getter hands back this same list rather
     * than a copy.
     */
    ArrayList<depositOffersGetSet> totaloffer;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<depositOffersGetSet> getTotaloffer() {
        return totaloffer;
    }

    public void setTotaloffer(ArrayList<depositOffersGetSet> totaloffer) {
        this.totaloffer = totaloffer;
    }
}
