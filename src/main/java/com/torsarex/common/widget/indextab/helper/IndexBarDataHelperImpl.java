/*
 * convert writes each entry's pinyin and fillInexTag derives the tag from it, so fillInexTag must
 * run second. sortSourceDatas runs both before sorting and can be used alone, while
 * getSortedIndexDatas only reads tags already set. Every method changes the given beans or lists
 * in place and returns this for chaining; a null list is left untouched.
 */
package com.torsarex.common.widget.indextab.helper;

import com.torsarex.common.widget.indextab.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Collections;
import java.util.List;

/**
 * Pinyin index data of an index-bar list (pinyin4j): each entry's target turned to pinyin, its
 * first letter A-Z as the tag ("#" otherwise), sorted by pinyin with "#" last.
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {
    /**
     * One shared format, upper case and without tone marks, so tags compare directly against A–Z.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin() || bean.getTarget() == null) {
                continue;
            }
            StringBuilder pinyin = new StringBuilder();
            for (char c : bean.getTarget().toCharArray()) {
                String[] all = null;
                try {
                    // Null for characters that are not Chinese; for a character with several
                    // readings, only the first is used.
                    all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                }
                // Other characters stay as they are, upper-cased: "王a1" gives "WANGA1".
                pinyin.append(all != null && all.length > 0 ? all[0] : String.valueOf(c).toUpperCase());
            }
            bean.setBaseIndexPinyin(pinyin.toString());
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String pinyin = bean.getBaseIndexPinyin();
            String tag = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
            // "WANGA1" gives "W"; a pinyin that starts with a digit or symbol, or is empty or
            // missing, gives "#".
            bean.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        fillInexTag(datas);
        // Entries not needing pinyin come first, then lettered entries by pinyin string, then "#"
        // entries, among which a missing pinyin sorts first. Collections.sort is stable, so ties
        // keep their order.
        Collections.sort(datas, (lhs, rhs) -> {
            if (!lhs.isNeedToPinyin() || !rhs.isNeedToPinyin()) {
                return lhs.isNeedToPinyin() == rhs.isNeedToPinyin() ? 0 : (lhs.isNeedToPinyin() ? 1 : -1);
            }
            if ("#".equals(lhs.getBaseIndexTag()) != "#".equals(rhs.getBaseIndexTag())) {
                return "#".equals(lhs.getBaseIndexTag()) ? 1 : -1;
            }
            String lp = lhs.getBaseIndexPinyin();
            String rp = rhs.getBaseIndexPinyin();
            if (lp == null || rp == null) {
                return lp == null ? (rp == null ? 0 : -1) : 1;
            }
            return lp.compareTo(rp);
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        if (sourceDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String tag = bean.getBaseIndexTag();
            // Appends without clearing and skips duplicates and null tags, so the caller empties
            // indexDatas first.
            if (tag != null && !indexDatas.contains(tag)) {
                indexDatas.add(tag);
            }
        }
        return this;
    }
}
