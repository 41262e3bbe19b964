/*
 * The property is read on every call, so setting it changes the URL for Retrofit clients built
 * afterwards.
 */
package com.nj.baijiayun.module_public.config;

public class HostConfig {
    /**
     * The backend's base URL, ending with "/": the system property "host.base_url", by default
     * this machine's loopback.
     */
    public static String getBaseUrl() {
        return System.getProperty("host.base_url", "http://localhost:8080/");
    }
}
