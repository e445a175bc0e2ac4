/*
 * Suspending pass-through to Repository.surePhoneLogin, forwarding the context and click listener.
 */
package com.torsarex.common.logic

import android.content.Context
import android.view.View

suspend fun jpLoginTokenLambda(context: Context,listener: View.OnClickListener)=
    Repository.surePhoneLogin(context,listener)
