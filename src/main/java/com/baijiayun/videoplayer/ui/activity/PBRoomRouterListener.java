package com.baijiayun.videoplayer.ui.activity;

/**
 * The player room that hosts the panels; the comment panel needs nothing from it.
 */
public interface PBRoomRouterListener {
}
