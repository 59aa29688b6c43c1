package com.mk.thermometer.main.model;

import java.io.Serializable;

/**
 * 体温信号
 */

public class TemperatureSignalModel implements Serializable{
}
