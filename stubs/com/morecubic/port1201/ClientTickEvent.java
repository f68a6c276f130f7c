// Small working replacement for com.morecubic.port1201's ClientTickEvent (a game-bus event, NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public abstract class ClientTickEvent extends Event {
    ClientTickEvent() {
    }

    /** Host hook: the client calls this once at the end of every client tick. */
    public static void poster() {
        MinecraftForge.EVENT_BUS.post(new Post());
    }

    public static class Post extends ClientTickEvent {
        Post() {
        }
    }
}
