/*
 * Walks the profile editing flow from the 我的 tab: the avatar opens UserInfoActivity, the nickname
 * row opens UserNameActivity, and a picked picture is uploaded as the new avatar. Robolectric does
 * not deliver activity results by itself, so the test hands UserNameActivity's result back to
 * UserInfoActivity. It also feeds the picture selector's result listener directly instead of
 * driving the selector's own screen. Native graphics mode lets real bitmaps be encoded and the
 * avatar view be drawn, so the last check can read the colour at its centre.
 */
package com.torsarex.student

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.student.ui.UserInfoActivity
import com.torsarex.student.ui.UserNameActivity
import com.torsarex.testing.ApiStub
import com.torsarex.testing.Steps
import com.torsarex.testing.Steps.click
import com.torsarex.testing.Steps.follow
import com.torsarex.testing.Steps.nextStarted
import com.torsarex.testing.Steps.settle
import com.torsarex.testing.Steps.text
import com.torsarex.testing.Steps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J42: the avatar opens my profile; an empty nickname is refused, a new one comes back to the profile; a picked picture becomes my avatar on 我的. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class J42EditProfileTest {
    @Before fun setUp() = ApiStub.start()

    @Test fun changeNicknameAndAvatar() {
        Steps.login()
        val main = Steps.startMain()
        val tab = Steps.thirdTab(main).requireView()
        waitFor("my details") { text(tab, R.id.student_name_txt) == "小明同学" }
        click(tab.findViewById(R.id.student_avatar_img))
        val info = follow(nextStarted()) as UserInfoActivity
        assertEquals("小明同学", text(info.findViewById(android.R.id.content), R.id.user_name_t))

        click(info.findViewById(R.id.user_name_lay))
        // The intent is kept because receiveResult needs the same intent to route the result back
        // to UserInfoActivity.
        val nameIntent = nextStarted()
        val name = follow(nameIntent) as UserNameActivity
        val field = name.findViewById<EditText>(R.id.user_name_edt)
        val save = name.findViewById<View>(R.id.title_bar_right)
        field.setText("")
        click(save)
        // The refusal is checked by its toast; UserNameActivity must not finish on an empty name.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        field.setText("小明2号")
        settle()
        click(save)
        waitFor("the name to be saved") { name.isFinishing }
        // Copies the result code and data that UserNameActivity set into UserInfoActivity, which
        // then shows the new name.
        shadowOf(info).receiveResult(nameIntent, shadowOf(name).resultCode, shadowOf(name).resultIntent)
        assertEquals("小明2号", text(info.findViewById(android.R.id.content), R.id.user_name_t))

        // Gives the app an external storage directory and grants the storage and camera
        // permissions before the picture flow starts.
        ShadowEnvironment.addExternalDir("sdcard")   // a phone's shared storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")
        click(info.findViewById(R.id.user_avatar_lay))
        // The avatar row opens a popup, and photo_txt is the choice that starts the picture
        // selector.
        click(Steps.popup().findViewById(R.id.photo_txt))
        nextStarted()   // the picture selector; the test picks as the user would
        // An 8×8 PNG filled with red and written to a temp file is the picture the user picks; red
        // is what the final pixel check looks for.
        val picture = File.createTempFile("avatar", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Calls the selector's registered result listener with that file, as if the user had
        // picked it.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = picture.path }))
        // The upload and profile update run in the background, so the server's userHeadImg is
        // polled for up to 8000 ms until it ends with the temp file's name.
        waitFor("the new avatar on the server", 8000) {
            Steps.call { AsyncNetWork.userInfoNetWork("1001") }!!.userHeadImg!!.endsWith(picture.name)
        }
        // The earlier nickname change must survive the avatar update on the server.
        assertEquals("小明2号", Steps.call { AsyncNetWork.userInfoNetWork("1001") }!!.userNickName)

        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Switching to the first tab and back shows 我的 again, so it has a chance to load the new
        // profile.
        click(nav.findViewById(nav.menu.getItem(0).itemId))   // Home, then 我的 again
        Steps.thirdTab(main)
        val avatar = tab.findViewById<View>(R.id.student_avatar_img)
        waitFor("my new avatar on 我的") {
            // Draws the avatar view into a bitmap of its own size and samples the centre pixel;
            // red means the picked picture is displayed.
            Bitmap.createBitmap(avatar.width, avatar.height, Bitmap.Config.ARGB_8888).also { avatar.draw(Canvas(it)) }.getPixel(avatar.width / 2, avatar.height / 2) == Color.RED
        }
    }
}
