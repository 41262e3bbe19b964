/*
 * Subclasses the JPush JCommonService and adds no behaviour of its own.
 */
package com.nj.baijiayun.module_common.push.jg.jg;

import cn.jpush.android.service.JCommonService;

public class JGPushService extends JCommonService {
}
