/*
 * IOException that carries the failed EagleeeResponse and uses the reply's message as its own
 * message.
 */
package com.velvirio.ad.network.response;

import java.io.IOException;

public class ResponseException extends IOException {

   public EagleeeResponse mResponse;

    public ResponseException(EagleeeResponse response) {
        // A null response throws NullPointerException here.
        super(response.getMessage());
        this.mResponse = response;
    }
}
