/*
 * Lets a list item say whether it shows a sticky header and give that header's title.
 */
package com.torsarex.common.widget.indextab.suspension;

public interface ISuspensionInterface {
    //是否需要显示悬停标题
    boolean isShowSuspension();

    //悬停的Title
    String getSuspensionTag();

}
