package com.torsarex.common.util

/**
 * A list of [size] empty entries, used where a screen needs rows or slots before real data exists.
 */
fun getTestList(size: Int = 10): MutableList<String> = MutableList(size) { "" }
