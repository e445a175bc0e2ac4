/*
 * Holds version-check data: a device command, a download URL, a project name, remarks and an
 * integer version, with one setter and one getter per field and no validation.
 */
package com.torsarex.common.logic.gson;

public class VersionUpdateGson{
	private String deviceCmd;
	private String downUrl;
	private String project;
	private String remarks;
	/**
	 * Stored as an int, unlike the string fields, so it compares numerically: 12 is greater than
	 * 9, whereas the strings "12" and "9" would sort the other way.
	 */
	private int version;


    public  void setDeviceCmd(String deviceCmd){
        this.deviceCmd = deviceCmd;
    }
     public String getDeviceCmd(){
        return deviceCmd;
    }
    public void setDownUrl(String downUrl){
        this.downUrl = downUrl;
    }
     public String getDownUrl(){
        return downUrl;
    }
    public void setProject(String project){
        this.project = project;
    }
     public String getProject(){
        return project;
    }
    public void setRemarks(String remarks){
        this.remarks = remarks;
    }
     public String getRemarks(){
        return remarks;
    }
    public void setVersion(int version){
        this.version = version;
    }
     public int getVersion(){
        return version;
    }
}
