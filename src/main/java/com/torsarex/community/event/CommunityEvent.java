/*
 * Plain data holder pairing an integer type code with a text payload.
 */
package com.torsarex.community.event;

public class CommunityEvent {

    public int type;
    public String text;
}
