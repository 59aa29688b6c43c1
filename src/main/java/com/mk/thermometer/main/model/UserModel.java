package com.mk.thermometer.main.model;

import java.io.Serializable;

/**
 * The logged-in account as the login call returns it. Gson fills the fields by name, and the
 * object is Serializable because the login screen caches it in CacheUserList.
 */
public class UserModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accountGuid;
    private String name;
    private String email;
    /**
     * EditPasswordDialog compares its input with this value.
     */
    private String password;

    public String getAccountGuid() {
        return accountGuid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
