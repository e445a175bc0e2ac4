/*
 * Turns each #topic typed into the topic field into accent-coloured text and keeps a list of the
 * topics it finds. Every edit goes through the field's TextWatcher, which rebuilds the whole text.
 * getTextWithSpan splits the text on '#', colours each topic and refills topics. The watcher saves
 * the cursor before setText and restores it afterwards. Because setText fires the watcher again,
 * lastTextLength is what stops the rewrite from repeating itself.
 */
package com.torsarex.community.ui

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText

import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.LogUtil
import com.torsarex.community.R

class TopicViewActivity : BaseUIActivity() {
    /**
     * Cursor offset captured before the text is replaced, then put back with setSelection so
     * typing continues at the same place.
     */
    var selectionStart: Int = 0//当前光标的位置
    /**
     * Text length as of the last rewrite; starting at -1 means the first change is always
     * processed.
     */
    private var lastTextLength = -1 //上次输入字的长度。

    /**
     * Topic strings, each beginning with '#'. They are rebuilt from scratch on every rewrite and
     * emptied when the text holds no '#'.
     */
    private val topics : MutableList<String> = mutableListOf()


    override fun getLayoutId(): Int {
        return R.layout.common_topic_view
    }

    override fun initView() {
        super.initView()

        findViewById<EditText>(R.id.topic_edt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                LogUtil.d("-----beforeTextChanged------s=$s------start=$start--------count=$count-----after=$after---")
            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                LogUtil.d("-----onTextChanged------s=$s------start=$start--------count=$after--------")
                // setText below re-enters this callback with unchanged text, so an equal length is
                // taken to mean nothing new was typed. An edit that swaps text for the same number
                // of characters is skipped as well.
                if (findViewById<EditText>(R.id.topic_edt).text.toString().length == lastTextLength) {
                    return
                }
                selectionStart = findViewById<EditText>(R.id.topic_edt).selectionStart
                lastTextLength = findViewById<EditText>(R.id.topic_edt).text.toString().length
                if (findViewById<EditText>(R.id.topic_edt).text.toString().contains("#")) {
                    val string = getTextWithSpan(findViewById<EditText>(R.id.topic_edt).text.toString())
                    findViewById<EditText>(R.id.topic_edt).setText(string)
                } else {
                    // Setting the plain string drops any colour spans left over from a '#' that
                    // has since been deleted.
                    findViewById<EditText>(R.id.topic_edt).setText(findViewById<EditText>(R.id.topic_edt).text.toString())
                    topics.clear()
                }

                findViewById<EditText>(R.id.topic_edt).setSelection(selectionStart)
                val toString = topics.toTypedArray().contentToString()
                LogUtil.d("-----topics=$toString------------")
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun getTextWithSpan(s: String): SpannableString {
        // arr[0] is the text before the first '#', so the loop starts at 1. For example, "hi #cat
        // #dog" splits into ["hi ", "cat ", "dog"].
        val arr = s.split("#".toRegex()).toTypedArray()
        val str = SpannableString(s)
        topics.clear()
        var i = 1
        while (i < arr.size) {
            var s2 = "#" + arr[i]
            // Offset of the first space inside "#"+segment. A space ends the topic, and -1 means
            // no space follows it.
            val index = s2.indexOf(" ")
            // Finds the first occurrence in the full text, so a repeated topic always maps to its
            // first position.
            val indexStart = s.indexOf(s2)
            var indexEnd: Int
            if(index == -1){
                // With no space, the coloured range runs from the last '#' to the end of the text.
                // For "hi #cat #dog" that is offsets 8..12, "#dog".
                indexEnd = s.lastIndexOf("#")
                val s1 = s.substring(indexEnd, s.length)
                LogUtil.d("----topic-1==$s1--------------------")
                // A length over 1 means at least one character follows '#'; a bare '#' is neither
                // coloured nor recorded.
                if (s1.length > 1) {
                    str.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorAccent)),
                        s.lastIndexOf("#"),
                        s.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    //输入新的话题
                    if(topics.size == 0){
                        topics.add(s1)
                    }else{
                        if(topics.size == i) topics[topics.size-1] = s1 else{
                            if(!topics.contains(s1)) topics.add(s1)
                        }
                    }
                }
            }else{
                // For "#cat " index is 4 and indexStart is 3, giving the range 3..7, which is
                // "#cat" without the space.
                indexEnd = indexStart + index
                s2 = s.substring(indexStart, indexEnd)
                LogUtil.d("----topic-2==$s2--------------------")
                if (s2.length > 1) {
                    str.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorAccent)),
                        indexStart,
                        indexEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if(topics.size == i) topics[topics.size-1] = s2 else{
                        if(!topics.contains(s2)) topics.add(s2)
                    }
                }
            }
            i++
        }
        return str
    }
}
