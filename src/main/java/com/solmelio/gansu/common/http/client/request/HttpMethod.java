/*
 * Selects how call encodes parameters; DOWNLOAD is sent the same way as GET.
 */
package com.solmelio.gansu.common.http.client.request;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
