/*
 * Declares a helper for index-bar data with four steps: convert entries, fill their index tags,
 * sort the source list and collect index strings. Each step returns the helper, so calls can be
 * chained.
 */
package com.torsarex.common.widget.indextab.helper;

import com.torsarex.common.widget.indextab.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datasResource);//汉首字母转拼音转换   核心方法是将中文转拼音

    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);//填充 获取拼音  首字母

    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> data);//排序

    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceData, List<String> indexDataSource);//获取索引数据
}
