package com.mk.thermometer.main.model;

import java.io.Serializable;

/**
 * One entry of UserInfoModel's report list; Gson fills the fields by name. Serializable because
 * UserInfoModel is, and writing that list needs every element to be.
 */
public class ReportsModel implements Serializable {

    private String title;
    private String content;
    private String createDate;
}
