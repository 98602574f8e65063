/*
 * Callback told whether location is on after each location-provider change.
 */
package com.example.wegoal.utils;

/**
 * 定位开关变化的回调
 */
public interface GPS_Interface {
    void gpsSwitchState(boolean isOpen);
}
