// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType (SRG names): the render types morefood_pastry asks for (they draw nothing).
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType OPAQUE = new RenderType("cutout_mipped");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    private final String nom;

    private RenderType(String nom) {
        this.nom = nom;
    }

    /** cutoutMipped: opaque pieces */
    public static RenderType m_110463_() {
        return OPAQUE;
    }

    /** translucent */
    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    @Override
    public String toString() {
        return nom;
    }
}
