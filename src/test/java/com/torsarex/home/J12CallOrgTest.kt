/*
 * Checks the call path from an organisation's detail. The phone button opens a dialog showing the
 * number, and tapping that number starts an ACTION_CALL intent whose tel: URI is built from it.
 * The CALL_PHONE grant comes first, before the detail is opened.
 */
package com.torsarex.home

import com.torsarex.testing.Steps
import android.Manifest
import android.content.Intent
import android.widget.TextView
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.latestDialog
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J12: the detail's phone button shows the number; tapping it hands the number to the dialler. */
@RunWith(RobolectricTestRunner::class)
class J12CallOrgTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun phoneNumberGoesToTheDialler() {
        // Granted on the application's shadow before any screen starts, so the permission is
        // already held when the call intent is sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val detail = J11OrgDetailTest.openDetail()
        click(detail.findViewById(R.id.tel_txt))
        // latestDialog is the dialog the phone button just showed; the number is read from its
        // text view.
        val number = latestDialog().findViewById<TextView>(R.id.dialog_tel_phone)
        assertEquals("01088880101", number.text.toString())
        click(number)
        val call = nextStarted()
        assertEquals(Intent.ACTION_CALL, call.action)
        // The data string is "tel:" followed by exactly the digits shown in the dialog.
        assertEquals("tel:01088880101", call.dataString)
    }
}
