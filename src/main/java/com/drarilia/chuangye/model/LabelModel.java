package com.drarilia.chuangye.model;

/**
 * One option of a server list (industry, startup funds, profit ratio).
 */
public class LabelModel {
    public int id;
    public String name;
}
