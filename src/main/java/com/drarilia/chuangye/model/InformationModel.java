package com.drarilia.chuangye.model;

/**
 * A news item as the server sends it; field names are the JSON keys.
 */
public class InformationModel {
    public int id;
    public int view;
    public int like;
    public int is_like;
    public String title;
    public String content;
    public String created_at;
}
