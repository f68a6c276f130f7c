// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel (SRG names): the server's level.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false, null);
    }

    /** sendParticles: the stand-in shows none; answers how many were sent. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        return count;
    }

    /** setDayTime: the stand-in keeps no time of day. */
    public void m_8615_(long heure) {
    }

    /** setWeatherParameters: the stand-in has no weather. */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
    }
}
