package com.torsarex.student

/**
 * One point of the study chart on the Student tab: a label for the day and the value drawn.
 */
class IncomeBean(val tradeDate: String, val value: String)
