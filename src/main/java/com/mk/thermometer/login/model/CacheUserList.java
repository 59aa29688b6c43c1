package com.mk.thermometer.login.model;

import com.mk.thermometer.main.model.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that have logged in on this phone, kept in ACache under "CacheUserList". One entry
 * per email: logging in again with the same email replaces the older entry.
 */
public class CacheUserList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<UserModel> users = new ArrayList<>();

    public CacheUserList() {
    }

    /**
     * Adds user, or replaces the entry with the same email (compared ignoring case). The most
     * recent login comes first.
     */
    public void addUser(UserModel user) {
        for (int i = users.size() - 1; i >= 0; i--) {
            String email = users.get(i).getEmail();
            if (email == null ? user.getEmail() == null : email.equalsIgnoreCase(user.getEmail())) {
                users.remove(i);
            }
        }
        users.add(0, user);
    }

    /**
     * @return the cached users, most recent first; the list is the live one
     */
    public List<UserModel> getUsers() {
        return users;
    }
}
