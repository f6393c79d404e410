/*
 * Supplies greenrobot EventBus with a fixed table of subscriber classes and their handler methods,
 * so the bus can look up handlers from this table rather than scanning each class. A static
 * initializer fills one shared map, keyed by subscriber class, with a SimpleSubscriberInfo per
 * class. Each info lists method name, event type and ThreadMode.MAIN, so every listed handler runs
 * on the main thread. EventBus calls getSubscriberInfo with a class when an object of that class
 * registers.
 */
package com.zw.album.eventbus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SimpleEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; written only during class initialization and read-only
     * afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map has to exist before the putIndex calls below, since each call writes into it.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument is shouldCheckSuperclass: EventBus also looks up the superclass, so
        // inherited handlers such as BaseZWFragment's are found too. Each name and event class
        // here must match a real one-parameter method on the subscriber; if they don't,
        // registration fails when EventBus resolves the method.
        putIndex(new SimpleSubscriberInfo(com.zw.album.views.map.MapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zw.album.views.map.moc.MocFailEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zw.album.views.baby.home.adapter.BabyAlbumViewHolder.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zw.album.event.RecordDeleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zw.album.views.baby.home.adapter.BabyInviteViewHolder.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zw.album.event.UploadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.UploadCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zw.album.views.baby.home.adapter.BabyHeadViewHolder.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zw.album.event.BabyInfoChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.LogoutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zw.album.views.map.moc.MocHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zw.album.views.map.moc.MocShareWXSucEvent.class, ThreadMode.MAIN),
        }));

        // One class can list several onEvent overloads; EventBus picks the handler by the posted
        // event's exact type, for example BabyDeleteEvent goes to the overload taking
        // BabyDeleteEvent.
        putIndex(new SimpleSubscriberInfo(com.zw.album.views.baby.home.BabyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zw.album.event.BabyDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.BabyListChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.BabyTopChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.LogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.UploadItemSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Subscribes to Object, so with EventBus's default event inheritance any posted event also
        // reaches onNoneEvent on subclasses that register.
        putIndex(new SimpleSubscriberInfo(com.zw.album.base.BaseZWFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNoneEvent", Object.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zw.album.views.map.FamilyOverlay.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zw.album.event.UserInfoChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.LogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.MyLocationChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zw.album.views.mine.MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zw.album.event.UserInfoChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zw.album.event.LogoutEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys by the info's own subscriber class; adding a second info for the same class replaces
     * the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the info for an exact class match only; any class not listed above gets null.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
