/*
 * Pairs a String status with a list of depositOffersGetSet entries; status is text here, whereas
 * AllOffer keeps an int status.
 */
package com.valroza.app.model;

import com.valroza.app.GetSet.depositOffersGetSet;
import java.util.ArrayList;

public class DepositOffer {

    String status;
    ArrayList<depositOffersGetSet> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<depositOffersGetSet> getData() {
        return data;
    }

    public void setData(ArrayList<depositOffersGetSet> data) {
        this.data = data;
    }
}
