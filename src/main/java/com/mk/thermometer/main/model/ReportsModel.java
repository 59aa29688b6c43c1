package com.mk.thermometer.main.model;

import java.io.Serializable;

/**
 * One entry of UserInfoModel's report list. Serializable because UserInfoModel is, and writing
 * that list needs every element to be.
 */
public class ReportsModel implements Serializable {

    private String title;
    private String content;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    @Override
    public String toString() {
        return "ReportsModel{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }
}
