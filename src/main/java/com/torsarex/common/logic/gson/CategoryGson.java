/*
 * Plain data holder that pairs a category name with its numeric id through unchecked getters and
 * setters.
 */
package com.torsarex.common.logic.gson;

public class CategoryGson{
   	private String cateName;
	private int id;

    public String getCateName(){
        return cateName;
    }
    public int getId(){
        return id;
    }

    public void setCateName(String cateName){
        this.cateName = cateName;
    }
    public void setId(int id){
        this.id = id;
    }
}
