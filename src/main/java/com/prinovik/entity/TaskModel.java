/*
 * Holds a task's id, name and difficultyLevel, all as strings. The level is not parsed or limited
 * to a range here, so any text or null passes through unchanged.
 */
package com.prinovik.entity;

public class TaskModel {
    private String id;
    private String name;
    private String difficultyLevel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }
}
