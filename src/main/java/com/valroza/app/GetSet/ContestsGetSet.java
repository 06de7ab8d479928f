/*
 * Holds a single int, order_no, with an unchecked getter and setter.
 */
package com.valroza.app.GetSet;

public class ContestsGetSet {

    int order_no;

    public int getOrder_no() {
        return order_no;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }
}
