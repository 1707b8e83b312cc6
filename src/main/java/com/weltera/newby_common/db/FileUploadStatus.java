/*
 * Upload state codes; the values are 0, 1 and 3, with no 2.
 */
package com.weltera.newby_common.db;

public class FileUploadStatus {

    public static final int SUCCESS=0;
    public static final int FAIL=1;
    public static final int LOADING=3;
}
