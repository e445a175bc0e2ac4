package com.torsarex.community.adapter.original.help;

import java.util.List;

/**
 * Callbacks from the form rows back to the screen; position is the adapter index of the row that
 * fired.
 */
public interface NodeListener {
    /**
     * 教务评语返回照片
     *
     * @param imgs 图片
     */
    void eduImgs(List<String> imgs);

    /**
     * 教务学科点击时间回调
     *
     * @param position adapter索引
     */
    void eduSelected(int position);

    /**
     * 删除工作经验
     *
     * @param position adapter索引
     */
    void deleteWork(int position);


    /***
     * 工作经历计算工作时间
     *
     * @param position adapter索引
     * @param id
     * @param content  开始日期 or 结束日期
     * @param isStart       是否是开始工作时间
     */
    void workExperience(int position, long id, String content, boolean isStart);

    /**
     * 工作经历 输入回调
     *
     * @param position       adapter索引
     * @param content    输入内容
     * @param type 输入内容类型 0、公司 1、职位 2、描述 3、开始时间 4、结束时间
     */
    void workExperienceContent(int position, String content, int type);

    /**
     * @param content 开始工作日期
     */
    void workStartWorkTime(long mills, String content);

    /**
     * @param position 0 老师，1学生
     */
    void typeClick(int position);

    /***
     *
     * @param isFront   是否是身份证正面
     * @param url       身份证图片
     */
    void idCardClick(boolean isFront, String url);

    /**
     * 老师职业照图片回调
     *
     * @param url 照片地址
     */
    void jobImg(String url);

    /**
     * @param content 输入内容
     * @param type    0、name 1、idCard 2、email，3、edu，4、subject， 5、info，6、companyName，7、jobTitle，8、workinfo, 9、studentCard
     */
    void onEdtWatcher(String content, int type);

    /**
     * 学生证图片
     *
     * @param url 学生证图片地址
     */
    void studentCardImg(String url);
}
