/*
 * Binds a child row for one score dimension: its rate, its name, and five bars with percent labels
 * built from five rating counts. convert casts the node to ScoreChildNode and has initV pick one
 * of five color schemes from type % 5. It then fills the texts and sets the bars from the counts.
 * initV applies colors through setProgressBg and setTextC, which resolve resources against the
 * provider's context. Every view is restyled and rewritten on each bind, so nothing from the row a
 * recycled holder showed before carries over.
 */
package com.torsarex.common.adapter.scorenode

import android.annotation.SuppressLint
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.makeramen.roundedimageview.RoundedImageView

class ScoreChildNodeProvider : BaseNodeProvider() {

    /**
     * Keeps these rows apart from root rows, whose provider returns 1; the two providers need
     * different values so each layout is chosen for its own nodes.
     */
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.common_item_teacher_gress_blue

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, baseNode: BaseNode) {
        // The cast throws ClassCastException if a node of another kind reaches this provider.
        val childNode = baseNode as ScoreChildNode
        // type only selects the color scheme in initV; it does not change any figure shown.
        val type = childNode.type


        val bg: RoundedImageView = helper.getView(R.id.rounded_bg)
        val score: TextView = helper.getView(R.id.item_score_t)
        val scoreType: TextView = helper.getView(R.id.item_score_type)
        val oneProcess: ProgressBar = helper.getView(R.id.one_star_progress)
        val oneNum: TextView = helper.getView(R.id.one_star_num)
        val twoProcess: ProgressBar = helper.getView(R.id.two_star_progress)
        val twoNum: TextView = helper.getView(R.id.two_star_num)
        val threeProcess: ProgressBar = helper.getView(R.id.three_star_progress)
        val threeNum: TextView = helper.getView(R.id.three_star_num)
        val fourProcess: ProgressBar = helper.getView(R.id.four_star_progress)
        val fourNum: TextView = helper.getView(R.id.four_star_num)
        val fiveProcess: ProgressBar = helper.getView(R.id.five_star_progress)
        val fiveNum: TextView = helper.getView(R.id.five_star_num)
        // Colors are reapplied on every bind because a recycled holder still carries the scheme of
        // the row it showed last.
        initV(
            type,
            bg,
            oneProcess,
            twoProcess,
            threeProcess,
            fourProcess,
            fiveProcess,
            scoreType,
            oneNum,
            twoNum,
            threeNum,
            fourNum,
            fiveNum
        )
        // detail is the only part of the data checked for null here.
        val bean = childNode.data
        score.text = "${bean.dimensionRate}"
        scoreType.text = bean.dimensionName
        // With no detail the bars and percent labels are reset to 0 so a recycled view shows no
        // values from a previously bound row.
        if (bean.detail != null) {
            // Sum of the five counts; each bar is a share of it. When every count is zero, the
            // zero checks below give empty bars instead of dividing by zero.
            val total =
                bean.detail.dimensionVeryBadNum + bean.detail.dimensionBadNum + bean.detail.dimensionGeneralNum + bean.detail.dimensionGoodNum + bean.detail.dimensionPerfectNum
            // Integer division truncates: with counts 1, 2, 3, 4, 5 (total 15), the first four
            // bars get 6, 13, 20 and 26.
            oneProcess.progress = if (total != 0) bean.detail.dimensionVeryBadNum * 100 / total else 0
            twoProcess.progress = if (total != 0) bean.detail.dimensionBadNum * 100 / total else 0
            threeProcess.progress = if (total != 0) bean.detail.dimensionGeneralNum * 100 / total else 0
            fourProcess.progress = if (total != 0) bean.detail.dimensionGoodNum * 100 / total else 0
            // The fifth bar takes whatever is left of 100 rather than its own share, so the five
            // labels add up to 100. In the example above it shows 35, although 5/15 is about 33,
            // because it absorbs the truncation of the other four.
            fiveProcess.progress = if (total != 0) 100 - oneProcess.progress - twoProcess.progress - threeProcess.progress -fourProcess.progress else 0
            // The labels read the values back from the bars, so each label shows exactly what its
            // bar was set to.
            oneNum.text = "${oneProcess.progress}%"
            twoNum.text = "${twoProcess.progress}%"
            threeNum.text = "${threeProcess.progress}%"
            fourNum.text = "${fourProcess.progress}%"
            fiveNum.text = "${fiveProcess.progress}%"
        } else {
            oneProcess.progress = 0
            twoProcess.progress = 0
            threeProcess.progress = 0
            fourProcess.progress = 0
            fiveProcess.progress = 0
            oneNum.text = "0%"
            twoNum.text = "0%"
            threeNum.text = "0%"
            fourNum.text = "0%"
            fiveNum.text = "0%"
        }


    }

    /**
     * Applies one color scheme to the row background, the five bar drawables and the six texts.
     * For example, type 7 gives remainder 2, the yellow scheme.
     */
    private fun initV(
        type: Int,
        bg: RoundedImageView,
        onePro: ProgressBar,
        twoPro: ProgressBar,
        threePro: ProgressBar,
        fourPro: ProgressBar,
        fivePro: ProgressBar,
        score: TextView,
        oneNum: TextView,
        twoNum: TextView,
        threeNum: TextView,
        fourNum: TextView,
        fiveNum: TextView
    ) {
        // Only remainders 0 to 4 have a branch. A negative type yields a negative remainder in
        // Kotlin, matches no branch and leaves the views as they were.
        when (type % 5) {
            // Every branch sets the same views and differs only in resources. A new scheme must
            // cover the background, all five bars and all six texts, or a recycled row keeps part
            // of its old colors.
            0 -> {
                bg.setBackgroundResource(R.color.color_F2F3FC)
                setProgressBg(onePro, R.drawable.common_progress_blue)
                setProgressBg(twoPro, R.drawable.common_progress_blue)
                setProgressBg(threePro, R.drawable.common_progress_blue)
                setProgressBg(fourPro, R.drawable.common_progress_blue)
                setProgressBg(fivePro, R.drawable.common_progress_blue)

                setTextC(score, R.color.color_5e6cf2)
                setTextC(oneNum, R.color.color_5e6cf2)
                setTextC(twoNum, R.color.color_5e6cf2)
                setTextC(threeNum, R.color.color_5e6cf2)
                setTextC(fourNum, R.color.color_5e6cf2)
                setTextC(fiveNum, R.color.color_5e6cf2)
            }
            1 -> {
                bg.setBackgroundResource(R.color.color_F2FBFB)
                setProgressBg(onePro, R.drawable.common_progress_green)
                setProgressBg(twoPro, R.drawable.common_progress_green)
                setProgressBg(threePro, R.drawable.common_progress_green)
                setProgressBg(fourPro, R.drawable.common_progress_green)
                setProgressBg(fivePro, R.drawable.common_progress_green)

                setTextC(score, R.color.color_71C9C6)
                setTextC(oneNum, R.color.color_71C9C6)
                setTextC(twoNum, R.color.color_71C9C6)
                setTextC(threeNum, R.color.color_71C9C6)
                setTextC(fourNum, R.color.color_71C9C6)
                setTextC(fiveNum, R.color.color_71C9C6)
            }
            2 -> {
                bg.setBackgroundResource(R.color.color_FDF6EC)
                setProgressBg(onePro, R.drawable.common_progress_yellow)
                setProgressBg(twoPro, R.drawable.common_progress_yellow)
                setProgressBg(threePro, R.drawable.common_progress_yellow)
                setProgressBg(fourPro, R.drawable.common_progress_yellow)
                setProgressBg(fivePro, R.drawable.common_progress_yellow)

                setTextC(score, R.color.color_FCA12F)
                setTextC(oneNum, R.color.color_FCA12F)
                setTextC(twoNum, R.color.color_FCA12F)
                setTextC(threeNum, R.color.color_FCA12F)
                setTextC(fourNum, R.color.color_FCA12F)
                setTextC(fiveNum, R.color.color_FCA12F)
            }
            3 -> {
                bg.setBackgroundResource(R.color.color_F1F5FD)
                setProgressBg(onePro, R.drawable.common_progress_blue_ha)
                setProgressBg(twoPro, R.drawable.common_progress_blue_ha)
                setProgressBg(threePro, R.drawable.common_progress_blue_ha)
                setProgressBg(fourPro, R.drawable.common_progress_blue_ha)
                setProgressBg(fivePro, R.drawable.common_progress_blue_ha)

                setTextC(score, R.color.color_4A8AF8)
                setTextC(oneNum, R.color.color_4A8AF8)
                setTextC(twoNum, R.color.color_4A8AF8)
                setTextC(threeNum, R.color.color_4A8AF8)
                setTextC(fourNum, R.color.color_4A8AF8)
                setTextC(fiveNum, R.color.color_4A8AF8)
            }
            4 -> {
                bg.setBackgroundResource(R.color.color_FDE8EC)
                setProgressBg(onePro, R.drawable.common_progress_pink)
                setProgressBg(twoPro, R.drawable.common_progress_pink)
                setProgressBg(threePro, R.drawable.common_progress_pink)
                setProgressBg(fourPro, R.drawable.common_progress_pink)
                setProgressBg(fivePro, R.drawable.common_progress_pink)

                setTextC(score, R.color.color_FA7F94)
                setTextC(oneNum, R.color.color_FA7F94)
                setTextC(twoNum, R.color.color_FA7F94)
                setTextC(threeNum, R.color.color_FA7F94)
                setTextC(fourNum, R.color.color_FA7F94)
                setTextC(fiveNum, R.color.color_FA7F94)
            }
        }
    }

    /**
     * Replaces the whole progress drawable of the bar; ContextCompat resolves it against the
     * provider's context.
     */
    private fun setProgressBg(progressBar: ProgressBar, resourceId: Int) {
        progressBar.progressDrawable = ContextCompat.getDrawable(context, resourceId)
    }

    /**
     * The color resource is resolved to a color int first, because setTextColor reads its argument
     * as a color value, not as a resource id.
     */
    private fun setTextC(text: TextView, resourceId: Int) {
        text.setTextColor(ContextCompat.getColor(context, resourceId))
    }
}
