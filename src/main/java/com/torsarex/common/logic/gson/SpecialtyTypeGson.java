/*
 * Recursive tree node: each entry has an id, a name and a list of child entries of the same type,
 * so the nesting depth follows the data. The tags field stays null on any node whose children were
 * never set.
 */
package com.torsarex.common.logic.gson;

import java.util.List;

public class SpecialtyTypeGson{
   	private int id;
	private List<SpecialtyTypeGson> tags;
	private String tagsName;

    public int getId(){
        return id;
    }
    public List<SpecialtyTypeGson> getTags(){
        return tags;
    }
    public String getTagsName(){
        return tagsName;
    }

    public void setId(int id){
        this.id = id;
    }
    public void setTags(List<SpecialtyTypeGson> tags){
        this.tags = tags;
    }
    public void setTagsName(String tagsName){
        this.tagsName = tagsName;
    }
}
