package com.zensaza.toolwidgets.data;

/**
 * The weather that the step widget's data keeps as JSON. No field of it is read yet.
 */
public class GeneralWeatherBean {
}
