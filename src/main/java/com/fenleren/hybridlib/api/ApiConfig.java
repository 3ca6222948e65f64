/*
 * Constant hosts and the OS type code for backend calls; SERVER extends the API host with the
 * AutoBuilder path.
 */
package com.fenleren.hybridlib.api;

public class ApiConfig {
    public static final String IP = "http://api.backend.example";
    public static final String IP_FILE = "http://file.backend.example";
    public static final String OS_TYPE = "A";
    public static final String SERVER = "http://api.backend.example/AutoBuilder/";
    public ApiConfig() {
        super();
    }
}
