/*
 * Serializable record of one date with its maximum, minimum and mean temperatures, all kept as
 * strings in public fields set by the constructor.
 */
package com.mk.thermometer.main.model;

import java.io.Serializable;

/**
 * 体温
 */

public class CentigradeModel implements Serializable {
    public String date;
    public String maxCentigrade;
    public String minCentigrade;
    public String meanCentigrade;

    /**
     * Values are stored as given, with no parsing and no check that min ≤ mean ≤ max.
     */
    public CentigradeModel(String date, String maxCentigrade, String minCentigrade, String meanCentigrade) {
        this.date = date;
        this.maxCentigrade = maxCentigrade;
        this.minCentigrade = minCentigrade;
        this.meanCentigrade = meanCentigrade;
    }

    @Override
    public String toString() {
        return "CentigradeModel{" +
                "date='" + date + '\'' +
                ", maxCentigrade='" + maxCentigrade + '\'' +
                ", minCentigrade='" + minCentigrade + '\'' +
                ", meanCentigrade='" + meanCentigrade + '\'' +
                '}';
    }
}
