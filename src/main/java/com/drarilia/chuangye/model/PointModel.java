package com.drarilia.chuangye.model;

/**
 * One points record; type is "income" or an expense.
 */
public class PointModel {
    public int id;
    public int user_id;
    public int points;
    public String type;
    public String source;
    public String description;
    public String created_at;
}
