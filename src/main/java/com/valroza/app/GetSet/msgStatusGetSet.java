/*
 * Carries a status String, a msg String and a success boolean through plain accessors; success
 * starts false and is read through isSuccess.
 */
package com.valroza.app.GetSet;

public class msgStatusGetSet {

    String status;
    String msg;
    boolean success;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
