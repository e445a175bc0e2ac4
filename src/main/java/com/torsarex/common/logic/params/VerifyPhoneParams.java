package com.torsarex.common.logic.params;

/**
 * Request body for checking a phone verification code.
 */
public class VerifyPhoneParams {
    public String id;
    public int type;
    public String usertel;
    public String code;
}
