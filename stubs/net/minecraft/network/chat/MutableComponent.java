// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent (SRG names): a text with its siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

import net.minecraft.ChatFormatting;
import net.minecraft.server.packs.resources.ResourceManager;

public class MutableComponent implements Component {
    private static Map<String, String> langue;

    private final String texte;
    private final String cle;
    private final Object[] arguments;
    private final List<Component> suite = new ArrayList<>();

    MutableComponent(String texte, String cle, Object[] arguments) {
        this.texte = texte;
        this.cle = cle;
        this.arguments = arguments;
    }

    public MutableComponent m_7220_(Component autre) {
        suite.add(autre);
        return this;
    }

    public MutableComponent m_130946_(String autre) {
        return m_7220_(Component.m_237113_(autre));
    }

    /** withStyle: the stand-in's text has no style. */
    public MutableComponent m_130940_(ChatFormatting style) {
        return this;
    }

    /** The translation key, or null for a literal. */
    public String cle() {
        return cle;
    }

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder();
        if (cle == null) {
            s.append(texte);
        } else {
            Object[] args = new Object[arguments.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = arguments[i] instanceof Component c ? c.getString() : arguments[i];
            }
            String modele = traductions().get(cle);
            try {
                // String.format fills the template here and accepts any Java conversion, whereas
                // Minecraft's own parser takes only %s and %n$s.
                s.append(modele == null ? cle : String.format(modele, args));
            } catch (java.util.IllegalFormatException e) {
                s.append(modele);
            }
        }
        suite.forEach(c -> s.append(c.getString()));
        return s.toString();
    }

    @Override
    public String toString() {
        // Returns the displayed text, whereas Minecraft's toString describes the component's
        // structure.
        return getString();
    }

    private static synchronized Map<String, String> traductions() {
        if (langue == null) {
            langue = new HashMap<>();
            ResourceManager.RESSOURCES.m_214159_("lang", "en_us.json").keySet().forEach(f -> {
                JsonElement json = ResourceManager.RESSOURCES.lire(f);
                json.getAsJsonObject().entrySet().forEach(e -> langue.put(e.getKey(), e.getValue().getAsString()));
            });
        }
        return langue;
    }
}
