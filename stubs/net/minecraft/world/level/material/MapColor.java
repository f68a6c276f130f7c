// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.MapColor (SRG names): the map colours named.
package net.minecraft.world.level.material;

/**
 * Constants here carry no colour or id, unlike Minecraft's MapColor.
 */
public class MapColor {
    public static final MapColor f_283750_ = new MapColor();
    public static final MapColor f_283765_ = new MapColor();
    public static final MapColor f_283843_ = new MapColor();
    public static final MapColor f_283869_ = new MapColor();
    public static final MapColor f_283906_ = new MapColor();
    public static final MapColor f_283913_ = new MapColor();
    public static final MapColor f_283919_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283942_ = new MapColor();
}
