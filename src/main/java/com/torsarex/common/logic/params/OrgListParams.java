/*
 * Mutable request holder whose public fields callers set directly; ids and sortBy have defaults.
 */
package com.torsarex.common.logic.params;

/**
 * 机构列表请求参数封装类
 */
public class OrgListParams {


    public String schoolName;
    public String ids="";
    public String lngs;
    public String lats;


    //排序方式，默认为1
    public int sortBy=1;
}
