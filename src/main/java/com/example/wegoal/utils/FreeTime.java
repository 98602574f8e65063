/*
 * Immutable pair of start and end times; the span between them is computed on demand.
 */
package com.example.wegoal.utils;

/**
 * 一段空闲时间 (秒): 开始, 结束和时长. 由 HomeActivity.getFreeTime 求得.
 */
public class FreeTime {
    private long startTime;
    private long dueTime;

    public FreeTime(long startTime, long dueTime) {
        this.startTime = startTime;
        this.dueTime = dueTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDueTime() {
        return dueTime;
    }

    public long getDurationTime() {
        // Example: start 3600 and due 7200 give 3600; a reversed pair gives a negative value.
        return dueTime - startTime;
    }
}
