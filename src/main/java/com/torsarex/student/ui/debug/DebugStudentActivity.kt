/*
 * Displays the student main layout full screen, with the status bar hidden, as a standalone
 * activity.
 */
package com.torsarex.student.ui.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torsarex.common.util.StatusBarUtil
import com.torsarex.student.R

class DebugStudentActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.student_activity_main)
        // Runs only after setContentView, once the layout has been inflated.
        StatusBarUtil.setNoStatusBar(this)
    }


}
