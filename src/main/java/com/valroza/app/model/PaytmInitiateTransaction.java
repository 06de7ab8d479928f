/*
 * Groups a success flag with head, body and error parts. Each part is stored as given and returned
 * as is. Nothing here ties the value of success to which parts are present, so callers must check
 * each part for null themselves.
 */
package com.valroza.app.model;

public class PaytmInitiateTransaction {
    /**
     * This is a boxed flag, so null means unset, and using it directly in a condition while null
     * throws.
     */
    Boolean success;
    PaytmHead head;
    PaytmBody body;
    PaytmError error;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public PaytmHead getHead() {
        return head;
    }

    public void setHead(PaytmHead head) {
        this.head = head;
    }

    public PaytmBody getBody() {
        return body;
    }

    public void setBody(PaytmBody body) {
        this.body = body;
    }

    public PaytmError getError() {
        return error;
    }

    public void setError(PaytmError error) {
        this.error = error;
    }
}
