package com.baijiayun.playback.bean.models.imodels;

/**
 * Stand-in for the playback SDK's expression (emoji) model.
 */
public interface IExpressionModel {
    String getName();
}
