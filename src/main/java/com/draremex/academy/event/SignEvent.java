package com.draremex.academy.event;

/**
 * Posted when the agreement of goodsId was signed; the attachment goes to email.
 */
public class SignEvent {

    public String email;
    public String goodsId;

    public SignEvent(String email, String goodsId) {
        this.email = email;
        this.goodsId = goodsId;
    }
}
