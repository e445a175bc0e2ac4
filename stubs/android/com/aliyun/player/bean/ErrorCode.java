// Stand-in for the Aliyun player SDK (com.aliyun.player), not served here: error codes.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_SERVER_POP_UNKNOWN(0x20030000),
    ERROR_NETWORK_UNKNOWN(0x20010000);

    private final int value;

    ErrorCode(int value) { this.value = value; }

    public int getValue() { return value; }
}
