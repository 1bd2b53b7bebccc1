package com.chat.base.net;

/**
 * A failed request: its status (the HTTP code, or the one the error body gives), message and error body.
 */
public class ResponseThrowable extends Exception {
    private int status;
    private String message;
    private String errJson;

    public ResponseThrowable(Throwable cause, int status) {
        super(cause);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrJson(String errJson) {
        this.errJson = errJson;
    }
}
