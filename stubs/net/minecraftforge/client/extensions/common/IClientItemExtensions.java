// Stand-in for Forge 1.20.1's net.minecraftforge.client.extensions.common.IClientItemExtensions: an item's client rendering hooks.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The item's extension: the one attached to Item.extensionClient (RegisterClientExtensionsEvent), else DEFAULT. */
    static IClientItemExtensions of(Item item) {
        return item.extensionClient instanceof IClientItemExtensions e ? e : DEFAULT;
    }

    /** The renderer of a builtin/entity item model; none by default here. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
