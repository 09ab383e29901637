/* Stand-in for the union SDK: a channel login to verify (token, extension). */
package com.dratalix.union.open.bean;

public class ParamTokenVerify {
    private String token;
    private String extension;

    public ParamTokenVerify(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
