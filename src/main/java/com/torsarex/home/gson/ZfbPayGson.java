/*
 * Empty subclass of BaseGson that adds no fields or behaviour of its own.
 */
package com.torsarex.home.gson;

import com.torsarex.common.logic.gson.BaseGson;

public class ZfbPayGson extends BaseGson {
}
