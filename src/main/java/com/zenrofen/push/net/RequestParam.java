package com.zenrofen.push.net;

/**
 * One form field of a request; a name may appear more than once.
 */
public class RequestParam {
    public final String name;
    public final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
