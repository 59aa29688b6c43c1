package com.mk.thermometer.main.model;

import java.io.Serializable;

/**
 * One feedback entry of an account, as getFeedback returns it. Gson fills the fields by name.
 */
public class FeedbackModel implements Serializable {

    private String accountGuid;
    private String content;
    private String createDate;

    public String getContent() {
        return content;
    }
}
