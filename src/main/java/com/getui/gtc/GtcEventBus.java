/*
 * Static wrappers that pass an object to the shared instance from c.a() for posting, registering
 * or unregistering. Every Throwable is caught and dropped, so callers never see a failure.
 */
package com.getui.gtc;

import com.getui.gtc.event.eventbus.c;

/**
 * 参考EventBus做的底层事件回调机制
 *
 */
public class GtcEventBus {

  public static void postEvent(Object object) {
    try {
      c.a().c(object);
    } catch (Throwable e) {
      (new String[1])[0] = e.toString();
    }
  }

  public static void register(Object object) {
    try {
      c.a().a(object);
    } catch (Throwable e) {
      (new String[1])[0] = e.toString();
    }
  }

  public static void unregister(Object object) {
    try {
      c.a().b(object);
    } catch (Throwable e) {
      (new String[1])[0] = e.toString();
    }
  }
}
