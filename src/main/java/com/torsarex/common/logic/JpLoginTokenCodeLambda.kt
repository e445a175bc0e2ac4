/*
 * Suspending pass-through to Repository.initJPushPhone, returning whatever it yields for context.
 */
package com.torsarex.common.logic

import android.content.Context

suspend fun jpLoginTokenCodeLambda(context: Context)=
    Repository.initJPushPhone(context)
