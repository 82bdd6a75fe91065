// Stand-in for the Adfly SDK: why a load or a show failed.
package com.adfly.sdk.core;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
