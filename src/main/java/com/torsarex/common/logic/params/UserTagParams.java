package com.torsarex.common.logic.params;

import java.util.List;

/**
 * Request body listing the tag ids given to a user.
 */
public class UserTagParams {
    public String userId;
    public List<Integer> tagsIds;
}
