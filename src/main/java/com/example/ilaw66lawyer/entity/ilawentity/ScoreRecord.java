/*
 * One score entry: a description, an integer score and a time string.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

public class ScoreRecord {
    public String description;
    public int score;
    public String time;
}
