/*
 * Plain data holder that pairs an id with a comprehensive text value; no field is checked or
 * transformed.
 */
package com.torsarex.common.logic.gson;

public class OrgSortGson{
   	private String comprehensive;
	private int id;

    public String getComprehensive(){
        return comprehensive;
    }
    public int getId(){
        return id;
    }

    public void setComprehensive(String comprehensive){
        this.comprehensive = comprehensive;
    }
    public void setId(int id){
        this.id = id;
    }
}
