/*
 * Event holding one boolean, taken from the constructor's success argument and read through
 * isTokenInvalidEvent; the field has the same name as the class.
 */
package com.example.ilaw66lawyer.eventBus.event;

import java.io.Serializable;

/**
 * describe: token 过期或者失效
 **/
public class TokenInvalidEvent implements Serializable {
    private boolean TokenInvalidEvent;

    public TokenInvalidEvent(boolean success){
        this.TokenInvalidEvent = success;
    }

    public boolean isTokenInvalidEvent() {
        return TokenInvalidEvent;
    }
}
