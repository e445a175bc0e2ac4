/*
 * Holds a result code, which defaults to 0, and a login token string, both as public fields.
 */
package com.torsarex.common.logic.gson;

public class JPLoginGson {

    public int code = 0;
    public String loginToken;

}
