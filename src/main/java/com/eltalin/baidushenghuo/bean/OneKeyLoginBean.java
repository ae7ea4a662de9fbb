/*
 * Keeps only a token string, with no status or error field.
 */
package com.eltalin.baidushenghuo.bean;

public class OneKeyLoginBean {

    private String token;

    public String getToken() {
        return token;
    }
}
