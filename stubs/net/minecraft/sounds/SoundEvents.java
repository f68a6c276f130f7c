// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents (SRG names): the sounds morefood_pastry plays (the stand-in plays none).
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Each field is a bare SoundEvent with no location or range, unlike Minecraft's registered sounds,
 * and the two Holder fields wrap their sounds directly where Minecraft's are registry references.
 */
public final class SoundEvents {
    public static final SoundEvent f_11677_ = new SoundEvent();
    public static final SoundEvent f_11713_ = new SoundEvent();
    public static final SoundEvent f_11745_ = new SoundEvent();
    public static final SoundEvent f_11772_ = new SoundEvent();
    public static final SoundEvent f_11778_ = new SoundEvent();
    public static final SoundEvent f_11783_ = new SoundEvent();
    public static final SoundEvent f_11874_ = new SoundEvent();
    public static final SoundEvent f_11917_ = new SoundEvent();
    public static final SoundEvent f_11937_ = new SoundEvent();
    public static final SoundEvent f_11942_ = new SoundEvent();
    public static final SoundEvent f_11967_ = new SoundEvent();
    public static final SoundEvent f_11968_ = new SoundEvent();
    public static final SoundEvent f_11969_ = new SoundEvent();
    public static final SoundEvent f_11970_ = new SoundEvent();
    public static final SoundEvent f_11997_ = new SoundEvent();
    public static final SoundEvent f_12011_ = new SoundEvent();
    public static final SoundEvent f_12012_ = new SoundEvent();
    public static final SoundEvent f_12019_ = new SoundEvent();
    public static final SoundEvent f_12031_ = new SoundEvent();
    public static final SoundEvent f_12055_ = new SoundEvent();
    public static final SoundEvent f_12334_ = new SoundEvent();
    public static final SoundEvent f_12335_ = new SoundEvent();
    public static final SoundEvent f_12344_ = new SoundEvent();
    public static final SoundEvent f_12392_ = new SoundEvent();
    public static final SoundEvent f_12456_ = new SoundEvent();
    public static final SoundEvent f_12591_ = new SoundEvent();
    public static final SoundEvent f_12635_ = new SoundEvent();
    public static final SoundEvent f_12638_ = new SoundEvent();
    public static final SoundEvent f_12639_ = new SoundEvent();
    public static final SoundEvent f_12642_ = new SoundEvent();
    public static final SoundEvent f_144086_ = new SoundEvent();
    public static final SoundEvent f_144093_ = new SoundEvent();
    public static final SoundEvent f_144133_ = new SoundEvent();
    public static final SoundEvent f_244067_ = new SoundEvent();
    public static final Holder<SoundEvent> f_12210_ = Holder.m_205709_(new SoundEvent());
    public static final Holder<SoundEvent> f_12211_ = Holder.m_205709_(new SoundEvent());

    private SoundEvents() {
    }
}
