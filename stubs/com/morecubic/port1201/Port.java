// Small working replacement for com.morecubic.port1201's Port (wires a mod's @SubscribeEvent classes): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Port {
    private Port() {
    }

    /**
     * Each row is {class name, side} ("" both sides, "CLIENT" physical client only). Every static
     * {@code @SubscribeEvent} method, public or not, listens on the mod bus when its event is an
     * IModBusEvent, else on the game bus. A class that does not exist is skipped.
     */
    public static void init(IEventBus modBus, String[][] classes) {
        for (String[] ligne : classes) {
            if (ligne.length > 1 && "CLIENT".equals(ligne[1]) && FMLEnvironment.dist != Dist.CLIENT) {
                continue;
            }
            Class<?> classe;
            try {
                classe = Class.forName(ligne[0], true, Port.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Method m : classe.getDeclaredMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    m.setAccessible(true);
                    ecouter(IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]) ? modBus : MinecraftForge.EVENT_BUS,
                            m.getParameterTypes()[0].asSubclass(Event.class), m);
                }
            }
        }
    }

    private static <E extends Event> void ecouter(IEventBus bus, Class<E> type, Method m) {
        bus.addListener(EventPriority.NORMAL, false, type, e -> {
            try {
                m.invoke(null, e);
            } catch (InvocationTargetException ex) {
                Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException r) {
                    throw r;
                }
                if (cause instanceof Error err) {
                    throw err;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        });
    }
}
