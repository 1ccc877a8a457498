package com.drarilia.chuangye.model;

/**
 * A dynamic (forum post) as the server sends it; images is a comma-joined list of URLs.
 */
public class StateModel {
    public int id;
    public int like;
    public int is_like;
    // Integer so that toString() gives "0"/"1"/"2".
    public Integer status;
    public String content;
    public String images;
    public String nickname;
    public String user_image;
    public String created_at;
}
