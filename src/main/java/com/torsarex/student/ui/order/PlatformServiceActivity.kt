/*
 * Platform service screen that supplies only its layout resource, inheriting all other behaviour
 * from BaseUIActivity.
 */
package com.torsarex.student.ui.order

import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.student.R

class PlatformServiceActivity : BaseUIActivity()
{

    override fun getLayoutId(): Int {
        return R.layout.student_activity_platform_service
    }

}
