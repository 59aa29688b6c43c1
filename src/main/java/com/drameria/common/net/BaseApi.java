/*
 * Holds the primary and backup server base addresses, which are identical.
 */
package com.drameria.common.net;

public interface BaseApi {

    String BASE_URL = "http://192.168.1.11";

    String BACKUP_BASE_URL = "http://192.168.1.11";
}
