/*
 * Container for an order score response: one organization entry and a list of teacher entries.
 * Each field is null when its key is absent.
 */
package com.torsarex.common.logic.gson;

import java.util.List;

public class OrderScoreGson {
    private OrderOrgScoreGson userOrgInfoIdVo;

    private List<OrderScoreTeacherGson> orderCreditPoVos;

    public OrderOrgScoreGson getUserOrgInfoIdVo() {
        return userOrgInfoIdVo;
    }

    public void setUserOrgInfoIdVo(OrderOrgScoreGson userOrgInfoIdVo) {
        this.userOrgInfoIdVo = userOrgInfoIdVo;
    }

    public List<OrderScoreTeacherGson> getOrderCreditPoVos() {
        return orderCreditPoVos;
    }

    public void setOrderCreditPoVos(List<OrderScoreTeacherGson> orderCreditPoVos) {
        this.orderCreditPoVos = orderCreditPoVos;
    }
}
