/*
 * Pairs an int status with a message string, each read and written through a plain accessor.
 */
package com.valroza.app.GetSet;

public class VerifyMobileGetSet {

    int status;
    String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
