/*
 * Declares UrlUtil as a class with no members, state or behaviour.
 */
package com.torsarex.common.util

class UrlUtil
