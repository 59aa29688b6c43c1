/*
 * Pairs a tab's title with its fragment and an int icon; every field can be replaced through
 * setters.
 */
package com.mk.thermometer.main.model;

import android.support.v4.app.Fragment;

/**
 * Fragment信息
 */

public class TabFragmentModel {

    private String name;
    private Fragment fragment;
    private int icon;

    /**
     * Leaves icon at 0.
     */
    public TabFragmentModel(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    /**
     * Stores the three values as given, with no null checks.
     */
    public TabFragmentModel(String name, Fragment fragment, int icon) {
        this.name = name;
        this.fragment = fragment;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
