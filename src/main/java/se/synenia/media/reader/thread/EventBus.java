/*
 * Publish/subscribe bus that routes each event to the subscriptions keyed by its exact runtime
 * class, so subclass events do not reach handlers declared for a superclass. register finds
 * handlers by reflection, and each delivery is scheduled through Dispatch.async on the main looper
 * or the background pool, so post returns before any handler runs. Two maps index the same
 * subscriptions by event class and by subscriber, and add and unregister keep them in step. A
 * stored sticky event per class is replayed to each later subscription.
 */
package se.synenia.media.reader.thread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
	public enum ReceivingThread {
		MAIN,
		BACKGROUND,
	}

	public static class EventSubscription {
		public final Object subscriber;
		public final Class<?> eventClass;
		public final ReceivingThread receivingThread;
		public final EventCallback callback;

		public <EventType> EventSubscription(final Object subscriber,
											 final Class<EventType> eventClass,
											 final EventCallback<EventType> e,
											 final ReceivingThread receivingThread) {
			this.subscriber = subscriber;
			this.eventClass = eventClass;
			this.receivingThread = receivingThread;
			this.callback = e;
		}

		public void invoke(final Object e) {
			switch(receivingThread) {
				case MAIN: {
					Dispatch.async.main(() -> callback.onEvent(e));
					break;
				}
				case BACKGROUND: {
					Dispatch.async.bg(() -> callback.onEvent(e));
					break;
				}
			}
		}

		public Class<?> getEventClass() {
			return eventClass;
		}

		public Object getSubscriber() {
			return subscriber;
		}
	}

	private static EventBus smDefaultBus = new EventBus();
	private static Map<String, EventBus> smCustomBuses = new HashMap<String, EventBus>();


	private final Map<Class<?>, Object> mStickyEvents =  new HashMap<Class<?>, Object>();
	private final Map<Class<?>, List<EventSubscription>> mSubscriptions =  new HashMap<Class<?>, List<EventSubscription>>();
	private final Map<Object, List<EventSubscription>> mSubscribers =  new HashMap<Object, List<EventSubscription>>();

	/**
	 * Called from register with the bus lock held. Registering the same object twice adds a second
	 * subscription per method, so each event then arrives twice.
	 */
	private void addSubscription(final Object subscriber,
                                 final EventSubscription subscription)
	{
		Class<?> eventClass = subscription.getEventClass();
		List<EventSubscription> subscriptions = mSubscriptions.get(eventClass);
		if(subscriptions == null) {
			subscriptions = new ArrayList<EventSubscription>();
			mSubscriptions.put(eventClass, subscriptions);
		}
		subscriptions.add(subscription);

		List<EventSubscription> subscribed = mSubscribers.get(subscriber);
		if(subscribed == null) {
			subscribed = new ArrayList<EventSubscription>();
			mSubscribers.put(subscriber, subscribed);
		}
		subscribed.add(subscription);

        // A stored sticky event of this class is delivered right away to the new subscription.
        Object sticky = mStickyEvents.get(eventClass);
        if(sticky != null) {
            subscription.invoke(sticky);
        }
	}

	/**
	 * Named buses are created on first use and never removed from the map; the same name always
	 * returns the same bus, separate from getDefault.
	 */
	public synchronized static EventBus get(String name) {
		if (!smCustomBuses.containsKey(name)) {
			smCustomBuses.put(name, new EventBus());
		}

		return smCustomBuses.get(name);
	}

	/**
	 * Exceptions thrown by the handler arrive wrapped in InvocationTargetException and are
	 * printed, not rethrown.
	 */
	private static void invokeSafely(Method m, Object obj, Object arg) {
		try {
			m.invoke(obj, arg);
		} catch (IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replays the stored sticky event of one class to only this subscriber's subscriptions for
	 * that class, and returns quietly when either is absent.
	 */
	private void triggerStickyEvent(Class<?> eventClass, Object subscriber) {
        // Get sticky
        Object sticky = mStickyEvents.get(eventClass);
        if(sticky == null) {
            return;
        }

        // Get all subscriptions of this object
        if(!mSubscribers.containsKey(subscriber)) {
            //No subscriptions, no subscribers, no sticky
            return;
        }
        List<EventSubscription> subscriptions = mSubscribers.get(subscriber);
        if(subscriptions == null) {
            // subscriber has no subscriptions
            return;
        }

        for(EventSubscription s : subscriptions) {
            if(s.getEventClass().equals(eventClass)) {
                //We have ourself a competent subscriber!
                s.invoke(sticky);
            }
        }
    }

    public synchronized boolean hasSubscriberForEvent(final Class<?> c) {
		List<EventSubscription> subscribers = mSubscriptions.get(c);
		if(subscribers == null) {
			return false;
		}
		if(subscribers.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Lookup uses e.getClass() exactly. With no list for that class the event is dropped, and it
	 * is not stored unless postSticky is used.
	 */
	public synchronized <EventType> void post(final EventType e) {
		List<EventSubscription> subscribers = mSubscriptions.get(e.getClass());
		if(subscribers == null) return;

		for(EventSubscription s : subscribers) {
			s.invoke(e);
		}
	}

	/**
	 * Replaces any earlier sticky event of the same class before posting.
	 */
	public synchronized <EventType> void postSticky(final EventType e) {
        mStickyEvents.put(e.getClass(), e);
        post(e);
    }

	/**
	 * Matching is case-insensitive over public methods, inherited ones included, that take one
	 * parameter. For example, onEventMainThread(Foo) lowercases to oneventmainthread and gets Foo
	 * on the main thread, while onEvent(Foo) gets it on the background pool.
	 */
	public synchronized void register(final Object subscriber) {
		Method[] allMethods = subscriber.getClass().getMethods();
		for(Method m : allMethods) {
			String name = m.getName().toLowerCase();
			if(name.startsWith("onevent")) {
				Class<?>[] parameters = m.getParameterTypes();
				if(parameters.length == 1) {
					Class<?> eventClass = parameters[0];
					ReceivingThread t = ReceivingThread.BACKGROUND;

					if(name.endsWith("mainthread")) {
						t = ReceivingThread.MAIN;
					}

					addSubscription(subscriber, new EventSubscription(subscriber, eventClass, e -> invokeSafely(m, subscriber, e), t));
				}
			}
		}
	}

    /**
     * Keyed by the argument's class, so any instance of that class clears the stored one.
     */
    public synchronized <EventType> void removeStickyEvent(final EventType e) {
        mStickyEvents.remove(e.getClass());
    }

	// Removes anything registered to this object
	public synchronized void unregister(final Object subscriber) {
		List<EventSubscription> subscriptions = mSubscribers.get(subscriber);
		if(subscriptions == null) return;

		mSubscribers.remove(subscriber);

		for(EventSubscription s : subscriptions) {
			List<EventSubscription> listeners = mSubscriptions.get(s.getEventClass());
			if(listeners == null) {
				continue;
			}
			listeners.remove(s);
			// Empty per-class lists are dropped, so hasSubscriberForEvent returns false once the
			// last handler goes.
			if(listeners.isEmpty()) {
				mSubscriptions.remove(s.getEventClass());
			}
		}
	}

	/**
	 * Strips only class c from this subscriber in both maps, dropping either entry once it is
	 * empty; the subscriber stays registered while it has other classes.
	 */
	public synchronized <EventType> void unregister(final Object subscriber, Class<EventType> c) {
		List<EventSubscription> subscriptions = mSubscribers.get(subscriber);
		if(subscriptions == null) {
			return;
		}

		tempList.clear();
		for(EventSubscription s : subscriptions) {
			if(s.getEventClass().equals(c)) {
				tempList.add(s);
			}
		}

		subscriptions.removeAll(tempList);
		if(subscriptions.isEmpty()) {
			mSubscribers.remove(subscriber);
		}

		//Remove from mSubscriptions
		List<EventSubscription> auxSubs = mSubscriptions.get(c);
		if(auxSubs == null) return;

		tempList.clear();
		for(EventSubscription s : auxSubs) {
			if(s.getSubscriber() == subscriber) {
				tempList.add(s);
			}
		}
		auxSubs.removeAll(tempList);
		if(auxSubs.isEmpty()) {
			mSubscriptions.remove(c);
		}
	}

	public static EventBus getDefault() {
		return smDefaultBus;
	}

    public synchronized boolean isRegistered(final Object subscriber) {
        return mSubscribers.containsKey(subscriber);
    }

	/**
	 * Scratch list reused by the two-argument unregister, which runs under the bus lock.
	 */
	private final List<EventSubscription>  tempList = new ArrayList<EventSubscription>();
}
