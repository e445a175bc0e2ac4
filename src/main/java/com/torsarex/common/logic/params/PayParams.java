package com.torsarex.common.logic.params;

import java.io.Serializable;

/**
 * Payment request fields; Integer fields can be null, unlike int.
 */
public class PayParams implements Serializable {

    public Integer aid;
    public Integer userId;
    public Integer toUserId;
    public String total_amount;
    public String subject;
    public String product_code;
    public String out_trade_no;
    public String remark;
    public Integer state;
    public Integer orderPayType;
    public String sign;
    public String userName;
}
