// Stand-in for Minecraft 1.20.1's net.minecraft.client.Screenshot (SRG names): a screenshot is a blank PNG placeholder (the stand-in draws nothing).
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.jetbrains.annotations.Nullable;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.network.chat.Component;

public class Screenshot {
    private Screenshot() {
    }

    /** grab: writes gameDirectory/screenshots/name (a dated name when null) and tells the message. */
    public static void m_92295_(File gameDirectory, @Nullable String name, RenderTarget target, Consumer<Component> message) {
        File dossier = new File(gameDirectory, "screenshots");
        File fichier = new File(dossier, name != null ? name : System.currentTimeMillis() + ".png");
        BufferedImage image = new BufferedImage(Minecraft.LARGEUR, Minecraft.HAUTEUR, BufferedImage.TYPE_INT_RGB);
        try {
            dossier.mkdirs();
            ImageIO.write(image, "png", fichier);
            message.accept(Component.m_237110_("screenshot.success", fichier.getName()));
        } catch (IOException e) {
            message.accept(Component.m_237110_("screenshot.failure", e.getMessage()));
        }
    }
}
