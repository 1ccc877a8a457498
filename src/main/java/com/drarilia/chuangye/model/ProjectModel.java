package com.drarilia.chuangye.model;

/**
 * A project as the server sends it; field names are the JSON keys.
 */
public class ProjectModel {
    public int id;
    public int view;
    public int like;
    public int is_like;
    public int is_collect;
    // Integer so that toString() gives "0"/"1"/"2".
    public Integer status;
    public String project_name;
    public String industry;
    public String startup_funds;
    public String profit_ratio;
    public String phone_number;
    public String qq_number;
    public String wechat_number;
    public String project_details;
    public String project_image;
    public String user_image;
    public String nickname;
    public String created_at;
}
