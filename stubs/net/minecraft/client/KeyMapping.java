// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping (SRG names): a key binding, held or not.
package net.minecraft.client;

public class KeyMapping {
    private boolean enfonce;

    /** isDown */
    public boolean m_90857_() {
        return enfonce;
    }

    /** setDown */
    public void m_7249_(boolean enfonce) {
        this.enfonce = enfonce;
    }
}
