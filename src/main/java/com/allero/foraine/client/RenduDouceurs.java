package com.allero.foraine.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.morefood.repas.api.EtatTenu;
import com.allero.foraine.Douceur;
import com.allero.foraine.DouceurItem;
import com.allero.foraine.Foraine;
import com.allero.foraine.Garnitures;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Rendu des douceurs de la foire : pâte, garnitures et bouchées déjà prises.
 */
public final class RenduDouceurs {

  private RenduDouceurs() {}

  // -- Formes et couleurs de la pâtisserie --
  public static final ResourceLocation CUBE = Dessin.modele("cube");
  public static final ResourceLocation DOME = Dessin.modele("dome");
  public static final ResourceLocation RONDELLE = Dessin.modele("rondelle");
  public static final ResourceLocation CORNET = Dessin.modele("cornet");
  public static final ResourceLocation CHURRO = Dessin.modele("churro");
  public static final ResourceLocation CHURRO_SUCRE = Dessin.modele("churro_sucre");
  public static final ResourceLocation CHURRO_TREMPE = Dessin.modele("churro_trempe");
  public static final ResourceLocation BOITE = Dessin.modele("boite_popcorn");
  public static final ResourceLocation GRAIN = Dessin.modele("popcorn_grain");
  public static final ResourceLocation BATON = Dessin.modele("barbe_baton");
  public static final ResourceLocation CACAHUETE = Dessin.modele("cacahuete");
  public static final ResourceLocation AMANDE = Dessin.modele("amande");

  public static final ResourceLocation[] GAUFRE = {
      Dessin.modele("gaufre_0"), Dessin.modele("gaufre_1"), Dessin.modele("gaufre_2")};
  /**
   * Index 0 is null because an uneaten waffle shows no crumb. gaufre checks for null before
   * drawing.
   */
  public static final ResourceLocation[] GAUFRE_MIE = {null, Dessin.modele("gaufre_mie_1"), Dessin.modele("gaufre_mie_2")};
  public static final ResourceLocation[] CREPE = {
      Dessin.modele("crepe_pliee_0"), Dessin.modele("crepe_pliee_1"), Dessin.modele("crepe_pliee_2")};
  /**
   * Index 0 is null because the filling only shows once the crêpe is bitten. crepe checks for null
   * before drawing.
   */
  public static final ResourceLocation[] CREPE_FOURRAGE = {null, Dessin.modele("crepe_fourrage_1"), Dessin.modele("crepe_fourrage_2")};
  public static final ResourceLocation[] COTON = {
      Dessin.modele("barbe_coton_0"), Dessin.modele("barbe_coton_1"), Dessin.modele("barbe_coton_2")};

  public static final int PATE_CRUE = 0xFFF4E6C2;
  public static final int MIE = 0xFFF8EED2;

  /** Teinte de la pâte selon la cuisson, de pâle à bien dorée. */
  public static int doree(float cuisson) {
    if (cuisson < 0.5f) {
      return Dessin.melange(0xFFF4E4BA, 0xFFE6B464, cuisson / 0.5f);
    }
    // Both branches give 0xFFE6B464 at 0.5, so the colour is continuous. A fully cooked waffle,
    // doree(0.9), lands at 0.8 of the second blend.
    return Dessin.melange(0xFFE6B464, 0xFFC27C36, (cuisson - 0.5f) / 0.5f);
  }

  /** Teinte de l'enrobage des noix selon la cuisson : crue, puis dorée, puis caramel. */
  public static int enrobage(float cuisson, boolean amande) {
    int cru = amande ? 0xFFC8946A : 0xFFD0A070;
    if (cuisson < 0.3f) return cru;
    // Each stage starts where the previous one ends, at 0.3 and at 0.55, so the colour never
    // jumps.
    if (cuisson < 0.55f) return Dessin.melange(cru, 0xFFF0E8DA, (cuisson - 0.3f) / 0.25f);
    return Dessin.melange(0xFFF0E8DA, 0xFFA2501E, (cuisson - 0.55f) / 0.45f);
  }

  /**
   * Une surface à garnir : dit si un point y tombe. Ce refus fait qu'une garniture ne sort jamais du bord, ni de la
   * part déjà mangée.
   */
  public interface Zone {
    boolean dedans(float x, float z);
    /**
     * Half the extent over which random points are drawn. dedans still has the last word.
     */
    float demi();
  }

  /**
   * Le carré qui s'amenuise : {@code morsure} = 0 c'est entier ; plus il grandit, plus l'angle (+demi, +demi) a été
   * dévoré.
   */
  public static Zone carre(float demi, float morsure) {
    return new Zone() {
      @Override public boolean dedans(float x, float z) {
        if (Math.abs(x) >= demi || Math.abs(z) >= demi) return false;
        if (morsure <= 0f) return true;
        // Points within morsure + 0.6 of the corner are refused. For example morsure 3.4 on demi
        // 4.4 keeps only points farther than 4.0 from (4.4, 4.4).
        return Math.hypot(x - demi, z - demi) > morsure + 0.6;
      }
      @Override public float demi() { return demi; }
    };
  }

  /** Le disque : un cercle de rayon donné. */
  public static Zone disque(float rayon) {
    return new Zone() {
      @Override public boolean dedans(float x, float z) { return x * x + z * z < rayon * rayon; }
      @Override public float demi() { return rayon; }
    };
  }

  /**
   * Répand chaque garniture sur la zone, chacune un peu plus haut que la précédente.
   *
   * @param y la hauteur du plan
   * @param graine la graine du tirage au hasard
   */
  public static void garnir(List<String> garnitures, Zone zone, float y, int graine,
      PoseStack tas, MultiBufferSource tampons, int lumiere, int recouvrement) {
    for (int i = 0; i < garnitures.size(); i++) {
      String cle = garnitures.get(i);
      int c = Garnitures.couleur(cle);
      // The seed depends only on the call's seed, the layer index and the key, so the same list
      // gives the same layout every frame.
      int g = graine * 31 + i * 7 + cle.hashCode();
      // Each layer sits 0.05 above the one before, so the third garniture is drawn 0.10 above y.
      float yy = y + 0.05f * i;
      switch (cle) {
        // Sugar is 46 coarse grains of size 0.30, while icing sugar is 70 finer ones of size 0.20.
        case "sucre", "sucre_glace" -> grains(zone, yy, g, cle.equals("sucre") ? 46 : 70, cle.equals("sucre") ? 0.30f : 0.20f, 0xFFFFFFFF, tas, tampons, lumiere, recouvrement);
        case "fraise", "banane" -> {
          int n = 0;
          // This caps the draws at 40 and the pieces at 6. When the zone refuses most points, as
          // on a heavily bitten surface, fewer than 6 appear.
          for (int k = 0; k < 40 && n < 6; k++) {
            float x = (Dessin.hasard(g, k) * 2 - 1) * zone.demi() * 0.8f;
            float z = (Dessin.hasard(g, k + 99) * 2 - 1) * zone.demi() * 0.8f;
            if (!zone.dedans(x, z)) continue;
            n++;
            tas.m_85836_();
            Dessin.px(tas, x, yy, z);
            Dessin.lacet(tas, Dessin.hasard(g, k + 7) * 360f);
            Dessin.tangage(tas, 8f);
            tas.m_85841_(cle.equals("fraise") ? 1.0f : 0.85f, 1.3f, cle.equals("fraise") ? 0.75f : 0.85f);
            Dessin.piece(RONDELLE, c, tas, tampons, lumiere, recouvrement);
            tas.m_85849_();
          }
        }
        case "chantilly" -> {
          int n = 0;
          for (int k = 0; k < 40 && n < 5; k++) {
            float x = (Dessin.hasard(g, k) * 2 - 1) * zone.demi() * 0.75f;
            float z = (Dessin.hasard(g, k + 99) * 2 - 1) * zone.demi() * 0.75f;
            if (!zone.dedans(x, z)) continue;
            n++;
            tas.m_85836_();
            Dessin.px(tas, x, yy, z);
            tas.m_85841_(1.15f, 1.5f, 1.15f);
            Dessin.piece(DOME, c, tas, tampons, lumiere, recouvrement);
            tas.m_85849_();
          }
        }
        // Spread garnitures get 7 wide cords, and others 5 narrower ones.
        default -> filets(zone, yy, g, Garnitures.tartinee(cle) ? 7 : 5, Garnitures.tartinee(cle) ? 0.50f : 0.30f, c, tas, tampons, lumiere, recouvrement);
      }
    }
  }

  /** Du grain répandu dans une zone : les cristaux du sucre, les paillettes du glacé. */
  public static void grains(Zone zone, float y, int graine, int n, float taille, int couleur,
      PoseStack tas, MultiBufferSource tampons, int lumiere, int recouvrement) {
    // n counts draws, not pieces: points the zone refuses are dropped, so fewer than n grains are
    // drawn.
    for (int k = 0; k < n; k++) {
      float x = (Dessin.hasard(graine, k) * 2 - 1) * zone.demi();
      float z = (Dessin.hasard(graine, k + 500) * 2 - 1) * zone.demi();
      if (!zone.dedans(x, z)) continue;
      tas.m_85836_();
      Dessin.px(tas, x, y, z);
      Dessin.lacet(tas, Dessin.hasard(graine, k + 77) * 90f);
      tas.m_85841_(taille, taille * 0.8f, taille);
      Dessin.piece(CUBE, couleur, tas, tampons, lumiere, recouvrement);
      tas.m_85849_();
    }
  }

  /**
   * Des filets ondulés tracés en travers de la zone, coupés à son bord.
   *
   * @param n le nombre de filets
   * @param largeur la largeur du cordon
   */
  public static void filets(Zone zone, float y, int graine, int n, float largeur, int couleur,
      PoseStack tas, MultiBufferSource tampons, int lumiere, int recouvrement) {
    float d = zone.demi();
    // The spine of each line is rotated by this angle, giving x and z.
    float angle = Dessin.hasard(graine, 3) * 50f - 25f; // angle tiré de la graine, entre -25 et 25 degrés
    double a = Math.toRadians(angle);
    float ca = (float) Math.cos(a);
    float sa = (float) Math.sin(a);
    for (int k = 0; k < n; k++) {
      // chaque filet traverse la zone en ondulant, par 8 segments
      float t = -d * 0.85f + 1.7f * d * (k + 0.5f) / n;
      for (int j = 0; j < 8; j++) {
        float u = -d + 2f * d * (j + 0.5f) / 8;
        float v = t + 0.35f * (float) Math.sin(u * 1.7f + k);
        float x = u * ca - v * sa;
        float z = u * sa + v * ca;
        if (!zone.dedans(x, z)) continue; // hors de la zone, le filet s'interrompt
        tas.m_85836_();
        Dessin.px(tas, x, y, z);
        Dessin.lacet(tas, -angle);
        // Each segment is 2d/8 long plus 0.15, so neighbours overlap slightly. With d = 4.4 the
        // spacing is 1.1 and the length 1.25.
        tas.m_85841_(2f * d / 8 + 0.15f, 0.22f, largeur);
        Dessin.piece(CUBE, couleur, tas, tampons, lumiere, recouvrement);
        tas.m_85849_();
      }
    }
  }

  /** Nombre de bouchées déjà prises, d'après l'état tenu courant ("b1", "b2"). */
  public static int bouchees() {
    String e = EtatTenu.courant();
    // Any other state, null included, counts as 0. The result stays within 0 to 2, which keeps it
    // a valid index into GAUFRE, CREPE and COTON.
    return "b1".equals(e) ? 1 : "b2".equals(e) ? 2 : 0;
  }

  /** Rendu des douceurs sous forme d'objet. */
  public static final class Objets extends BlockEntityWithoutLevelRenderer {
    public Objets() {
      super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack pile, ItemDisplayContext contexte, PoseStack pose,
        MultiBufferSource tampons, int lumiere, int recouvrement) {
      Douceur d = DouceurItem.douceur(pile);
      int b = bouchees();
      pose.m_85836_();
      pose.m_252880_(0.5f, 0f, 0.5f); // l'axe au milieu du bloc

      // 4 - b churros are shown: 4, 3, then 2.
      if (pile.m_150930_(Foraine.CHURROS.get())) churros(d, 4 - b, pose, tampons, lumiere, recouvrement);
      else if (pile.m_150930_(Foraine.GAUFRE.get())) {
        // En affichage fixe, la gaufre est relevée et tournée.
        Dessin.px(pose, 0f, 2f, 0f);
        if (contexte == ItemDisplayContext.FIXED) {
          Dessin.px(pose, 0f, 6f, 0f);
          Dessin.lacet(pose, 45f);
        }
        gaufre(d, b, 1.0f, pose, tampons, lumiere, recouvrement);
      } else if (pile.m_150930_(Foraine.CREPE.get())) {
        // En affichage fixe, la crêpe est relevée et tournée comme la gaufre.
        if (contexte == ItemDisplayContext.FIXED) {
          Dessin.px(pose, 0f, 7f, 0f);
          Dessin.lacet(pose, -135f);
        }
        Dessin.px(pose, -2.4f, 1f, -2.4f);
        crepe(d, b, pose, tampons, lumiere, recouvrement);
      }
      else if (pile.m_150930_(Foraine.POPCORN.get())) popcorn(d, 26 - 9 * b, pose, tampons, lumiere, recouvrement);
      else if (pile.m_150930_(Foraine.BARBE_A_PAPA.get())) {
        // Pendant la fabrication (g0 à g2), la nuée grossit sur son bâton.
        Dessin.px(pose, 0f, 1f, 0f);
        String e = EtatTenu.courant();
        // g0, g1 and g2 scale the cloud to 0.2, 0.5 and 0.8. Any other state draws the finished
        // cloud, and only then are bites shown.
        float g = "g0".equals(e) ? 0.20f : "g1".equals(e) ? 0.50f : "g2".equals(e) ? 0.80f : 1f;
        if (g < 1f) {
          Dessin.piece(BATON, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
          Dessin.px(pose, 0f, 9.4f, 0f);
          pose.m_85841_(g, g, g);
          Dessin.px(pose, 0f, -9.4f, 0f);
          Dessin.piece(COTON[0], d.couleur(), pose, tampons, lumiere, recouvrement);
        } else barbe(d.couleur(), b, pose, tampons, lumiere, recouvrement);
      }
      else if (pile.m_150930_(Foraine.CACAHUETES_ENROBEES.get()) || pile.m_150930_(Foraine.AMANDES_ENROBEES.get())) {
        // 9 - 3b nuts are shown: 9, 6, then 3.
        cornetDeNoix(pile.m_150930_(Foraine.AMANDES_ENROBEES.get()), 9 - 3 * b, pose, tampons, lumiere, recouvrement);
      }

      pose.m_85849_();
    }
  }

  /** Le cornet de churros : jusqu'à quatre churros, sucrés ou trempés selon les garnitures. */
  public static void churros(Douceur d, int n, PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
    pose.m_85836_();
    pose.m_85841_(1.25f, 1.25f, 1.25f);
    Dessin.piece(CORNET, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
    int dore = doree(0.75f);
    int trempe = 0xFFFFFFFF;
    // The last garniture other than "sucre" sets the dip colour. White also means "no dip", so a
    // pure white garniture draws no dipped layer.
    for (String g : d.garnitures()) if (!g.equals("sucre")) trempe = Garnitures.couleur(g);
    // Each row holds x, z, roll and yaw for one churro.
    float[][] places = {{0.7f, 0.5f, 10f, 0f}, {-0.6f, 0.6f, -12f, 90f}, {0.5f, -0.7f, 14f, 200f}, {-0.5f, -0.5f, -8f, 300f}};
    // Math.min keeps the index inside the four entries of places even if n exceeds 4.
    for (int k = 0; k < Math.min(n, 4); k++) { // un churro par bouchée : chaque bouchée emporte le sien
      float[] p = places[k];
      pose.m_85836_();
      Dessin.px(pose, p[0], 1.4f, p[1]);
      Dessin.lacet(pose, p[3]);
      Dessin.roulis(pose, p[2]);
      Dessin.piece(CHURRO, dore, pose, tampons, lumiere, recouvrement);
      if (d.a("sucre")) Dessin.piece(CHURRO_SUCRE, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
      if (trempe != 0xFFFFFFFF) Dessin.piece(CHURRO_TREMPE, trempe, pose, tampons, lumiere, recouvrement);
      pose.m_85849_();
    }
    pose.m_85849_();
  }

  /**
   * La gaufre : la pâte entamée, la mie à l'endroit mordu, et les garnitures sur le carré rogné par la morsure.
   *
   * @param d la douceur et ses garnitures
   * @param b 0 entière / 1 ou 2 bouchées prises
   * @param cuisson le degré de cuisson
   */
  public static void gaufre(Douceur d, int b, float cuisson, PoseStack pose,
      MultiBufferSource tampons, int lumiere, int recouvrement) {
    Dessin.piece(GAUFRE[b], doree(0.55f + 0.35f * cuisson), pose, tampons, lumiere, recouvrement);
    if (GAUFRE_MIE[b] != null) Dessin.piece(GAUFRE_MIE[b], MIE, pose, tampons, lumiere, recouvrement);
    // The bite grows from 3.4 to 5.8 to match the pâte models for one and two bites.
    float morsure = b == 0 ? 0f : b == 1 ? 3.4f : 5.8f;
    garnir(d.garnitures(), carre(4.4f, morsure), 0.95f, 5, pose, tampons, lumiere, recouvrement);
  }

  /**
   * La crêpe pliée : le fourrage visible une fois entamée, teint par la première garniture, et le sucre saupoudré sur
   * le quart, tronqué par la morsure.
   *
   * @param d la douceur et ses garnitures
   * @param b 0 entière / 1 ou 2 bouchées prises
   */
  public static void crepe(Douceur d, int b, PoseStack pose,
      MultiBufferSource tampons, int lumiere, int recouvrement) {
    Dessin.piece(CREPE[b], doree(0.80f), pose, tampons, lumiere, recouvrement);
    if (CREPE_FOURRAGE[b] != null) {
      // With no garniture the filling takes the same tint as MIE.
      int c = d.garnitures().isEmpty() ? MIE : Garnitures.couleur(d.garnitures().get(0));
      Dessin.piece(CREPE_FOURRAGE[b], c, pose, tampons, lumiere, recouvrement);
    }
    if (d.a("sucre") || d.a("sucre_glace")) {
      float morsure = b == 0 ? 0f : b == 1 ? 2.2f : 3.8f;
      Zone quart = new Zone() {
        @Override public boolean dedans(float x, float z) {
          double r = Math.hypot(x, z);
          // The 0.3 margins keep the sugar on one quarter and off the fold. r < 5.2 stops it at
          // the rim, and r > morsure + 0.4 keeps it off the bitten part near the centre.
          return x > 0.3f && z > 0.3f && r < 5.2f && r > morsure + 0.4f;
        }
        // Draws spread over ±5.6 on both axes, so most of the 50 fall outside the quarter and are
        // dropped.
        @Override public float demi() { return 5.6f; }
      };
      grains(quart, 1.1f, 9, 50, 0.24f, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
    }
  }

  /** La boîte de popcorn : n grains empilés en spirale, teintés s'ils sont sucrés. */
  public static void popcorn(Douceur d, int n, PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
    pose.m_85836_();
    pose.m_85841_(1.35f, 1.35f, 1.35f);
    Dessin.piece(BOITE, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
    int c = d.a("sucre") ? 0xFFF4D894 : 0xFFFFFFFF;
    for (int k = 0; k < n; k++) {
      // 2.399 radians is close to the golden angle, so successive grains never line up. k % 13
      // gives rings of 13 grains with sqrt spreading them evenly by area, and k / 13 lifts each
      // ring by 0.75. For example k = 0 sits at r = 0, y = 5.565, and k = 13 starts the next
      // layer.
      float angle = k * 2.399f;
      float r = 1.9f * (float) Math.sqrt((k % 13) / 13f);
      // The (1.9 - r) * 0.35 term raises the middle of each layer, so the pile forms a mound
      // rather than a flat top.
      float y = 4.9f + (k / 13) * 0.75f + (1.9f - r) * 0.35f;
      pose.m_85836_();
      Dessin.px(pose, r * (float) Math.cos(angle), y, r * (float) Math.sin(angle));
      Dessin.lacet(pose, k * 47f);
      Dessin.tangage(pose, k * 31f);
      Dessin.piece(GRAIN, c, pose, tampons, lumiere, recouvrement);
      pose.m_85849_();
    }
    pose.m_85849_();
  }

  /** La barbe à papa : le bâton, et la nuée entamée de b bouchées. */
  public static void barbe(int couleur, int b, PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
    Dessin.piece(BATON, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
    Dessin.piece(COTON[b], couleur, pose, tampons, lumiere, recouvrement);
  }

  /** Le cornet de noix enrobées : cacahuètes ou amandes, n noix posées dans le cornet. */
  public static void cornetDeNoix(boolean amandes, int n, PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
    pose.m_85836_();
    pose.m_85841_(1.25f, 1.25f, 1.25f);
    Dessin.piece(CORNET, 0xFFFFFFFF, pose, tampons, lumiere, recouvrement);
    // Full cooking gives the caramel end of enrobage's range.
    int c = enrobage(1.0f, amandes);
    for (int k = 0; k < n; k++) { // cinq noix en anneau, les suivantes au centre, plus haut
      float angle = k * 2.2f;
      // The first five nuts form a ring of radius 1.3. The rest sit near the centre, 0.8 higher,
      // and odd k are raised by another 0.2.
      float r = k < 5 ? 1.3f : 0.5f;
      float y = 5.7f + (k < 5 ? 0f : 0.8f) + (k % 2) * 0.2f;
      pose.m_85836_();
      Dessin.px(pose, r * (float) Math.cos(angle), y, r * (float) Math.sin(angle));
      Dessin.lacet(pose, k * 67f);
      Dessin.roulis(pose, k * 23f);
      Dessin.piece(amandes ? AMANDE : CACAHUETE, c, pose, tampons, lumiere, recouvrement);
      pose.m_85849_();
    }
    pose.m_85849_();
  }
}
