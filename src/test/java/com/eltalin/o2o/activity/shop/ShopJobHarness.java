package com.eltalin.o2o.activity.shop;


import com.eltalin.kujiang.AppHarness;

import org.junit.After;
import org.junit.Before;

import de.greenrobot.event.EventBus;

/**
 * The shop jobs' tests: each starts and ends with an empty event bus. Screens of earlier tests are never
 * destroyed here, and the bus outlives a test, so without this a cart change would also reach their pages.
 */
public abstract class ShopJobHarness extends AppHarness {

    @Before
    @After
    public void freshEventBus() throws ReflectiveOperationException {
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
